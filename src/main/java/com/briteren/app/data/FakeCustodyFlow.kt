package com.briteren.app.data

import com.briteren.app.model.CustodyEvent
import com.briteren.app.model.CustodyStatus
import com.briteren.app.model.OtpToken
import com.briteren.app.model.ShipmentStatus
import otp.OtpStore
import app.security.RateLimiter
import app.security.SecurityLogger
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.random.asKotlinRandom

object FakeCustodyFlow {
    /**
     * Mapa: shipmentId -> nextHolderId actual
     * Cuando se confirma un traspaso de custodia, actualizamos el responsable real.
     */
    private val shipmentCurrentHolderId: MutableMap<String, String> = mutableMapOf()

    /**
     * Defaults para pruebas: al cargar envíos, el holder por defecto es el repartidor asignado.
     * (No depende del rol UI; depende de la asignación del envío.)
     */
    private fun defaultHolder(shipmentId: String): String {
        val s = FakeShipments.byId(shipmentId)
        return s?.deliveryId ?: "del-1"
    }

    fun currentHolder(shipmentId: String): String {
        return shipmentCurrentHolderId[shipmentId] ?: defaultHolder(shipmentId)
    }
    /**
     * Estado operativo interno.
     * Empieza en CREATED y se va avanzando con cada traspaso.
     */
    private val shipmentStatus: MutableMap<String, CustodyStatus> = mutableMapOf()

    fun currentStatus(shipmentId: String): CustodyStatus {
        return shipmentStatus[shipmentId] ?: CustodyStatus.CREATED
    }

    /**
     * Confirmación manual (fallback): solo queda registrada en la bitácora.
     */
    fun manualConfirm(shipmentId: String, actorId: String, note: String) {
        FakeCustodyEvents.append(
            shipmentId = shipmentId,
            event = CustodyEvent(
                type = "MANUAL_CONFIRM",
                message = note,
                timeLabel = nowLabel(),
                actorUserId = actorId
            )
        )
    }

    /**
     * Deshacer último avance
     */
    fun revertStep(shipmentId: String, actorId: String, note: String) {
        val current = currentStatus(shipmentId)

        val prev = when (current) {
            CustodyStatus.CREATED -> CustodyStatus.CREATED
            CustodyStatus.PICKED_UP -> CustodyStatus.CREATED
            CustodyStatus.IN_TRANSIT -> CustodyStatus.PICKED_UP
            CustodyStatus.OUT_FOR_DELIVERY -> CustodyStatus.IN_TRANSIT
            CustodyStatus.DELIVERED -> CustodyStatus.OUT_FOR_DELIVERY
        }

        shipmentStatus[shipmentId] = prev

        FakeCustodyEvents.append(
            shipmentId = shipmentId,
            event = CustodyEvent(
                type = "MANUAL_REVERT",
                message = note,
                timeLabel = nowLabel(),
                actorUserId = actorId
            )
        )
    }

    /**
     * Último QR generado por envío (simulado)
     */
    private val lastQrByShipment: MutableMap<String, String> = mutableMapOf()

    /**
     * Último código de 6 dígitos generado por envío (simulado)
     */
    private val lastCodeByShipment: MutableMap<String, String> = mutableMapOf()

    /**
     * Último OTP de entrega generado por envío (simulado)
     */
    private val lastOtpByShipment: MutableMap<String, String> = mutableMapOf()

    private fun nowLabel(): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.US)
        return sdf.format(Date())
    }

    /**
     * Genera un OTP de 4 dígitos para la entrega, válido por 10 minutos.
     */
    fun generateOtp(shipmentId: String, issuerId: String): String {
        val otp = (1000..9999).random(SecureRandom().asKotlinRandom()).toString()
        val token = OtpToken(otp, System.currentTimeMillis() + 600000)
        OtpStore.tokens[shipmentId] = token

        val code = token.code
        lastOtpByShipment[shipmentId] = code

        FakeCustodyEvents.append(
            shipmentId = shipmentId,
            event = CustodyEvent(
                type = "OTP_GENERATED",
                message = "OTP generado para entrega",
                timeLabel = nowLabel(),
                actorUserId = issuerId
            )
        )

        return code
    }

    /**
     * Genera un QR en formato simple:
     * QR:shipmentId:uuid:fromHolderId:nextHolderId:timestamp
     * Además guarda un código de 6 dígitos equivalente (lastCode).
     */
    fun generateTransferQr(shipmentId: String, fromHolderId: String, nextHolderId: String): String {
        val uuid = UUID.randomUUID().toString()
        val ts = System.currentTimeMillis()

        val qr = buildString {
            append("QR:")
            append(shipmentId)
            append(":")
            append(uuid)
            append(":")
            append(fromHolderId)
            append(":")
            append(nextHolderId)
            append(":")
            append(ts)
        }

        val code6 = (100000..999999).random(SecureRandom().asKotlinRandom()).toString()

        lastQrByShipment[shipmentId] = qr
        lastCodeByShipment[shipmentId] = code6

        // Bitácora
        FakeCustodyEvents.append(
            shipmentId = shipmentId,
            event = CustodyEvent(
                type = "QR_GENERATED",
                message = "QR generado para traspaso",
                timeLabel = nowLabel(),
                actorUserId = fromHolderId,
                targetUserId = nextHolderId
            )
        )

        return qr
    }

    fun lastCode(shipmentId: String): String? {
        return lastCodeByShipment[shipmentId]
    }

    fun lastOtp(shipmentId: String): String? {
        return lastOtpByShipment[shipmentId]
    }

    fun lastQr(shipmentId: String): String? {
        return lastQrByShipment[shipmentId]
    }

    /**
     * Validar OTP de entrega
     * - Rate-limit con bloqueo
     * - El OTP debe coincidir y no estar vencido; se consume al validarse
     * - Marca el envío como entregado
     */
    fun validateOtp(shipmentId: String, input: String, validatorId: String): Boolean {
        if (!RateLimiter.allow("otp:$shipmentId:$validatorId")) {
            SecurityLogger.log("OTP_BLOCK", "Bloqueo OTP por intentos ($shipmentId/$validatorId)")
            return false
        }

        var valid = false
        val token = OtpStore.tokens[shipmentId]
        if (token != null) {
            if (token.code == input && System.currentTimeMillis() < token.expiresAt) {
                valid = true
            }
            if (valid) {
                OtpStore.tokens.remove(shipmentId)
            }
        }

        if (valid) {
            shipmentStatus[shipmentId] = CustodyStatus.DELIVERED
            FakeShipments.updateStatus(shipmentId, ShipmentStatus.DELIVERED)
            FakeCustodyEvents.append(
                shipmentId = shipmentId,
                event = CustodyEvent(
                    type = "DELIVERED",
                    message = "Entrega confirmada con OTP",
                    timeLabel = nowLabel(),
                    actorUserId = currentHolder(shipmentId),
                    targetUserId = validatorId
                )
            )
        }

        return valid
    }

    /**
     * Validar por QR (simulado)
     * - Rate-limit con bloqueo
     * - Verifica que el QR corresponda al último generado
     * - Verifica currentUserId coincida con nextHolderId (repartidor entrante)
     * - Avanza el estado de custodia
     */
    fun validateTransferQr(shipmentId: String, qr: String, currentUserId: String): CustodyTransferResult {
        if (!RateLimiter.allow("qr:$shipmentId:$currentUserId")) {
            SecurityLogger.log("QR_BLOCK", "Bloqueo QR por intentos ($shipmentId/$currentUserId)")
            return CustodyTransferResult(false, "Demasiados intentos. Intenta más tarde.")
        }

        val lastQr = lastQrByShipment[shipmentId] ?: return CustodyTransferResult(
            false,
            "No hay QR activo"
        )

        if (qr != lastQr) {
            return CustodyTransferResult(false, "QR inválido o expirado")
        }

        // Formato esperado: QR:shipmentId:uuid:fromHolderId:nextHolderId:timestamp
        val parts = qr.split(":")
        if (parts.size < 6) {
            return CustodyTransferResult(false, "Formato de QR inválido")
        }

        val qrFrom = parts[3]
        val qrTo = parts[4]

        if (currentUserId != qrTo) {
            return CustodyTransferResult(false, "Usuario no autorizado para este QR")
        }

        lastQrByShipment.remove(shipmentId)
        lastCodeByShipment.remove(shipmentId)

        // Traspaso real: el nuevo repartidor pasa a ser el holder actual.
        shipmentCurrentHolderId[shipmentId] = qrTo
        shipmentStatus[shipmentId] = when (currentStatus(shipmentId)) {
            CustodyStatus.CREATED -> CustodyStatus.PICKED_UP
            CustodyStatus.PICKED_UP -> CustodyStatus.IN_TRANSIT
            CustodyStatus.IN_TRANSIT -> CustodyStatus.OUT_FOR_DELIVERY
            CustodyStatus.OUT_FOR_DELIVERY -> CustodyStatus.OUT_FOR_DELIVERY
            CustodyStatus.DELIVERED -> CustodyStatus.DELIVERED
        }
        FakeCustodyEvents.append(
            shipmentId = shipmentId,
            event = CustodyEvent(
                type = "CUSTODY_TRANSFER",
                message = "Traspaso de custodia confirmado",
                timeLabel = nowLabel(),
                actorUserId = qrFrom,
                targetUserId = qrTo
            )
        )

        return CustodyTransferResult(true, "Traspaso registrado")
    }

    /**
     * Validar por código 6 dígitos (simulado)
     * - Verifica que el código corresponda al último generado
     * - Luego valida el QR asociado como si se hubiera escaneado
     */
    fun validateTransferCode(shipmentId: String, code6: String, currentUserId: String): CustodyTransferResult {
        if (!RateLimiter.allow("code:$shipmentId:$currentUserId")) {
            SecurityLogger.log("CODE_BLOCK", "Bloqueo código por intentos ($shipmentId/$currentUserId)")
            return CustodyTransferResult(false, "Demasiados intentos. Intenta más tarde.")
        }

        val lastCode = lastCodeByShipment[shipmentId]
            ?: return CustodyTransferResult(false, "No hay código activo")

        if (code6 != lastCode) {
            return CustodyTransferResult(false, "Código inválido o expirado")
        }

        val lastQr = lastQrByShipment[shipmentId] ?: return CustodyTransferResult(false, "No hay QR asociado")

        return validateTransferQr(shipmentId, lastQr, currentUserId)
    }
}
