/*
 * Renders one of three screens that take a role-like string plus either a NavHostController or a
 * second string, selected by kind. The three-argument constructor always builds kind 1, while the
 * four-argument one takes kind and an untyped second value. invoke casts that value to
 * NavHostController for kinds 0 and 1 and to String for every other kind. Each branch skips or
 * renders between optional trace events and returns Unit.INSTANCE.
 */
package app.nav;

import app.ui.admin.AdminRolePanelScreenKt;
import app.ui.admin.AdminRolePreviewScreenKt;
import app.ui.ticketdetail.TicketDetailScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The untyped navController field lets one class feed screens with different argument types, with
 * the type checked only when invoke casts it.
 */
public final class ShellScreenLambda implements Function2 {
    // Selects which screen this lambda renders.
    public final int kind;
    // A NavHostController for kinds 0 and 1, a string argument otherwise.
    public final Object navController;
    /**
     * First argument of the preview and panel screens, but second argument of the ticket detail
     * screen, after the controller.
     */
    public final String role;
    public final androidx.compose.foundation.layout.PaddingValues paddingValues;

    /**
     * Always builds kind 1, the ticket detail branch, so that branch's cast gets the
     * NavHostController this parameter requires.
     */
    public ShellScreenLambda(androidx.compose.foundation.layout.PaddingValues paddingValues, NavHostController navHostController, String str) {
        this.kind = 1;
        this.navController = navHostController;
        this.role = str;
        this.paddingValues = paddingValues;
    }

    /**
     * The caller must pair kind with obj: a String with kind 0 or 1, or a NavHostController with
     * any other kind, constructs fine but throws ClassCastException once invoke runs; null passes
     * every cast.
     */
    public ShellScreenLambda(String str, Object obj, androidx.compose.foundation.layout.PaddingValues paddingValues, int i) {
        this.kind = i;
        this.role = str;
        this.navController = obj;
        this.paddingValues = paddingValues;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        String str = this.role;
        androidx.compose.foundation.layout.PaddingValues paddingValues = this.paddingValues;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(352752954, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:289)");
                    }
                    // Casts the stored object to NavHostController here; the second argument is a
                    // fixed literal.
                    AdminRolePreviewScreenKt.AdminRolePreviewScreen(str, "", (NavHostController) this.navController, paddingValues, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(442813244, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:413)");
                    }
                    // Reads the fields again rather than the locals; paddingValues2 is the same
                    // object as paddingValues.
                    NavHostController navHostController = (NavHostController) this.navController;
                    androidx.compose.foundation.layout.PaddingValues paddingValues2 = this.paddingValues;
                    TicketDetailScreenKt.TicketDetailScreen(navHostController, str, paddingValues2, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-714953314, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:338)");
                    }
                    // Handles kind 2 and every value other than 0 and 1, casting the second stored
                    // value to String for the panel screen.
                    AdminRolePanelScreenKt.AdminRolePanelScreen(str, (String) this.navController, paddingValues, composer3, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
