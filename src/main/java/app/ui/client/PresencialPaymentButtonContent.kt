/*
 * Holds one shared RowScope lambda for a button's content: an 18dp QR-scanner icon, a 6dp spacer
 * and a label. Being created once in the companion object, the same instance can be passed
 * wherever this label is needed.
 */
package app.ui.client

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PresencialPaymentButtonContent {
    companion object {
        /**
         * RowScope receiver matches the content slot of Material buttons, which lay out these
         * children horizontally.
         */
        val CONTENT: @Composable RowScope.() -> Unit = {
            Icon(
                imageVector = Icons.Filled.QrCodeScanner,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text("Pago presencial")
        }
    }
}
