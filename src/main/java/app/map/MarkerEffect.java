/*
 * Launched coroutine body that starts feeding location updates into the markers state. create
 * copies the tracker and both states into a new instance with a fresh continuation, and invoke
 * runs that copy with Unit. When run, it reads the enabled flag once and, only if it is true,
 * hands the tracker a StateUpdater bound to the markers state. There is no suspension point, so
 * the body returns Unit as soon as startUpdates returns.
 */
package app.map;

import androidx.compose.runtime.MutableState;

import app.tracking.LocationTracker;
import app.ui.dispute.StateUpdater;

import org.osmdroid.tileprovider.tilesource.XYTileSource;

public final class MarkerEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Shared tracker; every run with enabled true calls startUpdates on this same object.
     */
    public final LocationTracker controller;
    public final MutableState enabled;
    public final MutableState markers;

    public MarkerEffect(LocationTracker controller, MutableState enabled, MutableState markers, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.enabled = enabled;
        this.markers = markers;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation data) {
        MutableState enabledState = this.enabled;
        MutableState markersState = this.markers;
        return new MarkerEffect(this.controller, enabledState, markersState, data);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MarkerEffect) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // Starts location updates into the markers state while enabled.
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        XYTileSource tileSource = MapScreenComponents.voyagerTileSource;
        // The enabled state must hold a non-null Boolean, or the cast or unboxing throws. A later
        // change to the flag has no effect here unless the effect runs again.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            // A new StateUpdater is built on each qualifying run, wrapping the markers state
            // together with the integer 5.
            StateUpdater stateUpdater = new StateUpdater(this.markers, 5);
            this.controller.startUpdates(stateUpdater);
        }
        return kotlin.Unit.INSTANCE;
    }
}
