/*
 * Draws a centered presential-payment screen with a title and a 260 dp QR image. The image encodes
 * the lot id and code as one text payload. Below it, the code appears in large bold type and the
 * id in small type.
 */
package app.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qrcode.generateQrBitmap

@Composable
fun PaymentQrScreen(lotId: String, code: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = "Pago presencial", fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.size(16.dp))

        // Fields are joined with '|' after a v1 prefix, so lotId L7 and code 123456 give
        // v1|L7|123456. A '|' inside either value would add an extra field.
        val payload = "v1|$lotId|$code"
        val bmp = generateQrBitmap(payload)
        Image(
            bitmap = bmp.asImageBitmap(),
            contentDescription = "QR pago",
            modifier = Modifier.size(260.dp)
        )

        Spacer(Modifier.size(12.dp))
        Text(text = "C\u00f3digo: $code", fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.size(6.dp))
        Text(text = "ID: $lotId", style = MaterialTheme.typography.bodySmall)
    }
}
