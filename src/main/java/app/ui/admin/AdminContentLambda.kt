/*
 * Lets a caller that holds a Composer and changed flags render one id-based screen. invoke wraps
 * Content in a composable lambda and calls it with that composer. Content picks the screen by kind
 * and passes on the route id and the padding. Kinds 1 and 8 both open the pickup QR validation.
 * Any kind not listed, such as 3, shows the dispute detail without padding.
 */
package app.ui.admin

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.navigation.CustodyScreen
import app.navigation.CustodyTransferScreen
import app.ui.dispute.DisputeDetail
import app.ui.lambdas.PickupQrValidateScreen
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.ui.lambdas.OtpScreenContent
import app.ui.lambdas.OtpValidateContent
import com.briteren.app.data.custody.CustodyRepository
import app.ui.supervisor.SupervisorPaymentDetailScreen

/**
 * The guarded destinations that take an id from their route; kind picks the screen. The delivery
 * OTP of shipment [id] is generated under 6 and validated under 7.
 */
class AdminContentLambda(
    private val id: String,
    private val kind: Int,
    private val padding: PaddingValues = PaddingValues(),
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The cast depends on the composable lambda being a ComposableLambda at runtime, so that
        // it can be called with an explicit composer.
        val body: @Composable () -> Unit = { Content() }
        (body as androidx.compose.runtime.internal.ComposableLambda).invoke(composer, changed)
    }

    @Composable
    fun Content() {
        // Kinds 6 and 7 remember their repository and state holders inside their branch, so these
        // survive recomposition only while the kind stays the same.
        when (kind) {
            0 -> SupervisorPaymentDetailScreen(id, padding)
            1 -> PickupQrValidateScreen(id, padding)
            2 -> CustodyTransferScreen(id, padding)
            6 -> OtpScreenContent(rememberCoroutineScope(), remember { CustodyRepository() }, id, remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, remember { mutableStateOf(null) })(padding)
            7 -> OtpValidateContent(rememberCoroutineScope(), remember { mutableStateOf("") }, remember { mutableStateOf(null) }, remember { CustodyRepository() }, id, remember { mutableStateOf(null) })(padding)
            8 -> PickupQrValidateScreen(id, padding)
            9 -> CustodyScreen(id, padding)
            else -> DisputeDetail(id)
        }
    }
}
