/*
 * Returns a handler that opens supervisor_lot only if hasCurrentLot was true when the handler was
 * built.
 */
package app.ui.supervisor

import androidx.navigation.NavController

fun NavigateToLotAction(hasCurrentLot: Boolean, navController: NavController): () -> Unit =
    { if (hasCurrentLot) navController.navigate("supervisor_lot") }
