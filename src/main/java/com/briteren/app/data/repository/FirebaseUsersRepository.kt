/*
 * Reads and writes user profiles in the Firestore "users" collection and turns each document into
 * a UserProfile through mapToProfile, which drops any document without an email. Pending users are
 * paged by createdAt. The last snapshot of each page is handed back as an opaque token, which the
 * caller passes in as startAfterSnapshot to get the next page. Before writing a status change, the
 * code loads the signed-in account's "staff" document and checks that it is active, its role
 * scope, its lot and the user's document alerts. A refusal is returned as a Result failure.
 * Status, role and delete actions all throw when AppSession.previewMode is set. Deletion is done
 * by the callable function "deleteUserAccount".
 */
package com.briteren.app.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import com.google.firebase.functions.FirebaseFunctions
import com.briteren.app.data.AppSession
import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus
import kotlinx.coroutines.tasks.await

class FirebaseUsersRepository : UsersRepository, PendingUsersRepository {
    private val db = FirebaseFirestore.getInstance()
    private val auth = FirebaseAuth.getInstance()

    override suspend fun getUser(uid: String): UserProfile? {
        // Si la lectura normal falla, intentar desde la caché local.
        val snap = try {
            // The default source reads from the server and falls back to cache. If that read
            // throws, the read is retried from the cache alone. If the document is not cached
            // either, that second call also fails and its error propagates.
            db.collection("users").document(uid).get().await()
        } catch (e: Exception) {
            db.collection("users").document(uid).get(Source.CACHE).await()
        }
        // A document that exists but has no email still yields null, because mapToProfile rejects
        // it.
        return if (!snap.exists()) null else mapToProfile(snap)
    }

    override suspend fun listUsers(): List<UserProfile> {
        val snap = db.collection("users").get().await()
        // Documents without an email are skipped, so the list can be shorter than the snapshot.
        return toProfiles(snap.documents)
    }

    override suspend fun listPendingUsers(
        limit: Long,
        startAfterSnapshot: Any?,
    ): PendingPage {
        // Filtering on status while ordering by createdAt needs a composite index. Without one,
        // Firestore raises FAILED_PRECONDITION, which is handled below.
        var q: Query = db.collection("users")
            .whereEqualTo("status", "PENDING_DOCS")
            .orderBy("createdAt")
            .limit(limit)

        // The token is typed Any so callers hold it without knowing its type. Null, or anything
        // that is not a DocumentSnapshot, starts from the first page.
        val cursor = startAfterSnapshot as? DocumentSnapshot
        if (cursor != null) {
            q = q.startAfter(cursor)
        }

        val snap = try {
            q.get().await()
        } catch (e: FirebaseFirestoreException) {
            // Con FAILED_PRECONDITION, repetir la consulta sin order-by (y sin paginación estable).
            if (e.code == FirebaseFirestoreException.Code.FAILED_PRECONDITION) {
                // This fallback ignores the cursor. With lastToken null, callers get no next page,
                // so repeated calls return the same first batch.
                val fallback = db.collection("users")
                    .whereEqualTo("status", "PENDING_DOCS")
                    .limit(limit)
                    .get()
                    .await()
                return PendingPage(
                    users = toProfiles(fallback.documents),
                    lastToken = null,
                )
            }
            throw e
        }
        val docs = snap.documents
        // On an empty page this is null, which ends paging. A page shorter than limit still
        // returns its last snapshot.
        val last = docs.lastOrNull()
        return PendingPage(
            users = toProfiles(docs),
            lastToken = last,
        )
    }

    /**
     * Delegates with no reason; getOrThrow turns any refusal into a thrown exception.
     */
    override suspend fun updateUserStatus(
        uid: String,
        status: UserStatus,
    ) = updateUserStatus(uid = uid, status = status, rejectedReason = null).getOrThrow()

    override suspend fun updateUserStatus(
        uid: String,
        status: UserStatus,
        rejectedReason: String?,
    ): Result<Unit> {
        if (AppSession.previewMode.value) {
            error("Modo auditoría: no se ejecutan acciones reales (update user status).")
        }
        // The caller's uid is both the staff document key and the value recorded as validatedBy.
        val validatedBy = auth.currentUser?.uid ?: return Result.failure(IllegalStateException("Sin sesión"))

        // Validar staff para poder cumplir reglas
        val staffSnap = db.collection("staff").document(validatedBy).get().await()
        if (!staffSnap.exists()) return Result.failure(IllegalStateException("No autorizado"))
        val active = staffSnap.getBoolean("active") == true
        if (!active) return Result.failure(IllegalStateException("Staff inactivo"))
        // A staff document with no role is handled as SUPERVISOR, so the lot checks below apply to
        // it.
        val staffRole = staffSnap.getString("role") ?: "SUPERVISOR"
        val staffLotId = staffSnap.getString("lotId")
        val canClients = staffSnap.getBoolean("canValidateClients") == true
        val canSupervisors = staffSnap.getBoolean("canValidateSupervisors") == true

        val userSnap = db.collection("users").document(uid).get().await()
        if (!userSnap.exists()) return Result.failure(IllegalStateException("Usuario no encontrado"))
        val role = userSnap.getString("role") ?: "CLIENT"
        val userLotId = userSnap.getString("lotId")
        // Uppercased so the "INVITE" comparison ignores case; a missing value becomes "" and fails
        // that comparison.
        val joinSource = (userSnap.getString("lotJoinSource") ?: "").uppercase()
        val needsDocReview = userSnap.getBoolean("needsDocReview") ?: false
        val faceMatchStatus = userSnap.getString("faceMatchStatus") ?: ""
        val docAlert = needsDocReview || faceMatchStatus == "MISMATCH"

        // For example, a SUPERVISOR with canValidateClients true may validate a DELIVERY user but
        // not an ADMIN. Unknown user roles are refused for every staff role.
        val scopeOk =
            when (role) {
                "CLIENT", "DELIVERY" -> staffRole == "ADMIN" || canClients
                "SUPERVISOR" -> staffRole == "ADMIN" || canSupervisors
                "ADMIN" -> staffRole == "ADMIN"
                else -> false
            }
        if (!scopeOk) return Result.failure(IllegalStateException("Sin permisos para validar"))

        // Only SUPERVISOR staff are limited to their lot; ADMIN skips these checks.
        if (staffRole == "SUPERVISOR") {
            if (staffLotId.isNullOrBlank()) return Result.failure(IllegalStateException("Supervisor sin lote asignado"))
            if (userLotId.isNullOrBlank() || userLotId != staffLotId) {
                return Result.failure(IllegalStateException("Solo puedes validar usuarios de tu lote"))
            }
            // CLIENT/DELIVERY solo si ingresaron por enlace activo del lote.
            if ((role == "CLIENT" || role == "DELIVERY") && joinSource != "INVITE") {
                return Result.failure(
                    IllegalStateException("Solo puedes validar usuarios que ingresaron por enlace activo del lote"),
                )
            }
        }

        // Si hay bandera de documentos o mismatch facial, bloquear aprobación.
        if (status == UserStatus.VERIFIED && docAlert) {
            // Only approval is blocked; REJECTED or other statuses still go through when docAlert
            // is set.
            return Result.failure(
                IllegalStateException("No se puede aprobar: hay alerta de documentos. Revisa y corrige primero."),
            )
        }

        // update fails if the user document disappears between the read above and this write.
        // validatedAt uses the server clock. For any status other than REJECTED, rejectionReason
        // is set to null, clearing an earlier reason.
        db.collection("users").document(uid).update(
            mapOf(
                "status" to status.name,
                "validatedBy" to validatedBy,
                "validatedAt" to FieldValue.serverTimestamp(),
                "rejectionReason" to if (status == UserStatus.REJECTED) {
                    rejectedReason ?: "No especificado"
                } else {
                    null
                },
            ),
        ).await()
        return Result.success(Unit)
    }

    override suspend fun updateUserRole(userId: String, role: String, actor: UserProfile) {
        if (AppSession.previewMode.value) {
            error("Modo auditoría: no se ejecutan acciones reales (update user role).")
        }
        // updatedBy records actor.id, not the signed-in uid.
        db.collection("users").document(userId).update(mapOf("role" to role, "updatedBy" to actor.id)).await()
    }

    override suspend fun deleteUser(uid: String) {
        if (AppSession.previewMode.value) {
            error("Modo auditoría: no se ejecutan acciones reales (delete user).")
        }
        // The callable receives the uid in a map; await throws if the function call fails.
        FirebaseFunctions.getInstance()
            .getHttpsCallable("deleteUserAccount")
            .call(mapOf("uid" to uid))
            .await()
    }

    private fun toProfiles(docs: List<DocumentSnapshot>): List<UserProfile> = docs.mapNotNull { mapToProfile(it) }

    private fun mapToProfile(snap: DocumentSnapshot): UserProfile? {
        // Email is the only required field; without it the document is not mapped.
        val email = snap.getString("email") ?: return null
        val name = snap.getString("name") ?: email.substringBefore("@")
        val phone = snap.getString("phone") ?: ""
        val role = snap.getString("role") ?: "CLIENT"
        val status = snap.getString("status") ?: "PENDING_DOCS"
        // A missing createdAt becomes the current time, so such a profile looks just created.
        val createdAt = snap.getTimestamp("createdAt")?.toDate()?.time ?: System.currentTimeMillis()

        val docSelfieUrl = snap.getString("docSelfieUrl")
        val docFrontUrl = snap.getString("docFrontUrl")
        val docBackUrl = snap.getString("docBackUrl")
        val docStatus = snap.getString("docStatus")
        val docOcrName = snap.getString("docOcrName")
        val deviceId = snap.getString("deviceId")
        val deviceModel = snap.getString("deviceModel")
        val faceMatchStatus = snap.getString("faceMatchStatus")
        val faceMatchScore = snap.getDouble("faceMatchScore")
        val faceMatchReason = snap.getString("faceMatchReason")
        val needsDocReview = snap.getBoolean("needsDocReview") ?: false
        val lotId = snap.getString("lotId")
        val lotJoinSource = snap.getString("lotJoinSource")

        // Both flags come from status: "PENDING_DOCS" gives isActive true and isVerified false,
        // and only "REJECTED" gives isActive false.
        return UserProfile(
            id = snap.id,
            name = name,
            email = email,
            role = role,
            phone = phone,
            null,
            docSelfieUrl = docSelfieUrl,
            docFrontUrl = docFrontUrl,
            docBackUrl = docBackUrl,
            docStatus = docStatus,
            docOcrName = docOcrName,
            faceMatchStatus = faceMatchStatus,
            faceMatchScore = faceMatchScore,
            faceMatchReason = faceMatchReason,
            needsDocReview = needsDocReview,
            deviceId = deviceId,
            deviceModel = deviceModel,
            lastLogin = createdAt,
            isActive = status != "REJECTED",
            isVerified = status == "VERIFIED",
            lotId = lotId,
            lotJoinSource = lotJoinSource,
        )
    }
}
