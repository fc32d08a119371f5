/*
 * Draws an elevated card with a centered icon above a text label, where the highlighted flag both
 * enables taps and picks the colors. When highlighted, the icon takes the given tint and the label
 * the theme's onSurface color. Otherwise both use the theme's outline color, so the card reads as
 * inactive. The caller's modifier is kept and extended with clipping and the click handler.
 */
package app.ui.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
@Suppress("FunctionName")
fun ActionCard(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    highlighted: Boolean,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    // Example: with highlighted false, a red tint is ignored and the icon is drawn in the outline
    // color.
    val contentColor = if (highlighted) tint else MaterialTheme.colorScheme.outline

    ElevatedCard(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable(enabled = highlighted, onClick = onClick),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp),
    ) {
        Column(
            modifier = Modifier
                .padding(14.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(28.dp),
                tint = contentColor,
            )
            Text(
                text = label,
                color = if(highlighted) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
