/*
 * Renders a small live-map info panel: a semibold title, the profile's role, and a tracking line
 * that reads the shared centeredState through MapScreenComponents.isFollowCentered. Because
 * centeredState is a Compose MutableState, changing it elsewhere recomposes the tracking text.
 */
package app.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.briteren.app.model.UserProfile

class LiveMapInfoContent(val profile: UserProfile, val centeredState: MutableState<Boolean>) {
    @Composable
    operator fun invoke(
        scope: ColumnScope
    ) {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = "Mapa en vivo",
                fontWeight = FontWeight.SemiBold
            )
            Text(text = "Rol: ${profile.role}")
            // Shows "centrado" when isFollowCentered reports true for the shared state, otherwise
            // "libre".
            Text(
                "Seguimiento: " +
                        if (MapScreenComponents.isFollowCentered(centeredState)) "centrado" else "libre"
            )
        }
    }

}
