/*
 * Implements AuthRepository on Firebase Authentication and Firestore, and follows each successful
 * Firebase sign-in or sign-up with a session request to a private server. login and currentUser go
 * through ensureUserDoc, which reads the 'users' profile or creates it on first use, taking the
 * role from the 'staff' collection; enforceDocs then clears isVerified for non-admins with missing
 * or disputed documents. register writes the profile itself and downgrades a requested ADMIN role
 * unless staff confirms it. Private-server failures are only logged, so the Firebase steps alone
 * decide success, and AppSession is updated only after they finish.
 */
package com.briteren.app.data.repository

import android.content.Context
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.briteren.app.data.AppSession
import com.briteren.app.data.private_.PrivateServerAuthApi
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.tasks.await

class FirebaseAuthRepository(
    private val usersRepository: FirebaseUsersRepository,
    appContext: Context
) : AuthRepository {
    /**
     * Both SDK singletons are taken once at construction; appContext is used only to build the
     * private-server client.
     */
    private val auth = FirebaseAuth.getInstance()
    private val db = FirebaseFirestore.getInstance()
    private val privateServerAuthApi = PrivateServerAuthApi(appContext)

    // A non-admin profile missing any of its three documents, or flagged for review
    // (or a face-match mismatch), is marked as not verified.
    private fun enforceDocs(p: UserProfile): UserProfile {
        // ADMIN profiles are returned untouched, so an admin keeps whatever isVerified value was
        // stored.
        if (p.role != "ADMIN") {
            val allUploaded = !p.docSelfieUrl.isNullOrBlank() &&
                !p.docFrontUrl.isNullOrBlank() &&
                !p.docBackUrl.isNullOrBlank()
            val needsReview = p.needsDocReview || p.faceMatchStatus == "MISMATCH"
            if (!allUploaded || needsReview) {
                // Only the returned copy changes; nothing is written back, so the check runs again
                // on every login or currentUser call.
                return p.copy(isVerified = false)
            }
        }
        return p
    }

    private suspend fun isStaffAdmin(uid: String): Boolean {
        // Reading with Source.SERVER keeps a cached staff document from deciding the role. A
        // missing document or any other role gives false, and a network failure throws, which
        // makes register fail as a whole.
        val staffDoc = db.collection("staff").document(uid).get(Source.SERVER).await()
        return staffDoc.exists() && staffDoc.getString("role") == "ADMIN"
    }

    private suspend fun ensureUserDoc(uid: String, email: String): UserProfile {
        // Returns the stored profile, creating the 'users' document when it does not exist yet.
        usersRepository.getUser(uid)?.let { return it }
        // Always connect to server to check staff collection
        val staffDoc = db.collection("staff").document(uid).get(Source.SERVER).await()
        // A missing role field becomes "", so only an existing staff document whose role is
        // exactly "ADMIN" yields ADMIN.
        val serverRole = staffDoc.getString("role") ?: ""
        val role = if (staffDoc.exists() && serverRole == "ADMIN") "ADMIN" else "CLIENT"
        // Because status is fixed here, the local fallback below always gets isActive true and
        // isVerified false.
        val status = "PENDING_DOCS"
        val payload = mapOf(
            "email" to email,
            // Default name: the part of the email before '@'.
            "name" to email.substringBefore("@"),
            "phone" to "",
            "role" to role,
            "status" to status,
            "createdAt" to FieldValue.serverTimestamp(),
            "rejectionReason" to null,
            "faceMatchStatus" to "PENDING",
            "faceMatchScore" to null,
            "faceMatchReason" to null,
            "needsDocReview" to false
        )
        // set replaces the whole document. This path is reached only when getUser returned null,
        // and createdAt is filled in by the server.
        db.collection("users").document(uid).set(payload).await()
        // Re-read the stored profile; if it still comes back null, fall back to a
        // minimal local one.
        return usersRepository.getUser(uid) ?: UserProfile(
            id = uid,
            name = email.substringBefore("@"),
            email = email,
            role = role,
            phone = "",
            null,
            null,
            null,
            null,
            lastLogin = System.currentTimeMillis(),
            isActive = status != "REJECTED",
            isVerified = status == "VERIFIED"
        )
    }

    override suspend fun currentUser(): UserProfile? {
        val firebaseUser = auth.currentUser ?: return null
        // If ensuring or reading the profile fails, fall back to the stored profile or
        // a local one built from the signed-in user. The role comes from AppSession,
        // CLIENT when blank.
        val uid = firebaseUser.uid ?: return null
        val email = firebaseUser.email ?: return null
        // Any failure, such as the server-only staff read failing offline, becomes null and routes
        // to the fallback read below.
        val ensured = try { ensureUserDoc(uid, email) } catch (e: Exception) { null }
        if (ensured != null) {
            try {
                return enforceDocs(ensured)
            } catch (e: Exception) {
                // Fall through to the fallback below.
            }
        }
        return usersRepository.getUser(uid) ?: UserProfile(
            id = uid,
            name = email.substringBefore("@"),
            email = email,
            role = AppSession.currentRole.value.ifBlank { "CLIENT" },
            phone = "",
            null,
            lastLogin = System.currentTimeMillis(),
            isActive = true,
            isVerified = false
        )
    }

    /**
     * Sign-in errors such as a wrong password, and Firestore errors, all surface as Result.failure
     * from the catch.
     */
    override suspend fun login(email: String, password: String): Result<UserProfile> = try {
        auth.signInWithEmailAndPassword(email, password).await()
        val uid = auth.currentUser?.uid
            ?: return Result.failure(IllegalStateException("Sin sesion activa"))
        // The profile is built before the private sync so its name can seed the private account. A
        // blank name falls back to the email prefix.
        val profile = enforceDocs(ensureUserDoc(uid, email))
        val syncResult = privateServerAuthApi.ensureSession(
            email,
            password,
            profile.name.ifBlank { email.substringBefore("@") }
        )
        // A failed sync is only logged, and login still returns success with the Firebase profile.
        syncResult.exceptionOrNull()?.let {
            Log.w("PrivateAuth", "login sync failed: ${it.message}")
        }
        AppSession.setUser(profile)
        Result.success(profile)
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun logout(): Result<Unit> = try {
        // Firebase is signed out before the private call, so a private logout failure cannot leave
        // the Firebase session open. AppSession is cleared either way.
        auth.signOut()
        privateServerAuthApi.logout().onFailure {
            Log.w("PrivateAuth", "private logout failed: ${it.message}")
        }
        AppSession.clearAuthState()
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun register(
        email: String,
        password: String,
        name: String,
        phone: String
    ): Result<UserProfile> = try {
        // This also signs the new user in, which the uid read and the staff check below depend on.
        auth.createUserWithEmailAndPassword(email, password).await()
        val uid = auth.currentUser?.uid
            ?: return Result.failure(IllegalStateException("Sin sesion activa"))
        // Role selected in AppSession; CLIENT when blank. ADMIN only when the staff
        // collection grants it.
        val selectedRole = AppSession.selectedRole.value.takeIf { !it.isNullOrBlank() } ?: "CLIENT"
        // Only an ADMIN selection triggers the staff read. Any other non-blank value is stored
        // unchanged.
        val role = if (selectedRole == "ADMIN" && !isStaffAdmin(uid)) "CLIENT" else selectedRole
        val status = "PENDING_DOCS"
        val payload = mapOf(
            "email" to email,
            "name" to name,
            "phone" to phone,
            "role" to role,
            "status" to status,
            "createdAt" to FieldValue.serverTimestamp(),
            "rejectionReason" to null,
            "faceMatchStatus" to "PENDING",
            "faceMatchScore" to null,
            "faceMatchReason" to null,
            "needsDocReview" to false
        )
        // If this write throws, the Firebase account already exists but register returns failure.
        db.collection("users").document(uid).set(payload).await()
        // The local fallback uses the name and phone given to register, with isActive true and
        // isVerified false.
        val profile: UserProfile = usersRepository.getUser(uid) ?: UserProfile(uid, name, email, role, phone, null,
            lastLogin = System.currentTimeMillis(), isActive = status != "REJECTED", isVerified = status == "VERIFIED")
        val syncResult = privateServerAuthApi.ensureSession(
            email,
            password,
            name
        )
        // As in login, a failed private sync is logged and does not fail registration.
        syncResult.exceptionOrNull()?.let {
            Log.w("PrivateAuth", "register sync failed: ${it.message}")
        }
        AppSession.setUser(profile)
        Result.success(profile)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
