/*
 * Renders the inside of an accept button: a 16 dp assignment icon, a 4 dp gap and the Spanish
 * label. The RowScope receiver means it must be called from row-shaped content, such as a
 * button's.
 */
package app.ui.delivery

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AssignmentTurnedIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object AcceptButtonLambda {
    @Composable
    fun RowScope.invoke() {
        Icon(Icons.Filled.AssignmentTurnedIn, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Aceptar")
    }
}
