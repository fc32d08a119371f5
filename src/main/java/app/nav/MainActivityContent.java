/*
 * Activity content at two levels, chosen by id. Any non-zero id wraps the UI in ContentHost.Host,
 * passing a composableLambda around MainActivityHostContent. Id 0 draws AppNav from the activity's
 * current deep link and event count. Both levels use the same skip rule: nothing is drawn when the
 * low two bits of the changed bitmask equal 2 and the composer allows skipping.
 */
package app.nav;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.briteren.app.MainActivity;

import app.host.ContentHost;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainActivityContent implements Function2<Composer, Integer, Unit> {
    public final int id;
    public final MainActivity activity;

    public MainActivityContent(MainActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Composer it, Integer $composer) {
        switch (this.id) {
            case 0:
                if ((3 & $composer) != 2 || !it.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1845968934, $composer, -1, "com.example.courier.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:70)");
                    }
                    MainActivity activity = this.activity;
                    // The values are read at every composition of this body; the casts throw
                    // ClassCastException if deepLink does not hold a Uri or the count is not a
                    // Number.
                    AppNavKt.AppNav((Uri) activity.deepLink.getValue(), ((Number) activity.deepLinkEventCount.getValue()).intValue(), it, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    it.skipToGroupEnd();
                }
                break;
            default:
                if ((3 & $composer) != 2 || !it.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1866739795, $composer, -1, "com.example.courier.MainActivity.onCreate.<anonymous> (MainActivity.kt:64)");
                    }
                    // The wrapped lambda is created with key 6296737 and tracked set to true, and
                    // it receives the same activity.
                    ContentHost.Host(false, ComposableLambdaKt.composableLambda(it, 6296737, true, new MainActivityHostContent(this.activity)), it, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    it.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
