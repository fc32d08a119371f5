package com.briteren.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.briteren.app.data.local.entity.ShipmentEntity
import com.briteren.app.data.local.entity.UserEntity

/**
 * DAO unificado para sincronizar Usuarios y Envios con el local-first.
 */
@Dao
interface DataSyncDao {
    // Usuarios
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUsers(users: List<UserEntity>)
    @Query("SELECT * FROM users")
    suspend fun getAllUsers(): List<UserEntity>
    @Query("SELECT * FROM users WHERE role = :role")
    suspend fun getUsersByRole(role: String): List<UserEntity>
    @Query("SELECT * FROM users WHERE id = :id")
    suspend fun getUser(id: String): UserEntity?
    // Refresco Periódico de Usuarios (Caché)
    @Transaction
    suspend fun clearAndSyncUsers(users: List<UserEntity>) {
        // The cutoff is now minus 86,400,000 ms (24h), taken before the insert.
        val now = System.currentTimeMillis()
        // REPLACE overwrites rows with the same key; the insert and the delete below commit
        // together.
        insertUsers(users)
        // Rows just inserted are removed too if their own syncedAt is older than the cutoff.
        deleteOldUsers(now - (24 * 60 * 60 * 1000)) // Cache 24h
    }
    @Query("DELETE FROM users WHERE syncedAt < :time")
    suspend fun deleteOldUsers(time: Long)
    // Envios
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertShipments(shipments: List<ShipmentEntity>)
    /**
     * Terminal statuses are hidden; rows never synced (syncedAt 0) sort ahead of synced ones, then newest first.
     */
    @Query("SELECT * FROM shipments WHERE status NOT IN ('DELIVERED', 'CANCELLED') ORDER BY (syncedAt > 0) ASC, createdAt DESC")
    suspend fun getActiveShipments(): List<ShipmentEntity>
    @Query("SELECT * FROM shipments WHERE senderId = :clientId ORDER BY createdAt DESC")
    suspend fun getShipmentsByClient(clientId: String): List<ShipmentEntity>
    /**
     * Only DELIVERED is excluded here, so CANCELLED shipments still appear.
     */
    @Query("SELECT * FROM shipments WHERE deliveryId = :deliveryId AND status != 'DELIVERED' ORDER BY createdAt DESC")
    suspend fun getShipmentsByDelivery(deliveryId: String): List<ShipmentEntity>
    @Query("SELECT * FROM shipments WHERE supervisorId = :supervisorId ORDER BY createdAt DESC")
    suspend fun getShipmentsBySupervisor(supervisorId: String): List<ShipmentEntity>
    @Query("SELECT * FROM shipments WHERE id = :id")
    suspend fun getShipment(id: String): ShipmentEntity?
    // Refresco Periódico de Envios (Caché)
    @Transaction
    suspend fun clearAndSyncShipments(shipments: List<ShipmentEntity>) {
        val now = System.currentTimeMillis()
        insertShipments(shipments)
        // Same 24h cutoff as users, applied to shipments' syncedAt.
        deleteOldShipments(now - (24 * 60 * 60 * 1000)) // Borrar cachés mayores a 24h
    }
    @Query("DELETE FROM shipments WHERE syncedAt < :time")
    suspend fun deleteOldShipments(time: Long)
}
