@file:JvmName("IconKt")

package app.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Material3's Icon under the JVM name the decompiled Java bodies call (Icon-ww6aTOc), which Java
 * source cannot name.
 */
@Composable
@JvmName("Icon_ww6aTOc")
fun IconCompat(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Icon(imageVector, contentDescription, modifier, tint)
