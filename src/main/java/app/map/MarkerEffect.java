package app.map;

import androidx.compose.runtime.MutableState;

import app.tracking.LocationTracker;
import app.ui.dispute.StateUpdater;

import org.osmdroid.tileprovider.tilesource.XYTileSource;

/**
 * Effect body for location markers. create builds a fresh copy that shares the same tracker and
 * states, and ignores its first argument.
 */
public final class MarkerEffect extends y4.i_2 implements F4.e_2 {
    public final LocationTracker controller;
    public final MutableState enabled;
    public final MutableState markers;

    public MarkerEffect(LocationTracker controller, MutableState enabled, MutableState markers, w4.d_2 continuation) {
        this.controller = controller;
        this.enabled = enabled;
        this.markers = markers;
        super(2, continuation);
    }

    @Override
    public final w4.d_2 create(Object value, w4.d_2 data) {
        MutableState enabledState = this.enabled;
        MutableState markersState = this.markers;
        return new MarkerEffect(this.controller, enabledState, markersState, data);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MarkerEffect) create((O4.D_2) p1, (w4.d_2) p2)).invokeSuspend(s4.l_2.a);
    }

    // Starts location updates into the markers state while enabled.
    @Override
    public final Object invokeSuspend(Object result) {
        x4.a_2 coroutineSuspended = x4.a_2.COROUTINE_SUSPENDED;
        g5.d_2.p(result);
        XYTileSource tileSource = MapScreenComponents.voyagerTileSource;
        // enabled is read once when the effect runs. Turning it on later starts nothing until the
        // effect is launched again.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            StateUpdater stateUpdater = new StateUpdater(this.markers, 5);
            // Updates go through a StateUpdater bound to markers. The body never suspends and
            // always finishes in one pass.
            this.controller.startUpdates(stateUpdater);
        }
        return s4.l_2.a;
    }
}
