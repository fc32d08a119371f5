/*
 * Holds four untyped captured values and an int kind, and picks one of four composable bodies when
 * invoked. Kind 0 builds a top app bar: it takes its title from a string, its navigation icon from
 * a coroutine scope and drawer state, and its actions from a NavController. Kind 1 draws a button
 * for a shipment row. Kind 2 draws the update prompt's secondary and dismiss buttons. Any other
 * kind shows the admin role preview screen. Every branch makes the same skip check on the changed
 * flags and returns Unit.
 */
package app.ui.shell;

import app.ui.admin.AdminActionCallback;
import app.ui.admin.AdminRolePreviewScreen;
import admin.AdminTitleLambda;
import app.ui.delivery.LinkActions;
import app.ui.supervisor.ClearStateAction;
import app.ui.supervisor.LotComposables;
import app.ui.supervisor.ShipmentRow;
import update.UpdatePromptLambdas;

import android.content.Context;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShellContentLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0, 1 or 2 pick their own case, and any other value falls to
     * the role preview.
     */
    public final int kind;
    /**
     * The captured values are cast differently in each kind; a value of the wrong type for the
     * chosen kind throws ClassCastException when that case runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The kind is passed last, after the four captured values; the constructor only stores them.
     */
    public ShellContentLambda(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = ((Number) changedObject).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1096771251, intValue, -1, "com.briteren.app.ui.screens.AppShell.<anonymous>.<anonymous> (AppShell.kt:205)");
                    }
                    // Each slot lambda is wrapped with composableLambda under its own key. The
                    // title comes from first, the navigation icon from ShellLambda kind 0 (using
                    // second and third), and the actions from NavActionsLambda (using fourth).
                    AppBarKt.TopAppBar(ComposableLambdaKt.composableLambda(composer, 1907203337, true, new AdminTitleLambda((String) this.first, 4)), null, ComposableLambdaKt.composableLambda(composer, -1407013177, true, new ShellLambda(0, (kotlinx.coroutines.CoroutineScope) this.second, (DrawerState) this.third)), ComposableLambdaKt.composableLambda(composer, 87191294, true, new NavActionsLambda((NavController) this.fourth, 1)), null, null, null, composer, 3462, 114);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                int intValue = ((Number) changedObject).intValue();
                // These casts run before the skip check, so a mistyped first or second fails even
                // on a pass that would have been skipped.
                ShipmentRow shipmentRow = (ShipmentRow) this.first;
                kotlin.jvm.functions.Function1 statusCallback = (kotlin.jvm.functions.Function1) this.second;
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1650963774, intValue, -1, "com.briteren.app.ui.supervisor.ShipmentStatusRow.<anonymous> (SupervisorLotScreen.kt:487)");
                    }
                    // The remembered click callback lives inside this replaceable group; the start
                    // and end calls must stay paired so later slot reads line up.
                    composer.startReplaceableGroup(722413387);
                    // The two change results are combined with a non-short-circuit OR, so both
                    // change checks are recorded even when the first already reports a change.
                    boolean changed = composer.changed(shipmentRow) | composer.changed(statusCallback);
                    Object rememberedValue = composer.rememberedValue();
                    // A fresh AdminActionCallback is built only when the row or the status
                    // callback changed or the slot is empty; otherwise the cached one is reused,
                    // so the button's click lambda keeps the same identity.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new AdminActionCallback((MutableState) this.third, (MutableState) this.fourth, shipmentRow, statusCallback);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceableGroup();
                    // The button's label content comes from a lambda held in LotComposables.
                    ButtonKt.Button((Function0) rememberedValue, null, false, null, null, null, null, null, null, LotComposables.chipLambda, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                int intValue = ((Number) changedObject).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1366979190, intValue, -1, "com.briteren.app.ui.update.UpdateGate.<anonymous> (UpdatePrompt.kt:109)");
                    }
                    // Both buttons appear only while the Boolean state in second is false; when it
                    // is true, nothing is drawn between the trace calls.
                    if (!((Boolean) ((MutableState) this.second).getValue()).booleanValue()) {
                        composer.startReplaceableGroup(-1121205730);
                        // The LinkActions callback is keyed only on the Context, so a change to
                        // the state in third alone does not rebuild it.
                        boolean changedInstance = composer.changedInstance((Context) this.first);
                        Object rememberedValue = composer.rememberedValue();
                        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new LinkActions((Context) this.first, (MutableState) this.third, 3);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        composer.endReplaceableGroup();
                        ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, UpdatePromptLambdas.secondaryText, composer, 805306368, 510);
                        composer.startReplaceableGroup(-1121191635);
                        Object rememberedClear = composer.rememberedValue();
                        // This callback has no key: it is created only when the slot is empty and
                        // then kept, still holding the fourth state captured at that moment.
                        if (rememberedClear == Composer.Companion.getEmpty()) {
                            rememberedClear = new ClearStateAction((MutableState) this.fourth, 1);
                            composer.updateRememberedValue(rememberedClear);
                        }
                        composer.endReplaceableGroup();
                        // The second button uses the same parameters as the first, apart from its
                        // click callback, its label lambda and the flags value.
                        ButtonKt.TextButton((Function0) rememberedClear, null, false, null, null, null, null, null, null, UpdatePromptLambdas.dismissText, composer, 805306374, 510);
                    }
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
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1354541156, intValue, -1, "com.briteren.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:298)");
                    }
                    String text = (String) this.first;
                    // The preview receives first and second as strings, third as the nav host
                    // controller and fourth as the content padding.
                    AdminRolePreviewScreen.Content(0, (PaddingValues) this.fourth, composer, (NavHostController) this.third, text, (String) this.second);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
