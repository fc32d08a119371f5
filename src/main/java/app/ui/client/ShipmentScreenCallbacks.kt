/*
 * Single (Any?) -> Unit callback whose six constructor slots hold the state of one of several
 * screen handlers, picked by kind. Each branch casts the slots and the argument to its own types,
 * so whoever builds an instance must pass the slots in that branch's order. The branches cover the
 * client shipment list, map focus on a tapped trip row, a QR scan result, a document upload
 * confirmation, the first location sample of a tracker, and a lot shipment status change; the last
 * four start their work through other functions or coroutines and only set state here.
 */
package app.ui.client

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavController
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.data.repository.ServerProfileRepository
import com.briteren.app.data.repository.ServerSupervisorLotRepository
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import app.fcm.LambdaDispatcher
import app.map.MapPoint
import app.map.TripRow
import app.profile.uploadDocument
import app.scan.ScanResult
import app.tracking.LocationSample
import app.tracking.LocationTracker
import app.ui.chat.IndexedItemMapper
import app.ui.otp.handleQrPayload
import app.ui.shipment.LocationUpdateCoroutine
import app.ui.supervisor.ShipmentRow
import app.ui.supervisor.ShipmentStatusUpdater

// One-argument callbacks of several screens; `kind` selects which one runs.
class ShipmentScreenCallbacks(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * The casts to generic types are unchecked, so a slot of the wrong type fails with
     * ClassCastException only when the callback is invoked, and a wrong type parameter may fail
     * later still, where the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // Kinds 0 to 4 pick their own branch; any other value, negative ones included, runs the
        // lot status branch.
        when (kind) {
            0 -> {
                // Shipment list items of the LazyColumn
                val shipments = first as ArrayList<*>
                val paidStatusMap = second as SnapshotStateMap<String, Boolean>
                val alreadyPaidMap = third as SnapshotStateMap<String, Boolean>
                val navController = fourth as NavController
                val paymentsRepository = fifth as PaymentsRepository
                val context = sixth as Context
                val scope = arg as LazyListScope
                val keySelector = LambdaDispatcher(8)
                // Items are given the list size, an index-based key mapper, a content type and
                // composable content; each item's UI comes from ShipmentItemContent, which
                // receives the same maps, NavController, repository and context.
                scope.items(
                    shipments.size,
                    IndexedItemMapper(3, keySelector, shipments),
                    ShipmentItemType(shipments, 0),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        ShipmentItemContent(shipments, paidStatusMap, alreadyPaidMap, navController, paymentsRepository, context),
                    ),
                )
            }
            1 -> {
                // Focus the map on the destination (or else the delivery point) of the tapped row
                val points = first as MutableState<List<MapPoint>>
                val destinationSelected = second as MutableState<Boolean>
                val followUser = third as MutableState<Boolean>
                val focusPoint = fourth as MutableState<GeoPoint?>
                val focusVersion = fifth as MutableState<Int>
                val deliverySelected = sixth as MutableState<Boolean>
                val row = arg as TripRow
                val rowId = row.id
                // The first point whose type is client_destination or offer_destination and whose
                // refId equals the row id is chosen; a delivery point is used only when no such
                // destination exists.
                val destination = points.value.firstOrNull {
                    (it.type == "client_destination" || it.type == "offer_destination") && it.refId == rowId
                }
                // When neither a destination nor a delivery point matches the row, no state
                // changes at all.
                if (destination == null) {
                    val delivery = points.value.firstOrNull { it.type == "delivery" && it.refId == rowId }
                    if (delivery != null) {
                        deliverySelected.value = true
                        followUser.value = false
                        focusPoint.value = GeoPoint(delivery.lat, delivery.lon)
                        // The counter changes on every tap, so focusVersion differs even when
                        // focusPoint is set to an equal point again.
                        focusVersion.value = focusVersion.value + 1
                    }
                } else {
                    destinationSelected.value = true
                    followUser.value = false
                    focusPoint.value = GeoPoint(destination.lat, destination.lon)
                    focusVersion.value = focusVersion.value + 1
                }
            }
            2 -> {
                // Result of the QR scanner
                val statusMessage = first as MutableState<String?>
                val scannedCode = second as MutableState<String?>
                val shipmentId = third as String
                val custodyRepository = fourth as CustodyRepository
                val busy = fifth as MutableState<Boolean>
                val coroutineScope = sixth as CoroutineScope
                val code = (arg as ScanResult).contents
                // A null or blank scan counts as cancelled; only a non-blank code is stored and
                // passed to handleQrPayload with the shipment id.
                if (code != null && code.isNotBlank()) {
                    scannedCode.value = code
                    handleQrPayload(code, shipmentId, custodyRepository, statusMessage, busy, coroutineScope)
                } else {
                    statusMessage.value = "Escaneo cancelado."
                }
            }
            3 -> {
                // Answer of the document upload confirmation
                val pendingDocType = first as MutableState<String?>
                val pendingUri = second as MutableState<Uri?>
                val coroutineScope = third as CoroutineScope
                val uploading = fourth as MutableState<Boolean>
                val profileRepository = fifth as ServerProfileRepository
                val uploadMessage = sixth as MutableState<String?>
                val confirmed = arg as Boolean
                val docType = pendingDocType.value
                val uri = pendingUri.value
                // The upload runs only when the user confirmed and both pending values are
                // present; a declined or incomplete prompt starts nothing.
                if (confirmed && docType != null && uri != null) {
                    uploadDocument(coroutineScope, uploading, profileRepository, uploadMessage, docType, uri)
                }
                // Both pending values are cleared in every case, so each prompt is answered at
                // most once.
                pendingDocType.value = null
                pendingUri.value = null
            }
            4 -> {
                // First location sample: stop updates and send it
                val tracker = first as LocationTracker
                val coroutineScope = second as CoroutineScope
                val shipmentsRepository = third as ShipmentsRepository
                val shipment = fourth as Shipment
                val status = fifth as MutableState<String?>
                val notificationsRepository = sixth as ServerNotificationsRepository
                val sample = arg as LocationSample
                // The callback is read before it is cleared, so updates are removed only when one
                // was registered; the tracker is left with a null callback either way.
                val callback = tracker.callback
                if (callback != null) {
                    tracker.client.removeLocationUpdates(callback)
                }
                tracker.callback = null
                // The sample is sent in a separate coroutine, so this callback returns before the
                // send finishes.
                coroutineScope.launch(
                    block = LocationUpdateCoroutine(shipmentsRepository, shipment, sample, status, notificationsRepository),
                )
            }
            else -> {
                // New status chosen for a lot shipment
                val updating = first as MutableState<Boolean>
                val errorMessage = second as MutableState<String?>
                val successMessage = third as MutableState<String?>
                val coroutineScope = fourth as CoroutineScope
                val lotRepository = fifth as ServerSupervisorLotRepository
                val row = sixth as ShipmentRow
                val newStatus = arg as String
                // The flags are set before the coroutine starts, so the busy state and the cleared
                // messages apply before ShipmentStatusUpdater runs; it receives both message
                // states to fill in with the result.
                updating.value = true
                errorMessage.value = null
                successMessage.value = null
                coroutineScope.launch(
                    block = ShipmentStatusUpdater(updating, lotRepository, row, newStatus, successMessage, errorMessage),
                )
            }
        }
    }
}
