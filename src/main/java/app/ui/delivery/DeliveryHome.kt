/*
 * Builds the delivery person's home screen, which shows the assigned lot's status card, drives
 * location tracking from that status, and offers a grid of navigation shortcuts. The lot status
 * and assigned delivery id are loaded into shared states when the lot code changes or the card
 * asks for a refresh. The permission check and the tracking decision follow from those states. The
 * card and the tool grid only read the states or write them back.
 */
package app.ui.delivery

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AssignmentTurnedIn
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import app.tracking.TrackingControl
import app.ui.shared.ActionCard
import com.briteren.app.data.AppSession
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import com.briteren.app.data.lots.LotRepository

@Composable
fun DeliveryHome(
    nav: NavController,
    readOnly: Boolean = false,
    isFrozen: Boolean = false
) {
    // isEditEnabled is the only flag that gates the tool grid and the card's enabled input, while
    // readOnly also gates canToggle and the card's action button.
    val isEditEnabled = !readOnly
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read through .value inside the tracking effect, so each run sees the tracking state at that
    // moment rather than the value captured at composition.
    val trackingActive = TrackingControl.isTracking
    // Both repositories are remembered, so recompositions reuse one instance each instead of
    // building new ones.
    val functionsRepository = remember { FirebaseFunctionsRepository() }
    val lotRepository = remember { LotRepository() }
    // The profile is read again on every recomposition. A blank lotId such as "" or "  " becomes
    // null, so it is treated exactly like having no lot.
    val profile = AppSession.currentProfile()
    val lotCode = profile.lotId?.takeIf { it.isNotBlank() }

    // These are kept as MutableState holders rather than plain values because the loader and the
    // card write into them directly, and every writer must share the same holder for this screen
    // to recompose.
    val lotStatusState = remember { mutableStateOf<String?>(null) }
    val lotStatus by lotStatusState
    val lotDeliveryIdState = remember { mutableStateOf<String?>(null) }
    val lotDeliveryId by lotDeliveryIdState
    val lotMessageState = remember { mutableStateOf<String?>(null) }
    // Passed to the card as busyState; this screen never reads it.
    val togglingState = remember { mutableStateOf(false) }
    // The grant state is checked once when this state is first created. After that it changes only
    // through the launcher callback, so a permission revoked in system settings while the screen
    // is shown is not noticed here.
    var hasLocationPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        )
    }

    // Permission counts as granted only if every requested permission came back true. An empty
    // result, as from a dismissed or interrupted dialog, counts as not granted.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        hasLocationPermission = result.isNotEmpty() && result.values.all { it }
    }

    // Reloads whenever the lot code changes. With no lot, both fields are cleared, so canToggle
    // becomes false and tracking stops.
    // A missing lot leaves status and delivery id null, which keeps canToggle false.
    LaunchedEffect(lotCode) {
        // Keyed on lotCode, so a change of lot cancels any load still running and starts a new one
        // for the new code.
        LotStatusLoader(lotStatusState, lotDeliveryIdState, lotCode, lotRepository).load()
    }

    // Only the assigned delivery of an open lot may toggle it
    val canToggle = !readOnly &&
        !lotCode.isNullOrBlank() &&
        lotStatus.equals("OPEN", ignoreCase = true) &&
        lotDeliveryId == profile.id
    // Keyed on both inputs. For example, with canToggle true and no permission, the first run asks
    // for permission. When the user grants it, hasLocationPermission becomes true, the effect runs
    // again and tracking starts. If the lot later stops being OPEN, canToggle turns false and the
    // next run stops tracking.
    LaunchedEffect(canToggle, hasLocationPermission) {
        if (!canToggle) {
            // The check avoids calling stop when tracking is already off.
            if (trackingActive.value) {
                TrackingControl.stop(context)
            }
        } else {
            // Without permission, tracking is neither started nor stopped here; the permission is
            // asked for, and granting it changes the key, which re-runs this and starts tracking.
            if (!hasLocationPermission) {
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
                return@LaunchedEffect
            }
            // The check avoids starting a second tracking session when one is already running.
            if (!trackingActive.value) {
                TrackingControl.start(context)
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                "Delivery",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
            // An empty or blank name falls back to the email. If both are blank or null, no
            // subtitle line is drawn.
            val deliveryName = profile.name?.takeIf { it.isNotBlank() } ?: profile.email
            if (!deliveryName.isNullOrBlank()) {
                Text(
                    deliveryName,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        if (!lotCode.isNullOrBlank()) {
            // Upper-casing lets "open" or "Open" match. A null status, which is what shows before
            // loading finishes, and any other value such as "PENDING" fall through to the
            // secondary container colour.
            val statusColor = when (lotStatus?.uppercase()) {
                "OPEN" -> MaterialTheme.colorScheme.tertiaryContainer
                "CLOSED" -> MaterialTheme.colorScheme.surfaceVariant
                else -> MaterialTheme.colorScheme.secondaryContainer
            }
            // This is the content colour paired with each background above, so text stays readable
            // on whichever container is chosen.
            val statusText = when (lotStatus?.uppercase()) {
                "OPEN" -> MaterialTheme.colorScheme.onTertiaryContainer
                "CLOSED" -> MaterialTheme.colorScheme.onSurfaceVariant
                else -> MaterialTheme.colorScheme.onSecondaryContainer
            }
            // claimedState is remembered with lotDeliveryId and lotStatus as keys, so it is reset
            // to the current canToggle whenever either loaded value changes. refreshAction
            // launches a new load on the screen's scope, separate from the LaunchedEffect, and
            // writes into the same shared states.
            ElevatedCard(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.elevatedCardColors(containerColor = statusColor)
            ) {
                // This screen owns the lot and toggle state; the card only changes it through these
                // states. The lot counts as claimed once this user is its delivery person.
                AssignedLotCard(
                    title = lotCode,
                    contentColor = statusText,
                    status = lotStatusState,
                    trackingState = trackingActive,
                    errorMessage = lotMessageState,
                    showAction = !readOnly,
                    claimedState = remember(lotDeliveryId, lotStatus) { mutableStateOf(canToggle) },
                    refreshAction = { scope.launch { LotStatusLoader(lotStatusState, lotDeliveryIdState, lotCode, lotRepository).load() } },
                    enabled = isEditEnabled,
                    context = context,
                    busyState = togglingState,
                    scope = scope,
                    functionsRepository = functionsRepository,
                    navController = nav
                )
            }
        } else {
            ElevatedCard(modifier = Modifier.fillMaxWidth()) { }
        }

        Text(
            "Herramientas",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleSmall
        )
        // Each Triple holds an icon, a visible label and the route string that is passed to
        // nav.navigate when the card is tapped.
        val items = listOf(
            Triple(Icons.Filled.LocalShipping, "Envios", "delivery_shipments"),
            Triple(Icons.Filled.History, "Historial", "delivery_history"),
            Triple(Icons.Filled.QrCodeScanner, "Escanear QR", "qr_scan"),
            Triple(Icons.Filled.AssignmentTurnedIn, "Validar OTP", "otp_input"),
            Triple(Icons.Filled.Map, "Mapa", "map"),
            Triple(Icons.Filled.Payments, "Cobro", "cash_collect"),
            Triple(Icons.Filled.Notifications, "Alertas", "notifications"),
            Triple(Icons.Filled.Gavel, "Disputas", "disputes")
        )
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // chunked(2) pairs the entries into rows. The eight entries give four rows of two, and
            // an odd count would leave one entry alone in the last row.
            items.chunked(2).forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    row.forEach { (icon, title, route) ->
                        ActionCard(
                            icon = icon,
                            label = title,
                            onClick = {
                                if (isEditEnabled) {
                                    // In read-only mode a tap does nothing, and highlighted is
                                    // false so the card also looks inactive.
                                    nav.navigate(route)
                                }
                            },
                            highlighted = isEditEnabled,
                            tint = MaterialTheme.colorScheme.secondary,
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // A lone card in a row gets a weighted spacer beside it, so it keeps half the
                    // width instead of stretching across the row. With the current eight entries
                    // this branch is not reached.
                    if (row.size == 1) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
