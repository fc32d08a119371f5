/*
 * Sends one location sample for a shipment to the shipments repository. The server is notified of
 * the sample's latitude and longitude only when that update succeeds. A failed update writes its
 * message, or a fallback text, into error.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState
import app.tracking.LocationSample
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment

suspend fun locationUpdateCoroutine(
    shipmentsRepository: ShipmentsRepository,
    shipment: Shipment,
    sample: LocationSample,
    error: MutableState<String?>,
    serverNotificationsRepository: ServerNotificationsRepository
) {
    // updateLocation returns a Result, so a failure comes through onFailure rather than being
    // thrown, and the two callbacks are exclusive.
    shipmentsRepository.updateLocation(
        shipmentId = shipment.id,
        lat = sample.latitude,
        lon = sample.longitude,
        accuracyM = sample.accuracy,
        speedMps = sample.speed,
        headingDeg = sample.bearing,
        capturedAtMs = sample.timestamp
    ).onFailure {
        error.value = it.message ?: "Error actualizando ubicación"
    }.onSuccess {
        notifyLocationUpdated(serverNotificationsRepository, shipment, sample.latitude, sample.longitude)
    }
}
