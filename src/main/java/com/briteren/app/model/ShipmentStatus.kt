/*
 * Gives a shipment status its display label, with underscores turned into spaces.
 */
package com.briteren.app.model

fun ShipmentStatus.displayName(): String = name.replace('_', ' ')
