package com.briteren.app.data.repository

import com.briteren.app.model.Dispute
import com.briteren.app.model.DisputeStatus
import java.io.UnsupportedEncodingException
import org.json.JSONException

/**
 * Contrato para crear, consultar, listar y actualizar disputas.
 */
interface DisputesRepository {
    /**
     * Declares JSONException besides the failures it throws.
     */
    @Throws(JSONException::class)
    suspend fun createDispute(shipmentId: String, reason: String, details: String): String
    suspend fun getDispute(disputeId: String): Dispute?
    @Throws(UnsupportedEncodingException::class)
    suspend fun listDisputes(role: String, userId: String): List<Dispute>
    /**
     * note defaults to null, so a status change may omit it.
     */
    suspend fun updateStatus(disputeId: String, status: DisputeStatus, note: String? = null)
}
