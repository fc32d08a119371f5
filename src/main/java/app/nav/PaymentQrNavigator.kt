/*
 * Navigates to the payment_qr_show route, putting paymentId and pin in as its two path segments.
 */
package app.nav

import androidx.navigation.NavHostController

class PaymentQrNavigator(
    val navController: NavHostController
) : Function2<String, String, Unit> {
    override fun invoke(paymentId: String, pin: String) {
        navController.navigate("payment_qr_show/$paymentId/$pin")
    }
}
