/*
 * Restart body for AppShell. When invoked with a composer, it calls AppShell again with the route,
 * nav controller, title and content captured at construction, together with the stored change
 * flags.
 */
package app.ui.shell;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

public final class RouteScreenLambda implements kotlin.jvm.functions.Function2 {
    /**
     * The change flags from the original AppShell call, reused on every re-invocation.
     */
    public final int $$changed;

    public final String $route;

    public final NavController $navController;

    public final String $title;

    public final kotlin.jvm.functions.Function3 $content;
    /**
     * Selects a branch in invoke; case 0 and the default share one body, so every value behaves
     * the same.
     */
    public final int variant;

    public RouteScreenLambda(String route, NavController navController, String title, kotlin.jvm.functions.Function3 content, int changed, int variant) {
        this.variant = variant;
        this.$route = route;
        this.$navController = navController;
        this.$title = title;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
            default: {
                Composer $composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // OR-ing in 1 sets the force bit, so AppShell runs again instead of skipping.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppShellKt.AppShell(this.$route, this.$navController, this.$title, this.$content, $composer, $changed);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
