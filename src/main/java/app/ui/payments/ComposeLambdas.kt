/*
 * Packs four kinds of composable content behind one callable object: the private constructor keeps
 * a kind tag and two untyped values, and each public constructor fixes the tag and the order of
 * those two values. invoke reads the tag and casts the scope argument and both stored values back
 * to their types. A caller must therefore pass the scope type that matches the constructor it
 * used: RowScope for the button labels, ColumnScope for the menu and PaddingValues for the map.
 */
package app.ui.payments

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import android.content.Context
import androidx.navigation.NavHostController
import app.map.MapScreenComponents
import app.ui.admin.ProvinceMenuLabel
import app.ui.common.DisabledNotice
import app.ui.shipment.provinces
import com.briteren.app.data.FakeFeatureFlags
import ui.auth.ActionHandler

/** Composable content blocks for option buttons, dropdown menus and the map screen, selected by [kind]. */
internal class ComposeLambdas private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?
) {
    /** Option button label, marked when [optionState] holds the option's key. */
    constructor(
        optionState: MutableState<String>,
        routeKey: RouteBodyWithRole
    ) : this(0, routeKey, optionState)

    /** Province dropdown menu items. */
    constructor(
        externalSpeed: MutableState<String>,
        doorSpeed: MutableState<String>
    ) : this(1, externalSpeed, doorSpeed)

    /** Status button label, marked and coloured when [selectedRoute] holds [routeKey]. */
    constructor(
        selectedRoute: MutableState<String>,
        routeKey: String
    ) : this(2, routeKey, selectedRoute)

    /** Map screen, or a notice when the map feature flag is off. */
    constructor(context: Context, navController: NavHostController) : this(3, context, navController)

    /**
     * invoke is the only entry point. A scopeArg of the wrong type, or stored values of another
     * kind, fails with a ClassCastException at the first cast.
     */
    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(scopeArg: Any?) {
        // Kinds 0 and 2 read the selected state while composing, so a change to that state
        // recomposes the label with or without the check mark.
        when (kind) {
            0 -> {
                val receiver = scopeArg as RowScope
                val routeKey = primary as RouteBodyWithRole
                val selectedRoute = secondary as MutableState<String>
                // Kind 0 compares the option's route field with the selected value but shows its
                // label and detail. If the selected value equals route, the text is a check mark
                // followed by "label (detail)"; otherwise it is just "label (detail)".
                val marker = if (selectedRoute.value == routeKey.route) "\u2714 " else ""
                Text(text = "${marker}${routeKey.label} (${routeKey.detail})")
            }
            1 -> {
                val receiver = scopeArg as ColumnScope
                val externalSpeed = primary as MutableState<String>
                val doorSpeed = secondary as MutableState<String>
                // One menu item is emitted for each entry of provinces, in that list's order.
                provinces.forEach { province ->
                    val onClick: () -> Unit = remember(province) {
                        ActionHandler(externalSpeed, province, doorSpeed, 3)
                    }
                    DropdownMenuItem(text = { ProvinceMenuLabel(province) }, onClick = onClick)
                }
            }
            2 -> {
                val receiver = scopeArg as RowScope
                val routeKey = primary as String
                val selectedRoute = secondary as MutableState<String>
                // Unlike kind 0, the raw key string is both the compared value and the visible
                // text.
                val isSelected = routeKey == selectedRoute.value
                val label = if (isSelected) "\u2714 $routeKey" else routeKey
                Text(
                    text = label,
                    color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                )
            }
            else -> {
                val receiver = scopeArg as PaddingValues
                // The flag is checked each time this branch composes. When it is off, the
                // navigation controller is used instead of the context to render a notice.
                if (FakeFeatureFlags.isEnabled("map_enabled")) {
                    MapScreenComponents.mapScreen(primary as android.content.Context, receiver)
                } else {
                    DisabledNotice(secondary as androidx.navigation.NavHostController, receiver, "Mapa deshabilitado")
                }
            }
        }
    }
}
