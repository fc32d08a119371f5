/*
 * Supplies the composable body for each navigation route: one class implements Function4, and the
 * index fixed at construction picks which of 29 branches runs when the navigation host invokes it
 * with the animated scope, the back stack entry, the Composer and an int of change flags. Every
 * branch casts those four arguments, opens a trace section when the null-check helper returns
 * true, then calls AppShell with a screen title, the shared NavHostController, the current String
 * held by stateHolder and a content lambda built from RoleGuardedScreen, RoleGatedContent or
 * RoleGatedRouteContent that carries the same controller and state. Four branches first read route
 * arguments (role, uid or id) from the back stack entry's Bundle. The trace section is closed
 * after AppShell returns, and every branch returns Unit.INSTANCE.
 */
package app.nav;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import app.ui.shell.AppShellKt;
import app.util.NullCheckHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Composable content of the navigation routes, chosen by {@code index}; each route is wrapped in the app shell. */
public final class NavRouteContent implements Function4 {
    /**
     * Selects the branch in invoke and never changes after construction, so one instance always
     * renders the same route. Any value outside 0 to 27, negative ones included, falls to the
     * default branch, which shows "Tickets".
     */
    public final int index;
    /**
     * Shared by the shell and the inner screen: the same instance goes to AppShell as its second
     * argument and also into every RoleGuardedScreen, RoleGatedContent or RoleGatedRouteContent
     * built in invoke, so navigation from either one acts on one controller.
     */
    public final NavHostController navController;
    /**
     * Read with getValue() on every invocation and cast to String before reaching AppShell, so it
     * must hold a String or null; any other type throws ClassCastException at that cast. A
     * MutableState read during composition makes Compose run that composition again when the state
     * is written. The inner content objects receive the holder itself, not the value read here, so
     * they can read or write it on their own.
     */
    public final MutableState stateHolder;

    /**
     * Parameters come in the order controller, state, index, which differs from the field order.
     * Nothing here checks that the index matches the route the host registered it for, so the
     * caller has to pass the number of the branch it wants.
     */
    public NavRouteContent(NavHostController navController, MutableState state, int i) {
        this.index = i;
        this.navController = navController;
        this.stateHolder = state;
    }
    
    /**
     * Called by the navigation host with four untyped arguments: an AnimatedContentScope, the
     * route's NavBackStackEntry, the current Composer and a Number of change flags. Each branch
     * casts them in that order, so arguments of another type or in another order throw
     * ClassCastException. The scope only reaches the null-check helper, the flags only reach
     * traceEventStart, and the Composer is what composableLambda and AppShell use to emit the UI.
     */
    @Override
    public final Object invoke(Object animatedContentScope, Object navBackStackEntry, Object composer, Object number) {
        // Cases 0 to 11 use the RoleGuardedScreen variant with the same number; from case 14 on
        // the variant number lags behind the case number, because cases 12, 13, 16 and 26 use
        // other content classes. Adding a branch means choosing both a free case label and the
        // intended variant, since the two are not derived from each other.
        switch (this.index) {
            case 0:
                // The casts run before the trace check, so a mistyped argument fails here whether
                // tracing is on or not.
                AnimatedContentScope $this$composable = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it = (NavBackStackEntry) navBackStackEntry;
                Composer composer2 = (Composer) composer;
                // Unboxed through Number rather than Integer, so any Number subclass is accepted
                // and only its int value is kept.
                int $changed = ((Number) number).intValue();
                // traceEventStart runs only when the helper returns true, while the matching
                // traceEventEnd below is guarded by ComposerKt.isTraceInProgress() instead; the
                // start and end calls stay paired only while both checks agree within one
                // invocation.
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable, "$this$composable", it, "it")) {
                    ComposerKt.traceEventStart(1936820626, $changed, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:218)");
                }
                // composableLambda receives the Composer, a key that no other branch uses, and
                // true, and wraps RoleGuardedScreen variant 0. Its result is cast to Function3
                // because that is the content type AppShell takes here. The final 3078 is passed
                // unchanged; the same value appears in every branch with a fixed title, while
                // branches 12, 13 and 16, whose titles are built at runtime, pass 3072.
                AppShellKt.AppShell("Admin", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer2, -1649211920, true, new RoleGuardedScreen(navController, stateHolder,  0)), composer2, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // The route's UI comes from the AppShell call acting on the Composer, not from
                // this return value; Unit.INSTANCE only satisfies the Function4 signature.
                return Unit.INSTANCE;
            case 1:
                AnimatedContentScope $this$composable2 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it2 = (NavBackStackEntry) navBackStackEntry;
                Composer composer3 = (Composer) composer;
                int $changed2 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable2, "$this$composable", it2, "it")) {
                    ComposerKt.traceEventStart(1591904881, $changed2, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:223)");
                }
                // Same shape as case 0, differing only in the title "Supervisor", the lambda key
                // and variant 1, so a change to how the shell is wired has to be repeated in every
                // branch of this shape.
                AppShellKt.AppShell("Supervisor", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer3, -1994127665, true, new RoleGuardedScreen(navController, stateHolder,  1)), composer3, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 2:
                AnimatedContentScope $this$composable3 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it3 = (NavBackStackEntry) navBackStackEntry;
                Composer composer4 = (Composer) composer;
                int $changed3 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable3, "$this$composable", it3, "it")) {
                    ComposerKt.traceEventStart(1246989136, $changed3, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:228)");
                }
                // "Delivery" title with RoleGuardedScreen variant 2; the controller and state
                // reach both the shell and the inner screen as in case 0.
                AppShellKt.AppShell("Delivery", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer4, 1955923886, true, new RoleGuardedScreen(navController, stateHolder,  2)), composer4, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 3:
                AnimatedContentScope $this$composable4 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it4 = (NavBackStackEntry) navBackStackEntry;
                Composer composer5 = (Composer) composer;
                int $changed4 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable4, "$this$composable", it4, "it")) {
                    ComposerKt.traceEventStart(902073391, $changed4, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:233)");
                }
                // "Cliente" title with variant 3. The title text is passed as given, with no
                // translation or formatting step in between.
                AppShellKt.AppShell("Cliente", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer5, 1611008141, true, new RoleGuardedScreen(navController, stateHolder,  3)), composer5, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 4:
                AnimatedContentScope $this$composable5 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it5 = (NavBackStackEntry) navBackStackEntry;
                Composer composer6 = (Composer) composer;
                int $changed5 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable5, "$this$composable", it5, "it")) {
                    ComposerKt.traceEventStart(710493473, $changed5, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:239)");
                }
                // "Panel Admin" with variant 4, which is a different screen from case 0's "Admin"
                // with variant 0 despite the similar titles.
                AppShellKt.AppShell("Panel Admin", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer6, 1212634243, true, new RoleGuardedScreen(navController, stateHolder,  4)), composer6, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 5:
                AnimatedContentScope $this$composable6 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it6 = (NavBackStackEntry) navBackStackEntry;
                Composer composer7 = (Composer) composer;
                int $changed6 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable6, "$this$composable", it6, "it")) {
                    ComposerKt.traceEventStart(365577728, $changed6, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:244)");
                }
                // "Envios" title with RoleGuardedScreen variant 5.
                AppShellKt.AppShell("Envios", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer7, 867718498, true, new RoleGuardedScreen(navController, stateHolder,  5)), composer7, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 6:
                AnimatedContentScope $this$composable7 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it7 = (NavBackStackEntry) navBackStackEntry;
                Composer composer8 = (Composer) composer;
                int $changed7 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable7, "$this$composable", it7, "it")) {
                    ComposerKt.traceEventStart(20661983, $changed7, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:249)");
                }
                // "Metricas" with variant 6; case 25 shows the same title but builds variant 22,
                // so an identical title does not imply an identical screen.
                AppShellKt.AppShell("Metricas", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer8, 522802753, true, new RoleGuardedScreen(navController, stateHolder,  6)), composer8, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 7:
                AnimatedContentScope $this$composable8 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it8 = (NavBackStackEntry) navBackStackEntry;
                Composer composer9 = (Composer) composer;
                int $changed8 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable8, "$this$composable", it8, "it")) {
                    ComposerKt.traceEventStart(-324253762, $changed8, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:254)");
                }
                // "Insights IA" title with variant 7.
                AppShellKt.AppShell("Insights IA", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer9, 177887008, true, new RoleGuardedScreen(navController, stateHolder,  7)), composer9, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 8:
                AnimatedContentScope $this$composable9 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it9 = (NavBackStackEntry) navBackStackEntry;
                Composer composer10 = (Composer) composer;
                int $changed9 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable9, "$this$composable", it9, "it")) {
                    ComposerKt.traceEventStart(-669169507, $changed9, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:259)");
                }
                // "Metricas por lote" title with variant 8.
                AppShellKt.AppShell("Metricas por lote", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer10, -167028737, true, new RoleGuardedScreen(navController, stateHolder,  8)), composer10, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 9:
                AnimatedContentScope $this$composable10 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it10 = (NavBackStackEntry) navBackStackEntry;
                Composer composer11 = (Composer) composer;
                int $changed10 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable10, "$this$composable", it10, "it")) {
                    ComposerKt.traceEventStart(-1014085252, $changed10, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:264)");
                }
                // "Llamadas" title with variant 9.
                AppShellKt.AppShell("Llamadas", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer11, -511944482, true, new RoleGuardedScreen(navController, stateHolder,  9)), composer11, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 10:
                AnimatedContentScope $this$composable11 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it11 = (NavBackStackEntry) navBackStackEntry;
                Composer composer12 = (Composer) composer;
                int $changed11 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable11, "$this$composable", it11, "it")) {
                    ComposerKt.traceEventStart(-1359000997, $changed11, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:269)");
                }
                // "Precios" title with variant 10.
                AppShellKt.AppShell("Precios", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer12, -856860227, true, new RoleGuardedScreen(navController, stateHolder,  10)), composer12, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 11:
                AnimatedContentScope $this$composable12 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it12 = (NavBackStackEntry) navBackStackEntry;
                Composer composer13 = (Composer) composer;
                int $changed12 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable12, "$this$composable", it12, "it")) {
                    ComposerKt.traceEventStart(-1703916742, $changed12, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:274)");
                }
                // "Usuarios" with variant 11; case 27 reuses this title with variant 23.
                AppShellKt.AppShell("Usuarios", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer13, -1201775972, true, new RoleGuardedScreen(navController, stateHolder,  11)), composer13, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 12:
                AnimatedContentScope $this$composable13 = (AnimatedContentScope) animatedContentScope;
                // This branch names the entry backStack, and the label passed to the helper below
                // matches that name.
                NavBackStackEntry backStack = (NavBackStackEntry) navBackStackEntry;
                Composer composer14 = (Composer) composer;
                int $changed13 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable13, "$this$composable", backStack, "backStack")) {
                    ComposerKt.traceEventStart(1901219064, $changed13, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:286)");
                }
                // getArguments() can return null when the route was opened without arguments,
                // which the next check allows for.
                BaseBundle bundleArguments = backStack.getArguments();
                String role;
                // Short-circuit order matters: the Bundle is only read when it exists. The role
                // falls back to "CLIENT" both when there is no Bundle and when getString returns
                // null, which BaseBundle does for a missing key or a value that is not a String.
                if (bundleArguments == null || (role = bundleArguments.getString("role")) == null) {
                    role = "CLIENT";
                }
                // Example: arguments with role "DRIVER" give the title "Vista DRIVER"; no
                // arguments give "Vista CLIENT". The role text is shown exactly as received, with
                // no change of case.
                String title = "Vista ".concat(role);
                // The resolved role is handed to RoleGatedContent variant 0 together with the
                // controller and the state holder, so the inner content sees the same fallback
                // "CLIENT" as the title.
                AppShellKt.AppShell(title, navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer14, -1891607462, true, new RoleGatedContent(navController, stateHolder, role,  0)), composer14, 3072);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 13:
                AnimatedContentScope $this$composable14 = (AnimatedContentScope) animatedContentScope;
                // Reads the same role argument as case 12 plus a uid, and passes both to
                // RoleGatedRouteContent.
                NavBackStackEntry backStack2 = (NavBackStackEntry) navBackStackEntry;
                Composer composer15 = (Composer) composer;
                int $changed14 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable14, "$this$composable", backStack2, "backStack")) {
                    ComposerKt.traceEventStart(-1391960030, $changed14, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:294)");
                }
                // The arguments are fetched a second time for each key; both calls read the same
                // entry, so the result equals a single read.
                BaseBundle bundleArguments2 = backStack2.getArguments();
                String role2;
                // Same fallback as case 12: a missing Bundle or missing role yields "CLIENT".
                if (bundleArguments2 == null || (role2 = bundleArguments2.getString("role")) == null) {
                    role2 = "CLIENT";
                }
                BaseBundle bundleArguments3 = backStack2.getArguments();
                String uid;
                // uid falls back to an empty string, not null, so RoleGatedRouteContent never
                // receives null for it; an entry with a role but no uid still renders, with "".
                if (bundleArguments3 == null || (uid = bundleArguments3.getString("uid")) == null) {
                    uid = "";
                }
                // Only the role appears in the title; for role "ADMIN" and uid "u42" the title is
                // "Vista ADMIN".
                String title2 = "Vista ".concat(role2);
                // RoleGatedRouteContent variant 0 receives role first and uid second.
                AppShellKt.AppShell(title2, navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer15, -889819260, true, new RoleGatedRouteContent(navController, stateHolder, role2, uid,  0)), composer15, 3072);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 14:
                AnimatedContentScope $this$composable15 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it13 = (NavBackStackEntry) navBackStackEntry;
                Composer composer16 = (Composer) composer;
                int $changed15 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable15, "$this$composable", it13, "it")) {
                    ComposerKt.traceEventStart(-1736875775, $changed15, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:303)");
                }
                // "Usuarios creados" uses RoleGuardedScreen variant 12, the first branch where the
                // variant number differs from the case number.
                AppShellKt.AppShell("Usuarios creados", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer16, -1234735005, true, new RoleGuardedScreen(navController, stateHolder,  12)), composer16, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 15:
                AnimatedContentScope $this$composable16 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it14 = (NavBackStackEntry) navBackStackEntry;
                Composer composer17 = (Composer) composer;
                int $changed16 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable16, "$this$composable", it14, "it")) {
                    ComposerKt.traceEventStart(-2081791520, $changed16, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:308)");
                }
                // "Seguridad" title with variant 13.
                AppShellKt.AppShell("Seguridad", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer17, -1579650750, true, new RoleGuardedScreen(navController, stateHolder,  13)), composer17, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 16:
                AnimatedContentScope $this$composable17 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry backStack3 = (NavBackStackEntry) navBackStackEntry;
                Composer composer18 = (Composer) composer;
                int $changed17 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable17, "$this$composable", backStack3, "backStack")) {
                    ComposerKt.traceEventStart(833512796, $changed17, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:334)");
                }
                // Reads role and uid with the same fallbacks as case 13: "CLIENT" and "".
                BaseBundle bundleArguments4 = backStack3.getArguments();
                String role3;
                if (bundleArguments4 == null || (role3 = bundleArguments4.getString("role")) == null) {
                    role3 = "CLIENT";
                }
                BaseBundle bundleArguments6 = backStack3.getArguments();
                String uid2;
                if (bundleArguments6 == null || (uid2 = bundleArguments6.getString("uid")) == null) {
                    uid2 = "";
                }
                // Uses the prefix "Panel " instead of "Vista ", so the same role "CLIENT" gives
                // "Panel CLIENT" here but "Vista CLIENT" in cases 12 and 13.
                String title3 = "Panel ".concat(role3);
                // Here uid is passed before role, with variant 1, while case 13 passes role before
                // uid with variant 0. The order has to match what RoleGatedRouteContent reads
                // for each variant, or the two strings arrive swapped.
                AppShellKt.AppShell(title3, navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer18, 1335653566, true, new RoleGatedRouteContent(navController, stateHolder, uid2, role3,  1)), composer18, 3072);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 17:
                AnimatedContentScope $this$composable18 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it15 = (NavBackStackEntry) navBackStackEntry;
                Composer composer19 = (Composer) composer;
                int $changed18 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable18, "$this$composable", it15, "it")) {
                    ComposerKt.traceEventStart(488597051, $changed18, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:344)");
                }
                // "Mis envios" title with variant 14.
                AppShellKt.AppShell("Mis envios", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer19, 990737821, true, new RoleGuardedScreen(navController, stateHolder,  14)), composer19, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 18:
                AnimatedContentScope $this$composable19 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it16 = (NavBackStackEntry) navBackStackEntry;
                Composer composer20 = (Composer) composer;
                int $changed19 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable19, "$this$composable", it16, "it")) {
                    ComposerKt.traceEventStart(143681306, $changed19, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:349)");
                }
                // "Recepcion de pedidos" title with variant 15.
                AppShellKt.AppShell("Recepcion de pedidos", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer20, 645822076, true, new RoleGuardedScreen(navController, stateHolder,  15)), composer20, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 19:
                AnimatedContentScope $this$composable20 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it17 = (NavBackStackEntry) navBackStackEntry;
                Composer composer21 = (Composer) composer;
                int $changed20 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable20, "$this$composable", it17, "it")) {
                    ComposerKt.traceEventStart(-201234439, $changed20, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:354)");
                }
                // "Lotes abiertos" title with variant 16.
                AppShellKt.AppShell("Lotes abiertos", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer21, 300906331, true, new RoleGuardedScreen(navController, stateHolder,  16)), composer21, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 20:
                AnimatedContentScope $this$composable21 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it18 = (NavBackStackEntry) navBackStackEntry;
                Composer composer22 = (Composer) composer;
                int $changed21 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable21, "$this$composable", it18, "it")) {
                    ComposerKt.traceEventStart(800553763, $changed21, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:360)");
                }
                // "Envios asignados" title with variant 17.
                AppShellKt.AppShell("Envios asignados", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer22, 1302694533, true, new RoleGuardedScreen(navController, stateHolder,  17)), composer22, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 21:
                AnimatedContentScope $this$composable22 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it19 = (NavBackStackEntry) navBackStackEntry;
                Composer composer23 = (Composer) composer;
                int $changed22 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable22, "$this$composable", it19, "it")) {
                    ComposerKt.traceEventStart(455638018, $changed22, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:365)");
                }
                // "Historial" title with variant 18.
                AppShellKt.AppShell("Historial", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer23, 957778788, true, new RoleGuardedScreen(navController, stateHolder,  18)), composer23, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 22:
                AnimatedContentScope $this$composable23 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it20 = (NavBackStackEntry) navBackStackEntry;
                Composer composer24 = (Composer) composer;
                int $changed23 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable23, "$this$composable", it20, "it")) {
                    ComposerKt.traceEventStart(110722273, $changed23, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:371)");
                }
                // "Clientes por envio" title with variant 19.
                AppShellKt.AppShell("Clientes por envio", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer24, 612863043, true, new RoleGuardedScreen(navController, stateHolder,  19)), composer24, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 23:
                AnimatedContentScope $this$composable24 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it21 = (NavBackStackEntry) navBackStackEntry;
                Composer composer25 = (Composer) composer;
                int $changed24 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable24, "$this$composable", it21, "it")) {
                    ComposerKt.traceEventStart(-234193472, $changed24, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:376)");
                }
                // "Lote" title with variant 20.
                AppShellKt.AppShell("Lote", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer25, 267947298, true, new RoleGuardedScreen(navController, stateHolder,  20)), composer25, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 24:
                AnimatedContentScope $this$composable25 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it22 = (NavBackStackEntry) navBackStackEntry;
                Composer composer26 = (Composer) composer;
                int $changed25 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable25, "$this$composable", it22, "it")) {
                    ComposerKt.traceEventStart(-579109217, $changed25, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:381)");
                }
                // "Pagos confirmados" title with variant 21.
                AppShellKt.AppShell("Pagos confirmados", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer26, -76968447, true, new RoleGuardedScreen(navController, stateHolder,  21)), composer26, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 25:
                AnimatedContentScope $this$composable26 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it23 = (NavBackStackEntry) navBackStackEntry;
                Composer composer27 = (Composer) composer;
                int $changed26 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable26, "$this$composable", it23, "it")) {
                    ComposerKt.traceEventStart(-924024962, $changed26, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:386)");
                }
                // Second "Metricas" title, this time built with variant 22 rather than case 6's
                // variant 6.
                AppShellKt.AppShell("Metricas", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer27, -421884192, true, new RoleGuardedScreen(navController, stateHolder,  22)), composer27, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 26:
                AnimatedContentScope $this$composable27 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) navBackStackEntry;
                Composer composer28 = (Composer) composer;
                int $changed27 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable27, "$this$composable", backStackEntry, "backStackEntry")) {
                    ComposerKt.traceEventStart(-1268940707, $changed27, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:391)");
                }
                BaseBundle bundleArguments5 = backStackEntry.getArguments();
                // Unlike role and uid there is no fallback: a missing Bundle, a missing "id" key
                // or a non-String value all leave id null.
                String id = bundleArguments5 != null ? bundleArguments5.getString("id") : null;
                // Without a payment id nothing is shown
                if (id != null) {
                    // RoleGatedContent variant 1 receives the payment id in the position where
                    // case 12 passes the role.
                    AppShellKt.AppShell("Detalle de pago", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer28, -766799937, true, new RoleGatedContent(navController, stateHolder, id,  1)), composer28, 3078);
                }
                // Runs whether or not the shell was drawn above, so the trace section opened for
                // this branch is closed on the empty path as well.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 27:
                AnimatedContentScope $this$composable28 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it24 = (NavBackStackEntry) navBackStackEntry;
                Composer composer29 = (Composer) composer;
                int $changed28 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable28, "$this$composable", it24, "it")) {
                    ComposerKt.traceEventStart(-1613856452, $changed28, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:397)");
                }
                // Second "Usuarios" title, built with variant 23 instead of case 11's variant 11.
                AppShellKt.AppShell("Usuarios", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer29, -1111715682, true, new RoleGuardedScreen(navController, stateHolder,  23)), composer29, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            // Catches every index the cases above do not list: 28 and higher as well as negative
            // values.
            default:
                AnimatedContentScope $this$composable29 = (AnimatedContentScope) animatedContentScope;
                NavBackStackEntry it25 = (NavBackStackEntry) navBackStackEntry;
                Composer composer30 = (Composer) composer;
                int $changed29 = ((Number) number).intValue();
                if (NullCheckHelper.checkArgsAndIsTracing($this$composable29, "$this$composable", it25, "it")) {
                    ComposerKt.traceEventStart(-1958772197, $changed29, -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:403)");
                }
                // "Tickets" title with RoleGuardedScreen variant 24, the highest variant number
                // used in this switch.
                AppShellKt.AppShell("Tickets", navController, (String) stateHolder.getValue(), (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer30, -1456631427, true, new RoleGuardedScreen(navController, stateHolder,  24)), composer30, 3078);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
    }
}
