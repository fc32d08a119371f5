package com.briteren.app.data.repository

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import kotlinx.coroutines.tasks.await
import app.config.AppConfig

/**
 * Source of truth para autorizacion de rol en login.
 *
 * - users/{uid}.role: rol del perfil de usuario.
 * - staff/{uid}.role: solo cuenta si staff/{uid}.active es verdadero.
 *
 * Si ambas fuentes aportan roles, se devuelve la union.
 */
class ServerRoleAccessRepository(private val context: Context) {

    /**
     * ADMIN implies every lower role, so it expands to all four; matching ignores case, and a null
     * or blank role grants nothing.
     */
    private fun expandRoles(rawRole: String?): Set<String> {
        val role = (rawRole ?: "").uppercase()
        if (role.isBlank()) return emptySet()
        return if (role == "ADMIN") {
            setOf("ADMIN", "SUPERVISOR", "DELIVERY", "CLIENT")
        } else {
            setOf(role)
        }
    }

    suspend fun authorizedRoles(uid: String): Set<String> {
        if (uid.isBlank()) return emptySet()

        if (AppConfig.isPrivateProvider) {
            // The cached session profile is reused only when it belongs to this uid; otherwise the
            // profile is fetched.
            val profile = AppSession.currentProfile().takeIf { it.id == uid && !it.id.isBlank() }
                ?: RepositoryProvider.users(context.applicationContext).getUser(uid)
            return expandRoles(profile?.role)
        }

        // Keeps insertion order with the users role first and drops duplicate roles.
        val out = linkedSetOf<String>()
        val firestore = FirebaseFirestore.getInstance()

        val usersSnap = firestore.collection("users").document(uid).get().await()
        // The users role is added uppercased, with ADMIN expanded to every lower role.
        val usersRole = usersSnap.getString("role")?.uppercase()?.takeIf { !it.isBlank() }
        out.addAll(expandRoles(usersRole))

        val staffSnap = firestore.collection("staff").document(uid).get().await()
        if (staffSnap.exists()) {
            // A missing active flag counts as inactive, so that staff role is ignored.
            val active = staffSnap.getBoolean("active") ?: false
            if (active) {
                val role = staffSnap.getString("role")?.uppercase()?.takeIf { !it.isBlank() }
                role?.let {
                    out.add(it)
                    if (it == "ADMIN") {
                        out.addAll(listOf("ADMIN", "SUPERVISOR", "DELIVERY", "CLIENT"))
                    }
                }
            }
        }

        return out
    }
}
