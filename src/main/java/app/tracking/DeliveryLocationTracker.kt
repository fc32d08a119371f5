package app.tracking

import android.content.Context
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.briteren.app.data.repository.PrivateShipmentsRepository
import app.config.AppConfig
import kotlinx.coroutines.tasks.await
import storage.Clock
import com.google.firebase.functions.FirebaseFunctions
import integrity.readSecuritySignals
import java.util.Locale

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
            return updateShipmentLocationsSecure(deliveryId, sample)
        }
        val shipments = shipmentsRepository.listForRole(role = "DELIVERY", uid = deliveryId)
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
                lng = sample.longitude,
                accuracy = sample.accuracy,
                speed = sample.speed,
                bearing = sample.bearing,
                clientTimeMs = sample.timestamp,
                mockDetected = sample.isMock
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

    /**
     * The Firebase path: the callable lists the shipments this user may see, and each active one
     * of this delivery person gets the location with the device's integrity signals. Every
     * completed path returns true, including an odd response or no matching shipment; a failed
     * call surfaces as an exception.
     */
    private suspend fun updateShipmentLocationsSecure(deliveryId: String, sample: LocationSample): Boolean {
        val functions = FirebaseFunctions.getInstance()
        val response = functions.getHttpsCallable("listAccessibleShipments")
            .call(mapOf("includeLotOffers" to false)).await().data
        val shipments = (response as? Map<*, *>)?.get("shipments") as? List<*> ?: return true
        val signals = readSecuritySignals()
        val shipmentIds = shipments.mapNotNull { item ->
            val shipment = item as? Map<*, *> ?: return@mapNotNull null
            val id = shipment["id"]?.toString()?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val status = (shipment["status"]?.toString() ?: "").uppercase(Locale.ROOT)
            id.takeIf { shipment["deliveryId"]?.toString().orEmpty() == deliveryId && status != "DELIVERED" && status != "CANCELLED" }
        }
        // Updates run one at a time; the first failing call stops the remaining ones.
        for (shipmentId in shipmentIds) {
            functions.getHttpsCallable("updateShipmentLocationSecure").call(
                mapOf(
                    "shipmentId" to shipmentId,
                    "lat" to sample.latitude,
                    "lon" to sample.longitude,
                    "accuracy" to sample.accuracy,
                    "speed" to sample.speed.toDouble(),
                    "bearing" to sample.bearing,
                    "clientTimeMs" to sample.timestamp,
                    "mockDetected" to sample.isMock,
                    "securitySignals" to mapOf(
                        "debuggerAttached" to signals.debuggerAttached,
                        "rootSuspected" to signals.rootSuspected,
                        "emulatorSuspected" to signals.emulatorSuspected
                    )
                )
            ).await()
        }
        return true
    }
}
