/*
 * Renders a card for an assigned lot that shows its title, an optional status, the tracking state
 * and any error, and offers actions that read and write MutableState values owned by the caller.
 * The middle button either runs refreshAction or switches background tracking through
 * TrackingControl. The bottom row's first button sets busyState and then launches a LotClaimer in
 * the given scope. LotClaimer claims the lot, navigates or records an error, and clears busyState
 * again. Both bottom buttons stay disabled while busyState is true.
 */
package app.ui.delivery

import app.tracking.TrackingControl
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The card keeps no state of its own, so what it shows changes only when the caller or LotClaimer
 * writes to the passed MutableState values.
 */
@Composable
internal fun AssignedLotCard(
  title: String,
  contentColor: Color,
  status: MutableState<String?>,
  trackingState: MutableState<Boolean>,
  errorMessage: MutableState<String?>,
  showAction: Boolean,
  claimedState: MutableState<Boolean>,
  refreshAction: () -> Unit,
  enabled: Boolean,
  context: Context,
  busyState: MutableState<Boolean>,
  scope: CoroutineScope,
  functionsRepository: FirebaseFunctionsRepository,
  navController: NavController
) {
  androidx.compose.foundation.layout.Column(
    modifier = Modifier.padding(16.dp),
    verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)
  ) {
    androidx.compose.foundation.layout.Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = "Lote asignado",
        color = contentColor,
        style = MaterialTheme.typography.labelLarge
      )
      Icon(
        imageVector = Icons.Filled.LocalShipping,
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        tint = contentColor.copy(alpha = 0.7f)
      )
    }
    Text(
      text = title,
      color = contentColor,
      style = MaterialTheme.typography.titleMedium,
      fontWeight = FontWeight.Bold
    )
    // When status is null the whole status line is left out, not shown empty.
    status.value?.let { Text(text = "Estado: $it", color = contentColor, style = MaterialTheme.typography.bodySmall) }
    Text(
      text = if (trackingState.value) "Tracking: activo en segundo plano" else "Tracking: inactivo",
      color = contentColor,
      style = MaterialTheme.typography.bodySmall
    )
    if (errorMessage.value != null) {
      Text(
        text = errorMessage.value ?: "",
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodySmall
      )
    }
    // There are three cases here. If showAction is false, no middle button appears. If showAction
    // is true and the lot is unclaimed, the accept button only calls refreshAction. If showAction
    // is true and the lot is claimed, a tracking toggle appears instead.
    if (showAction && !claimedState.value) {
      OutlinedButton(
        onClick = { refreshAction() },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled
      ) {
        Text("Aceptar lote (primero en tomar)")
      }
    } else if (showAction) {
      OutlinedButton(
        onClick = { if (trackingState.value) TrackingControl.stop(context) else TrackingControl.start(context) },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled
      ) {
        Text(if (trackingState.value) "Detener tracking" else "Iniciar tracking")
      }
    }
    androidx.compose.foundation.layout.Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)
    ) {
      Button(
        onClick = {
          // The claim clears the busy flag once it has finished.
          busyState.value = true
          scope.launch {
            // The title is passed as the lot id. claimedState becomes the claimer's tracking flag,
            // so tracking starts after a successful claim only when claimedState is true.
            LotClaimer(busyState, functionsRepository, title, claimedState, context, navController, errorMessage).claim()
          }
        },
        modifier = Modifier.weight(1f),
        enabled = enabled && !busyState.value,
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
      ) {
        Text("Marcar en ruta")
      }
      // This is the same route that LotClaimer opens after a successful claim.
      OutlinedButton(
        onClick = { navController.navigate("delivery_shipments") },
        modifier = Modifier.weight(1f),
        enabled = enabled && !busyState.value
      ) {
        Text("Ver envios")
      }
    }
  }
}
