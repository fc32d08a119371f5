/*
 * A coroutine body that brings tracking in line with the user's role and two observable flags:
 * permission granted and dialog showing. Each invoke builds a fresh instance through create and
 * runs its body at once. The body never suspends, so the call finishes before returning Unit.
 */
package app.ui.delivery;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.tracking.TrackingControl;
import kotlin.jvm.functions.Function2;
import concurrency.CoroutineScope;
import kotlin.Unit;
import coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import util.ResultKt;

public final class LocationPermissionEffect extends SuspendLambda implements Function2 {

    public final boolean isDeliveryRole;
    public final MutableState permissionState;
    public final MutableState showPermissionDialog;
    public final Context appContext;

    public LocationPermissionEffect(boolean z2, MutableState mutableState, MutableState mutableState2, Context context, Continuation continuation) {
        super(2, continuation);
        this.isDeliveryRole = z2;
        this.permissionState = mutableState;
        this.showPermissionDialog = mutableState2;
        this.appContext = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LocationPermissionEffect(this.isDeliveryRole, this.permissionState, this.showPermissionDialog, this.appContext, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LocationPermissionEffect effect = (LocationPermissionEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, as the coroutine machinery requires before
        // the body runs.
        ResultKt.throwOnFailure(obj);
        // Starts or stops tracking so it matches the role and both states
        if (this.isDeliveryRole && (Boolean) this.permissionState.getValue() && !(Boolean) this.showPermissionDialog.getValue()) {
            // Delivery role, permission granted and no dialog showing: start.
            TrackingControl.start(this.appContext);
        } else if (this.isDeliveryRole && !(Boolean) this.permissionState.getValue() && (Boolean) this.showPermissionDialog.getValue()) {
            // Delivery role, permission not granted and dialog showing: stop. Other mixes, such as
            // granted with the dialog showing, leave tracking as is.
            TrackingControl.stop(this.appContext);
        } else if (!this.isDeliveryRole && (Boolean) this.showPermissionDialog.getValue()) {
            // Any other role stops tracking whenever the dialog flag is true, whatever the
            // permission flag.
            TrackingControl.stop(this.appContext);
        }
        return Unit.INSTANCE;
    }
}
