/*
 * Holds two untyped captured values and an int kind, and picks one of two composable bodies when
 * invoked. Kind 0 draws the app bar's navigation icon button; its click callback is built from a
 * coroutine scope in first and a drawer state in second. Any other kind draws the update prompt's
 * confirm button, built from a Context in first and a MutableState in second. Both bodies remember
 * their click callback so it is rebuilt only when its inputs change.
 */
package app.ui.shell;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.ui.chat.ShipmentActions;
import app.ui.delivery.LinkActions;
import update.UpdatePromptLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShellLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The kind comes first here, unlike ShellContentLambda, where it is passed last.
     */
    public ShellLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = ((Number) changedObject).intValue();
                // The drawer state is second and the scope is first; ShellContentLambda kind 0
                // builds this object from its own second and third in that order.
                final DrawerState drawerState = (DrawerState) this.second;
                final kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.first;
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    // On a skipped pass, break leaves the switch and the method returns Unit after
                    // it, the same value the drawing path returns.
                    break;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1407013177, intValue, -1, "com.briteren.app.ui.screens.AppShell.<anonymous>.<anonymous>.<anonymous> (AppShell.kt:208)");
                    }
                    composer.startReplaceableGroup(1223309013);
                    // The scope is compared by instance and the drawer state by change; if either
                    // differs, a new ShipmentActions kind 7 callback is built in place of the
                    // cached one.
                    boolean changedInstance = composer.changedInstance(coroutineScope) | composer.changed(drawerState);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ShipmentActions(7, coroutineScope, drawerState);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceableGroup();
                    // The icon inside the button comes from NavigateToTracking.navigationIcon, and
                    // the remembered callback runs on each click.
                    IconButtonKt.IconButton((Function0) rememberedValue, null, false, null, null, NavigateToTracking.navigationIcon, composer, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int intValue = ((Number) changedObject).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1485420664, intValue, -1, "com.briteren.app.ui.update.UpdateGate.<anonymous> (UpdatePrompt.kt:100)");
                    }
                    composer.startReplaceableGroup(-1121219989);
                    // The cached LinkActions kind 2 callback is rebuilt only when the Context
                    // instance changes; the state in second is captured on creation and is not
                    // tracked as a key.
                    boolean changedInstance = composer.changedInstance((Context) this.first);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new LinkActions((Context) this.first, (MutableState) this.second, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceableGroup();
                    // The confirm button's label is the lambda from
                    // UpdatePromptLambdas.confirmText.
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, UpdatePromptLambdas.confirmText, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // Reached only through the break in either skip branch.
        return Unit.INSTANCE;
    }
}
