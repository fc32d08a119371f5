/*
 * Lazily builds and caches one instance per repository type, picking a private-backend or Firebase
 * implementation from AppConfig flags. Accessors that take a Context first record its application
 * context, and the no-arg shipments, tickets and disputes accessors rely on that in private mode.
 * Each accessor uses the object's monitor and @Volatile fields, so concurrent first calls build a
 * single instance.
 */
package com.briteren.app.data.repository

import android.content.Context
import app.config.AppConfig

object RepositoryProvider {
    /**
     * Holds only the application context, so no Activity passed by a caller is retained by this
     * singleton.
     */
    @Volatile private var appContext: Context? = null
    @Volatile private var authRepo: AuthRepository? = null
    @Volatile private var disputesRepo: DisputesRepository? = null
    @Volatile private var shipmentsRepo: ShipmentsRepository? = null
    @Volatile private var ticketsRepo: TicketsRepository? = null
    @Volatile private var usersRepo: UsersRepository? = null
    @Volatile private var verificationRepo: VerificationRepository? = null

    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    fun users(context: Context): UsersRepository {
        initialize(context)
        // Unlocked read serves the cached instance cheaply; the re-check inside the lock stops a
        // second thread that was waiting from building another instance.
        return usersRepo ?: synchronized(this) {
            usersRepo ?: if (AppConfig.isPrivateProvider) {
                PrivateUsersRepository(context.applicationContext).also { usersRepo = it }
            } else {
                FirebaseUsersRepository().also { usersRepo = it }
            }
        }
    }

    fun auth(context: Context): AuthRepository {
        initialize(context)
        return authRepo ?: synchronized(this) {
            // Auth chooses on isPrivateBackend while the other accessors use isPrivateProvider, so
            // the two flags can send auth and data to different backends.
            authRepo ?: if (AppConfig.isPrivateBackend) {
                PrivateAuthRepository(context.applicationContext).also { authRepo = it }
            } else {
                // Gets its own new FirebaseUsersRepository instead of the cached usersRepo
                // instance.
                FirebaseAuthRepository(
                    FirebaseUsersRepository(),
                    context.applicationContext
                ).also { authRepo = it }
            }
        }
    }

    fun verification(): VerificationRepository {
        return verificationRepo ?: synchronized(this) {
            // The fake implementation is returned regardless of either config flag.
            verificationRepo ?: FakeVerificationRepository().also { verificationRepo = it }
        }
    }

    fun shipments(): ShipmentsRepository {
        return shipmentsRepo ?: synchronized(this) {
            shipmentsRepo ?: if (AppConfig.isPrivateProvider) {
                // Precondition in private mode: an earlier initialize or Context-taking accessor
                // must have run, otherwise this throws IllegalStateException.
                val ctx = appContext ?: throw IllegalStateException("RepositoryProvider not initialized with app context")
                PrivateShipmentsRepository(ctx).also { shipmentsRepo = it }
            } else {
                FirebaseShipmentsRepository().also { shipmentsRepo = it }
            }
        }
    }

    /**
     * Shares the shipmentsRepo cache with the no-arg overload, so whichever runs first fixes the
     * instance both return.
     */
    fun shipments(context: Context): ShipmentsRepository {
        initialize(context)
        return shipmentsRepo ?: synchronized(this) {
            shipmentsRepo ?: if (AppConfig.isPrivateProvider) {
                PrivateShipmentsRepository(context.applicationContext).also { shipmentsRepo = it }
            } else {
                FirebaseShipmentsRepository().also { shipmentsRepo = it }
            }
        }
    }

    fun tickets(): TicketsRepository {
        return ticketsRepo ?: synchronized(this) {
            ticketsRepo ?: if (AppConfig.isPrivateProvider) {
                val ctx = appContext ?: throw IllegalStateException("RepositoryProvider not initialized with app context")
                PrivateTicketsRepository(ctx).also { ticketsRepo = it }
            } else {
                FirebaseTicketsRepository().also { ticketsRepo = it }
            }
        }
    }

    fun disputes(): DisputesRepository {
        return disputesRepo ?: synchronized(this) {
            disputesRepo ?: if (AppConfig.isPrivateProvider) {
                val ctx = appContext ?: throw IllegalStateException("RepositoryProvider not initialized with app context")
                PrivateDisputesRepository(ctx).also { disputesRepo = it }
            } else {
                FirebaseDisputesRepository().also { disputesRepo = it }
            }
        }
    }
}
