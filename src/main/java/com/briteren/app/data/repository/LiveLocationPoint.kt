/*
 * Holds one latitude and longitude pair, with no range checks.
 */
package com.briteren.app.data.repository

data class LiveLocationPoint(
    val lat: Double,
    val lon: Double
)
