package com.briteren.app.data.repository

import com.briteren.app.model.DisputeStatus
import java.io.UnsupportedEncodingException
import org.json.JSONException

/**
 * Contrato para crear, consultar, listar y actualizar disputas.
 */
interface DisputesRepository {
    /**
     * Declares JSONException besides returning failures in Result.
     */
    @Throws(JSONException::class)
    suspend fun createDispute(shipmentId: String, reason: String, details: String): Result<Dispute>
    suspend fun getDispute(disputeId: String): Result<Dispute?>
    @Throws(UnsupportedEncodingException::class)
    suspend fun listDisputes(shipmentId: String?, userId: String?): Result<List<Dispute>>
    /**
     * note defaults to null, so a status change may omit it.
     */
    suspend fun updateStatus(disputeId: String, status: DisputeStatus, note: String? = null): Result<Unit>
}
