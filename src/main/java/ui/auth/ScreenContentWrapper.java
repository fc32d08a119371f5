/*
 * Re-invokes PendingValidationScreen with the nav controller, padding and flag words saved at
 * construction, so the runtime can restart that composable on its own.
 */
package ui.auth;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentWrapper implements Function2<Composer,Integer,Unit> {
    public final NavController navController;
    public final PaddingValues paddingValues;
    public final int $$changed;
    public final int $$default;

    public ScreenContentWrapper(NavController navController, PaddingValues paddingValues, int i, int i2) {
        this.navController = navController;
        this.paddingValues = paddingValues;
        this.$$changed = i;
        this.$$default = i2;
    }

    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    /**
     * The changed argument is ignored. The saved $$changed gets its lowest bit set before
     * updateChangedFlags, which asks the runtime to recompose rather than skip. $$default passes
     * through untouched.
     */
    public final void invoke(Composer composer, int changed) {
        NavController navigation = navController;
        PaddingValues padding = paddingValues;
        int i$iv = $$changed;
        int i2$iv = $$default;
        PendingValidationKt.PendingValidationScreen(navigation, padding, composer, RecomposeScopeImplKt.updateChangedFlags(i$iv | 1), i2$iv);
    }
}
