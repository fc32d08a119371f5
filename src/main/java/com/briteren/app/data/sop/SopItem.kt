/*
 * One checklist entry; its key is what completeItem sends.
 */
package com.briteren.app.data.sop

data class SopItem(
    val key: String,
    val label: String,
    val completed: Boolean
)
