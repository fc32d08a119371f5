/*
 * Draws the confirmation QR bitmap under a caption inside a padded column with 8dp gaps between
 * the caption and the image.
 */
package app.ui.payments

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

/** Card content showing the payment confirmation QR image. */
@Composable
internal fun ColumnScope.QrImageCard(bitmap: android.graphics.Bitmap) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("QR de confirmación")
        // The Android bitmap is converted on each composition. size sets a fixed 260dp square, so
        // the bitmap is scaled to fit that box whatever its pixel size.
        Image(bitmap = bitmap.asImageBitmap(), contentDescription = "QR pago", modifier = Modifier.size(260.dp))
    }
}
