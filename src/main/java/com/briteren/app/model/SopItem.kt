/*
 * One checklist entry with an id and label, incomplete unless stated.
 */
package com.briteren.app.model

data class SopItem(
    val id: String,
    val label: String,
    val completed: Boolean = false
)
