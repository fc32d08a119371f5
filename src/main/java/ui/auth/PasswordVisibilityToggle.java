/*
 * Draws the show/hide button for a password field. On each composition it reads the boolean in
 * visibleState and picks a matching icon and label. It then renders an IconButton whose click
 * action is remembered in the composition, so recompositions reuse the same action.
 */
package ui.auth;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.VisibilityKt;
import androidx.compose.material.icons.filled.VisibilityOffKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.ui.admin.StateUpdateAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PasswordVisibilityToggle implements Function2<Composer,Integer,Unit> {
    public final MutableState<Boolean> visibleState;

    public PasswordVisibilityToggle(MutableState<Boolean> mutableState) {
        this.visibleState = mutableState;
    }

    /**
     * Entry point for generic Function2 callers: it unboxes the flag word and delegates to the int
     * overload.
     */
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer says
        // it may skip. skipToGroupEnd then keeps the composition's groups aligned.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(540522382, $changed, -1, "com.briteren.app.ui.auth.LoginScreen.<anonymous>.<anonymous> (LoginScreen.kt:397)");
            }
            // Example: when visibleState holds true, the icon is VisibilityOff with the label
            // "Ocultar". When it holds false, the icon is Visibility with "Mostrar".
            ImageVector visibilityIcon = this.visibleState.getValue().booleanValue() ? VisibilityOffKt.getVisibilityOff(Icons.Filled.INSTANCE) : VisibilityKt.getVisibility(Icons.Filled.INSTANCE);
            String visibilityDescription = this.visibleState.getValue().booleanValue() ? "Ocultar" : "Mostrar";
            $composer.startReplaceableGroup(-2015806984);
            // The action is built only when nothing is remembered at this spot yet, so later
            // recompositions reuse the first StateUpdateAction instead of creating a new one.
            Object it$iv = $composer.rememberedValue();
            if (it$iv == Composer.Companion.getEmpty()) {
                it$iv = new StateUpdateAction(this.visibleState, 25);
                $composer.updateRememberedValue(it$iv);
            }
            $composer.endReplaceableGroup();
            // The icon and label chosen above reach the button content through ToggleAction,
            // wrapped in a composableLambda under a fixed key.
            IconButtonKt.IconButton((Function0) it$iv, null, false, null, null, (Function2) ComposableLambdaKt.composableLambda($composer, -1869504879, true, new ToggleAction(visibilityIcon, visibilityDescription, 2)), $composer, 196614, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
    }
}
