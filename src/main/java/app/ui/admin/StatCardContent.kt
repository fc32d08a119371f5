/*
 * Shows one statistic as a small label stacked above a larger value in a padded column. Both
 * arguments are plain strings, so the caller does any number formatting.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Card content showing a statistic's label above its value.
 */
@Composable
fun StatCardContent(label: String, value: String) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(label, style = MaterialTheme.typography.labelMedium)
        // titleLarge makes the value stand out over the labelMedium label.
        Text(value, style = MaterialTheme.typography.titleLarge)
    }
}
