/*
 * Groups the supervisor's current lot, which may be null, with separate in-lot and free shipment
 * rows.
 */
package com.briteren.app.data.repository

data class SupervisorLotState(
    val currentLot: SupervisorLotDetails?,
    val shipmentsInLot: List<SupervisorShipmentRow>,
    val shipmentsFree: List<SupervisorShipmentRow>
)
