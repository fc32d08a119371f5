package app.ui.otp

import androidx.compose.runtime.MutableState
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.repository.RepositoryProvider
import androidx.compose.runtime.mutableStateOf
import app.ui.lambdas.PickupValidateCoroutine
import app.ui.lambdas.generateOtpCoroutine
import app.ui.lambdas.validateOtpCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Valida el código capturado contra el envío seleccionado
fun validateAction(scope: CoroutineScope, selectedShipment: MutableState<String?>, err: MutableState<String?>, repo: CustodyRepository, otp: String, msg: MutableState<String?>) {
    scope.launch {
        // No selected shipment: nothing runs and nothing is shown.
        val shipmentId = selectedShipment.value ?: return@launch
        err.value = null
        msg.value = null
        // The code is the OTP of the shipment's pending transfer. Whitespace is trimmed; any
        // exception becomes err text, generic if it has no message.
        runCatching { repo.validateTransfer(RepositoryProvider.shipments().getShipment(shipmentId)?.currentTransferId.orEmpty(), otpCode = otp.trim()) }
            .onSuccess { msg.value = "✅ Traspaso confirmado" }
            .onFailure { e -> err.value = e.message ?: "Error validando" }
    }
}

/**
 * The click of the by-id custody screens; the constructor used picks the kind: 0 generates the
 * delivery OTP of a shipment, 1 validates a typed delivery OTP, 2 confirms a pickup by its token.
 */
@Suppress("UNCHECKED_CAST")
class ValidateActionHandler private constructor(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val repository: CustodyRepository,
    private val id: String,
    private val input: MutableState<*>,
    private val result: MutableState<*>,
    private val errorState: MutableState<String?>,
) : () -> Unit {
    constructor(scope: CoroutineScope, otpInputState: MutableState<String?>, errorState: MutableState<String?>, repository: CustodyRepository, deliveryId: String, otpState: MutableState<String?>) :
        this(0, scope, repository, deliveryId, otpInputState, otpState, errorState)

    constructor(scope: CoroutineScope, errorState: MutableState<String?>, repository: CustodyRepository, shipmentId: String, otpInputState: MutableState<String>, otpValidState: MutableState<Boolean?>) :
        this(1, scope, repository, shipmentId, otpInputState, otpValidState, errorState)

    constructor(errorState: MutableState<String?>, successState: MutableState<String?>, tokenState: MutableState<String>, scope: CoroutineScope, repository: CustodyRepository, pickupId: String) :
        this(2, scope, repository, pickupId, tokenState, successState, errorState)

    override fun invoke() {
        errorState.value = null
        scope.launch {
            when (kind) {
                0 -> generateOtpCoroutine(repository, id, result as MutableState<String?>, errorState, mutableStateOf(true))
                1 -> validateOtpCoroutine(repository, id, input as MutableState<String?>, result as MutableState<Boolean>, errorState)
                else -> PickupValidateCoroutine(null, repository, id, input.value as String, result as MutableState<String?>, errorState)()
            }
        }
    }
}
