/*
 * Keeps a procedure checklist in a snapshot list. toggle flips one step by replacing it with a
 * copy, so observers recompose.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.briteren.app.model.SopItem

object FakeSopData {
    val items: SnapshotStateList<SopItem> = mutableStateListOf(
        SopItem("1", "Verificar identidad"),
        SopItem("2", "Confirmar paquete"),
        SopItem("3", "Tomar evidencia")
    )

    fun toggle(id: String) {
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0) {
            val item = items[index]
            items[index] = item.copy(completed = !item.completed)
        }
    }

    /**
     * Returns true for an empty list, because all has no item to fail.
     */
    fun allCompleted(): Boolean = items.all { it.completed }
}
