package app.tracking

import android.content.Context
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.briteren.app.data.repository.PrivateShipmentsRepository
import app.config.AppConfig
import kotlinx.coroutines.tasks.await
import storage.Clock

/**
 * DeliveryLocationTracker - Tracker híbrido para ubicación de delivery
 *
 * En modo firebase: escribe en delivery_locations y envía actualizaciones a Shipments activos.
 * En modo private: persiste la muestra y actualiza los Shipments asociados al repartidor.
 */
class DeliveryLocationTracker(context: Context) {
    private val dataStore = Clock(context.applicationContext, 2)
    private val shipmentsRepository = PrivateShipmentsRepository(context.applicationContext)

    suspend fun updateShipmentLocations(deliveryId: String, sample: LocationSample): Boolean {
        // A blank id counts as success here with nothing updated, unlike reportLocation, which
        // returns false for it.
        if (deliveryId.isBlank()) return true
        if (!AppConfig.isPrivateProvider) {
            return TaggedHolder(0).fetchShipmentIds(deliveryId, sample)
        }
        val shipments = shipmentsRepository.listForRole(role = "DELIVERY", ownerId = deliveryId)
        // Results are checked again against deliveryId, and shipments whose status is DELIVERED or
        // CANCELLED are skipped, so only active ones get the location.
        val activeShipments = shipments.filter { shipment ->
            shipment.deliveryId == deliveryId &&
                shipment.status.name != "DELIVERED" &&
                shipment.status.name != "CANCELLED"
        }
        // The first failed update throws and ends the loop. Shipments already updated keep the new
        // location, and reportLocation turns the exception into false.
        activeShipments.forEach { shipment ->
            shipmentsRepository.updateLocation(
                shipmentId = shipment.id,
                lat = sample.latitude,
                lon = sample.longitude,
                accuracy = sample.accuracy,
                speed = sample.speed,
                bearing = sample.bearing,
                updatedAt = sample.timestamp,
                isMock = sample.isMock
            ).getOrThrow()
        }
        return true
    }

    suspend fun reportLocation(deliveryId: String, sample: LocationSample): Boolean {
        if (deliveryId.isBlank()) return false

        val sampleSaved = if (AppConfig.isPrivateProvider) {
            val result = dataStore.saveSample(sample)
            result.isSuccess
        } else {
            try {
                // Merge keeps the document's other fields. updatedAt takes the server time, not
                // sample.timestamp.
                FirebaseFirestore.getInstance()
                    .collection("delivery_locations")
                    .document(deliveryId)
                    .set(
                        mapOf(
                            "uid" to deliveryId,
                            "lat" to sample.latitude,
                            "lon" to sample.longitude,
                            "bearing" to sample.bearing,
                            "role" to "DELIVERY",
                            "updatedAt" to FieldValue.serverTimestamp()
                        ),
                        SetOptions.merge()
                    )
                    .await()
                true
            } catch (_: Throwable) {
                false
            }
        }
        // Shipments are updated even when the sample itself could not be stored
        val shipmentsUpdated =
            try {
                updateShipmentLocations(deliveryId, sample)
            } catch (_: Throwable) {
                false
            }
        // True only when both the sample and every active shipment were written.
        return sampleSaved && shipmentsUpdated
    }
}
