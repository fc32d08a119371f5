package com.briteren.app.data.payments

/** Resultado de confirmar un pago en efectivo según el backend. */
data class CashConfirmResult(
    val ok: Boolean,
    val reason: String? = null
)
