package payload

import android.content.Context
import android.util.Base64

/** How queued offline payloads are stored: the JSON text in Base64, read back the same way. */
object PayloadCodec {
    fun encode(context: Context, json: String): String =
        Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun decode(context: Context, stored: String): String =
        String(Base64.decode(stored, Base64.NO_WRAP), Charsets.UTF_8)
}
