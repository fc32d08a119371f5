/*
 * Builds composable lambdas for the navigation code. adminSectionContent reads role.value when it
 * runs and passes it to RoleGuard with "ADMIN" as the only allowed role, along with the padding
 * and a RoleScreenLambda for the given section. shipmentMenuItems emits one menu entry per
 * shipment in the current list.
 */
package app.nav

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briteren.app.model.Shipment

// ---- contenido de una sección de administración (solo rol ADMIN) ----
internal fun adminSectionContent(
    controller: NavHostController,
    role: MutableState<String>,
    context: Context,
    section: Int
): @Composable (PaddingValues) -> Unit = { pad ->
    RoleGuard(controller, pad, role.value, listOf("ADMIN"), RoleScreenLambda(context, controller, pad, section))
}

// ---- opciones del menú de envíos, una por envío ----
internal fun shipmentMenuItems(
    shipments: MutableState<List<Shipment>>,
    selected: MutableState<Shipment?>,
    expanded: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    for (shipment in shipments.value) {
        // Each entry is labelled with shipment.toString(). Clicking it stores that shipment in
        // selected and sets expanded to false. An empty list emits no entries.
        DropdownMenuItem(
            text = { Text(shipment.toString()) },
            onClick = {
                selected.value = shipment
                expanded.value = false
            }
        )
    }
}
