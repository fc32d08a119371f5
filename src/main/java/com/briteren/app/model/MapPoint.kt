/*
 * Describes one map point with coordinates and status; kind defaults to "shipment", and the owner
 * and shipment ids are optional.
 */
package com.briteren.app.model

data class MapPoint(
    val id: String,
    val title: String,
    val lat: Double,
    val lon: Double,
    val status: String,
    val kind: String = "shipment",
    val ownerId: String? = null,
    val shipmentId: String? = null
)
