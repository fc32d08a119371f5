/*
 * Coroutine body that copies the name and phone of the UserProfile held in the user state into the
 * name and phone states. It captures the three states. create rebuilds it around a new
 * continuation, and invoke runs it to completion in one step because the body never suspends.
 */
package app.profile;

import androidx.compose.runtime.MutableState;

import com.briteren.app.model.UserProfile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadProfileEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $userState;
    public final MutableState $nameState;
    public final MutableState $phoneState;

    public LoadProfileEffect(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.$userState = mutableState;
        this.$nameState = mutableState2;
        this.$phoneState = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance for each start keeps each continuation separate while sharing the same
        // three states.
        return new LoadProfileEffect(this.$userState, this.$nameState, this.$phoneState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadProfileEffect effect = (LoadProfileEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value handed in represents a failure; otherwise that value is ignored.
        ResultKt.throwOnFailure(obj);
        // The user state must hold a non-null UserProfile, or getName throws. The state is read
        // again for the phone, so each read sees its current value.
        this.$nameState.setValue(((UserProfile) this.$userState.getValue()).getName());
        this.$phoneState.setValue(((UserProfile) this.$userState.getValue()).getPhone());
        return Unit.INSTANCE;
    }
}
