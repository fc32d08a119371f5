/*
 * Backend-neutral snapshot of one lot's checklist for a single scope.
 */
package com.briteren.app.data.sop

data class SopChecklist(
    val id: String,
    val shipmentId: String,
    val scope: String,
    val items: List<SopItem>,
    val completed: Boolean
)
