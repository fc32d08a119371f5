package app.net

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import callback.CallbackHandle
import client.ClientProtocol
import client.ContentType
import keylock.KeyGenerationLock
import keystore.MasterKeyHandle
import matrix.BitMatrix
import options.BuildOptions
import source.SourceHandle
import transport.HttpProtocol
import wrapping.BuilderWrapper
import java.io.IOException
import java.net.ProtocolException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import javax.crypto.KeyGenerator

/**
 * Methods that cast the slots expect the types the matching constructor stored there. A mismatch,
 * such as calling buildRecord on a kind 1 instance whose message holds a ContentType, throws
 * ClassCastException.
 */
class HttpStatusLine {
    // Selects which of the shared roles this instance plays; the other fields are read according to it.
    @JvmField
    val kind: Int

    /**
     * Holds the status code for kinds 3 and 4, a byte count for kind 1, a port with -1 as unset
     * for kind 5, and a key scheme for buildMasterKey.
     */
    @JvmField
    var code: Int = 0

    @JvmField
    var message: Any? = null

    @JvmField
    var protocol: Any? = null

    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    /**
     * The protocol enum must suit the kind, since toString compares kind 3 against ClientProtocol
     * and kind 4 against HttpProtocol; parse passes kind 4.
     */
    constructor(protocol: Enum<*>?, code: Int, message: String?, kind: Int) {
        this.kind = kind
        this.protocol = protocol
        this.code = code
        this.message = message
    }

    /**
     * In kind 1, message holds the content type, code the byte count and protocol the raw bytes.
     */
    constructor(contentType: ContentType?, byteCount: Int, content: ByteArray?) {
        kind = 1
        message = contentType
        code = byteCount
        protocol = content
    }

    constructor(matrix: BitMatrix?, items: ArrayList<*>?, value: Int) {
        kind = 7
        message = matrix
        protocol = items
        code = value
    }

    constructor(source: SourceHandle?, callback: CallbackHandle?) {
        kind = 8
        protocol = source
        code = 0
        message = callback
    }

    constructor(count: Int) {
        kind = 6
        code = count
        message = HashSet<Any>()
        protocol = ArrayList<Any>()
    }

    /**
     * Only the alias is set here; code stays 0 and protocol null, so buildMasterKey throws until a
     * scheme or spec is supplied.
     */
    constructor(context: Context) {
        kind = 2
        context.applicationContext
        message = "_androidx_security_master_key_"
    }

    fun buildRecord(): ValueRecord {
        if ("".isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + "")
        }
        // The protocol slot must hold a Long or null here, and message a String or null.
        return ValueRecord(message as String?, protocol as Long?, code)
    }

    @Throws(IOException::class, GeneralSecurityException::class)
    fun buildMasterKey(): MasterKeyHandle {
        val scheme = code
        // Scheme 0 means the caller supplies the spec, so a missing spec is rejected before any
        // keystore work.
        if (scheme == 0 && protocol as KeyGenParameterSpec? == null) {
            throw IllegalArgumentException("build() called before setKeyGenParameterSpec or setKeyScheme.")
        }
        // Scheme 1 replaces any earlier spec with the default one under the alias held in message;
        // purposes 3 is encrypt plus decrypt, as the check below requires.
        if (scheme == 1) {
            protocol =
                KeyGenParameterSpec.Builder(message as String, 3)
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setKeySize(256)
                    .build()
        }
        // Reached with a null spec only for a scheme other than 0 or 1 when no spec was set, e.g.
        // code 2.
        val spec = protocol as KeyGenParameterSpec?
            ?: throw NullPointerException("KeyGenParameterSpec was null after build() check")
        // These checks also apply to a caller-supplied spec, and all must pass before the keystore
        // is touched.
        if (spec.keySize != 256) {
            throw IllegalArgumentException("invalid key size, want 256 bits got " + spec.keySize + " bits")
        }
        if (!Arrays.equals(spec.blockModes, arrayOf("GCM"))) {
            throw IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(spec.blockModes))
        }
        if (spec.purposes != 3) {
            throw IllegalArgumentException(
                "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.purposes
            )
        }
        if (!Arrays.equals(spec.encryptionPaddings, arrayOf("NoPadding"))) {
            throw IllegalArgumentException(
                "invalid padding mode, want NoPadding got " + Arrays.toString(spec.encryptionPaddings)
            )
        }
        // Time-bound authentication is allowed, but a spec that requires authentication with a
        // validity under one second is rejected.
        if (spec.isUserAuthenticationRequired && spec.userAuthenticationValidityDurationSeconds < 1) {
            throw IllegalArgumentException(
                "per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)"
            )
        }
        // The shared lock makes the alias check and key generation one step across threads, so two
        // callers cannot both generate a key under the same alias.
        synchronized(KeyGenerationLock.lock) {
            val keystoreAlias = spec.keystoreAlias
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // AndroidKeyStore must be loaded before aliases can be queried; it takes no input
            // stream.
            keyStore.load(null)
            // A key already stored under the alias is kept as is, and the spec is not applied to
            // it.
            if (!keyStore.containsAlias(keystoreAlias)) {
                try {
                    val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    keyGenerator.init(spec)
                    keyGenerator.generateKey()
                } catch (e: ProviderException) {
                    // Wrapping keeps failures within the checked exception types this method
                    // declares.
                    throw GeneralSecurityException(e.message, e)
                }
            }
        }
        val keystoreAlias = spec.keystoreAlias
        // Returns the alias and the spec; the generated key itself stays in the keystore.
        return MasterKeyHandle(keystoreAlias, protocol as KeyGenParameterSpec)
    }

    fun createWrapper(): BuilderWrapper = BuilderWrapper(this, BuildOptions.DEFAULT, false)

    override fun toString(): String =
        when (kind) {
            // For example, HTTP_1_0, 404 and "Not Found" give "HTTP/1.0 404 Not Found"; any other
            // protocol value, null included, prints HTTP/1.1.
            3 ->
                buildString {
                    if (protocol as ClientProtocol? == ClientProtocol.HTTP_1_0) {
                        append("HTTP/1.0")
                    } else {
                        append("HTTP/1.1")
                    }
                    append(' ').append(code).append(' ').append(message as String?)
                }
            // Unlike kind 3, a null message is left out with its space, so parse("HTTP/1.0 200
            // OK") renders back as "HTTP/1.0 200 OK".
            4 -> {
                val text = message as String?
                val builder = StringBuilder()
                builder.append(if (protocol as HttpProtocol? == HttpProtocol.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
                builder.append(' ')
                builder.append(code)
                if (text != null) {
                    builder.append(' ')
                    builder.append(text)
                }
                builder.toString()
            }
            // Kind 5 reads the scheme from message, the host from protocol and the port from code.
            5 -> {
                val builder = StringBuilder()
                builder.append(message as String?)
                builder.append("://")
                val host = protocol as String
                // A host containing a colon is taken as an IPv6 literal and bracketed, so "::1"
                // prints as "[::1]".
                if (host.indexOf(':') != -1) {
                    builder.append('[')
                    builder.append(host)
                    builder.append(']')
                } else {
                    builder.append(host)
                }
                var port = code
                // An unset port resolves to the scheme default, and the comparison below then
                // omits it; "https" with -1 or 443 prints no port, 8443 prints ":8443", and "ftp"
                // with -1 prints none.
                if (port == -1) {
                    val scheme = message as String
                    port =
                        if (scheme == "http") {
                            80
                        } else if (scheme == "https") {
                            443
                        } else {
                            -1
                        }
                }
                val scheme = message as String
                var defaultPort = -1
                if (scheme == "http") {
                    defaultPort = 80
                } else if (scheme == "https") {
                    defaultPort = 443
                }
                if (port != defaultPort) {
                    builder.append(':')
                    builder.append(port)
                }
                builder.toString()
            }
            else -> super.toString()
        }

    companion object {
        /**
         * Parses an HTTP status line like "HTTP/1.1 200 OK" or "ICY 200 OK".
         */
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parse(statusLine: String): HttpStatusLine {
            // Parse protocol like "HTTP/1.1" followed by status message.
            val version: HttpProtocol
            val start: Int
            // "HTTP/1.1 200 OK" has its minor digit at index 7 and a space at index 8, so the code
            // starts at index 9.
            if (statusLine.startsWith("HTTP/1.")) {
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Subtracting '0' maps the digit to its value; anything but 0 or 1, a non-digit
                // included, is rejected below.
                val httpMinorVersion = statusLine[7].code - '0'.code
                if (httpMinorVersion == 1) {
                    version = HttpProtocol.HTTP_1_1
                } else if (httpMinorVersion == 0) {
                    version = HttpProtocol.HTTP_1_0
                } else {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                start = 9
            } else if (statusLine.startsWith("ICY ")) {
                // ICY lines have no version, so they are recorded as HTTP/1.0 with the code
                // starting right after "ICY ".
                version = HttpProtocol.HTTP_1_0
                start = 4
            } else {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // Parse response code like "200". Always 3 digits.
            if (statusLine.length < start + 3) throw ProtocolException("Unexpected status line: $statusLine")
            val code: Int
            try {
                // Exactly three characters are read, and non-numeric text becomes a
                // ProtocolException instead of escaping as NumberFormatException.
                code = statusLine.substring(start, start + 3).toInt()
            } catch (_: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // Parse an optional response message like "OK" or "Not Modified".
            // If it exists, this method assumes exactly 1 space between "200" and the message.
            val message =
                if (statusLine.length > start + 3) {
                    // A fourth character directly after the code is rejected, e.g. "HTTP/1.1
                    // 2000".
                    if (statusLine[start + 3] != ' ') {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    // Everything after the single space is kept verbatim, inner spaces included.
                    statusLine.substring(start + 4) // Message is after "200 ", which is 4 chars past start.
                } else {
                    "" // No message.
                }
            return HttpStatusLine(version, code, message, 4)
        }
    }
}
