/*
 * Creates, reads and lists shipment disputes kept in the Firestore "disputes" collection, and
 * changes their status. createDispute reads the shipment from the server to copy its code and the
 * ids of the people involved into a new OPEN dispute. listDisputes filters on that stored
 * participants list, except for ADMIN and SUPERVISOR roles. Every read goes to the server rather
 * than the local cache and passes through mapToDispute. Both write methods refuse to run while
 * AppSession.previewMode is true.
 */
package com.briteren.app.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import com.briteren.app.model.Dispute
import com.briteren.app.model.DisputeStatus
import kotlinx.coroutines.tasks.await
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source

class FirebaseDisputesRepository : DisputesRepository {
    private val auth = FirebaseAuth.getInstance()
    private val db = FirebaseFirestore.getInstance()

    /**
     * Returns null for a missing document or one without shipmentId or reason. Every other field
     * gets a fallback, so one incomplete document is dropped instead of failing a whole list.
     */
    private fun mapToDispute(doc: DocumentSnapshot): Dispute? {
        if (!doc.exists()) return null
        val shipmentId = doc.getString("shipmentId") ?: return null
        val shipmentCode = doc.getString("shipmentCode") ?: shipmentId
        val reason = doc.getString("reason") ?: return null
        val description = doc.getString("description").orEmpty()
        val statusStr = doc.getString("status") ?: "OPEN"
        // If the stored string is not a DisputeStatus name, valueOf throws, and runCatching turns
        // that into OPEN.
        val status = runCatching { DisputeStatus.valueOf(statusStr) }.getOrDefault(DisputeStatus.OPEN)
        val createdBy = doc.getString("createdBy").orEmpty()
        // A missing createdAt falls back to the device clock at read time, so the value can change
        // between reads.
        val createdAt = doc.getTimestamp("createdAt")?.toDate()?.time ?: System.currentTimeMillis()
        val resolutionNote = doc.getString("resolutionNote")

        return Dispute(
            id = doc.id,
            shipmentId = shipmentId,
            shipmentCode = shipmentCode,
            reason = reason,
            description = description,
            status = status,
            createdBy = createdBy,
            createdAtMillis = createdAt,
            resolutionNote = resolutionNote
        )
    }

    override suspend fun createDispute(
        shipmentId: String,
        reason: String,
        description: String,
    ): String {
        // Preview mode is checked before the session and the arguments, so it wins over every
        // other error.
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (create dispute).")
        }
        val uid = auth.currentUser?.uid ?: throw IllegalStateException("Sin sesion")
        if (shipmentId.isBlank()) throw IllegalArgumentException("Envio requerido")
        if (reason.isBlank()) throw IllegalArgumentException("Motivo requerido")

        val shipmentDoc = db.collection("shipments").document(shipmentId).get(Source.SERVER).await()
        if (!shipmentDoc.exists()) throw IllegalStateException("Envio no encontrado")
        val data = shipmentDoc.data ?: emptyMap()
        val senderId = data["senderId"] as? String
        val receiverId = data["receiverId"] as? String
        val deliveryId = data["deliveryId"] as? String
        val supervisorId = data["supervisorId"] as? String
        // A null or non-string id is dropped, and distinct collapses repeats: a sender who is also
        // the supervisor appears once.
        val participants = listOfNotNull(senderId, receiverId, deliveryId, supervisorId).distinct()

        // document() with no argument picks a new random id, so the merge write below creates a
        // fresh document.
        val disputeRef = db.collection("disputes").document()
        // Uses the same fallback to the shipment id that mapToDispute applies when reading.
        val shipmentCode = data["code"] as? String ?: shipmentId
        val payload = mapOf(
            "shipmentId" to shipmentId,
            "shipmentCode" to shipmentCode,
            "reason" to reason,
            "description" to description,
            "status" to DisputeStatus.OPEN.name,
            "participants" to participants,
            "createdBy" to uid,
            "createdAt" to FieldValue.serverTimestamp(),
            "resolutionNote" to null,
            "updatedAt" to FieldValue.serverTimestamp(),
        )
        disputeRef.set(payload, SetOptions.merge()).await()
        return disputeRef.id
    }

    override suspend fun getDispute(disputeId: String): Dispute? {
        if (disputeId.isBlank()) return null
        val doc = db.collection("disputes").document(disputeId).get(Source.SERVER).await()
        return mapToDispute(doc)
    }

    override suspend fun listDisputes(role: String, userId: String): List<Dispute> {
        val baseQuery = db.collection("disputes")
        val query = when {
            // The role match is exact and case-sensitive. Any other value, including an empty one,
            // gets the participant filter.
            role == "ADMIN" || role == "SUPERVISOR" -> baseQuery.orderBy("createdAt", Query.Direction.DESCENDING)
            else -> baseQuery
                .whereArrayContains("participants", userId)
                .orderBy("createdAt", Query.Direction.DESCENDING)
        }
        val snap = query.get(Source.SERVER).await()
        // Documents that mapToDispute rejects are silently left out of the result.
        return snap.documents.mapNotNull { mapToDispute(it) }
    }

    override suspend fun updateStatus(
        disputeId: String,
        status: DisputeStatus,
        resolutionNote: String?
    ) {
        // Unlike createDispute, the id is validated before the preview-mode check.
        if (disputeId.isBlank()) throw IllegalArgumentException("Disputa invalida")
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (update dispute status).")
        }
        val updates = mutableMapOf<String, Any?>(
            "status" to status.name,
            "resolutionNote" to resolutionNote,
            "updatedAt" to FieldValue.serverTimestamp(),
        )
        // Terminal statuses stamp resolvedAt, and any other status clears it, so reopening a
        // dispute erases the earlier resolution time. resolutionNote is always overwritten, and
        // null clears it.
        if (status == DisputeStatus.RESOLVED || status == DisputeStatus.REJECTED) {
            updates["resolvedAt"] = FieldValue.serverTimestamp()
        } else {
            updates["resolvedAt"] = null
        }
        // update fails when the dispute document does not exist, so it never creates one.
        db.collection("disputes").document(disputeId).update(updates).await()
    }
}
