/*
 * Builds the same route as OpenPaymentAction, appending the payment id to supervisor_payment/.
 */
package app.ui.supervisor

import androidx.navigation.NavController

fun OpenPaymentDetailAction(navController: NavController, payment: PaymentRow): () -> Unit =
    { navController.navigate("supervisor_payment/" + payment.id) }
