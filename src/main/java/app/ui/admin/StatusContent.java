/*
 * Composable content for three small status slots, selected by the variant: two outlined buttons
 * that reset state, and a text line describing an available update. Both button variants remember
 * a ResetStateAction built over the two captured states. The text variant reads both states, so a
 * change in either recomposes the text. Compose supplies the Composer and the changed flags as the
 * invoke arguments.
 */
package app.ui.admin;

import androidx.compose.material3.ButtonKt;
import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ui.auth.ProfileComposables;

public final class StatusContent implements Function2 {
    public final int variant;
    /**
     * In the text variant it must hold a nullable Long; in the button variants it is the state
     * that ResetStateAction clears to null.
     */
    public final MutableState firstState;
    /**
     * In the text variant it holds a String; in the button variants ResetStateAction writes an
     * empty string or the rejection message into it.
     */
    public final MutableState secondState;

    public StatusContent(MutableState mutableState, MutableState mutableState2, int i) {
        this.variant = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.variant;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i2) {
            case 0:
                // Flags whose low two bits equal 2 mean no input changed, so when the composer can
                // skip, the previous output stays.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1358329098, intValue, -1, "com.briteren.app.ui.admin.AdminUserAuditScreen.<anonymous>.<anonymous> (AdminUserAuditScreen.kt:143)");
                }
                composer.startReplaceableGroup(1882992185);
                // The action is built only on first composition, with no change check, so it keeps
                // the two states captured then even if later calls pass different ones.
                Object rememberedValue = composer.rememberedValue();
                if (rememberedValue == Composer.Companion.getEmpty()) {
                    // ResetStateAction variant 0 clears the first state and empties the second.
                    ResetStateAction resetStateAction = new ResetStateAction(this.firstState, this.secondState, 0);
                    composer.updateRememberedValue(resetStateAction);
                    rememberedValue = resetStateAction;
                }
                Function0 function0 = (Function0) rememberedValue;
                composer.endReplaceableGroup();
                // An outlined button with the remembered action and a fixed content slot.
                ButtonKt.OutlinedButton(function0, null, false, null, null, null, null, null, null, ComposableLambdaHolderA.contentSlot07, composer, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1611746118, intValue, -1, "com.briteren.app.ui.auth.RoleSelectScreen.<anonymous>.<anonymous> (RoleSelectScreen.kt:245)");
                }
                composer.startReplaceableGroup(760051773);
                Object rememberedValue2 = composer.rememberedValue();
                if (rememberedValue2 == Composer.Companion.getEmpty()) {
                    // ResetStateAction variant 1 clears the first state, resets the session invite
                    // and posts the rejection message.
                    ResetStateAction resetStateAction2 = new ResetStateAction(this.firstState, this.secondState, 1);
                    composer.updateRememberedValue(resetStateAction2);
                    rememberedValue2 = resetStateAction2;
                }
                Function0 function02 = (Function0) rememberedValue2;
                composer.endReplaceableGroup();
                ButtonKt.OutlinedButton(function02, null, false, null, null, null, null, null, null, ProfileComposables.profileBadgeLambda, composer, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1189316979, intValue, -1, "com.briteren.app.ui.update.UpdateGate.<anonymous> (UpdatePrompt.kt:94)");
                }
                State state = this.firstState;
                // Reading a snapshot state here subscribes this content to it, so posting a new
                // Long recomposes the text.
                Long value = (Long) state.getValue();
                State state2 = this.secondState;
                // With a Long, the message gets a new line and the available-version suffix, so
                // "Update ready" and 7 give "Update ready\nVersion disponible: 7"; with null, only
                // the message shows. The second state must hold a String.
                String str = value != null ? (String) state2.getValue() + "\nVersion disponible: " + (Long) state.getValue() : (String) state2.getValue();
                // Only the text is supplied; every other Text argument is null, zero or false.
                TextKt.Text__4IGK_g(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
