/*
 * Holds one shared pickup checklist as a Compose SnapshotStateList, so edits to its items are seen
 * by every caller and by Compose readers of that state. isCompleted reads the same list and
 * reports whether every item's completed flag is set.
 */
package com.briteren.app.data;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.briteren.app.model.SopItem;

/**
 * Soporte de datos simulados para procesos SOP en recolección.
 */
public final class FakeSop {
    /**
     * Created before pickupChecklist is assigned, so the constructor must not touch the list.
     */
    public static final FakeSop INSTANCE = new FakeSop();

    private FakeSop() {
    }

    // Checklist compartido de recolección.
    public final SnapshotStateList<SopItem> getPickupChecklist() {
        return pickupChecklist;
    }

    // Indica si todos los ítems del SOP están completos.
    public final boolean isCompleted() {
        // An empty checklist counts as complete and returns true.
        if (pickupChecklist != null && pickupChecklist.isEmpty()) {
            return true;
        }
        // Stops at the first item whose flag is false; all four starting items are false, so this
        // returns false until each one is marked.
        for (SopItem item : pickupChecklist) {
            if (!item.getCompleted()) {
                return false;
            }
        }
        return true;
    }

    private static final SnapshotStateList<SopItem> pickupChecklist = SnapshotStateKt.mutableStateListOf(new SopItem[]{
            new SopItem("1", "Verificar identidad", false),
            new SopItem("2", "Revisar paquete", false),
            new SopItem("3", "Tomar foto", false),
            new SopItem("4", "Generar OTP", false)
    });
}
