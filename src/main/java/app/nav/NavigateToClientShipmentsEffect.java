/*
 * Each run performs exactly one navigate call on the captured controller. create binds a fresh
 * copy to the new completion, and invoke runs it at once without suspending.
 */
package app.nav;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that navigates to the client_shipments route once, using NavBuilderAction variant
 * 14 for the options.
 */
public final class NavigateToClientShipmentsEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final NavHostController $nav;

    public NavigateToClientShipmentsEffect(NavHostController nav, Continuation<Object> continuation) {
        super(2, continuation);
        $nav = nav;
    }

    @Override
    public final Continuation<Unit> create(Object $this$create, Continuation<?> completion) {
        return (Continuation) (new NavigateToClientShipmentsEffect($nav, (Continuation<Object>) completion));
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        NavigateToClientShipmentsEffect effect = (NavigateToClientShipmentsEffect) (Object) create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit returned, which is the same value,
        // because the body returns Unit after navigating.
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed $result is rethrown before navigate, so a failure leads to no navigation.
        kotlin.ResultKt.throwOnFailure($result);
        NavBuilderAction navOptions = new NavBuilderAction(14);
        $nav.navigate("client_shipments", navOptions);
        return Unit.INSTANCE;
    }
}
