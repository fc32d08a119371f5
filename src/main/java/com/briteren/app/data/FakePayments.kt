/*
 * Keeps in-memory payment state for shipments: status per shipment, paid times, receipts, cached
 * quotes, and six-digit one-time codes for QR payments. One demo payment and a shared status
 * string are held as Compose state, so screens that read them recompose when the pay, reset,
 * complete or fail methods write to them. The per-shipment pay and resetPayment update the maps,
 * and they also update the demo payment when its shipmentCode matches. Quotes get their base price
 * from FakePricing and are cached by shipment and currency. A token must come from
 * generatePaymentToken before validatePaymentCode can accept it.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateOf
import com.briteren.app.model.Payment
import com.briteren.app.model.PaymentQuote
import com.briteren.app.model.PaymentReceipt
import com.briteren.app.model.PaymentStatus
import java.security.SecureRandom
import java.util.UUID
import kotlin.random.asKotlinRandom

// ===================== PAYMENT REPO =====================
object FakePayments
    {

    // A one-time payment code. The only mutable field is used, and validatePaymentCode sets it
    // after the first correct code.
    data class PaymentToken(
        val id: String,
        val shipmentId: String,
        val methodId: String,
        val qrPayload: String,
        val code6: String,
        val expiresAt: Long,
        var used: Boolean = false
    )

    // isManual is true for cash, prex and midinero, which are settled in person or by manual
    // transfer, and false for the two online methods.
    data class PaymentMethod(
        val id: String,
        val title: String,
        val description: String,
        val isManual: Boolean
    )

        const val PREX_ACCOUNT = "1000002"
        const val MIDINERO_ACCOUNT = "1000001"
        const val MIDINERO_HOLDER = "Ana Ejemplo"

        val methods = arrayOf(
            PaymentMethod("stripe", "Stripe", "Pago con tarjeta (online)", false),
            PaymentMethod("mercadopago", "Mercado Pago", "Pago online con Mercado Pago", false),
            PaymentMethod("cash", "Cobro presencial", "QR/código de pago en efectivo", true),
            PaymentMethod("prex", "Prex", "Pago manual por Prex (QR/cuenta)", true),
            PaymentMethod("midinero", "MiDinero", "Transferencia manual", true)
        ).toList()
    // Payment principal (demo actual)
        val payment = mutableStateOf(
            Payment(
                "WC-001",
                120.50,
                "USD",
                PaymentStatus.PENDING
            )
        )


        // One status string shared by all shipments; this object only writes PENDING, COMPLETED or
        // FAILED to it.
        val paymentStatus = mutableStateOf<String>("PENDING")



    // estado por shipmentCode
    private val statusByShipment: MutableMap<String, PaymentStatus> = mutableMapOf()
    private val receipts: MutableMap<String, PaymentReceipt> = mutableMapOf()
    private val quotes: MutableMap<String, PaymentQuote> = mutableMapOf()

    private val paidAtByShipment: MutableMap<String, Long> = mutableMapOf()
    // Keyed by token id. Entries are never removed, so spent and expired tokens stay here and are
    // turned away by the used and expiry checks.
    private val paymentTokens = mutableMapOf<String, PaymentToken>()

    fun generatePaymentToken(shipmentId: String, methodId: String): PaymentToken {
        // Drawing from 100000..999999 always gives six digits with no leading zero.
        val code6 = (100000..999999).random(SecureRandom().asKotlinRandom()).toString()
        // expiresAt is 300,000 ms after creation. The QR payload reads the clock separately, so
        // the two times can differ by a millisecond.
        val token = PaymentToken(
            id = UUID.randomUUID().toString(),
            shipmentId = shipmentId,
            methodId = methodId,
            // Esto es lo que encodeás a QR
            qrPayload = "PAY:$shipmentId:$methodId:${System.currentTimeMillis()}",
            code6 = code6,
            expiresAt = System.currentTimeMillis() + 5 * 60 * 1000 // 5 min
        )
        paymentTokens[token.id] = token
        return token
    }

    fun validatePaymentCode(tokenId: String, code6: String): Boolean {
        val t = paymentTokens[tokenId] ?: return false
        if (t.used) return false
        // The check is strictly greater-than, so a code checked exactly at expiresAt still passes.
        if (System.currentTimeMillis() > t.expiresAt) return false
        val ok = t.code6 == code6
        // Only a correct code uses up the token; wrong guesses leave it open until it expires.
        if (ok) t.used = true
        return ok
    }





    fun pay() {
        payment.value = payment.value.copy(status = PaymentStatus.PAID)
        paymentStatus.value = "COMPLETED"
    }
    fun processPayment(amount: Double) {
        // simulación
        paymentStatus.value = "PENDING"
    }

    fun statusOf(shipmentCode: String): PaymentStatus =
        statusByShipment[shipmentCode] ?: PaymentStatus.PENDING

    fun pay(shipmentCode: String, amount: Double, currency: String) {
        statusByShipment[shipmentCode] = PaymentStatus.PAID
        // This timestamp and the receipt's paidAt come from separate clock reads. Paying the same
        // shipment again overwrites both.
        paidAtByShipment[shipmentCode] = System.currentTimeMillis()
        receipts[shipmentCode] = PaymentReceipt(
            receiptId = "RC-" + System.currentTimeMillis(),
            shipmentId = shipmentCode,
            amount = amount,
            currency = currency,
            paidAt = System.currentTimeMillis()
        )

        // compat: si es el pago principal, actualiza también
        if (payment.value.shipmentCode == shipmentCode) {
            payment.value = payment.value.copy(status = PaymentStatus.PAID)
        }

        paymentStatus.value = "COMPLETED"
    }

    fun completePayment(paymentId: String) {
        if (paymentId.isNotEmpty()) paymentStatus.value = "COMPLETED"
    }

    fun failPayment(paymentId: String) {
        if (paymentId.isNotEmpty()) paymentStatus.value = "FAILED"
    }

    fun quoteFor(shipmentCode: String, currency: String): PaymentQuote {
        val key = "$shipmentCode-$currency"
        // With a base of 3.0 and IVA_RATE 0.22, the fee is 0.3, the subtotal 3.3, the tax 0.726
        // and the total 4.026. A cached quote does not pick up later setPrice changes.
        return quotes.getOrPut(key) {
            val shipmentId = FakeShipments.shipments.firstOrNull { it.code == shipmentCode }?.id.orEmpty()
            val base = FakePricing.priceForShipment(shipmentId, currency)
            // recargo del 10% y luego IVA sobre el subtotal
            val fee = 0.1 * base
            val subtotal = base + fee
            val tax = FakePricing.IVA_RATE * subtotal
            PaymentQuote(shipmentCode, base, fee, tax, subtotal + tax, currency)
        }
    }

    fun paidAt(shipmentCode: String): Long? = paidAtByShipment[shipmentCode]

    fun receiptFor(shipmentCode: String): PaymentReceipt? = receipts[shipmentCode]

    // Leaves any cached quote in place. The shared status is set to PENDING even when another
    // shipment is paid.
    fun resetPayment(shipmentCode: String) {
        statusByShipment[shipmentCode] = PaymentStatus.PENDING
        paidAtByShipment.remove(shipmentCode)
        receipts.remove(shipmentCode)
        if (payment.value.shipmentCode == shipmentCode) {
            payment.value = payment.value.copy(status = PaymentStatus.PENDING)
        }
        paymentStatus.value = "PENDING"
    }

    fun isAccessAllowed(shipmentCode: String, paidAt: Long, now: Long = System.currentTimeMillis()): Boolean {
        if (statusOf(shipmentCode) == PaymentStatus.PAID) return true
        // Example: a paidAt 30 minutes before now gives a diff of 1,800,000 ms, which is within
        // 3,600,000, so access is allowed. A paidAt later than now gives a negative diff and also
        // passes.
        val diff = now - paidAt
        val oneHour = 60 * 60 * 1000L
        return diff <= oneHour
    }
}
