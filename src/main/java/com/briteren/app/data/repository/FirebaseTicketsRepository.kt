/*
 * Keeps tickets with a receipt image, storing ticket data in Firestore and the image in Cloud
 * Storage, and lets staff list submitted tickets and approve or reject them. Submitting gets a new
 * document id, uploads the image under a path built from the uid and that id, then writes the
 * ticket with status SUBMITTED. Staff operations first check the signed-in user's staff document,
 * then read the pending queue or set a ticket's status, validator and validation time. Reads go
 * through one mapper that turns snapshots into id and TicketDoc pairs. Firebase failures in writes
 * and uploads are rethrown as IllegalStateException with the cause attached.
 */
package com.briteren.app.data.repository

import android.net.Uri
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import com.briteren.app.model.TicketDoc
import kotlinx.coroutines.tasks.await

/**
 * Firebase implementation of tickets repository.
 * 
 * Firestore collection: tickets/{ticketId}
 * Storage path: tickets/{uid}/{ticketId}/receipt.jpg
 */
class FirebaseTicketsRepository : TicketsRepository {
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val storage: FirebaseStorage = FirebaseStorage.getInstance()
    
    /**
     * Map Firebase document to its id and domain TicketDoc.
     */
    private fun mapToTicket(doc: com.google.firebase.firestore.DocumentSnapshot): Pair<String, TicketDoc>? {
        // A document without a uid string maps to null. listPendingTickets then drops it through
        // mapNotNull, and getTicket returns null, the same result as for a missing document.
        val uid = doc.getString("uid") ?: return null
        // Other absent fields fall back to defaults: status becomes SUBMITTED, amount 0.0 and
        // currency UYU. The optional fields stay null.
        val status = doc.getString("status") ?: "SUBMITTED"
        val amount = doc.getDouble("amount")?.toDouble() ?: 0.0
        val currency = doc.getString("currency") ?: "UYU"
        val receiptPath = doc.getString("receiptPath") ?: ""
        val createdAt = doc.getTimestamp("createdAt")
        val autoDecision = doc.getString("autoDecision")
        val autoConfidence = doc.getDouble("autoConfidence")?.toDouble()
        val autoNotes = doc.getString("autoNotes")
        val validatedBy = doc.getString("validatedBy")
        val validatedAt = doc.getTimestamp("validatedAt")
        val rejectionReason = doc.getString("rejectionReason")
        
        // Timestamps are converted to epoch milliseconds, or left null when the field is absent.
        val ticket = TicketDoc(
            uid = uid,
            status = status,
            amount = amount,
            currency = currency,
            receiptPath = receiptPath,
            createdAtMillis = createdAt?.toDate()?.time,
            autoDecision = autoDecision,
            autoConfidence = autoConfidence,
            autoNotes = autoNotes,
            validatedBy = validatedBy,
            validatedAtMillis = validatedAt?.toDate()?.time,
            rejectionReason = rejectionReason
        )
        
        return doc.id to ticket
    }
    
    /**
     * Verify current user is active staff and return their uid.
     */
    private suspend fun requireStaffUid(): String {
        val user = auth.currentUser
            ?: throw IllegalStateException("Sin sesión")
        
        val uid = user.uid
        
        // The caller counts as staff only if staff/{uid} exists and its active field is true. A
        // missing active field counts as inactive, and each staff operation costs one extra read
        // for this check.
        val staffDoc = db.collection("staff").document(uid).get().await()
        
        if (!staffDoc.exists()) {
            throw IllegalStateException("No autorizado")
        }
        
        val isActive = staffDoc.getBoolean("active") ?: false
        
        if (!isActive) {
            throw IllegalStateException("Staff inactivo")
        }
        
        return uid
    }
    
    override suspend fun approveTicket(ticketId: String) {
        // The staff check runs before the id is validated, so an unauthorized caller gets
        // IllegalStateException even when the id is blank.
        val staffUid = requireStaffUid()
        
        require(!ticketId.isNullOrBlank()) { "Ticket inválido" }
        
        // rejectionReason is cleared so an earlier rejection's reason does not remain after
        // approval. validatedAt is filled from the server clock.
        val updates = mapOf(
            "status" to "APPROVED",
            "validatedBy" to staffUid,
            "validatedAt" to FieldValue.serverTimestamp(),
            "rejectionReason" to null
        )
        
        try {
            // update fails rather than creating a document when no ticket has this id, and that
            // failure surfaces as the wrapped exception.
            db.collection("tickets")
                .document(ticketId)
                .update(updates)
                .await()
        } catch (e: Exception) {
            throw IllegalStateException("Error aprobando ticket", e)
        }
    }
    
    override suspend fun getTicket(ticketId: String): TicketDoc? {
        // Unlike the staff methods, this read does no staff lookup before fetching.
        require(!ticketId.isNullOrBlank()) { "Ticket inválido" }
        
        val doc = db.collection("tickets").document(ticketId).get().await()
        
        return mapToTicket(doc)?.second
    }
    
    override suspend fun listPendingTickets(): List<Pair<String, TicketDoc>> {
        requireStaffUid()
        
        // Filtering on status and ordering by createdAt returns the oldest submissions first.
        // Firestore needs a composite index for this combination.
        val query = db.collection("tickets")
            .whereEqualTo("status", "SUBMITTED")
            .orderBy("createdAt")
        
        val snapshot = query.get().await()
        
        return snapshot.documents.mapNotNull { mapToTicket(it) }
    }
    
    override suspend fun rejectTicket(ticketId: String, reason: String) {
        val staffUid = requireStaffUid()
        
        require(!ticketId.isNullOrBlank()) { "Ticket inválido" }
        // A rejection needs a non-blank reason, which is stored and then cleared again if the
        // ticket is later approved.
        require(!reason.isNullOrBlank()) { "Motivo requerido" }
        
        val updates = mapOf(
            "status" to "REJECTED",
            "validatedBy" to staffUid,
            "validatedAt" to FieldValue.serverTimestamp(),
            "rejectionReason" to reason
        )
        
        try {
            db.collection("tickets")
                .document(ticketId)
                .update(updates)
                .await()
        } catch (e: Exception) {
            throw IllegalStateException("Error rechazando ticket", e)
        }
    }
    
    override suspend fun submitTicket(amount: Double, currency: String, receiptUri: Uri): String {
        val uid = auth.currentUser?.uid
            ?: throw IllegalStateException("Sin sesión")
        
        // Generate ticket ID
        val ticketId = db.collection("tickets").document().id
        
        // Upload receipt
        val receiptPath = "tickets/$uid/$ticketId/receipt.jpg"
        
        try {
            // document() with no argument only generates a random id locally. This lets the
            // storage path include the ticket id before the document exists.
            val storageRef = storage.reference.child(receiptPath)
            // The image is uploaded first, so the ticket document is written only after its
            // receiptPath names a stored file.
            storageRef.putFile(receiptUri).await()
        } catch (e: Exception) {
            throw IllegalStateException("Error subiendo recibo", e)
        }
        
        // Create Firestore doc
        val ticketData = mapOf(
            "uid" to uid,
            "status" to "SUBMITTED",
            "amount" to amount,
            "currency" to currency,
            "receiptPath" to receiptPath,
            "createdAt" to FieldValue.serverTimestamp(),
            "autoDecision" to null,
            "autoConfidence" to null,
            "autoNotes" to null,
            "validatedBy" to null,
            "validatedAt" to null,
            "rejectionReason" to null
        )
        
        try {
            // The merge set writes every listed field with explicit nulls. createdAt comes from
            // the server clock, and listPendingTickets orders by it.
            db.collection("tickets")
                .document(ticketId)
                .set(ticketData, SetOptions.merge())
                .await()
        } catch (e: Exception) {
            throw IllegalStateException("Error creando ticket", e)
        }
        
        return ticketId
    }
}
