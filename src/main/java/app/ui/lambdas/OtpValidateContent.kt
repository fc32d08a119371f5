/*
 * Renders an OTP entry form whose state belongs to the caller. The text field writes each edit
 * into otpInputState, and the button runs a ValidateActionHandler built from those same states,
 * the repository and the expected otpCode. Whatever that handler writes into otpValidState and
 * errorState appears below the button on the next recomposition.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.otp.ValidateActionHandler
import com.briteren.app.data.custody.CustodyRepository
import kotlinx.coroutines.CoroutineScope

class OtpValidateContent(
   val scope: CoroutineScope,
   val otpInputState: MutableState<String>,
   val errorState: MutableState<String?>,
   val repository: CustodyRepository,
   val otpCode: String,
   val otpValidState: MutableState<Boolean?>
) {
   /**
    * As an invoke operator, an instance is called like a composable function and takes the
    * surrounding scaffold's padding.
    */
   @Composable
   operator fun invoke(paddingValues: PaddingValues) {
       Column(
           modifier = Modifier
               .padding(paddingValues)
               .padding(16.dp),
           verticalArrangement = Arrangement.spacedBy(12.dp)
       ) {
           // Every keystroke replaces otpInputState as typed, with no filtering or length limit
           // here.
           OutlinedTextField(
               value = otpInputState.value,
               onValueChange = { newValue -> otpInputState.value = newValue },
               label = { Text("OTP") }
           )
           Button(
               onClick = remember(scope, repository, otpCode) {
                   ValidateActionHandler(scope, errorState, repository, otpCode, otpInputState, otpValidState)
               },
               content = { Text("Validar") }
           )

           // While the value is null no result line is drawn; true or false picks which message
           // shows.
           otpValidState.value?.let { valid ->
               Text(
                   text = if (valid) "✔ OTP VÁLIDO" else "✘ OTP INVÁLIDO"
               )
           }

           errorState.value?.let { errorMessage ->
               Text(
                   text = errorMessage,color = MaterialTheme.colorScheme.error
               )
           }
       }
       }
   }
