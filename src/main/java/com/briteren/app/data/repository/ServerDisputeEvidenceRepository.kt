/*
 * Lists and uploads photo evidence for a dispute through one of two backends, chosen on each call
 * by AppConfig.isPrivateProvider: Firestore with Firebase Storage, or the private server reached
 * through PrivateServerApiClient. On the server path, JSON entries become DisputeEvidence through
 * toDisputeEvidence, which tries alternate key names and reads timestamps with optMillis.
 * Uploading puts the file first and then records its metadata. The repository keeps no mutable
 * state between calls.
 */
package com.briteren.app.data.repository

import android.content.Context
import android.net.Uri
import app.config.AppConfig
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.model.DisputeEvidence
import kotlinx.coroutines.tasks.await
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant

class ServerDisputeEvidenceRepository(private val context: Context) {

    /**
     * Built at construction, but used only on the private-provider paths.
     */
    private val apiClient = PrivateServerApiClient(context)

    // Accepts epoch millis as a number or numeric string, or an ISO-8601 instant string.
    private fun JSONObject.optMillis(vararg keys: String): Long? {
        // Keys are tried in order and the first usable value wins, so {"createdAt": "",
        // "createdAtMillis": 1700} skips the blank string and returns 1700.
        for (key in keys) {
            if (!has(key) || isNull(key)) continue
            val value = opt(key)
            when (value) {
                is Number -> return value.toLong()
                is String -> {
                    if (value.isBlank()) continue
                    val parsedNumber = value.toLongOrNull()
                    if (parsedNumber != null) return parsedNumber
                    // Instant.parse throws on malformed text; runCatching turns that into null, so
                    // a bad string falls through to the next key instead of failing.
                    val parsedInstant = runCatching { Instant.parse(value).toEpochMilli() }.getOrNull()
                    if (parsedInstant != null) return parsedInstant
                }
            }
        }
        // Also reached when values are of other JSON types, such as booleans or nested objects.
        return null
    }

    /**
     * optString yields "" for missing keys, so each ifBlank chain moves on to the next alternate
     * name. url, storagePath and note end as null when all are blank, while id and uploadedBy may
     * end as empty strings.
     */
    private fun JSONObject.toDisputeEvidence(fallbackDisputeId: String): DisputeEvidence {
        return DisputeEvidence(
            id = optString("id").ifBlank { optString("evidenceId") },
            disputeId = optString("disputeId").ifBlank { fallbackDisputeId },
            url = optString("url").ifBlank { optString("downloadUrl") }.ifBlank { optString("fileUrl") }.ifBlank { null },
            storagePath = optString("storagePath").ifBlank { optString("filePath") }.ifBlank { null },
            kind = optString("kind").ifBlank { "photo" },
            note = optString("note").ifBlank { null },
            uploadedBy = optString("uploadedBy").ifBlank { optString("userId") },
            createdAtMillis = optMillis("createdAt", "createdAtMillis")
        )
    }

    suspend fun listEvidence(disputeId: String): List<DisputeEvidence> {
        // A blank id returns empty without touching either backend.
        if (disputeId.isBlank()) return emptyList()
        if (!AppConfig.isPrivateProvider) {
            // Firestore leaves out documents that lack the orderBy field, and this
            // filter-plus-order query may need a composite index.
            val snap = FirebaseFirestore.getInstance()
                .collection("dispute_evidence")
                .whereEqualTo("disputeId", disputeId)
                .orderBy("createdAt")
                .get()
                .await()
            // Entries come out oldest first here, while the server branch sorts newest first.
            return snap.documents.mapNotNull { doc ->
                if (!doc.exists()) return@mapNotNull null
                DisputeEvidence(
                    id = doc.id,
                    disputeId = doc.getString("disputeId") ?: "",
                    url = doc.getString("downloadUrl"),
                    storagePath = doc.getString("storagePath"),
                    kind = (doc.getString("kind") ?: "").ifBlank { "photo" },
                    note = doc.getString("note"),
                    uploadedBy = doc.getString("uploadedBy") ?: "",
                    createdAtMillis = doc.getTimestamp("createdAt")?.toDate()?.time
                )
            }
        }
        val json = apiClient.get("disputes/$disputeId/evidence")
        val arr = json.optJSONArray("evidence") ?: JSONArray()
        // A missing timestamp counts as 0, so those entries sort last.
        return buildList {
            for (index in 0 until arr.length()) {
                // Array entries that are not objects are skipped rather than failing the whole
                // list.
                val obj = arr.optJSONObject(index) ?: continue
                add(obj.toDisputeEvidence(disputeId))
            }
        }.sortedByDescending { it.createdAtMillis ?: 0L }
    }

    suspend fun uploadEvidence(disputeId: String, userId: String, note: String, uri: Uri) {
        if (!AppConfig.isPrivateProvider) {
            // The name always ends in .jpg, whatever the real content type.
            val path = "dispute-evidence/$disputeId/$userId/${System.currentTimeMillis()}.jpg"
            val ref = FirebaseStorage.getInstance().reference.child(path)
            // Upload, then download URL, then document write; if a later step throws, the stored
            // file stays behind without a record.
            ref.putFile(uri).await()
            val downloadUrl = ref.downloadUrl.await().toString()
            FirebaseFirestore.getInstance()
                .collection("dispute_evidence")
                .add(
                    mapOf(
                        "disputeId" to disputeId,
                        "storagePath" to path,
                        "downloadUrl" to downloadUrl,
                        "kind" to "photo",
                        "note" to note.trim(),
                        "uploadedBy" to userId,
                        "createdAt" to FieldValue.serverTimestamp()
                    )
                )
                .await()
            return
        }
        // The whole file is read into memory. A null stream raises IllegalStateException through
        // error().
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: error("No se pudo leer la evidencia")
        val mimeType = context.contentResolver.getType(uri).orEmpty().ifBlank { "image/jpeg" }
        // For example, a last segment "images/photo1.png" gives "photo1.png".
        val fileName = uri.lastPathSegment?.substringAfterLast('/')?.ifBlank { "evidence.jpg" } ?: "evidence.jpg"
        val fields = mutableMapOf<String, String>()
        fields["uploadedBy"] = userId
        fields["kind"] = "photo"
        // A blank note is omitted here, whereas the Firestore branch always stores the trimmed
        // note.
        if (note.isNotBlank()) fields["note"] = note.trim()
        apiClient.postMultipart(
            path = "disputes/$disputeId/evidence",
            fields = fields,
            fieldName = "file",
            fileName = fileName,
            contentType = mimeType,
            fileBytes = bytes
        )
    }
}
