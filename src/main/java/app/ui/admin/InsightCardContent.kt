/*
 * Renders one insight as a padded column with a period label above its raw text. An absent or null
 * "period" shows "WEEKLY" and an absent or null "raw" shows "Sin contenido"; other values are
 * shown through toString.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.InsightCardContent(data: Map<String, Any?>) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = data.get("period")?.toString() ?: "WEEKLY",
            style = MaterialTheme.typography.labelMedium
        )
        Text(text = data.get("raw")?.toString() ?: "Sin contenido")
    }
}
