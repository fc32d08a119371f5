/*
 * Defines the Room database over the offline event, user and shipment tables, and gives out one
 * shared instance per process that is built on the first call.
 */
package com.briteren.app.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.briteren.app.data.local.dao.DataSyncDao
import com.briteren.app.data.local.dao.OfflineEventDao
import com.briteren.app.data.local.dao.UserDao
import com.briteren.app.data.local.entity.OfflineEventEntity
import com.briteren.app.data.local.entity.ShipmentEntity
import com.briteren.app.data.local.entity.UserEntity

/**
 * Base de datos local Room central.
 */
@Database(
    entities = [
        OfflineEventEntity::class,
        UserEntity::class,
        ShipmentEntity::class
    ],
    version = 3,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun offlineEventDao(): OfflineEventDao
    abstract fun userDao(): UserDao
    abstract fun dataSyncDao(): DataSyncDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // The first read of the volatile field needs no lock. The second null check inside
            // synchronized stops two threads that both saw null from building two databases.
            return INSTANCE ?: synchronized(this) {
                // With destructive fallback, a version change that no Migration covers drops and
                // recreates every table, and the local rows are lost. Main-thread queries are
                // allowed, so DAO calls made on the UI thread do not throw.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "briteren_database"
                )
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
                .also { INSTANCE = it }
            }
        }
    }
}
