/*
 * Pairs a title with a value that is already formatted as text.
 */
package com.briteren.app.model

data class Metric(
    val title: String,
    val value: String
)
