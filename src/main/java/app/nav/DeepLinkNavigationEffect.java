/*
 * Coroutine body that turns a deep link into a navigation once the splash is done. create copies
 * the four captured values into a fresh instance bound to the given completion. invoke builds that
 * instance and runs invokeSuspend on it directly. The body has no suspension point, so it finishes
 * in that one call.
 */
package app.nav;

import android.net.Uri;
import android.util.Log;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeepLinkNavigationEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Read when the body runs, not when it is created, so its value at that moment decides whether
     * navigation happens.
     */
    public final MutableState<Boolean> $splashDone;
    public final int $deepLinkEventCount;
    public final Uri $deepLink;
    public final NavHostController $navController;

    public DeepLinkNavigationEffect(MutableState<Boolean> splashDone, int deepLinkEventCount, Uri deepLink, NavHostController navController, Continuation<Object> completion) {
        super(2, completion);
        $splashDone = splashDone;
        $deepLinkEventCount = deepLinkEventCount;
        $deepLink = deepLink;
        $navController = navController;
    }

    @Override
    public final Continuation<Unit> create(Object $this$create, Continuation<?> completion) {
        return (Continuation) new DeepLinkNavigationEffect($splashDone, $deepLinkEventCount, $deepLink, $navController, (Continuation<Object>) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((DeepLinkNavigationEffect) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed $result is rethrown here before any navigation.
        kotlin.ResultKt.throwOnFailure($result);
        boolean isDone = $splashDone.getValue();
        // Navigate only after the splash is done and a deep-link event has arrived.
        if (isDone && $deepLinkEventCount > 0) {
            Uri it = $deepLink;
            // buildRoleSelectRoute yields a route or null. For example, with the splash done, a
            // count of 1, a null route and a link the graph declares, the code falls to
            // navigate(uri) below.
            String route = AppNavKt.buildRoleSelectRoute(it);
            // A link that is no join link and that the graph does not declare is ignored.
            if (route != null) {
                Log.d("DEEPLINK", "event route=" + route + " deepLink=" + it + " event=" + $deepLinkEventCount);
                // NavBuilderAction variant 10 supplies the options for this navigation.
                NavBuilderAction navOptions = new NavBuilderAction(10);
                $navController.navigate(route, navOptions);
            } else if (it != null && $navController.getGraph().hasDeepLink(it)) {
                // Any other link the graph declares (the cash session link) opens its screen.
                $navController.navigate(it);
            }
        }
        return Unit.INSTANCE;
    }
}
