/*
 * Copies users and shipments from the private-provider repositories into the local database.
 * doWork reads the session role and user id, opens the shared DAO, and runs the user sync before
 * the shipment sync. Each sync returns without writing unless AppConfig.isPrivateProvider is true,
 * and the job then still succeeds. Each sync maps remote models field by field into entities and
 * writes them in one batch.
 */
package com.briteren.app.core.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.briteren.app.data.local.AppDatabase
import com.briteren.app.data.local.dao.DataSyncDao
import com.briteren.app.data.local.entity.ShipmentEntity
import com.briteren.app.data.local.entity.UserEntity
import com.briteren.app.data.repository.PrivateShipmentsRepository
import com.briteren.app.data.repository.PrivateUsersRepository
import com.briteren.app.data.repository.SessionIdentityRepository
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataSyncWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Both helpers pass their errors on. Retry is returned when session lookup, database
     * setup or either sync throws.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val sessionRepository = SessionIdentityRepository(appContext)
            // A missing role or uid becomes an empty string rather than stopping the job, so the
            // shipment query still runs with blanks.
            val role = sessionRepository.currentRole() ?: ""
            val uid = sessionRepository.currentUserId() ?: ""
            val dao = AppDatabase.getInstance(appContext).dataSyncDao()
            
            // Sync User
            syncUsers(dao)
            
            // Sync Shipments
            syncShipments(uid, role, dao)
            
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }

    private suspend fun syncUsers(dao: DataSyncDao) {
        // Without the private provider, nothing is fetched or written.
        if (!AppConfig.isPrivateProvider) return
        val repo = PrivateUsersRepository(appContext)
        val users = repo.listUsers()
        val entities = users.map { u ->
            val verificationStatus = when {
                u.isVerified -> "VERIFIED"
                u.needsDocReview -> "PENDING"
                else -> "PENDING"
            }
            // syncedAt records the local write time, not a server value.
            UserEntity(
                id = u.id, name = u.name, email = u.email, role = u.role, phone = u.phone,
                avatar = u.avatar, docSelfieUrl = u.docSelfieUrl, docFrontUrl = u.docFrontUrl,
                docBackUrl = u.docBackUrl, docStatus = u.docStatus, docOcrName = u.docOcrName,
                faceMatchStatus = u.faceMatchStatus, faceMatchScore = u.faceMatchScore, faceMatchReason = u.faceMatchReason,
                needsDocReview = u.needsDocReview, deviceId = u.deviceId, deviceModel = u.deviceModel,
                lastLogin = u.lastLogin, isActive = u.isActive, isVerified = u.isVerified,
                lotId = u.lotId, lotJoinSource = u.lotJoinSource, status = verificationStatus,
                syncedAt = System.currentTimeMillis()
            )
        }

        // All mapped users go to the DAO in one call, and an empty repository result is passed
        // through unchanged.
        dao.insertUsers(entities)
    }

    private suspend fun syncShipments(uid: String, role: String, dao: DataSyncDao) {
        if (!AppConfig.isPrivateProvider) return
        val repo = PrivateShipmentsRepository(appContext)
        // Role goes before uid; both are Strings, so swapping them would still compile.
        val shipments = repo.listForRole(role, uid)
        val entities = shipments.map { s ->
            ShipmentEntity(
                id = s.id, code = s.code, origin = s.origin, destination = s.destination,
                status = s.status.name, supervisorId = s.supervisorId, deliveryId = s.deliveryId,
                senderId = s.senderId, receiverId = s.receiverId, lotId = s.lotId,
                currentHolder = s.currentHolder, currentTransferId = s.currentTransferId,
                createdAt = s.createdAt, originLat = s.originLat, originLon = s.originLon,
                destLat = s.destLat, destLon = s.destLon, currentLat = s.currentLat, currentLon = s.currentLon,
                destinationProvince = s.destinationProvince, receiverName = s.receiverName,
                receiverPhone = s.receiverPhone, receiverAddress = s.receiverAddress,
                receiverAddressOptional = s.receiverAddressOptional, syncedAt = System.currentTimeMillis()
            )
        }
        // Each entity reads the clock separately for syncedAt, so values may differ slightly
        // within one batch.
        dao.insertShipments(entities)
    }
}
