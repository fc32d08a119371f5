/*
 * Holds six fixed composable lambdas, each taking the content padding and passing it to one
 * screen: QR payment scan, notifications, profile, settings, chat and SelnoTia. As @JvmField
 * properties of a single object, each lambda is created once and exposed as a plain static field,
 * so every caller reuses the same instance.
 */
package app.nav

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.ui.payments.PaymentQrScanScreen
import app.profile.ProfileScreen
import app.ui.settings.SettingsScreen
import app.ui.chat.ChatScreen
import app.selnotia.SelnoTiaScreen
import notifications.NotificationsRefresher

internal object AppNavLambdas {
    @JvmField
    val lambdaOne: @Composable (PaddingValues) -> Unit = { pad ->
        PaymentQrScanScreen(contentPadding = pad)
    }
    /**
     * The notifications screen is reached through NotificationsRefresher rather than a top-level
     * function.
     */
    @JvmField
    val lambdaTwo: @Composable (PaddingValues) -> Unit = { pad ->
        NotificationsRefresher.NotificationsScreen(pad)
    }
    @JvmField
    val lambdaThree: @Composable (PaddingValues) -> Unit = { pad ->
        ProfileScreen(padding = pad)
    }
    @JvmField
    val lambdaFour: @Composable (PaddingValues) -> Unit = { pad ->
        SettingsScreen(padding = pad)
    }
    @JvmField
    val lambdaFive: @Composable (PaddingValues) -> Unit = { pad ->
        ChatScreen(values = pad)
    }
    @JvmField
    val lambdaSix: @Composable (PaddingValues) -> Unit = { pad ->
        SelnoTiaScreen(innerPadding = pad)
    }
}
