/*
 * Holds one user: email, role, status and nullable validation fields.
 */
package com.briteren.app.model

/**
 * Defaults give a no-argument constructor; new users start as CLIENT in PENDING_DOCS.
 */
data class UserDoc(
    val email: String = "",
    val role: String = "CLIENT",
    val status: String = "PENDING_DOCS",
    val createdAtMillis: Long? = null,
    val validatedAtMillis: Long? = null,
    val validatedBy: String? = null,
    val rejectionReason: String? = null
)
