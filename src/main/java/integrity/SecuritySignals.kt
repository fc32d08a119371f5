/*
 * Reads three integrity flags from the device at call time: debugger, root and emulator.
 */
package integrity

import android.os.Build
import android.os.Debug
import java.io.File

/** What the device tells about its own integrity, sent along with a shipment's location. */
data class SecuritySignals(
    val debuggerAttached: Boolean,
    val rootSuspected: Boolean,
    val emulatorSuspected: Boolean,
)

/**
 * Root is suspected when su exists at one of three paths or the build tags contain test-keys. An
 * emulator is suspected when any listed fingerprint, hardware or product marker matches.
 */
fun readSecuritySignals(): SecuritySignals = SecuritySignals(
    debuggerAttached = Debug.isDebuggerConnected(),
    rootSuspected = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() } ||
        Build.TAGS.orEmpty().contains("test-keys"),
    emulatorSuspected = Build.FINGERPRINT.orEmpty().startsWith("generic") || Build.HARDWARE.orEmpty().contains("goldfish") ||
        Build.HARDWARE.orEmpty().contains("ranchu") || Build.PRODUCT.orEmpty().contains("sdk"),
)
