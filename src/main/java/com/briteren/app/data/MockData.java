/*
 * Supplies three fixed demo shipments through a singleton getter that returns the same static list
 * on every call. Each Shipment is built with positional arguments: two ids, origin and destination
 * names, a ShipmentStatus, several string ids, a timestamp, and trailing nulls, empty strings and
 * 0.0 for the rest.
 */
package com.briteren.app.data;

import com.briteren.app.model.Shipment;
import com.briteren.app.model.ShipmentStatus;

import java.util.List;



/**
 * Fuente de datos simulados para envíos.
 */
public final class MockData {
    /**
     * Assigned before shipments, which is fine only while the constructor stays empty.
     */
    public static final MockData INSTANCE = new MockData();

    private MockData() {
    }

    // Lista estática de envíos simulados.
    public final List<Shipment> getShipments() {
        return shipments;
    }

    /**
     * System.currentTimeMillis() runs once per entry when the class loads, so all three timestamps
     * reflect load time rather than the time getShipments is called. The first two entries share
     * the string LOT-2001 and the third uses LOT-2002; all three carry IN_TRANSIT, DELIVERED and
     * OUT_FOR_DELIVERY in that order.
     */
    private static final List<Shipment> shipments = kotlin.collections.CollectionsKt.listOf(new Shipment[]{
            new Shipment(
                    "1",
                    "WC-001",
                    "Panamá",
                    "Colombia",
                    ShipmentStatus.IN_TRANSIT,
                    "sup-1",
                    "del-1",
                    "cli-1",
                    "cli-2",
                    "LOT-2001",
                    "del-1",
                    "",
                    System.currentTimeMillis(),
                    null, null, null, null, null, null, "", "", "", "", "", 0.0
            ),
            new Shipment(
                    "2",
                    "WC-002",
                    "México",
                    "Perú",
                    ShipmentStatus.DELIVERED,
                    "sup-1",
                    "del-1",
                    "cli-1",
                    "cli-2",
                    "LOT-2001",
                    "del-1",
                    "",
                    System.currentTimeMillis(),
                    null, null, null, null, null, null, "", "", "", "", "", 0.0
            ),
            new Shipment(
                    "3",
                    "WC-003",
                    "Chile",
                    "España",
                    ShipmentStatus.OUT_FOR_DELIVERY,
                    "sup-1",
                    "del-1",
                    "cli-1",
                    "cli-2",
                    "LOT-2002",
                    "del-1",
                    "",
                    System.currentTimeMillis(),
                    null, null, null, null, null, null, "", "", "", "", "", 0.0
            )
    });
}
