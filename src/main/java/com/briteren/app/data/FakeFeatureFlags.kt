/*
 * Mirrors feature flags from one Firestore document into a Compose state list that starts with
 * local defaults. startListening attaches a single snapshot listener whose updates rebuild the
 * list, and stopListening detaches it so a later start can reattach. toggle writes the flipped
 * value to the same document but leaves the local list alone; it changes only when the listener
 * delivers the new snapshot.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateListOf
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.briteren.app.model.FeatureFlag

object FakeFeatureFlags {

    private val db = FirebaseFirestore.getInstance()

    private var registration: ListenerRegistration? = null

    private val defaults = listOf(
        FeatureFlag("map_enabled", "Mapa activo", true),
        FeatureFlag("qr_enabled", "QR habilitado", true),
        FeatureFlag("otp_enabled", "OTP habilitado", true),
        FeatureFlag("ai_enabled", "IA (verificación)", false),
        FeatureFlag("sop_enabled", "SOP activo", true),
        FeatureFlag("payments_online", "Pagos online", false)
    )

    val flags = mutableStateListOf<FeatureFlag>().apply { addAll(defaults) }

    private fun onFlagsSnapshot(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        // A null snapshot leaves the current flags as they are.
        if (snapshot == null) return

        val data = snapshot.data ?: emptyMap()

        // Only keys in defaults are kept, in their order; a missing or non-Boolean field falls
        // back to the default, so a stored string "true" for ai_enabled still yields false.
        val updated = defaults.map { flag ->
            val enabled = data[flag.key] as? Boolean ?: flag.enabled
            FeatureFlag(flag.key, flag.title, enabled)
        }

        flags.clear()
        flags.addAll(updated)
    }

    fun startListening() {
        // Keeps repeated calls from stacking listeners.
        if (registration != null) return

        registration = db
            .collection("feature_flags")
            .document("global")
            .addSnapshotListener { snapshot, error -> onFlagsSnapshot(snapshot, error) }
    }

    fun stopListening() {
        registration?.remove()
        registration = null
    }

    fun toggle(key: String) {
        // qr_enabled, otp_enabled and ai_enabled cannot be toggled from here.
        if (isExperimental(key)) return

        val current = flags.firstOrNull { it.key == key } ?: return

        val newValue = !current.enabled

        val data = mapOf(key to newValue)

        db
            .collection("feature_flags")
            .document("global")
            .set(
                data,
                SetOptions.merge()
            )
    }

    fun isEnabled(key: String): Boolean {
        // Unknown keys read as disabled.
        return flags.firstOrNull { it.key == key }?.enabled ?: false
    }

    private fun isExperimental(key: String): Boolean {
        return key == "qr_enabled" ||
                key == "otp_enabled" ||
                key == "ai_enabled"
    }
}
