package app.map;

import androidx.compose.runtime.MutableState;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public final class CenterOnLocationEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final MutableState mapViewState;
    public final MutableState zoomLevel;
    public final MutableState location;

    /**
     * Arity 2 matches the (CoroutineScope, Continuation) call that invoke makes; the states are
     * held by reference, so the body reads their values at run time, not at construction.
     */
    public CenterOnLocationEffect(MutableState mapViewState, MutableState zoomLevel, MutableState location, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mapViewState = mapViewState;
        this.zoomLevel = zoomLevel;
        this.location = location;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation data) {
        MutableState zoomState = this.zoomLevel;
        MutableState locationState = this.location;
        return new CenterOnLocationEffect(this.mapViewState, zoomState, locationState, data);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CenterOnLocationEffect) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // Zooms in and animates the map to the current location.
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, so a failed resume never reaches the map
        // calls.
        kotlin.ResultKt.throwOnFailure(result);
        XYTileSource tileSource = MapScreenComponents.voyagerTileSource;
        // The zoom state must hold a non-null Number: null fails on intValue, and any other type
        // fails the cast; a zoom of 0 or below skips the whole move.
        if (((Number) this.zoomLevel.getValue()).intValue() > 0) {
            MapView mapView = (MapView) this.mapViewState.getValue();
            if (mapView != null) {
                GeoPoint geoPoint = (GeoPoint) this.location.getValue();
                if (geoPoint != null) {
                    // Zoom is set immediately to the fixed 16.2 before the animation starts, so
                    // the pan to the location happens at that zoom level.
                    mapView.getController().setZoom(16.2);
                    mapView.getController().animateTo(geoPoint);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
