/*
 * Draws one of three OTP-related screens, chosen by id: 0 for OTP generation, 1 for OTP
 * validation, and any other id for delivery confirmation. The three static instances cover those
 * ids and are wrapped once by ComposableSingletonsAppNav, so callers share them instead of
 * allocating new lambdas.
 */
package app.nav;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui.otp.DeliveryConfirmScreenKt;
import app.ui.otp.OtpGenerateScreenKt;
import app.ui.otp.OtpValidateScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletonLambda implements Function2<Composer, Integer, Unit> {
    /**
     * Each instance's trace key matches the key its wrapper passes to composableLambdaInstance,
     * for example 844830246 for zeroInstance.
     */
    public static final ComposableSingletonLambda zeroInstance = new ComposableSingletonLambda(0);
    public static final ComposableSingletonLambda oneInstance = new ComposableSingletonLambda(1);
    public static final ComposableSingletonLambda twoInstance = new ComposableSingletonLambda(2);
    public final int id;

    public ComposableSingletonLambda(int i) {
        this.id = i;
    }

    @Override
    public final Unit invoke(Composer it, Integer $composer) {
        int i = this.id;
        if (i == 0) {
            if ((3 & $composer) != 2 || !it.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(844830246, $composer, -1, "com.example.courier.ComposableSingletons$AppNavKt.lambda-2.<anonymous> (AppNav.kt:629)");
                }
                OtpGenerateScreenKt.OtpGenerateScreen(it, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                it.skipToGroupEnd();
            }
        } else if (i == 1) {
            if ((3 & $composer) != 2 || !it.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(499914501, $composer, -1, "com.example.courier.ComposableSingletons$AppNavKt.lambda-3.<anonymous> (AppNav.kt:636)");
                }
                OtpValidateScreenKt.OtpValidateScreen(it, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                it.skipToGroupEnd();
            }
        } else if ((3 & $composer) != 2 || !it.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-189916989, $composer, -1, "com.example.courier.ComposableSingletons$AppNavKt.lambda-4.<anonymous> (AppNav.kt:650)");
            }
            DeliveryConfirmScreenKt.DeliveryConfirmScreen(it, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
