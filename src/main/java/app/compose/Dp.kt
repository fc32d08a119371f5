@file:JvmName("Dp")

package app.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.material3.ColorScheme

/**
 * Dp's and Color's inline-class members under the JVM names the decompiled Java calls: a Dp is
 * its float value, a scheme's color its packed long.
 */
@JvmName("constructor_impl")
fun dpValue(value: Float): Float = value

@JvmName("onPrimary")
fun ColorScheme.onPrimaryValue(): Long = onPrimary.value.toLong()
