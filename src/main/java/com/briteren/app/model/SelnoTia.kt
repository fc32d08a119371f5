/*
 * Groups a lot's customer, flight, eta and creation time as strings, with transfers as a count.
 */
package com.briteren.app.model

data class SelnoTia(
    val lotId: String,
    val customer: String,
    val transfers: Int,
    val flight: String,
    val eta: String,
    val createdAt: String,
    val supervisorId: String
)
