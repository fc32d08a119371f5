/*
 * Launched coroutine body that fits the map view to a route. create copies the map-view state, the
 * point list and the zoom state into a new instance with a fresh continuation, and invoke runs
 * that copy with Unit. When run, it needs a positive zoom value and a non-null map view. It then
 * converts each stored point into a GeoPoint and animates the view to the bounding box of those
 * points. The body has no suspension point and always returns Unit.
 */
package app.map;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public final class ZoomToRouteEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final MutableState mapViewState;
    /**
     * Held by reference, so points added before the effect runs are included. Each element must be
     * a GeoPair, or the cast inside the loop throws.
     */
    public final ArrayList points;
    public final MutableState zoomLevel;

    public ZoomToRouteEffect(MutableState mapViewState, ArrayList points, MutableState zoomLevel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mapViewState = mapViewState;
        this.points = points;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation data) {
        ArrayList routePoints = this.points;
        MutableState zoomState = this.zoomLevel;
        return new ZoomToRouteEffect(this.mapViewState, routePoints, zoomState, data);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ZoomToRouteEffect) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // Fits the map to the bounding box of all route points.
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        XYTileSource tileSource = MapScreenComponents.voyagerTileSource;
        // Same guard as centring: a non-positive zoom value or a null map view skips the fit
        // entirely.
        if (((Number) this.zoomLevel.getValue()).intValue() > 0) {
            MapView mapView = (MapView) this.mapViewState.getValue();
            if (mapView != null) {
                ArrayList routePoints = this.points;
                // The output list is sized up front from the source list's size, so no resize
                // happens while it is filled.
                ArrayList<GeoPoint> geoPoints = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(routePoints));
                int size = routePoints.size();
                int i = 0;
                while (i < size) {
                    Object item = routePoints.get(i);
                    i = i + 1;
                    GeoPair geoPair = (GeoPair) item;
                    // Only the lat and lon fields are copied; for example, GeoPair(1.0, 2.0)
                    // becomes GeoPoint(1.0, 2.0).
                    geoPoints.add(new GeoPoint(geoPair.lat, geoPair.lon));
                }
                // An empty route leaves the map untouched rather than building a box from no
                // points.
                if (!geoPoints.isEmpty()) {
                    // Animated fit with a 120-pixel border. For example, points (1,2) and (3,4)
                    // give a box spanning lat 1 to 3 and lon 2 to 4.
                    mapView.zoomToBoundingBox(BoundingBox.fromGeoPointsSafe(geoPoints), true, 120);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
