/*
 * Provides a composable lambda whose body is chosen by kind. Kind 0 shows a shipment's code as
 * text inside a row. Any other kind shows a padded composable inside AnimatedVisibility, which
 * enters with a 180 ms fade plus vertical slide and exits with a 120 ms fade.
 */
package app.ui.chat

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.fcm.LambdaDispatcher
import app.ui.shell.animatedContentWrapper
import com.briteren.app.model.Shipment

/**
 * The type of target must match kind: a Shipment for 0, and a composable taking PaddingValues for
 * anything else. A mismatch fails at the cast with ClassCastException.
 */
class ComposeContentLambda(
    private val target: Any,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as RowScope
                val summary = target as Shipment
                Text(text = summary.code)
            }
            else -> {
                val innerPadding = p1 as PaddingValues
                AnimatedVisibility(
                    visible = true,
                    enter = fadeIn(animationSpec = tween(durationMillis = 180)) + slideInVertically(
                        animationSpec = tween(durationMillis = 180),
                        initialOffsetY = remember { LambdaDispatcher(17) as (Int) -> Int }
                    ),
                    exit = fadeOut(animationSpec = tween(durationMillis = 120))
                ) {
                    // The padding and the content are handed to animatedContentWrapper. The
                    // function it returns is then called with the AnimatedVisibilityScope
                    // receiver.
                    animatedContentWrapper(innerPadding, target as @Composable (PaddingValues) -> Unit)(this)
                }
            }
        }
    }
}
