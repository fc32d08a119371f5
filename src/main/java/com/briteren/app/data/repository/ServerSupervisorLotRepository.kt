/*
 * Builds the supervisor's lot view. It finds the supervisor's lot through LotRepository and
 * resolves a display name for its assigned delivery user. It then splits the shipments visible to
 * the SUPERVISOR role into those in that lot and those with no lot. It also reads the app update
 * URL and sets a shipment's status from its text name.
 */
package com.briteren.app.data.repository

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.lots.LotRepository
import com.briteren.app.model.ShipmentStatus
import kotlinx.coroutines.tasks.await
import app.config.AppConfig

class ServerSupervisorLotRepository(context: Context) {
    /**
     * The repositories get the application context, and the constructor's context is not kept as a
     * field.
     */
    private val appContext = context.applicationContext
    private val lotRepository = LotRepository()
    private val shipmentsRepository = RepositoryProvider.shipments(appContext)
    private val usersRepository = RepositoryProvider.users(appContext)

    suspend fun getAppDownloadUrl(): String {
        // The private provider yields "", the same value orEmpty gives for a missing field, so
        // callers see "" as no URL.
        if (AppConfig.isPrivateProvider) return ""
        return FirebaseFirestore.getInstance()
            .collection("public")
            .document("app")
            .get()
            .await()
            .getString("updateUrl")
            .orEmpty()
    }

    suspend fun loadState(uid: String): SupervisorLotState {
        // With no lot id, lot is null and shipmentsInLot stays empty, because a null id never
        // matches.
        val myLotId = lotRepository.getMyLotId(uid)
        val lot = myLotId?.let { lotRepository.getLot(it) }
        val deliveryName = lot?.assignedDeliveryId
            ?.takeIf { !it.isBlank() }
            ?.let { deliveryId ->
                val profile = usersRepository.getUser(deliveryId)
                profile?.name
                    ?.takeIf { !it.isBlank() }
                    ?: profile?.email?.substringBefore("@")?.takeIf { !it.isBlank() }
                    ?: deliveryId
            }
            .orEmpty()
        // Shipments are fetched once and split in memory. A shipment whose lotId is another lot
        // appears in neither list.
        val allShipments = shipmentsRepository.listForRole("SUPERVISOR", uid)

        return SupervisorLotState(
            currentLot = lot?.let {
                SupervisorLotDetails(
                    id = it.id,
                    status = it.status.uppercase(),
                    origin = it.origin,
                    destination = it.destination,
                    currency = it.currency,
                    basePrice = it.basePrice,
                    assignedDeliveryId = it.assignedDeliveryId,
                    assignedDeliveryName = deliveryName,
                    departureAtText = it.departureAtText,
                    returnAtText = it.returnAtText,
                    updatedAtMillis = it.updatedAtMillis,
                )
            },
            shipmentsInLot = allShipments
                .filter { !it.lotId.isBlank() && it.lotId == myLotId }
                .sortedByDescending { it.createdAt }
                .map { SupervisorShipmentRow(it.id, it.code, it.status.name, it.lotId) },
            shipmentsFree = allShipments
                .filter { it.lotId.isBlank() }
                .sortedByDescending { it.createdAt }
                .map { SupervisorShipmentRow(it.id, it.code, it.status.name, it.lotId) },
        )
    }

    suspend fun updateShipmentStatus(shipmentId: String, status: String) {
        // Uppercasing lets "delivered" match a constant named DELIVERED. An unknown name becomes
        // IllegalStateException carrying the original text. getOrThrow rethrows a failed update.
        shipmentsRepository.updateStatus(
            shipmentId = shipmentId,
            status = runCatching { ShipmentStatus.valueOf(status.uppercase()) }
                .getOrElse { throw IllegalStateException("Estado no soportado: $status") },
        ).getOrThrow()
    }
}
