package app.map

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.XYTileSource

// The map screen's shared pieces.
object MapScreenComponents {
    // CARTO's Voyager raster tiles.
    @JvmField
    val voyagerTileSource: OnlineTileSourceBase = XYTileSource(
        "Voyager", 0, 20, 256, ".png",
        arrayOf("https://a.basemaps.cartocdn.com/rastertiles/voyager/")
    )

    /** A shipment still on its way: neither delivered nor cancelled, whatever the case. */
    fun isActiveStatus(status: String): Boolean = status.uppercase() !in setOf("DELIVERED", "CANCELLED")

    /** Whether the map keeps the courier centred. */
    fun isFollowCentered(centered: MutableState<Boolean>): Boolean = centered.value

    /** A shipment's status in a small tinted label. */
    @Composable
    fun statusPill(status: String) {
        Surface(color = MaterialTheme.colorScheme.secondaryContainer, shape = MaterialTheme.shapes.small) {
            Text(status, modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp), style = MaterialTheme.typography.labelSmall)
        }
    }

    /** One figure of the map's sheet in its own card. */
    @Composable
    @JvmStatic
    fun metricCard(label: String, value: String, modifier: Modifier) {
        Card(modifier = modifier) { MetricCard(label, value) }
    }

    /** A map layer shown or hidden by its switch. */
    @Composable
    @JvmStatic
    fun layerToggle(label: String, enabled: Boolean, onToggle: () -> Unit, modifier: Modifier) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = enabled, onCheckedChange = { onToggle() })
            Text(label, modifier = Modifier.padding(start = 4.dp), style = MaterialTheme.typography.bodySmall)
        }
    }
}
