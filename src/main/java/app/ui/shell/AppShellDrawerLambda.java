/*
 * Composable body for the shell's navigation drawer. When invoked with a composer and change
 * flags, it emits a ModalDrawerSheet whose content is a DrawerSheetContent. That content is built
 * from the six values captured at construction: current route, admin flag, menu list, coroutine
 * scope, drawer state and nav controller. These values are forwarded unchanged, so the sheet shows
 * whatever state the caller held when it created this instance.
 */
package app.ui.shell;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavController;

import java.util.ArrayList;

public final class AppShellDrawerLambda implements kotlin.jvm.functions.Function2 {
    public final String $currentRoute;

    public final boolean $showAdminItems;

    public final ArrayList $menuItems;

    /**
     * Holds the coroutine scope passed to the constructor, which is handed on to the sheet
     * content.
     */
    public final kotlinx.coroutines.CoroutineScope $onNavigate;

    public final DrawerState $drawerState;

    public final NavController $navController;

    public AppShellDrawerLambda(String currentRoute, boolean showAdminItems, ArrayList menuItems, kotlinx.coroutines.CoroutineScope coroutineScope, DrawerState drawerState, NavController navController) {
        this.$currentRoute = currentRoute;
        this.$showAdminItems = showAdminItems;
        this.$menuItems = menuItems;
        this.$onNavigate = coroutineScope;
        this.$drawerState = drawerState;
        this.$navController = navController;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Emission is skipped only when the low two change bits equal 2 and the composer allows
        // skipping; any other combination redraws the sheet.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The start and end trace calls sit behind the same check, so trace spans stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(332186052, $changed, -1, "com.briteren.app.ui.screens.AppShell.<anonymous> (AppShell.kt:162)");
            }
            // The sheet body is wrapped with composableLambda under a fixed key, with tracking
            // enabled, so it can recompose on its own. The 63 default mask leaves the sheet's
            // first six parameters at their defaults, so the nulls and zeros passed here are not
            // used.
            NavigationDrawerKt.ModalDrawerSheet_afqeVBk(null, null, 0L, 0L, 0.0f, null, ComposableLambdaKt.composableLambda($composer, -383770776, true, new DrawerSheetContent(this.$currentRoute, this.$showAdminItems, this.$menuItems, this.$onNavigate, this.$drawerState, this.$navController)), $composer, 1572864, 63);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Function2 must return an object, so Unit stands in for the composable's lack of a
        // result.
        return kotlin.Unit.INSTANCE;
    }
}
