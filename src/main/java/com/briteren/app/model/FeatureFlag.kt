/*
 * Immutable flag pairing a key and title with its enabled state.
 */
package com.briteren.app.model

data class FeatureFlag(
    val key: String,
    val title: String,
    val enabled: Boolean
)
