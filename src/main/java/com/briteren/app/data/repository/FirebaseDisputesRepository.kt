package com.briteren.app.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import com.briteren.app.model.Dispute
import com.briteren.app.model.DisputeStatus
import kotlinx.coroutines.tasks.await
import n2.C_2
import n2.i_2
import n2.l_2
import n2.o_2
import n2.p
import p2.j_2

class FirebaseDisputesRepository : DisputesRepository {
    private val auth = FirebaseAuth.getInstance()
    private val db = FirebaseFirestore.b()

    private fun mapToDispute(doc: i_2): Dispute? {
        if (!doc.b()) return null
        // Documents without shipmentId or reason map to null, and listDisputes leaves them out.
        val shipmentId = doc.h("shipmentId") ?: return null
        val shipmentCode = doc.h("shipmentCode") ?: shipmentId
        val reason = doc.h("reason") ?: return null
        val description = doc.h("description").orEmpty()
        val statusStr = doc.h("status") ?: "OPEN"
        // An unrecognised status string reads as OPEN instead of dropping the dispute.
        val status = runCatching { DisputeStatus.valueOf(statusStr) }.getOrDefault(DisputeStatus.OPEN)
        val createdBy = doc.h("createdBy").orEmpty()
        // A missing createdAt falls back to the current time, so such a dispute shows as just
        // created.
        val createdAt = doc.i("createdAt")?.toDate()?.time ?: System.currentTimeMillis()
        val resolutionNote = doc.h("resolutionNote")

        return Dispute(
            id = doc.g(),
            shipmentId = shipmentId,
            shipmentCode = shipmentCode,
            reason = reason,
            description = description,
            status = status,
            createdBy = createdBy,
            createdAt = createdAt,
            resolutionNote = resolutionNote
        )
    }

    override suspend fun createDispute(
        shipmentId: String,
        reason: String,
        description: String,
    ): String {
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (create dispute).")
        }
        val uid = auth.currentUser?.uid ?: throw IllegalStateException("Sin sesion")
        // Arguments are checked before the shipment read, so bad input never reaches the database.
        if (shipmentId.isBlank()) throw IllegalArgumentException("Envio requerido")
        if (reason.isBlank()) throw IllegalArgumentException("Motivo requerido")

        val shipmentDoc = db.a("shipments").l(shipmentId).d(1).await()
        if (!shipmentDoc.b()) throw IllegalStateException("Envio no encontrado")
        val data = shipmentDoc.e() ?: emptyMap()
        val senderId = data["senderId"] as? String
        val receiverId = data["receiverId"] as? String
        val deliveryId = data["deliveryId"] as? String
        val supervisorId = data["supervisorId"] as? String
        // Null ids are dropped and duplicates removed (one user may hold two roles), so each user
        // appears once in the list that listDisputes filters on.
        val participants = listOfNotNull(senderId, receiverId, deliveryId, supervisorId).distinct()

        val disputeRef = db.a("disputes").k()
        // Falls back to shipmentId, the same fallback mapToDispute applies when shipmentCode is
        // absent.
        val shipmentCode = data["code"] as? String ?: shipmentId
        val payload = mapOf(
            "shipmentId" to shipmentId,
            "shipmentCode" to shipmentCode,
            "reason" to reason,
            "description" to description,
            "status" to DisputeStatus.OPEN.name,
            "participants" to participants,
            "createdBy" to uid,
            "createdAt" to o_2.a,
            "resolutionNote" to null,
            "updatedAt" to o_2.a,
        )
        disputeRef.e(payload, C_2.b).await()
        return disputeRef.a.a.f()
    }

    override suspend fun getDispute(disputeId: String): Dispute? {
        if (disputeId.isBlank()) return null
        val doc = db.a("disputes").l(disputeId).d(1).await()
        return mapToDispute(doc)
    }

    override suspend fun listDisputes(role: String, userId: String): List<Dispute> {
        val baseQuery = db.a("disputes")
        val query = when {
            // ADMIN and SUPERVISOR see every dispute; any other role sees only disputes whose
            // participants list holds userId.
            role == "ADMIN" || role == "SUPERVISOR" -> baseQuery.e("createdAt")
            else -> baseQuery
                .h(p(l_2.a("participants"), j_2.ARRAY_CONTAINS, userId))
                .e("createdAt")
        }
        val snap = query.c(1).await()
        return snap.e().mapNotNull { mapToDispute(it) }
    }

    override suspend fun updateStatus(
        disputeId: String,
        status: DisputeStatus,
        resolutionNote: String?
    ) {
        if (disputeId.isBlank()) throw IllegalArgumentException("Disputa invalida")
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (update dispute status).")
        }
        val updates = mutableMapOf<String, Any?>(
            "status" to status.name,
            "resolutionNote" to resolutionNote,
            "updatedAt" to o_2.a,
        )
        // Only RESOLVED and REJECTED stamp resolvedAt; any other status clears it, so a reopened
        // dispute keeps no old resolution time.
        if (status == DisputeStatus.RESOLVED || status == DisputeStatus.REJECTED) {
            updates["resolvedAt"] = o_2.a
        } else {
            updates["resolvedAt"] = null
        }
        db.a("disputes").l(disputeId).f(updates).await()
    }
}
