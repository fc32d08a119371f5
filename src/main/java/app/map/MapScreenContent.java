/*
 * Function object that re-renders the operational sheet. It stores the nineteen arguments for
 * MapScreenComponents.mapOperationalSheet, namely the layout sizes, item list, four boolean flags,
 * three click handlers and four icon builders, together with two changed-flag words. When called
 * with a composer, it forwards all of them in declaration order. Two flag words are kept because
 * the sheet takes more parameters than one word can describe.
 */
package app.map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

public final class MapScreenContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final String title;
    public final int width;
    public final int height;
    public final int padding;
    public final int margin;
    public final int count;
    /**
     * The list is held by reference, so changes made to it elsewhere show up on the next call.
     */
    public final List items;
    public final boolean enabled;
    public final boolean visible;
    public final boolean selected;
    public final boolean expanded;
    public final kotlin.jvm.functions.Function0 onClickA;
    public final kotlin.jvm.functions.Function0 onClickB;
    public final kotlin.jvm.functions.Function0 onClickC;
    public final kotlin.jvm.functions.Function1 iconA;
    public final kotlin.jvm.functions.Function1 iconB;
    public final kotlin.jvm.functions.Function1 iconC;
    public final kotlin.jvm.functions.Function1 iconD;
    public final int changedFlags;
    public final int changedFlags1;

    public MapScreenContent(Modifier modifier, String title, int width, int height, int padding, int margin, int count, List items, boolean enabled, boolean visible, boolean selected, boolean expanded, kotlin.jvm.functions.Function0 onClickA, kotlin.jvm.functions.Function0 onClickB, kotlin.jvm.functions.Function0 onClickC, kotlin.jvm.functions.Function1 iconA, kotlin.jvm.functions.Function1 iconB, kotlin.jvm.functions.Function1 iconC, kotlin.jvm.functions.Function1 iconD, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.title = title;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.margin = margin;
        this.count = count;
        this.items = items;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.expanded = expanded;
        this.onClickA = onClickA;
        this.onClickB = onClickB;
        this.onClickC = onClickC;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The call fails unless the first argument is a Composer and the second an Integer; only
        // the composer is used.
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // Only the first flag word gets bit 0 set; the second is just normalised. For example,
        // stored 0 and 4 become normalised 1 and 4.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int $changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        // Argument order must match mapOperationalSheet's parameter list exactly, since several
        // neighbours share a type (five ints, four booleans) and a swap would still compile.
        MapScreenComponents.mapOperationalSheet(this.modifier, this.title, this.width, this.height, this.padding, this.margin, this.count, this.items, this.enabled, this.visible, this.selected, this.expanded, this.onClickA, this.onClickB, this.onClickC, this.iconA, this.iconB, this.iconC, this.iconD, $composer, $changed, $changed1);
        return kotlin.Unit.INSTANCE;
    }
}
