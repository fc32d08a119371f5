/*
 * Uploads a user's front, back and selfie document photos with the face-match outcome, choosing
 * the backend by AppConfig.isPrivateProvider. For the private provider, each photo goes as a
 * multipart POST through PrivateServerApiClient, and the metadata follows as a PATCH. Otherwise
 * the photos go to Firebase Storage, and their download URLs plus the metadata are written to the
 * user's Firestore document. submitDocuments resolves the signed-in user and forwards to
 * uploadRegistrationDocuments. Steps run one after another, so a failure stops the later steps and
 * leaves earlier uploads in place.
 */
package com.briteren.app.data.repository

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.briteren.app.data.private_.PrivateServerApiClient
import app.config.AppConfig
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class ServerRegistrationDocumentsRepository(
    private val context: Context
) {
    private val apiClient = PrivateServerApiClient(context)

    private suspend fun uploadPrivateDocument(
        userId: String,
        kind: String,
        uri: Uri
    ) {
        // The whole file is read into memory; a null stream throws IllegalStateException naming
        // the kind.
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: error("No se pudo leer el archivo $kind")
        // A null or blank type from the resolver falls back to image/jpeg.
        val mimeType = context.contentResolver.getType(uri).orEmpty().ifBlank { "image/jpeg" }
        // Keeps the text after the last '/' of the last segment, so "photos/abc.png" becomes
        // "abc.png"; a null or blank result becomes "<kind>.jpg", such as "front.jpg".
        val fileName = uri.lastPathSegment
            ?.substringAfterLast('/')
            ?.takeIf { it.isNotBlank() }
            ?: "$kind.jpg"

        apiClient.postMultipart(
            path = "users/$userId/documents",
            fields = mapOf("kind" to kind),
            fieldName = "file",
            fileName = fileName,
            contentType = mimeType,
            fileBytes = bytes
        )
    }

    suspend fun uploadRegistrationDocuments(
        userId: String,
        frontUri: Uri,
        backUri: Uri,
        selfieUri: Uri,
        faceMatchStatus: String,
        faceMatchScore: Double?,
        faceMatchReason: String,
        needsDocReview: Boolean
    ) {
        // This branch returns early, so no Firebase call is made for the private provider.
        if (AppConfig.isPrivateProvider) {
            uploadPrivateDocument(userId, "front", frontUri)
            uploadPrivateDocument(userId, "back", backUri)
            uploadPrivateDocument(userId, "selfie", selfieUri)

            // A null faceMatchScore goes to put(String, Object), which drops the key in Android's
            // org.json. The time sent is the device clock, not a server timestamp.
            val userUpdates = JSONObject()
                .put("docStatus", "PENDING")
                .put("docOcrName", "")
                .put("faceMatchStatus", faceMatchStatus)
                .put("faceMatchScore", faceMatchScore)
                .put("faceMatchReason", faceMatchReason)
                .put("needsDocReview", needsDocReview)
                .put(
                    "deviceId",
                    Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
                .put(
                    "deviceModel",
                    "${Build.MANUFACTURER} ${Build.MODEL}".trim()
                )
                .put("clientTimeMs", System.currentTimeMillis())

            apiClient.patch("users/$userId/documents", userUpdates)
            return
        }

        val storage = FirebaseStorage.getInstance()
        val firestore = FirebaseFirestore.getInstance()
        // Each name reads the clock separately, so the three timestamps in the paths may differ.
        val frontRef = storage.reference.child(
            "user-docs/$userId/doc_front-${System.currentTimeMillis()}.jpg"
        )
        val backRef = storage.reference.child(
            "user-docs/$userId/doc_back-${System.currentTimeMillis()}.jpg"
        )
        val selfieRef = storage.reference.child(
            "user-docs/$userId/selfie-${System.currentTimeMillis()}.jpg"
        )

        // Uploads run in order; if one fails, the earlier files stay stored and Firestore is not
        // updated.
        frontRef.putFile(frontUri).await()
        backRef.putFile(backUri).await()
        selfieRef.putFile(selfieUri).await()

        // update requires the user document to exist. Download URLs are fetched only after all
        // three uploads finish.
        firestore.collection("users")
            .document(userId)
            .update(
                mapOf(
                    "docFrontUrl" to frontRef.downloadUrl.await().toString(),
                    "docBackUrl" to backRef.downloadUrl.await().toString(),
                    "docSelfieUrl" to selfieRef.downloadUrl.await().toString(),
                    "docsUpdatedAt" to FieldValue.serverTimestamp(),
                    "docStatus" to "PENDING",
                    "docOcrName" to "",
                    "faceMatchStatus" to faceMatchStatus,
                    "faceMatchScore" to faceMatchScore,
                    "faceMatchReason" to faceMatchReason,
                    "needsDocReview" to needsDocReview,
                    "deviceId" to Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    ),
                    "deviceModel" to "${Build.MANUFACTURER} ${Build.MODEL}".trim(),
                    "lastLogin" to FieldValue.serverTimestamp()
                )
            ).await()
    }

    /**
     * Uploads the three photos of the signed-in user with the outcome of the form's document
     * check (status, reason and whether a person must review them).
     */
    suspend fun submitDocuments(
        front: Uri,
        back: Uri,
        selfie: Uri,
        status: String,
        reason: String?,
        reference: String?,
        manualReview: Boolean
    ) {
        // Without a session, this throws before anything is uploaded.
        val userId = SessionIdentityRepository(context).currentUserId() ?: error("Sin sesión activa")
        // The score is always null from here. The reason falls back to reference, then to an empty
        // string.
        uploadRegistrationDocuments(userId, front, back, selfie, status, null, reason ?: reference.orEmpty(), manualReview)
    }
}
