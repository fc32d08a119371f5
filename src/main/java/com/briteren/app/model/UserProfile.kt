/*
 * Holds one user's account, identity-document and face-match details as an immutable value, where
 * only id, name, email, role and phone are required.
 */
package com.briteren.app.model

/**
 * Being a data class, equality compares every field, and updates go through copy().
 */
data class UserProfile(
    val id: String,
    val name: String,
    val email: String,
    val role: String,
    val phone: String,
    val avatar: String? = null,
    val docSelfieUrl: String? = null,
    val docFrontUrl: String? = null,
    val docBackUrl: String? = null,
    val docStatus: String? = null,
    val docOcrName: String? = null,
    val faceMatchStatus: String? = null,
    val faceMatchScore: Double? = null,
    val faceMatchReason: String? = null,
    val needsDocReview: Boolean = false,
    val deviceId: String? = null,
    val deviceModel: String? = null,
    val lastLogin: Long = 0,
    val isActive: Boolean = true,
    val isVerified: Boolean = false,
    val lotId:         String? = null,
    val lotJoinSource: String? = null
)
