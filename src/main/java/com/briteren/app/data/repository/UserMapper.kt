package com.briteren.app.data.repository

import com.briteren.app.model.UserProfile
import n2.i_2

/**
 * Returns null only when "email" is absent; every other field has a default or stays nullable.
 */
fun mapToUserProfile(doc: i_2): UserProfile? {
    val email = doc.h("email") ?: return null
    // Falls back to the email text before "@", or the whole email if it has no "@".
    val name = doc.h("name") ?: email.substringBefore("@")
    val phone = doc.h("phone").orEmpty()
    val roleStr = doc.h("role") ?: "CLIENT"
    val status = doc.h("status") ?: "PENDING_DOCS"
    val createdAt = doc.i("createdAt")?.b()?.time ?: System.currentTimeMillis()
    val docSelfieUrl = doc.h("docSelfieUrl")
    val docFrontUrl = doc.h("docFrontUrl")
    val docBackUrl = doc.h("docBackUrl")
    val docStatus = doc.h("docStatus")
    val docOcrName = doc.h("docOcrName")
    val deviceId = doc.h("deviceId")
    val deviceModel = doc.h("deviceModel")
    val faceMatchStatus = doc.h("faceMatchStatus")
    val faceMatchScore = doc.f("faceMatchScore")
    val faceMatchReason = doc.h("faceMatchReason")
    val needsDocReview = doc.c("needsDocReview") ?: false
    val lotId = doc.h("lotId")
    val lotJoinSource = doc.h("lotJoinSource")
    
    // Exact, case-sensitive matches: the default PENDING_DOCS counts as active but not verified.
    val isVerified = status.equals("VERIFIED")
    val isActive = !status.equals("REJECTED")
    
    // photoUrl is always null here, and the role string passes through without validation.
    return UserProfile(
        id = doc.g(),
        name = name,
        email = email,
        phone = phone,
        role = roleStr,
        photoUrl = null,
        active = isActive,
        verified = isVerified,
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
        createdAt = createdAt,
        lotId = lotId,
        lotJoinSource = lotJoinSource
    )
}
