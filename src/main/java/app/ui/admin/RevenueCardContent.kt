/*
 * Renders the revenue card: a title and one MetricRow per currency. It reads the current state
 * values, so the card recomposes when the loader updates them.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.RevenueCardContent(revenueUyu: MutableState<Double>, revenueUsd: MutableState<Double>) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text("Ingresos", style = MaterialTheme.typography.titleMedium)
        // UYU is truncated to a whole number, so 1234.99 shows as "$1234".
        MetricRow("UYU", "$${revenueUyu.value.toInt()}")
        // USD is formatted to two decimals with the default locale. So 12.5 shows as "$12.50" or
        // "$12,50", depending on the device.
        MetricRow("USD", "$${String.format("%.2f", revenueUsd.value)}")
    }
}
