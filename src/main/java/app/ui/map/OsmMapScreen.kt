/*
 * Renders the live operations map. Remembered states for shipments, markers, routes, trips and
 * eight counters are filled by two effects: one loads shipments per profile, and one rebuilds
 * markers whenever the shipment lists change. An AndroidView's update step redraws markers and
 * route lines from those states and the three layer switches. For a courier with fine location
 * permission, a tracker feeds each fix to LocationReporter while the branch stays composed.
 */
package app.ui.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import app.map.CardLabelComposable
import app.map.LiveMapInfoContent
import app.map.LocationReporter
import app.map.MapErrorText
import app.map.MapMarkersUpdater
import app.map.MapOperationalSheetContent
import app.map.MapRoute
import app.map.ShipmentsLoader
import app.map.TripRow
import app.tracking.LocationSample
import app.tracking.LocationTracker
import app.tracking.TrackingLambda
import app.ui.admin.PreviewEffect
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.ServerLiveLocationsRepository
import com.briteren.app.model.MapPoint
import com.briteren.app.model.Shipment
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

/**
 * The map the "map" route shows: the role's shipments polled by ShipmentsLoader, turned into
 * markers and routes by MapMarkersUpdater and drawn on PreviewEffect's map view, with the
 * tiles' attribution and the operational sheet's figures and layer toggles below; a courier's
 * own fixes go out through LocationReporter.
 */
@Composable
fun OsmMapScreen(context: Context, navController: NavController) {
    val profile = AppSession.currentProfile()
    val shipmentsRepository = remember { RepositoryProvider.shipments(context) }
    val liveLocations = remember { ServerLiveLocationsRepository(context) }
    val shipments = remember { mutableStateOf(listOf<Shipment>()) }
    val deliveries = remember { mutableStateOf(listOf<Shipment>()) }
    val error = remember { mutableStateOf<String?>(null) }
    val markers = remember { mutableStateOf(listOf<MapPoint>()) }
    val routes = remember { mutableStateOf(listOf<MapRoute>()) }
    val trips = remember { mutableStateOf(listOf<TripRow>()) }
    // Eight counters are remembered in a loop of fixed size, so their slots stay stable across
    // recompositions. The first four go to ShipmentsLoader and the last four to MapMarkersUpdater.
    val counts = List(8) { remember { mutableStateOf(0) } }
    val (distance, duration, eta, pending) = counts.take(4)
    val (shipmentCount, unassigned, deliveryCount, activeCount) = counts.drop(4)
    val showDelivery = remember { mutableStateOf(true) }
    val showClients = remember { mutableStateOf(true) }
    val showRoutes = remember { mutableStateOf(true) }
    val centered = remember { mutableStateOf(false) }
    // The sheet opens with its figures; its buttons fold it down to the map and back.
    val sheetOpen = remember { mutableStateOf(true) }
    // Holds the map view once PreviewEffect has it. The order selection reads it back as a MapView
    // to move the camera.
    val viewState = remember { mutableStateOf<Any?>(null) }

    // Keyed on the profile id only, so a role change under the same id does not restart the load.
    LaunchedEffect(profile.id) {
        ShipmentsLoader(shipmentsRepository, profile, shipments, deliveries, error, markers, routes, trips, distance, duration, eta, pending)(this)
    }
    // Restarts whenever either list is replaced by an unequal one. A thrown exception's message
    // goes to the error text instead of escaping the effect.
    LaunchedEffect(shipments.value, deliveries.value) {
        runCatching {
            MapMarkersUpdater(profile, liveLocations, shipments, deliveries, markers, routes, shipmentCount, unassigned, trips, deliveryCount, activeCount).update()
        }.onFailure { error.value = it.message }
    }
    // The permission is only checked, never requested, during composition. If the role or the
    // permission result changes, the branch leaves composition and its effect is disposed.
    if (profile.role == "DELIVERY" &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    ) {
        val tracker = remember { LocationTracker(context) }
        val scope = rememberCoroutineScope()
        val lastSent = remember { mutableStateOf(0L) }
        val location = remember { mutableStateOf<LocationSample?>(null) }
        DisposableEffect(tracker) {
            // Each fix is written to location before the reporter launches, so the reporter reads
            // the newest sample. Reports run in the composable's scope and share lastSent.
            tracker.startUpdates { sample ->
                location.value = sample
                scope.launch { LocationReporter(lastSent, location, shipmentsRepository, profile).report() }
            }
            @Suppress("UNCHECKED_CAST")
            (TrackingLambda(tracker, 1) as (DisposableEffectScope) -> DisposableEffectResult)(this)
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // factory builds the view once. update runs again whenever any state it reads changes, and
        // redraws all layers.
        AndroidView(
            factory = { PreviewEffect(context.applicationContext, it, viewState, 1)(null) as MapView },
            update = { map -> drawLayers(map, markers.value, routes.value, showDelivery.value, showClients.value, showRoutes.value) },
            modifier = Modifier.fillMaxWidth().weight(1f)
        )
        // The sheet is capped at 420 dp and scrolls, while weight 1 gives the map the remaining
        // height.
        Column(modifier = Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState())) {
            error.value?.let { MapErrorText(it)(this) }
            with(CardLabelComposable) { CardLabel() }
            Card(modifier = Modifier.fillMaxWidth()) { LiveMapInfoContent(profile, centered)(this) }
            Card(modifier = Modifier.fillMaxWidth()) {
                // isCompleted carries sheetOpen. Primary closes the sheet, while dismiss and
                // secondary toggle it. With 3 markers of kind delivery and 5 of other kinds, the
                // sheet shows 3 deliveries and 5 destinations. Selecting a trip animates to the
                // first non-delivery marker with that shipment id, and does nothing if there is no
                // such marker or the view is not stored yet.
                with(
                    MapOperationalSheetContent(
                        isCompleted = sheetOpen.value, unmappedCount = unassigned.value, userRole = profile.role,
                        onDismiss = { sheetOpen.value = !sheetOpen.value },
                        title = "Operación", subtitle = "${activeCount.value} activos · ${unassigned.value} sin ubicación",
                        onPrimaryClick = { sheetOpen.value = false }, onSecondaryClick = { sheetOpen.value = !sheetOpen.value },
                        shipmentCount = shipmentCount.value, deliveryCount = markers.value.count { it.kind == "delivery" },
                        destinationCount = markers.value.count { it.kind != "delivery" }, routeCount = routes.value.size,
                        deliveryEnabled = showDelivery.value, onDeliveryChanged = { showDelivery.value = it },
                        clientsEnabled = showClients.value, onClientsChanged = { showClients.value = it },
                        routesEnabled = showRoutes.value, onRoutesChanged = { showRoutes.value = it },
                        pendingOrders = ArrayList(trips.value),
                        onOrderSelected = { trip ->
                            markers.value.firstOrNull { it.shipmentId == trip.id && it.kind != "delivery" }?.let {
                                (viewState.value as? MapView)?.controller?.animateTo(GeoPoint(it.lat, it.lon))
                            }
                        },
                    )
                ) { invoke() }
            }
        }
    }
}

/** Puts the shown layers' markers and route lines on the map, replacing the previous ones. */
private fun drawLayers(map: MapView, points: List<MapPoint>, routes: List<MapRoute>, delivery: Boolean, clients: Boolean, lines: Boolean) {
    // Only markers and polylines are removed, so other overlays stay. This stops each update from
    // stacking duplicate markers.
    map.overlays.removeAll { it is Marker || it is Polyline }
    // Delivery points follow the delivery switch, and every other kind follows the clients switch.
    points.filter { if (it.kind == "delivery") delivery else clients }.forEach { point ->
        map.overlays.add(Marker(map).apply {
            position = GeoPoint(point.lat, point.lon)
            title = point.title
            subDescription = point.status
        })
    }
    // Each route is drawn as a straight two-point line from its from coordinates to its to
    // coordinates.
    if (lines) {
        routes.forEach { route ->
            map.overlays.add(Polyline(map).apply { setPoints(listOf(GeoPoint(route.fromLat, route.fromLon), GeoPoint(route.toLat, route.toLon))) })
        }
    }
    map.invalidate()
}
