/*
 * Builds a UserProfile from a Firestore user document and rejects the document only when email is
 * missing. Absent fields get defaults or stay null. The status string drives the isActive and
 * isVerified flags.
 */
package com.briteren.app.data.repository

import com.briteren.app.model.UserProfile
import com.google.firebase.firestore.DocumentSnapshot

fun mapToUserProfile(doc: DocumentSnapshot): UserProfile? {
    val email = doc.getString("email") ?: return null
    val name = doc.getString("name") ?: email.substringBefore("@")
    val phone = doc.getString("phone").orEmpty()
    // Role and status default to CLIENT and PENDING_DOCS when absent.
    val roleStr = doc.getString("role") ?: "CLIENT"
    val status = doc.getString("status") ?: "PENDING_DOCS"
    // The stored createdAt, or the current time when it is absent, is what fills lastLogin below.
    val createdAt = doc.getTimestamp("createdAt")?.toDate()?.time ?: System.currentTimeMillis()
    val docSelfieUrl = doc.getString("docSelfieUrl")
    val docFrontUrl = doc.getString("docFrontUrl")
    val docBackUrl = doc.getString("docBackUrl")
    val docStatus = doc.getString("docStatus")
    val docOcrName = doc.getString("docOcrName")
    val deviceId = doc.getString("deviceId")
    val deviceModel = doc.getString("deviceModel")
    val faceMatchStatus = doc.getString("faceMatchStatus")
    val faceMatchScore = doc.getDouble("faceMatchScore")
    val faceMatchReason = doc.getString("faceMatchReason")
    // A missing flag reads as no review needed.
    val needsDocReview = doc.getBoolean("needsDocReview") ?: false
    val lotId = doc.getString("lotId")
    val lotJoinSource = doc.getString("lotJoinSource")
    
    // Matching is exact and case-sensitive, so a stored "verified" does not count.
    val isVerified = status.equals("VERIFIED")
    // Every status except exactly "REJECTED" counts as active, including the PENDING_DOCS default.
    // A document with no status is therefore active but not verified.
    val isActive = !status.equals("REJECTED")
    
    // avatar is always null here, and the role string passes through without validation.
    return UserProfile(
        id = doc.id,
        name = name,
        email = email,
        phone = phone,
        role = roleStr,
        avatar = null,
        isActive = isActive,
        isVerified = isVerified,
        docSelfieUrl = docSelfieUrl,
        docFrontUrl = docFrontUrl,
        docBackUrl = docBackUrl,
        docStatus = docStatus,
        docOcrName = docOcrName,
        deviceId = deviceId,
        deviceModel = deviceModel,
        faceMatchStatus = faceMatchStatus,
        faceMatchScore = faceMatchScore,
        faceMatchReason = faceMatchReason,
        needsDocReview = needsDocReview,
        lastLogin = createdAt,
        lotId = lotId,
        lotJoinSource = lotJoinSource
    )
}
