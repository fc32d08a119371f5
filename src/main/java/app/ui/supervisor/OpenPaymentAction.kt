/*
 * Returns a handler that navigates to supervisor_payment with the payment's id appended.
 */
package app.ui.supervisor

import androidx.navigation.NavController

fun OpenPaymentAction(navController: NavController, payment: PaymentRow): () -> Unit =
    { navController.navigate("supervisor_payment/" + payment.id) }
