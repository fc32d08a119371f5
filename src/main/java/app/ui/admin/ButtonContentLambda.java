/*
 * Supplies the inner content of many composable slots through one two-argument function object,
 * and caseIndex, fixed at construction, picks the branch. Each call receives the Composer and an
 * int of changed flags. When those flags report no change and the composer allows skipping, the
 * branch emits nothing and jumps to the end of its group. Otherwise most branches remember a click
 * callback bound to the shared tabState and pass it to a Material button or tab, while two
 * branches only read tabState to choose a label. Trace events open and close around the emitted
 * content only while tracing is active.
 */
package app.ui.admin;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TabKt;
import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.map.MapScreenComponents;
import app.navigation.NavigationComposables;
import app.profile.DocumentScreenLambdas;
import app.ui.client.ActionClickHandler;
import app.ui.payments.PaymentMode;
import app.ui.supervisor.ClearStateAction;
import app.ui.supervisor.DialogComposables;
import app.ui.supervisor.LotComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ui.auth.LoginComposables;

/**
 * Both fields are final, so one instance renders the same branch against the same state holder on
 * every call. Content goes into the composer as a side effect, and each branch returns
 * Unit.INSTANCE.
 */
final public class ButtonContentLambda implements Function2 {

    /**
     * Selects the branch in invoke. Values 0 to 15 have explicit cases, and any other value,
     * negative ones included, falls through to the default branch that builds a ClearStateAction.
     */
    public final int caseIndex;
    /**
     * State holder read or captured by every branch. None of the branches here assigns it
     * directly; changes to it come from outside this class, such as the remembered actions below.
     */
    public final MutableState tabState;

    /**
     * The argument order is state first and index second, the reverse of the field declarations,
     * so callers must pass the MutableState before the int.
     */
    public ButtonContentLambda(MutableState tabState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.tabState = tabState;
    }

    /**
     * obj must be the Composer and obj2 a Number holding the changed flags. Both are cast without
     * checks, so any other types raise ClassCastException before anything is emitted.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case has the same shape: skip check, optional trace start, a remembered callback
        // inside its own replaceable group, the emitted widget, trace end, then Unit. A new case
        // should keep that order.
        switch (caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Under the Compose runtime's convention, a value of 2 in the low two bits
                // together with getSkipping() means the caller reported no change. skipToGroupEnd
                // then keeps the earlier output. For example, flags 6 give 6 & 3 = 2 and may skip,
                // while flags 7 give 3 and always recompose.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The start here and the end call below sit behind the same check, so a trace
                    // section opened on this path is closed after the button is emitted.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1893636430, intValue, -1, "com.briteren.app.ui.admin.AdminRoleUsersScreen.<anonymous>.<anonymous> (AdminRoleUsersScreen.kt:110)");
                    }
                    MutableState mutableState = this.tabState;

                    // The fixed group key scopes the remembered slot for this button. The start
                    // and end calls must bracket rememberedValue and updateRememberedValue, or the
                    // slot lookups for later content would shift.
                    composer.startReplaceableGroup(-1418413851);
                    Object rememberedValue2 = composer.rememberedValue();
                    // The action is created only while the slot is still empty, that is, on the
                    // first composition at this position. Later recompositions get back the same
                    // StateUpdateAction object, which keeps onClick's identity stable instead of
                    // allocating a new callback each pass.
                    if (rememberedValue2 == Composer.Companion.getEmpty()) {
                        // Selector 3 is passed to StateUpdateAction together with tabState. The
                        // other branches pass 4, 5, 9, 10, 16, 17, 18, 20, 21 and 22 to the same
                        // action type, each bound to the same state.
                        rememberedValue2 = new StateUpdateAction(mutableState, 3);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function0 = (Function0) rememberedValue2;
                    composer.endReplaceableGroup();
                    // The remembered action becomes onClick and the ScreenComposableSetE lambda
                    // becomes the button's content. Every button call in this class passes the
                    // same nulls, false and trailing integers, so only the callback and the
                    // content slot differ between cases.
                    ButtonKt.OutlinedButton(function0, null, false, null, null, null, null, null, null, ScreenComposableSetE.composableLambdaB, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                // Unit.INSTANCE is returned on both the skipped and the emitted path, matching the
                // Function2 contract that the caller expects.
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                // Same skip rule as case 0. Because caseIndex never changes, an instance built
                // with 1 only ever reaches this branch.
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-940466491, intValue2, -1, "com.briteren.app.ui.admin.AdminRoleUsersScreen.<anonymous>.<anonymous> (AdminRoleUsersScreen.kt:137)");
                    }
                    MutableState mutableState2 = this.tabState;

                    // This branch has its own group key, distinct from case 0, so its remembered
                    // action occupies a separate slot even where the same tabState is captured.
                    composer2.startReplaceableGroup(-1418381816);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (rememberedValue3 == Composer.Companion.getEmpty()) {
                        // Selector 4 is stored once per slot, and later clicks reuse this object.
                        rememberedValue3 = new StateUpdateAction(mutableState2, 4);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    Function0 function02 = (Function0) rememberedValue3;
                    composer2.endReplaceableGroup();
                    // Same button shape as case 0, but with the ScreenComposableSetE lambda F as
                    // content.
                    ButtonKt.OutlinedButton(function02, null, false, null, null, null, null, null, null, ScreenComposableSetE.composableLambdaF, composer2, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1292572267, intValue3, -1, "com.briteren.app.ui.admin.AdminRoleUsersScreen.<anonymous>.<anonymous> (AdminRoleUsersScreen.kt:148)");
                    }
                    MutableState mutableState3 = this.tabState;

                    // The group key differs again, and the slot holds the action built with
                    // selector 5.
                    composer3.startReplaceableGroup(-1418371805);
                    Object rememberedValue4 = composer3.rememberedValue();
                    if (rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new StateUpdateAction(mutableState3, 5);
                        composer3.updateRememberedValue(rememberedValue4);
                    }
                    Function0 function03 = (Function0) rememberedValue4;
                    composer3.endReplaceableGroup();
                    // Content comes from ScreenComposableSetE lambda I, and the onClick is the
                    // selector 5 action remembered above.
                    ButtonKt.OutlinedButton(function03, null, false, null, null, null, null, null, null, ScreenComposableSetE.composableLambdaI, composer3, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(293760430, intValue4, -1, "com.briteren.app.ui.admin.AdminUserAuditScreen.<anonymous>.<anonymous> (AdminUserAuditScreen.kt:77)");
                    }
                    MutableState mutableState4 = this.tabState;

                    // The audit-screen branches keep the same pattern, with their own keys and
                    // selectors 9 and 10.
                    composer4.startReplaceableGroup(1882893315);
                    Object rememberedValue5 = composer4.rememberedValue();
                    if (rememberedValue5 == Composer.Companion.getEmpty()) {
                        rememberedValue5 = new StateUpdateAction(mutableState4, 9);
                        composer4.updateRememberedValue(rememberedValue5);
                    }
                    Function0 function04 = (Function0) rememberedValue5;
                    composer4.endReplaceableGroup();
                    // The content slot is taken from ComposableLambdaHolderA.contentSlot02. The
                    // next case uses contentSlot04 from the same holder.
                    ButtonKt.OutlinedButton(function04, null, false, null, null, null, null, null, null, ComposableLambdaHolderA.contentSlot02, composer4, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if ((intValue5 & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-363747435, intValue5, -1, "com.briteren.app.ui.admin.AdminUserAuditScreen.<anonymous>.<anonymous> (AdminUserAuditScreen.kt:95)");
                    }
                    MutableState mutableState5 = this.tabState;

                    composer5.startReplaceableGroup(1882921793);
                    Object rememberedValue6 = composer5.rememberedValue();
                    if (rememberedValue6 == Composer.Companion.getEmpty()) {
                        // Selector 10 is created only when the slot is empty. Reading an existing
                        // value skips this allocation.
                        rememberedValue6 = new StateUpdateAction(mutableState5, 10);
                        composer5.updateRememberedValue(rememberedValue6);
                    }
                    Function0 function05 = (Function0) rememberedValue6;
                    composer5.endReplaceableGroup();
                    ButtonKt.OutlinedButton(function05, null, false, null, null, null, null, null, null, ComposableLambdaHolderA.contentSlot04, composer5, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                if ((intValue6 & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-49280417, intValue6, -1, "com.briteren.app.ui.admin.AdminUsersScreen.<anonymous>.<anonymous>.<anonymous> (AdminUsersScreen.kt:109)");
                    }
                    MutableState mutableState6 = this.tabState;

                    composer6.startReplaceableGroup(-1917721704);
                    Object rememberedValue7 = composer6.rememberedValue();
                    if (rememberedValue7 == Composer.Companion.getEmpty()) {
                        // Cases 5 to 7 use selectors 16, 17 and 18 with content from
                        // ComposableLambdaHolderB. Each case uses a separate group key so the
                        // three actions never share a slot.
                        rememberedValue7 = new StateUpdateAction(mutableState6, 16);
                        composer6.updateRememberedValue(rememberedValue7);
                    }
                    Function0 function06 = (Function0) rememberedValue7;
                    composer6.endReplaceableGroup();
                    ButtonKt.OutlinedButton(function06, null, false, null, null, null, null, null, null, ComposableLambdaHolderB.contentSlot04, composer6, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                if ((intValue7 & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-713441149, intValue7, -1, "com.briteren.app.ui.admin.AdminUsersScreen.<anonymous>.<anonymous>.<anonymous> (AdminUsersScreen.kt:176)");
                    }
                    MutableState mutableState7 = this.tabState;

                    composer7.startReplaceableGroup(-1917608707);
                    Object rememberedValue8 = composer7.rememberedValue();
                    if (rememberedValue8 == Composer.Companion.getEmpty()) {
                        rememberedValue8 = new StateUpdateAction(mutableState7, 17);
                        composer7.updateRememberedValue(rememberedValue8);
                    }
                    Function0 function07 = (Function0) rememberedValue8;
                    composer7.endReplaceableGroup();
                    // ComposableLambdaHolderB.contentSlot07 is the content here, paired with the
                    // selector 17 action.
                    ButtonKt.OutlinedButton(function07, null, false, null, null, null, null, null, null, ComposableLambdaHolderB.contentSlot07, composer7, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Number) obj2).intValue();
                if ((intValue8 & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(233725794, intValue8, -1, "com.briteren.app.ui.admin.AdminUsersScreen.<anonymous>.<anonymous>.<anonymous> (AdminUsersScreen.kt:214)");
                    }
                    MutableState mutableState8 = this.tabState;

                    composer8.startReplaceableGroup(-1917547268);
                    Object rememberedValue9 = composer8.rememberedValue();
                    if (rememberedValue9 == Composer.Companion.getEmpty()) {
                        rememberedValue9 = new StateUpdateAction(mutableState8, 18);
                        composer8.updateRememberedValue(rememberedValue9);
                    }
                    Function0 function08 = (Function0) rememberedValue9;
                    composer8.endReplaceableGroup();
                    // contentSlot11 from ComposableLambdaHolderB is passed with the remembered
                    // selector 18 action.
                    ButtonKt.OutlinedButton(function08, null, false, null, null, null, null, null, null, ComposableLambdaHolderB.contentSlot11, composer8, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Number) obj2).intValue();
                if ((intValue9 & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-238918479, intValue9, -1, "com.briteren.app.ui.auth.LoginScreen.<anonymous>.<anonymous> (LoginScreen.kt:426)");
                    }
                    MutableState mutableState9 = this.tabState;

                    composer9.startReplaceableGroup(-2015768700);
                    Object rememberedValue10 = composer9.rememberedValue();
                    if (rememberedValue10 == Composer.Companion.getEmpty()) {
                        // Selector 22 is the only action this branch remembers, and it becomes the
                        // onClick of the button below.
                        rememberedValue10 = new StateUpdateAction(mutableState9, 22);
                        composer9.updateRememberedValue(rememberedValue10);
                    }
                    Function0 function09 = (Function0) rememberedValue10;
                    composer9.endReplaceableGroup();
                    // The content lambda comes from LoginComposables, while the button parameters
                    // stay the same as in the other cases.
                    ButtonKt.OutlinedButton(function09, null, false, null, null, null, null, null, null, LoginComposables.loginSecondaryButtonLambda, composer9, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Number) obj2).intValue();
                if ((intValue10 & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-137191331, intValue10, -1, "com.briteren.app.ui.auth.LoginScreen.<anonymous>.<anonymous> (LoginScreen.kt:298)");
                    }
                    MutableState mutableState10 = this.tabState;

                    // tabState must hold a Number here. Reading it during composition ties this
                    // content to its changes. Value 0 selects the first tab, value 1 the second,
                    // and any other value leaves both unselected. For example, state 1 gives z
                    // false and z2 true.
                    boolean z = ((Number) mutableState10.getValue()).intValue() == 0;
                    // Each tab's callback sits in its own replaceable group with its own key, so
                    // the two remembered actions keep separate slots.
                    composer10.startReplaceableGroup(-2015985069);
                    Object rememberedValue11 = composer10.rememberedValue();
                    if (rememberedValue11 == Composer.Companion.getEmpty()) {
                        // Selector 20 belongs to the first tab, and selector 21, remembered below,
                        // to the second.
                        rememberedValue11 = new StateUpdateAction(mutableState10, 20);
                        composer10.updateRememberedValue(rememberedValue11);
                    }
                    composer10.endReplaceableGroup();

                    // The first tab gets z as its selected flag, the selector 20 action as
                    // onClick, and the LoginComposables title lambda as its content.
                    TabKt.Tab_bogVsAg(z, (Function0) rememberedValue11, null, false, 0L, 0L, null, LoginComposables.loginTitleLambda, composer10, 12582960, 124);
                    // The state is read again for the second tab's selected flag, comparing
                    // against 1 instead of 0.
                    boolean z2 = ((Number) mutableState10.getValue()).intValue() == 1;
                    composer10.startReplaceableGroup(-2015982477);
                    Object rememberedValue12 = composer10.rememberedValue();
                    if (rememberedValue12 == Composer.Companion.getEmpty()) {
                        rememberedValue12 = new StateUpdateAction(mutableState10, 21);
                        composer10.updateRememberedValue(rememberedValue12);
                    }
                    Function0 function010 = (Function0) rememberedValue12;
                    composer10.endReplaceableGroup();
                    // The second tab uses the field lambda from LoginComposables. The trailing
                    // integers match the first tab call.
                    TabKt.Tab_bogVsAg(z2, function010, null, false, 0L, 0L, null, LoginComposables.loginFieldLambda, composer10, 12582960, 124);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Number) obj2).intValue();
                if ((intValue11 & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1462547719, intValue11, -1, "com.briteren.app.ui.custody.CustodyTransferScreen.<anonymous>.<anonymous> (CustodyTransferScreen.kt:278)");
                    }
                    MutableState mutableState11 = this.tabState;

                    composer11.startReplaceableGroup(602311661);
                    Object rememberedValue13 = composer11.rememberedValue();
                    if (rememberedValue13 == Composer.Companion.getEmpty()) {
                        // Cases 10, 11, 14 and 15 remember an ActionClickHandler instead of a
                        // StateUpdateAction. The same tabState is captured, with selector 6 here.
                        rememberedValue13 = new ActionClickHandler(mutableState11, 6);
                        composer11.updateRememberedValue(rememberedValue13);
                    }
                    Function0 function011 = (Function0) rememberedValue13;
                    composer11.endReplaceableGroup();
                    // The content comes from NavigationComposables lambda G.
                    ButtonKt.OutlinedButton(function011, null, false, null, null, null, null, null, null, NavigationComposables.navigationLambdaG, composer11, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                int intValue12 = ((Number) obj2).intValue();
                if ((intValue12 & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2114819344, intValue12, -1, "com.briteren.app.ui.custody.CustodyTransferScreen.<anonymous>.<anonymous> (CustodyTransferScreen.kt:316)");
                    }
                    MutableState mutableState12 = this.tabState;

                    composer12.startReplaceableGroup(602374189);
                    Object rememberedValue14 = composer12.rememberedValue();
                    if (rememberedValue14 == Composer.Companion.getEmpty()) {
                        // Selector 7 under a distinct group key keeps this handler apart from case
                        // 10's.
                        rememberedValue14 = new ActionClickHandler(mutableState12, 7);
                        composer12.updateRememberedValue(rememberedValue14);
                    }
                    Function0 function012 = (Function0) rememberedValue14;
                    composer12.endReplaceableGroup();
                    // Navigation lambda L is the content, and the rest of the call matches case
                    // 10.
                    ButtonKt.OutlinedButton(function012, null, false, null, null, null, null, null, null, NavigationComposables.navigationLambdaL, composer12, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                int intValue13 = ((Number) obj2).intValue();
                if ((intValue13 & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-457650462, intValue13, -1, "com.briteren.app.ui.map.MapScreen.<anonymous>.<anonymous> (MapScreen.kt:508)");
                    }
                    MutableState mutableState13 = this.tabState;

                    // No callback is built here. The label is "GPS" when
                    // MapScreenComponents.unboxFlagA returns true for tabState and "FREE"
                    // otherwise, and it is recomputed on each non-skipped call.
                    TextKt.Text__4IGK_g(MapScreenComponents.unboxFlagA(mutableState13) ? "GPS" : "FREE", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                int intValue14 = ((Number) obj2).intValue();
                if ((intValue14 & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1674196275, intValue14, -1, "com.briteren.app.ui.payments.PaymentQrScanScreen.<anonymous>.<anonymous>.<anonymous> (PaymentQrScanScreen.kt:164)");
                    }
                    MutableState mutableState14 = this.tabState;

                    // tabState must hold a PaymentMode or null. The identity comparison gives "ID
                    // de pago" only for PRESENTIAL, and every other mode, null included, gives
                    // "Session ID".
                    TextKt.Text__4IGK_g(((PaymentMode) mutableState14.getValue()) == PaymentMode.PRESENTIAL ? "ID de pago" : "Session ID", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                int intValue15 = ((Number) obj2).intValue();
                if ((intValue15 & 3) == 2 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1790017788, intValue15, -1, "com.briteren.app.ui.profile.ProfileScreen.<anonymous> (ProfileScreen.kt:167)");
                    }
                    MutableState mutableState15 = this.tabState;

                    composer15.startReplaceableGroup(550579382);
                    Object rememberedValue15 = composer15.rememberedValue();
                    if (rememberedValue15 == Composer.Companion.getEmpty()) {
                        // ActionClickHandler with selector 23 is created once for this slot and
                        // reused on recomposition.
                        rememberedValue15 = new ActionClickHandler(mutableState15, 23);
                        composer15.updateRememberedValue(rememberedValue15);
                    }
                    Function0 function013 = (Function0) rememberedValue15;
                    composer15.endReplaceableGroup();
                    // The button content is DocumentScreenLambdas.bodySlot.
                    ButtonKt.OutlinedButton(function013, null, false, null, null, null, null, null, null, DocumentScreenLambdas.bodySlot, composer15, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                int intValue16 = ((Number) obj2).intValue();
                if ((intValue16 & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-749669636, intValue16, -1, "com.briteren.app.ui.supervisor.ShipmentStatusRow.<anonymous> (SupervisorLotScreen.kt:497)");
                    }
                    MutableState mutableState16 = this.tabState;

                    composer16.startReplaceableGroup(722424574);
                    Object rememberedValue16 = composer16.rememberedValue();
                    if (rememberedValue16 == Composer.Companion.getEmpty()) {
                        // Selector 28 is remembered under this case's own group key.
                        rememberedValue16 = new ActionClickHandler(mutableState16, 28);
                        composer16.updateRememberedValue(rememberedValue16);
                    }
                    Function0 function014 = (Function0) rememberedValue16;
                    composer16.endReplaceableGroup();
                    // This is the only branch that emits a TextButton instead of an
                    // OutlinedButton. The callback handling and trailing integers are the same as
                    // in the other buttons.
                    ButtonKt.TextButton(function014, null, false, null, null, null, null, null, null, LotComposables.tagLambda, composer16, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            default:
                Composer composer17 = (Composer) obj;
                int intValue17 = ((Number) obj2).intValue();
                if ((intValue17 & 3) == 2 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1006439555, intValue17, -1, "com.briteren.app.ui.supervisor.SupervisorUsersScreen.<anonymous>.<anonymous>.<anonymous> (SupervisorUsersScreen.kt:95)");
                    }
                    MutableState mutableState17 = this.tabState;

                    composer17.startReplaceableGroup(1698083770);
                    Object rememberedValue17 = composer17.rememberedValue();
                    if (rememberedValue17 == Composer.Companion.getEmpty()) {
                        // The default branch builds a ClearStateAction with 0, bound to tabState.
                        // It runs for any caseIndex outside 0 to 15.
                        rememberedValue17 = new ClearStateAction(mutableState17, 0);
                        composer17.updateRememberedValue(rememberedValue17);
                    }
                    Function0 function015 = (Function0) rememberedValue17;
                    composer17.endReplaceableGroup();
                    // The content comes from DialogComposables.fieldLabelLambda, and the rest of
                    // the call follows the shared button shape.
                    ButtonKt.OutlinedButton(function015, null, false, null, null, null, null, null, null, DialogComposables.fieldLabelLambda, composer17, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
        }
    }
}
