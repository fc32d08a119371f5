/*
 * Bundles several screen callbacks into one Function1, and the arity field picks which one runs:
 * Firestore listener effects, a camera result handler, lazy list builders, a map redraw and a
 * lifecycle observer effect. Each secondary constructor sets or passes on arity and puts its
 * arguments into the five capture slots in a fixed order. invoke then casts those slots back to
 * the types that branch expects. Branches 0, 5 and 6 return an object holding what they
 * registered; the rest return Unit.
 */
package app.ui.admin

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.contact.CallEventsRepository
import com.briteren.app.model.UserProfile
import java.text.SimpleDateFormat
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import app.tracking.LocationSample
import app.map.MapPoint
import app.map.MapRoute
import app.map.isFollowing
import app.map.markerIcon
import app.map.statusLabel
import app.ui.chat.IndexedItemMapper
import app.ui.chat.ListIndexAccessor
import app.ui.client.IndexedListGetter
import app.ui.client.ProfileListItem
import app.fcm.LambdaDispatcher
import app.ui.delivery.ShipmentCardItem
import app.ui.delivery.ShipmentComparator
import app.ui.delivery.ShipmentComposables
import app.ui.delivery.ShipmentHistoryItem
import app.ui.shipment.LifecycleCallbackObserver
import app.ui.supervisor.ChipComposables
import app.ui.supervisor.EffectDisposer
import app.ui.supervisor.LotCallback
import app.ui.supervisor.ShipmentListItem

/**
 * Shared implementation of several screen callbacks; [arity] selects which one [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class AdminAuditLambda private constructor(
    @JvmField val arity: Int,
    @JvmField val capture1: MutableState<*>,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val capture4: Any?,
    @JvmField val capture5: Any?,
) : Function1<Any?, Any?> {

    /**
     * Sets arity 1, the camera-result branch: the five states are the pending target, the pending
     * URI, then the front, back and selfie image slots.
     */
    constructor(
        capture1: MutableState<*>,
        capture2: MutableState<*>,
        capture3: MutableState<*>,
        capture4: MutableState<*>,
        capture5: MutableState<*>,
    ) : this(1, capture1, capture2, capture3, capture4, capture5)

    /**
     * Takes arity from the caller; named arguments put capture5 first, yet it still lands in the
     * fifth slot. This fits branches such as 0 and 5, whose fifth slot holds a Firestore instance
     * or a LifecycleOwner rather than a state.
     */
    constructor(
        capture5: Any?,
        capture1: MutableState<*>,
        capture2: MutableState<*>,
        capture3: Any?,
        capture4: Any?,
        arity: Int,
    ) : this(arity, capture1, capture2, capture3, capture4, capture5)

    /**
     * Takes arity from the caller, with a list, a NavController and a plain fifth object, the
     * shapes that branch 3 and the default branch cast to; branch 3 also needs capture5 to be a
     * LinkedHashMap.
     */
    constructor(
        capture5: Any?,
        capture2: ArrayList<*>,
        capture1: MutableState<*>,
        capture3: Any?,
        capture4: NavController,
        arity: Int,
    ) : this(arity, capture1, capture2, capture3, capture4, capture5)

    /**
     * Sets arity 6: the supervisor uid and Firestore instance drive the query, and the three
     * states go to LotCallback.
     */
    constructor(
        capture4: String,
        capture5: FirebaseFirestore,
        capture1: MutableState<*>,
        capture2: MutableState<*>,
        capture3: MutableState<*>,
    ) : this(6, capture1, capture2, capture3, capture4, capture5)

    /**
     * Sets arity 4: map points, routes and a context for icons, plus the location state and the
     * state passed to isFollowing.
     */
    constructor(
        capture5: ArrayList<*>,
        capture3: List<*>,
        capture4: Context,
        capture1: MutableState<*>,
        capture2: MutableState<*>,
    ) : this(4, capture1, capture2, capture3, capture4, capture5)

    /**
     * Sets arity 2: the user list and profile, plus three states passed to each ProfileListItem
     * row.
     */
    constructor(
        capture5: List<*>,
        capture4: UserProfile,
        capture1: MutableState<*>,
        capture2: MutableState<*>,
        capture3: MutableState<*>,
    ) : this(2, capture1, capture2, capture3, capture4, capture5)

    /**
     * Slots are cast only here, so a slot of the wrong type throws ClassCastException when
     * invoked, not when built; branches 1, 2 and 4 fall through to the final return Unit.
     */
    override fun invoke(p: Any?): Any {
        when (arity) {
            0 -> {
                // Admin dashboard listeners, removed together when the effect is disposed
                val firestore = capture5 as FirebaseFirestore
                // Each listener writes into its own state, and SnapshotStateListener also gets an
                // index from 0 to 3.
                val metricsRegistration = firestore.document("admin_metrics/global")
                    .addSnapshotListener(SnapshotStateListener(capture1, 0))
                val shipmentsRegistration = firestore.collection("shipments")
                    .addSnapshotListener(SnapshotStateListener(capture2 as MutableState<*>, 1))
                val lotsRegistration = firestore.collection("lots")
                    .whereEqualTo("status", "OPEN")
                    .addSnapshotListener(SnapshotStateListener(capture3 as MutableState<*>, 2))
                // The payments query pairs an equality filter on status with an ordering on
                // createdAt, a pairing for which Firestore may require a composite index.
                val paymentsRegistration = firestore.collection("payments")
                    .whereEqualTo("status", "CONFIRMED")
                    .orderBy("createdAt")
                    .addSnapshotListener(SnapshotStateListener(capture4 as MutableState<*>, 3))
                // All four registrations go back as one object, so the effect's caller holds every
                // listener in a single disposable.
                return MetricsListenersDisposable(
                    metricsRegistration,
                    shipmentsRegistration,
                    lotsRegistration,
                    paymentsRegistration,
                )
            }
            1 -> {
                // Camera result: store the captured image in the slot that requested it
                val success = p as Boolean
                val pendingTarget = capture1 as MutableState<String?>
                val pendingUri = capture2 as MutableState<Uri?>
                val target = pendingTarget.value
                val uri = pendingUri.value
                // The URI is stored only on success with both pending values set; a target other
                // than the three known strings matches no case and is dropped.
                if (success && target != null && uri != null) {
                    when (target) {
                        "doc_back" -> (capture4 as MutableState<Uri?>).value = uri
                        "doc_front" -> (capture3 as MutableState<Uri?>).value = uri
                        "selfie" -> (capture5 as MutableState<Uri?>).value = uri
                    }
                }
                // Both pending values are cleared after every result, success or not, so a later
                // capture cannot reuse a stale pair. Example: success with target "selfie" puts
                // the URI in capture5, then both pending states become null.
                pendingTarget.value = null
                pendingUri.value = null
            }
            2 -> {
                val users = capture5 as List<*>
                val profile = capture4 as UserProfile
                val scope = p as LazyListScope
                // One lazy item per user; key and content type come from the mapper and accessor
                // built over the same list.
                scope.items(
                    users.size,
                    IndexedItemMapper(1, LambdaDispatcher(6), users),
                    ListIndexAccessor(users, 1),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        ProfileListItem(users, profile, capture1, capture2, capture3),
                    ),
                )
            }
            3 -> {
                val grouped = capture5 as LinkedHashMap<String, List<Any?>>
                val history = capture2 as ArrayList<*>
                val context = capture3 as Context
                val navController = capture4 as NavController
                val scope = p as LazyListScope
                scope.item(key = "active-title", content = ShipmentComposables.activeTitle)
                // Groups come out in ShipmentComparator(3) order, not map insertion order. The
                // "p-" prefix keeps group keys apart from the fixed title keys, none of which
                // start with it, and lazy list keys must be unique.
                for ((key, shipments) in grouped.toList().sortedWith(ShipmentComparator(3))) {
                    scope.item(
                        key = "p-$key",
                        content = composableLambdaInstance(
                            842896789,
                            true,
                            ShipmentCardItem(key, shipments, capture1, context, navController),
                        ),
                    )
                }
                scope.item(key = "history-title", content = ShipmentComposables.historyTitle)
                // An empty history yields one placeholder item, so the history title always has
                // something below it.
                if (history.isEmpty()) {
                    scope.item(key = "history-empty", content = ShipmentComposables.historyEmpty)
                } else {
                    scope.items(
                        history.size,
                        IndexedItemMapper(5, LambdaDispatcher(10), history),
                        IndexedListGetter(history, 1),
                        composableLambdaInstance(
                            -632812321,
                            true,
                            ShipmentHistoryItem(history, capture1, context),
                        ),
                    )
                }
                return Unit
            }
            4 -> {
                // Redraws markers, routes and the own position on the map
                val points = capture5 as ArrayList<MapPoint>
                val routes = capture3 as List<MapRoute>
                val context = capture4 as Context
                val map = p as MapView
                // Overlays accepted by the LambdaDispatcher(11) predicate are removed before this
                // pass adds its markers and lines.
                map.overlays.removeAll(LambdaDispatcher(11))
                for (point in points) {
                    val marker = Marker(map)
                    marker.setPosition(GeoPoint(point.latitude, point.longitude))
                    // Anchor (0.5, 1.0) pins the icon's bottom centre to the coordinate.
                    marker.setAnchor(0.5f, 1.0f)
                    marker.setTitle(point.label + " - " + statusLabel(point.status))
                    marker.setIcon(markerIcon(context, point.kind, point.status))
                    marker.setInfoWindowAnchor(0.5f, -0.2f)
                    map.overlays.add(marker)
                }
                // Each route is drawn as one straight segment from its start to its end
                // coordinates.
                for (route in routes) {
                    val line = Polyline()
                    line.outlinePaint.color = -1440839451
                    line.outlinePaint.strokeWidth = 8.0f
                    line.setPoints(
                        listOf(
                            GeoPoint(route.startLatitude, route.startLongitude),
                            GeoPoint(route.endLatitude, route.endLongitude),
                        ),
                    )
                    map.overlays.add(line)
                }
                // Without a location sample nothing is drawn for the user and the camera does not
                // move.
                val location = (capture1 as MutableState<LocationSample?>).value
                if (location != null) {
                    val bearing = location.bearing
                    val me = GeoPoint(location.latitude, location.longitude)
                    // The camera zooms and animates to the user only while isFollowing returns
                    // true for the second state.
                    if (isFollowing(capture2 as MutableState<*>)) {
                        map.controller.setZoom(16.8)
                        map.controller.animateTo(me)
                    }
                    val marker = Marker(map)
                    marker.setPosition(me)
                    marker.setTitle("Tu ubicaci\u00f3n")
                    marker.setAnchor(0.5f, 1.0f)
                    marker.setIcon(markerIcon(context, "me", "ME"))
                    // The marker is rotated by the sample's bearing in degrees.
                    marker.setRotation(bearing)
                    map.overlays.add(marker)
                    // Short line showing the heading
                    val heading = Math.toRadians(bearing.toDouble())
                    // The tip is offset along the bearing: bearing 0 gives cos 1 and sin 0, so the
                    // tip is 0.0035 degrees north; bearing 90 puts it 0.0035 degrees east.
                    val tip = GeoPoint(
                        me.latitude + cos(heading) * 0.0035,
                        me.longitude + sin(heading) * 0.0035,
                    )
                    val line = Polyline()
                    line.outlinePaint.color = 1426089676
                    line.outlinePaint.strokeWidth = 8.0f
                    line.setPoints(listOf(me, tip))
                    map.overlays.add(line)
                }
                // invalidate makes the MapView redraw with the rebuilt overlay list.
                map.invalidate()
            }
            5 -> {
                val lifecycleOwner = capture5 as LifecycleOwner
                val observer = LifecycleCallbackObserver(
                    capture1,
                    capture2 as MutableState<*>,
                    capture3 as CoroutineScope,
                    capture4 as CallEventsRepository,
                )
                // The observer is attached here, and the returned object keeps both the owner and
                // the observer for when the effect is disposed.
                lifecycleOwner.lifecycle.addObserver(observer)
                return LifecycleObserverDisposable(1, lifecycleOwner, observer)
            }
            6 -> {
                // Listens to the open lot of the supervisor, if any
                val supervisorUid = capture4 as String
                val firestore = capture5 as FirebaseFirestore
                // A blank uid, empty or whitespace only, registers no query but still returns a
                // disposable, EffectDisposer(0).
                return if (supervisorUid.isBlank()) {
                    EffectDisposer(0)
                } else {
                    // limit(1) delivers at most one OPEN lot for this supervisor; if several
                    // match, Firestore's default document-ID order decides which one.
                    val registration = firestore.collection("lots")
                        .whereEqualTo("supervisorUid", supervisorUid)
                        .whereEqualTo("status", "OPEN")
                        .limit(1)
                        .addSnapshotListener(LotCallback(capture1, capture2, capture3))
                    ListenerRegistrationDisposable(registration, 2)
                }
            }
            else -> {
                // Any arity outside 0 to 6 lands here.
                val firstSection = capture5 as ArrayList<*>
                val secondSection = capture2 as ArrayList<*>
                val dateFormat = capture3 as SimpleDateFormat
                val navController = capture4 as NavController
                val scope = p as LazyListScope
                // A section and its header appear only when the list is non-empty; rows get a null
                // key, so they are tracked by position.
                if (firstSection.isNotEmpty()) {
                    scope.item(content = ChipComposables.firstHeader)
                    scope.items(
                        firstSection.size,
                        null,
                        IndexedListGetter(firstSection, 2),
                        composableLambdaInstance(
                            -632812321,
                            true,
                            ShipmentListItem(firstSection, capture1, dateFormat, navController, 0),
                        ),
                    )
                }
                if (secondSection.isNotEmpty()) {
                    scope.item(content = ChipComposables.secondHeader)
                    // Same as the first section except for the list, the getter index 3 and the
                    // final ShipmentListItem argument 1.
                    scope.items(
                        secondSection.size,
                        null,
                        IndexedListGetter(secondSection, 3),
                        composableLambdaInstance(
                            -632812321,
                            true,
                            ShipmentListItem(secondSection, capture1, dateFormat, navController, 1),
                        ),
                    )
                }
                return Unit
            }
        }
        return Unit
    }
}
