/*
 * Immutable snapshot of one location fix, including mock status and the provider name.
 */
package app.tracking

data class LocationSample(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val speed: Float,
    val bearing: Float,
    val timestamp: Long,
    val isMock: Boolean,
    val provider: String?,
    val elapsedRealtimeNanos: Long
)
