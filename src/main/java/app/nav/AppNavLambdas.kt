package app.nav

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.ui.payments.PaymentQrScanScreen
import app.profile.ProfileScreen
import app.ui.settings.SettingsScreen
import app.ui.chat.ChatScreen
import app.selnotia.SelnoTiaScreen

/**
 * Each value is a single object-held instance, so every read returns the same lambda rather than a
 * new one per recomposition.
 */
internal object AppNavLambdas {
    val lambdaOne: @Composable (PaddingValues) -> Unit = { pad ->
        PaymentQrScanScreen(innerPadding = pad)
    }
    val lambdaTwo: @Composable (PaddingValues) -> Unit = { pad ->
        AppScaffold(innerPadding = pad)
    }
    val lambdaThree: @Composable (PaddingValues) -> Unit = { pad ->
        ProfileScreen(innerPadding = pad)
    }
    val lambdaFour: @Composable (PaddingValues) -> Unit = { pad ->
        SettingsScreen(innerPadding = pad)
    }
    val lambdaFive: @Composable (PaddingValues) -> Unit = { pad ->
        ChatScreen(innerPadding = pad)
    }
    val lambdaSix: @Composable (PaddingValues) -> Unit = { pad ->
        SelnoTiaScreen(innerPadding = pad)
    }
}
