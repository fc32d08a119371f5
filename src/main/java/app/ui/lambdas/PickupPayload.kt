/*
 * An immutable pair of a pickup id and its token, compared by value.
 */
package app.ui.lambdas

data class PickupPayload(val pickupId: String, val token: String)
