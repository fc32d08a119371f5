@file:JvmName("PaddingKt")

package app.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Modifier.padding(horizontal, vertical) under the JVM name the decompiled Java calls (padding-VpY3zN4). */
@JvmName("padding_VpY3zN4")
fun paddingCompat(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier = modifier.padding(horizontal, vertical)
