/*
 * Reads, updates and uploads the signed-in user's profile and identity documents, choosing per
 * call between a private HTTP API and Firebase through AppConfig.isPrivateProvider. Each method
 * first resolves the user id through SessionIdentityRepository. Without a session, reads return
 * nulls and writes throw. On the Firebase path, a file goes to Storage first and its download URL
 * is then written to the users/{uid} Firestore document. On the private path, the server stores
 * the file and returns its URL.
 */
package com.briteren.app.data.repository

import android.content.Context
import android.net.Uri
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.briteren.app.data.private_.PrivateServerApiClient
import kotlinx.coroutines.tasks.await
import com.google.firebase.firestore.FieldValue
import org.json.JSONObject
import app.config.AppConfig

class ServerProfileRepository(
    private val context: Context
) {
    private val apiClient = PrivateServerApiClient(context.applicationContext)
    private val identityRepository = SessionIdentityRepository(context.applicationContext)

    suspend fun currentUserId(): String? = identityRepository.currentUserId()

    /**
     * Returns the selfie, front and back URLs in that order; a missing or blank user id gives
     * three nulls instead of an error.
     */
    suspend fun refreshDocuments(): Triple<String?, String?, String?> {
        val uid = currentUserId()?.takeIf { it.isNotBlank() } ?: return Triple(null, null, null)
        if (AppConfig.isPrivateProvider) {
            // A null user from the users repository also yields three nulls.
            val user = RepositoryProvider.users(context.applicationContext).getUser(uid)
            return Triple(
                user?.docSelfieUrl,
                user?.docFrontUrl,
                user?.docBackUrl,
            )
        }
        // Fields absent from the Firestore document come back as null.
        val snap = FirebaseFirestore.getInstance().collection("users")
            .document(uid)
            .get()
            .await()
        return Triple(
            snap.getString("docSelfieUrl"),
            snap.getString("docFrontUrl"),
            snap.getString("docBackUrl"),
        )
    }

    suspend fun submitDocuments() {
        // error() throws IllegalStateException, so callers must catch it when no one is signed in.
        val uid = currentUserId()?.takeIf { it.isNotBlank() }
            ?: error("Sin sesión activa")
        val provider = AppConfig.backend
        if (AppConfig.isPrivateProvider) {
            apiClient.post("users/$uid/documents/submit", JSONObject())
            return
        }
        // Firestore update() fails rather than creating the document, so users/{uid} must already
        // exist.
        FirebaseFirestore.getInstance().collection("users")
            .document(uid)
            .update(
                mapOf(
                    "docsSubmittedAt" to FieldValue.serverTimestamp()
                )
            )
            .await()
    }

    suspend fun updateProfile(name: String, phone: String) {
        // Name and phone are trimmed on both paths, so " Ana " is stored as "Ana".
        val uid = currentUserId()?.takeIf { it.isNotBlank() }
            ?: error("Sin sesión activa")
        val provider = AppConfig.backend
        if (AppConfig.isPrivateProvider) {
            apiClient.patch(
                path = "users/$uid/profile",
                body = JSONObject()
                    .put("name", name.trim())
                    .put("phone", phone.trim())
            )
            return
        }

        FirebaseFirestore.getInstance().collection("users")
            .document(uid)
            .update(
                mapOf(
                    "name" to name.trim(),
                    "phone" to phone.trim(),
                    "updatedAt" to FieldValue.serverTimestamp()
                )
            )
            .await()
    }

    suspend fun uploadDocument(kind: String, uri: Uri): String {
        val uid = currentUserId()?.takeIf { it.isNotBlank() }
            ?: error("Sin sesión activa")
        if (AppConfig.isPrivateProvider) {
            val stream = context.contentResolver.openInputStream(uri)
                ?: throw IllegalStateException("No se pudo leer el documento")
            val bytes = stream.use { it.readBytes() }
            // When the resolver reports no type or a blank one, image/jpeg is sent.
            val contentType = context.contentResolver.getType(uri).orEmpty().ifBlank { "image/jpeg" }
            // For kind "selfie" and a URI without a usable last segment, the file name becomes
            // "selfie.jpg".
            val fileName = uri.lastPathSegment?.substringAfterLast('/')?.ifBlank { "$kind.jpg" } ?: "$kind.jpg"
            val response = apiClient.postMultipart(
                path = "users/$uid/profile-document",
                fields = mapOf("kind" to kind),
                fieldName = "file",
                fileName = fileName,
                contentType = contentType,
                fileBytes = bytes
            ) as JSONObject
            // Accepts whichever of url, downloadUrl or docUrl is non-blank first; if none is
            // present, it returns an empty string.
            return response.optString("url").ifBlank { response.optString("downloadUrl") }.ifBlank { response.optString("docUrl") }
        }
        val ref = FirebaseStorage.getInstance().reference
            .child("user-docs/$uid/$kind-${System.currentTimeMillis()}.jpg")
        ref.putFile(uri).await()
        val url = ref.downloadUrl.await().toString()
        // Any upload resets review state: status PENDING, OCR name cleared and the review flag
        // false.
        val updateMap = linkedMapOf<String, Any?>(
            "docsUpdatedAt" to FieldValue.serverTimestamp(),
            "docStatus" to "PENDING",
            "docOcrName" to "",
            "needsDocReview" to false,
        )
        // A kind other than these three still uploads the file and resets the status but records
        // no URL.
        when (kind) {
            "selfie" -> updateMap["docSelfieUrl"] = url
            "doc_front" -> updateMap["docFrontUrl"] = url
            "doc_back" -> updateMap["docBackUrl"] = url
        }
        FirebaseFirestore.getInstance().collection("users")
            .document(uid)
            .update(updateMap)
            .await()
        return url
    }
}
