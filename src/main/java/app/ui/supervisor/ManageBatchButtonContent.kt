/*
 * Draws the inside of a button that lays out its content in a row: an 18 dp inventory icon, a 6 dp
 * gap, then the label. The caller supplies the button itself and its click action. The icon has no
 * content description, so the text is the only accessible label.
 */
package app.ui.supervisor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.ManageBatchButtonContent() {
    Icon(Icons.Filled.Inventory2, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(6.dp))
    Text("Gestionar lote")
}
