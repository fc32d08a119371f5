package ui.auth

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

/** The password field's visibility icon, [icon] described by [description]; [kind] names the call site. */
class ToggleAction(private val icon: ImageVector, private val description: String, private val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { Icon(icon, contentDescription = description) }
        (body as androidx.compose.runtime.internal.ComposableLambda).invoke(composer, changed)
    }
}
