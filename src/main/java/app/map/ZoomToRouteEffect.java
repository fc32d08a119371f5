package app.map;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * The points list is passed by reference to each copy from create, so its contents when the effect
 * runs decide the zoom.
 */
public final class ZoomToRouteEffect extends y4.i_2 implements F4.e_2 {
    public final MutableState mapViewState;
    public final ArrayList points;
    public final MutableState zoomLevel;

    public ZoomToRouteEffect(MutableState mapViewState, ArrayList points, MutableState zoomLevel, w4.d_2 continuation) {
        this.mapViewState = mapViewState;
        this.points = points;
        this.zoomLevel = zoomLevel;
        super(2, continuation);
    }

    @Override
    public final w4.d_2 create(Object value, w4.d_2 data) {
        ArrayList routePoints = this.points;
        MutableState zoomState = this.zoomLevel;
        return new ZoomToRouteEffect(this.mapViewState, routePoints, zoomState, data);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ZoomToRouteEffect) create((O4.D_2) p1, (w4.d_2) p2)).invokeSuspend(s4.l_2.a);
    }

    // Fits the map to the bounding box of all route points.
    @Override
    public final Object invokeSuspend(Object result) {
        x4.a_2 coroutineSuspended = x4.a_2.COROUTINE_SUSPENDED;
        g5.d_2.p(result);
        XYTileSource tileSource = MapScreenComponents.voyagerTileSource;
        // Does nothing while the zoom level is zero or negative, or before the map view exists.
        if (((Number) this.zoomLevel.getValue()).intValue() > 0) {
            MapView mapView = (MapView) this.mapViewState.getValue();
            if (mapView != null) {
                ArrayList routePoints = this.points;
                ArrayList<GeoPoint> geoPoints = new ArrayList<>(t4.s_2.X(routePoints));
                int size = routePoints.size();
                int i = 0;
                while (i < size) {
                    Object item = routePoints.get(i);
                    i = i + 1;
                    // Every element must be a GeoPair. Any other type throws ClassCastException
                    // here.
                    GeoPair geoPair = (GeoPair) item;
                    geoPoints.add(new GeoPoint(geoPair.lat, geoPair.lon));
                }
                // An empty list skips the zoom. Otherwise the map animates to the box with a
                // 120-pixel border. For example, points (10, 20) and (11, 22) give a box spanning
                // lat 10 to 11 and lon 20 to 22.
                if (!geoPoints.isEmpty()) {
                    mapView.zoomToBoundingBox(BoundingBox.fromGeoPointsSafe(geoPoints), true, 120);
                }
            }
        }
        return s4.l_2.a;
    }
}
