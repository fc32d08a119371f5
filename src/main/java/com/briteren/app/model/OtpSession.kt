/*
 * Links a shipment to a code, which counts as valid unless it is built otherwise.
 */
package com.briteren.app.model

data class OtpSession(
    val shipmentId: String,
    val code: String,
    val valid: Boolean = true
)
