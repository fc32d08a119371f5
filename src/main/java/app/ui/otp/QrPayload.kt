package app.ui.otp

/** Contenido del código QR a validar */
data class QrPayload(val id: String, val token: String)
