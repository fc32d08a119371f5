/*
 * Maps shipment operations onto REST calls to the private server, building request bodies with
 * org.json and turning JSON responses back into Shipment objects. Writes (create, location,
 * status) wrap any failure in a Result, the single-shipment read turns any failure into null, and
 * the list read lets failures propagate to the caller. Both reads go through toShipment, which
 * accepts snake_case or camelCase keys and fills absent values with empty strings, null
 * coordinates or defaults.
 */
package com.briteren.app.data.repository

import android.content.Context
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant

/**
 * Envíos contra el servidor privado (API REST).
 */
class PrivateShipmentsRepository(context: Context) : ShipmentsRepository {

    /**
     * All requests go through this client with paths relative to "vcw/shipments"; casting a GET or
     * POST result to JSONObject fails if the server answers with anything else.
     */
    private val apiClient = PrivateServerApiClient(context)

    override suspend fun createShipment(create: ShipmentCreate): Result<String> =
        runCatching {
            val body = JSONObject()
                .put("code", create.code)
                .put("origin", create.origin)
                .put("destination", create.destination)
                .put("sender_id", create.senderId)
                .put("receiver_id", create.receiverId)
                .put("supervisor_id", create.supervisorId)
                .put("delivery_id", create.deliveryId)
                .put("destination_province", create.destinationProvince)
                .put("receiver_name", create.receiverName)
                .put("receiver_phone", create.receiverPhone)
                .put("receiver_address", create.receiverAddress)
                .put("receiver_address_optional", create.receiverAddressOptional)
            // Optional fields are added only when set, so the server sees them absent rather than
            // as JSON null; clientNotes travels under the key "notes".
            create.lotId?.let { body.put("lot_id", it) }
            create.destLat?.let { body.put("dest_lat", it) }
            create.destLon?.let { body.put("dest_lon", it) }
            if (create.clientNotes != null) {
                body.put("notes", create.clientNotes)
            }
            // An empty item list omits the "items" key entirely instead of sending an empty array.
            if (create.items.isNotEmpty()) {
                val itemsArray = JSONArray()
                create.items.forEach { item ->
                    itemsArray.put(
                        JSONObject()
                            .put("description", item.description)
                            .put("quantity", item.quantity)
                    )
                }
                body.put("items", itemsArray)
            }
            // A response without a non-blank "id" raises an error, which runCatching turns into
            // Result.failure like any network or cast error.
            val response = apiClient.post("vcw/shipments", body) as JSONObject
            response.optString("id").takeIf { it.isNotBlank() }
                ?: error("Server did not return shipment id")
        }

    /**
     * A blank id returns null without a request, and network, cast or mapping errors also yield
     * null, so callers cannot tell a missing shipment from a failed call.
     */
    override suspend fun getShipment(id: String): Shipment? {
        if (id.isBlank()) return null
        return try {
            val json = apiClient.get("vcw/shipments/${id}") as JSONObject
            // An object with neither "id" nor "code" is treated as not found.
            if (!json.has("id") && !json.has("code")) null
            else {
                val shipment = json.toShipment()
                shipment
            }
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Fetches the shipment list and sorts it newest first by createdAt; errors from the request
     * are not caught here.
     */
    override suspend fun listForRole(role: String, uid: String): List<Shipment> {
        val json = apiClient.get("vcw/shipments") as JSONObject
        // Without a "shipments" array the fallback produces an empty array, so the result is an
        // empty list.
        val arr = json.optJSONArray("shipments")
            ?: json.toString().let { if (it.startsWith("[")) JSONArray(it) else JSONArray() }
        return buildList {
            for (i in 0 until arr.length()) {
                // Entries that are not JSON objects, such as nulls or strings, are skipped rather
                // than failing the whole list.
                val item = arr.optJSONObject(i) ?: continue
                add(item.toShipment())
            }
        }.sortedByDescending { it.createdAt }
    }

    override suspend fun updateLocation(
        shipmentId: String,
        lat: Double,
        lng: Double,
        accuracy: Float?,
        speed: Float?,
        bearing: Float?,
        clientTimeMs: Long?,
        mockDetected: Boolean?,
    ): Result<Unit> = runCatching {
        val body = JSONObject()
            .put("lat", lat)
            .put("lng", lng)
        // Float readings are widened to Double, so 1.1f goes out as about 1.100000023841858; null
        // readings are left out of the body.
        if (accuracy != null) body.put("accuracy", accuracy.toDouble())
        if (speed != null) body.put("speed", speed.toDouble())
        if (bearing != null) body.put("bearing", bearing.toDouble())
        if (clientTimeMs != null) body.put("clientTimeMs", clientTimeMs)
        if (mockDetected != null) body.put("mockDetected", mockDetected)
        apiClient.put(
            path = "vcw/shipments/$shipmentId/location",
            body = body,
        )
    }

    /**
     * Sends the enum constant's name, the same form toShipment reads back through valueOf.
     */
    override suspend fun updateStatus(shipmentId: String, status: ShipmentStatus): Result<Unit> =
        runCatching {
            apiClient.put(
                path = "vcw/shipments/$shipmentId/status",
                body = JSONObject().put("status", status.name),
            )
        }

    /**
     * Each field tries the snake_case key first, then camelCase; totalAmount falls back to 0.0
     * when neither key holds a value.
     */
    private fun JSONObject.toShipment(): Shipment =
        Shipment(
            id = firstNonBlank("id"),
            code = firstNonBlank("code"),
            origin = firstNonBlank("origin"),
            destination = firstNonBlank("destination"),
            status = runCatching {
                // Uppercasing lets "created" map to CREATED; a blank status defaults to CREATED,
                // and an unknown name makes valueOf throw, which also falls back to CREATED.
                ShipmentStatus.valueOf(optString("status").uppercase().ifBlank { "CREATED" })
            }.getOrDefault(ShipmentStatus.CREATED),
            supervisorId = firstNonBlank("supervisor_id", "supervisorId"),
            deliveryId = firstNonBlank("delivery_id", "deliveryId"),
            senderId = firstNonBlank("sender_id", "senderId"),
            receiverId = firstNonBlank("receiver_id", "receiverId"),
            lotId = firstNonBlank("lot_id", "lotId"),
            currentHolder = firstNonBlank("current_holder", "currentHolder"),
            currentTransferId = firstNonBlank("current_transfer_id", "currentTransferId"),
            createdAt = parseMillis(firstNonBlank("created_at", "createdAt")),
            originLat = firstDouble("origin_lat", "originLat"),
            originLon = firstDouble("origin_lon", "originLon"),
            destLat = firstDouble("dest_lat", "destLat"),
            destLon = firstDouble("dest_lon", "destLon"),
            currentLat = firstDouble("current_lat", "currentLat"),
            currentLon = firstDouble("current_lon", "currentLon"),
            destinationProvince = firstNonBlank("destination_province", "destinationProvince"),
            receiverName = firstNonBlank("receiver_name", "receiverName"),
            receiverPhone = firstNonBlank("receiver_phone", "receiverPhone"),
            receiverAddress = firstNonBlank("receiver_address", "receiverAddress"),
            receiverAddressOptional = firstNonBlank("receiver_address_optional", "receiverAddressOptional"),
            totalAmount = firstDouble("total_amount", "totalAmount") ?: 0.0,
        )

    /**
     * Returns the first value that is neither missing, JSON null nor blank, else ""; for example
     * {"supervisor_id": null, "supervisorId": "u7"} gives "u7", and a number 42 gives "42".
     */
    private fun JSONObject.firstNonBlank(vararg keys: String): String {
        keys.forEach { k ->
            if (isNull(k)) return@forEach
            val v = optString(k)
            if (v.isNotBlank()) return v
        }
        return ""
    }

    /**
     * Checks keys in order and returns the first present, non-null value as a Double, or null when
     * no key has one.
     */
    private fun JSONObject.firstDouble(vararg keys: String): Double? {
        keys.forEach { k ->
            if (!has(k) || isNull(k)) return@forEach
            // optDouble parses numeric strings, so "12.5" gives 12.5, but a non-numeric string
            // yields NaN and ends the search instead of trying the next key.
            return optDouble(k)
        }
        return null
    }

    /**
     * Expects an ISO-8601 UTC instant ending in "Z"; empty or unparsable text falls back to the
     * current time, so such shipments sort as newest in listForRole.
     */
    private fun parseMillis(iso: String): Long =
        try { Instant.parse(iso).toEpochMilli() } catch (_: Throwable) { System.currentTimeMillis() }
}
