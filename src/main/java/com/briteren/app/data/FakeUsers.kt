/*
 * Holds an in-memory user directory in a snapshot list seeded with six fixed profiles. Lookups by
 * id, email and role scan that list. Activation, deactivation and verification each replace one
 * entry with a changed copy, so observers recompose. register appends a new user with an id made
 * from a running counter, and remove deletes the entry in place.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.briteren.app.model.UserProfile

object FakeUsers {
    // Falls back to the default address when the configured one is blank.
    private val adminEmail = "admin@local.shipping-demo.example".ifBlank { "admin@shipping-demo.example" }

    private val admin = UserProfile(
        id = "admin-1",
        name = "Alex Admin",
        email = adminEmail,
        role = "ADMIN",
        phone = "+1 000 000 0001",
        avatar = null,
        lastLogin = System.currentTimeMillis(),
        isActive = true,
        isVerified = true
    )
    private val supervisor = UserProfile(
        id = "sup-1",
        name = "Supervisor Uno",
        email = "supervisor@shipping-demo.example",
        role = "SUPERVISOR",
        phone = "+1 000 000 0002",
        avatar = null,
        lastLogin = System.currentTimeMillis(),
        isActive = true,
        isVerified = true
    )
    private val delivery = UserProfile(
        id = "del-1",
        name = "Delivery Uno",
        email = "delivery@shipping-demo.example",
        role = "DELIVERY",
        phone = "+1 000 000 0003",
        avatar = null,
        lastLogin = System.currentTimeMillis(),
        isActive = true,
        isVerified = true
    )
    private val delivery2 = UserProfile(
        id = "del-2",
        name = "Delivery Dos",
        email = "delivery2@shipping-demo.example",
        role = "DELIVERY",
        phone = "+1 000 000 0006",
        avatar = null,
        lastLogin = System.currentTimeMillis(),
        isActive = true,
        isVerified = true
    )
    private val clientSender = UserProfile(
        id = "cli-1",
        name = "Cliente Emisor",
        email = "cliente@shipping-demo.example",
        role = "CLIENT",
        phone = "+1 000 000 0004",
        avatar = null,
        lastLogin = System.currentTimeMillis(),
        isActive = true,
        isVerified = true
    )
    private val clientReceiver = UserProfile(
        id = "cli-2",
        name = "Cliente Receptor",
        email = "receptor@shipping-demo.example",
        role = "CLIENT",
        phone = "+1 000 000 0005",
        avatar = null,
        lastLogin = System.currentTimeMillis(),
        isActive = true,
        isVerified = true
    )

    /**
     * Snapshot state list, so Compose readers see activation, removal and registration. lastLogin
     * values are fixed when this object first loads.
     */
    val all: SnapshotStateList<UserProfile> =
        mutableStateListOf(admin, supervisor, delivery, delivery2, clientSender, clientReceiver)

    /**
     * Starts at 6, the number of seeded users. register pre-increments it, so the first new user
     * gets usr-7. It never goes down, so ids freed by remove are not handed out again.
     */
    private var lastUserNumber = all.size

    fun activate(id: String) {
        val index = all.indexOfFirst { it.id == id }
        if (index >= 0) {
            // A copy is assigned so the snapshot list notifies readers. deactivate and verify
            // follow the same pattern, and an unknown id does nothing.
            all[index] = all[index].copy(isActive = true)
        }
    }

    fun byId(id: String): UserProfile? = all.firstOrNull { it.id == id }

    fun deactivate(id: String) {
        val index = all.indexOfFirst { it.id == id }
        if (index >= 0) {
            all[index] = all[index].copy(isActive = false)
        }
    }

    fun deliveries(): List<UserProfile> = all.filter { it.role == "DELIVERY" }

    fun exists(email: String): Boolean {
        // The email match ignores case. register does not call this, so duplicates are kept out
        // only if the caller checks first.
        return all.any { it.email.equals(email, ignoreCase = true) }
    }

    fun profileForRole(role: String): UserProfile {
        // Returns the fixed seed objects, not the current entries in all, so later activation or
        // verification changes do not show here. Any role not listed gets the sending client.
        return when (role) {
            "ADMIN" -> admin
            "SUPERVISOR" -> supervisor
            "DELIVERY" -> delivery
            else -> clientSender
        }
    }

    fun register(email: String, role: String): UserProfile {
        // New users start active but unverified. verify later sets both flags to true.
        val user = UserProfile(
            id = "usr-${++lastUserNumber}",
            name = email.substringBefore("@").ifBlank { "Usuario" },
            email = email,
            role = role,
            phone = "",
            avatar = null,
            isActive = true,
            isVerified = false,
            lastLogin = System.currentTimeMillis()
        )
        all.add(user)
        return user
    }

    fun remove(id: String) {
        val index = all.indexOfFirst { it.id == id }
        if (index >= 0) {
            all.removeAt(index)
        }
    }

    fun verify(id: String) {
        val index = all.indexOfFirst { it.id == id }
        if (index >= 0) {
            all[index] = all[index].copy(isActive = true, isVerified = true)
        }
    }
}
