/*
 * Defines the Room entity for the "users" table, one row per user keyed by a string id. Each row
 * holds profile, role and status text, identity-document and face-match results, device details,
 * lot membership, and timestamps stored as Long values.
 */
package com.briteren.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every field except id has a default, so UserEntity("u1") yields role "CLIENT", status "PENDING",
 * isActive true, isVerified false and zero timestamps. Most multi-word fields map to snake_case
 * columns through ColumnInfo. createdAt and syncedAt keep their property names as column names.
 */
@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey val id: String,
    val name: String = "",
    val email: String = "",
    val role: String = "CLIENT",
    val phone: String? = null,
    val avatar: String? = null,
    @ColumnInfo(name = "doc_selfie_url") val docSelfieUrl: String? = null,
    @ColumnInfo(name = "doc_front_url") val docFrontUrl: String? = null,
    @ColumnInfo(name = "doc_back_url") val docBackUrl: String? = null,
    @ColumnInfo(name = "doc_status") val docStatus: String? = null,
    @ColumnInfo(name = "doc_ocr_name") val docOcrName: String? = null,
    @ColumnInfo(name = "facematch_status") val faceMatchStatus: String? = null,
    @ColumnInfo(name = "facematch_score") val faceMatchScore: Double? = null,
    @ColumnInfo(name = "facematch_reason") val faceMatchReason: String? = null,
    @ColumnInfo(name = "needs_doc_review") val needsDocReview: Boolean = false,
    @ColumnInfo(name = "device_id") val deviceId: String? = null,
    @ColumnInfo(name = "device_model") val deviceModel: String? = null,
    @ColumnInfo(name = "last_login") val lastLogin: Long = 0L,
    @ColumnInfo(name = "is_active") val isActive: Boolean = true,
    @ColumnInfo(name = "is_verified") val isVerified: Boolean = false,
    @ColumnInfo(name = "lot_id") val lotId: String? = null,
    @ColumnInfo(name = "lot_join_source") val lotJoinSource: String? = null,
    val status: String = "PENDING",
    val createdAt: Long = 0L,
    val syncedAt: Long = 0L
)
