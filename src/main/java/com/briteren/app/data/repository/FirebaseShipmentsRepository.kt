/*
 * Reads and writes shipment records through Firestore and Firebase Cloud Functions callables, and
 * returns them as `Shipment` models. Creation writes the shipment document straight to the
 * "shipments" collection, then writes a notification for the supervisor. Status and location
 * changes go through callables instead. Admin and supervisor lists query Firestore directly, while
 * client and delivery lists come from a callable. Each of the three write methods first checks
 * `AppSession.previewMode` and, when it is on, fails before touching the backend. Two private
 * `mapToShipment` extensions turn Firestore documents and callable response maps into `Shipment`,
 * filling in defaults for missing fields.
 */
package com.briteren.app.data.repository

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.briteren.app.data.AppSession
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import integrity.readSecuritySignals
import kotlinx.coroutines.tasks.await

/**
 * Write methods wrap every exception in `Result.failure`, while `getShipment` and `listForRole`
 * let exceptions from Firestore or the callable reach the caller.
 */
class FirebaseShipmentsRepository : ShipmentsRepository {
    /**
     * Both handles come from the default Firebase app's singletons, so every instance of this
     * repository talks to the same backend.
     */
    private val db = FirebaseFirestore.getInstance()
    private val functions = FirebaseFunctions.getInstance()

    /**
     * On success, the `Result` holds the Firestore-generated document id, not the shipment code.
     */
    override suspend fun createShipment(create: ShipmentCreate): Result<String> =
        try {
            // `error` throws `IllegalStateException`, which the surrounding catch turns into
            // `Result.failure`, so preview mode writes nothing.
            if (AppSession.previewMode.value) error("Modo auditoría: no se ejecutan acciones reales (create shipment).")
            // A blank code is replaced with "ENV-" followed by the current epoch milliseconds, so
            // two creates in the same millisecond get the same code.
            val code = if (create.code.isBlank()) "ENV-${System.currentTimeMillis()}" else create.code
            // The server-timestamp sentinel is resolved by Firestore when the write is applied,
            // and it is reused for `createdAt`, `updatedAt` and the notification's `createdAt`.
            val now = FieldValue.serverTimestamp()
            val itemsPayload =
                create.items.map { item ->
                    mapOf(
                        "description" to item.description,
                        "quantity" to item.quantity,
                    )
                }
            // `currentHolder` falls back to the supervisor when no delivery user is set, while the
            // `deliveryId` field keeps the raw, possibly blank, value; for example, deliveryId ""
            // and supervisorId "s1" store deliveryId "" and currentHolder "s1".
            val deliveryIdNorm = create.deliveryId.ifBlank { create.supervisorId }
            // The map is mutable so optional fields can be added below; a null `lotId` is stored
            // as an empty string, and every new shipment starts as CREATED with payment PENDING.
            val data =
                mutableMapOf(
                    "code" to code,
                    "origin" to create.origin,
                    "destination" to create.destination,
                    "status" to ShipmentStatus.CREATED.name,
                    "paymentStatus" to "PENDING",
                    "supervisorId" to create.supervisorId,
                    "deliveryId" to create.deliveryId,
                    "senderId" to create.senderId,
                    "receiverId" to create.receiverId,
                    "lotId" to (create.lotId ?: ""),
                    "items" to itemsPayload,
                    "totalWeightKg" to create.totalWeightKg,
                    "estimatedValue" to create.estimatedValue,
                    "currentHolder" to deliveryIdNorm,
                    "currentTransferId" to "",
                    "createdAt" to now,
                    "updatedAt" to now,
                )
            // Coordinates are written only when non-null, so the field is absent rather than null,
            // and `getDouble` later reads the missing field back as null.
            create.originLat?.let { data["originLat"] = it }
            create.originLon?.let { data["originLon"] = it }
            create.destLat?.let { data["destLat"] = it }
            create.destLon?.let { data["destLon"] = it }
            create.currentLat?.let { data["currentLat"] = it }
            create.currentLon?.let { data["currentLon"] = it }
            // Optional text fields are written only when non-null and non-blank; on read, a
            // missing field becomes an empty string.
            create.destinationProvince?.takeIf { !it.isBlank() }?.let { data["destinationProvince"] = it }
            create.receiverName?.takeIf { !it.isBlank() }?.let { data["receiverName"] = it }
            create.receiverPhone?.takeIf { !it.isBlank() }?.let { data["receiverPhone"] = it }
            create.receiverAddress?.takeIf { !it.isBlank() }?.let { data["receiverAddress"] = it }
            create.receiverAddressOptional?.takeIf { !it.isBlank() }?.let { data["receiverAddressOptional"] = it }
            create.clientNotes?.takeIf { !it.isBlank() }?.let { data["clientNotes"] = it }

            // `add` lets Firestore generate the document id, and a failed write throws inside the
            // try and becomes `Result.failure`.
            val ref = db.collection("shipments").add(data).await()

            // A supervisor notification is written only when a supervisor is assigned; if this
            // second write fails, the method returns failure even though the shipment document
            // already exists.
            if (!create.supervisorId.isBlank()) {
                db
                    .collection("notifications")
                    .add(
                        mapOf(
                            "userId" to create.supervisorId,
                            "title" to "Nuevo envío pendiente de pago",
                            "message" to "Cliente cargó envío $code. Pendiente de pago.",
                            "shipmentId" to ref.id,
                            "lotId" to (create.lotId ?: ""),
                            "read" to false,
                            "createdAt" to now,
                        ),
                    ).await()
            }

            Result.success(ref.id)
        } catch (
            e: Exception,
        ) {
            Result.failure(e)
        }

    /**
     * Returns null for a blank id without building a document reference, and for a document that
     * is missing or has no code.
     */
    override suspend fun getShipment(shipmentId: String): Shipment? {
        if (shipmentId.isBlank()) return null
        val doc = db.collection("shipments").document(shipmentId).get().await()
        return doc.mapToShipment()
    }

    /**
     * Clients and delivery users go through the `listAccessibleShipments` callable, and only
     * delivery users ask it for lot offers. ADMIN reads every shipment, SUPERVISOR reads only
     * those whose `supervisorId` matches, and any other role gets an empty list without a query.
     */
    override suspend fun listForRole(
        role: String,
        userId: String,
    ): List<Shipment> {
        if (role == "CLIENT" || role == "DELIVERY") {
            val includeLotOffers = role == "DELIVERY"
            return listAccessibleShipments(includeLotOffers)
        }
        val ref = db.collection("shipments")
        val query =
            when (role) {
                "ADMIN" -> ref.get()
                "SUPERVISOR" -> ref.whereEqualTo("supervisorId", userId).get()
                else -> return emptyList()
            }
        // Documents that fail to map are dropped, and the rest are sorted newest first. A document
        // without `createdAt` gets the current time, so it sorts to the top.
        return query
            .await()
            .documents
            .mapNotNull { it.mapToShipment() }
            .sortedByDescending { it.createdAt }
    }

    /**
     * Expects the callable to return a map whose "shipments" entry is a list of maps. Any other
     * shape gives an empty list, and rows that are not maps, or lack an id or code, are skipped.
     */
    private suspend fun listAccessibleShipments(includeLotOffers: Boolean): List<Shipment> {
        val result =
            functions
                .getHttpsCallable("listAccessibleShipments")
                .call(
                    mapOf(
                        "includeLotOffers" to includeLotOffers,
                    ),
                ).await()
                .data
        val rows = (result as? Map<*, *>)?.get("shipments") as? List<*> ?: emptyList<Any>()
        return rows
            .mapNotNull { row -> (row as? Map<*, *>)?.mapToShipment() }
            .sortedByDescending { it.createdAt }
    }

    /**
     * Sends the enum name, such as "CREATED", to the `setShipmentStatus` callable; no change is
     * written from the device here.
     */
    override suspend fun updateStatus(shipmentId: String, status: ShipmentStatus): Result<Unit> =
        try {
            if (AppSession.previewMode.value) error("Modo auditoría: no se ejecutan acciones reales (update shipment status).")
            functions
                .getHttpsCallable("setShipmentStatus")
                .call(
                    mapOf(
                        "shipmentId" to shipmentId,
                        "status" to status.name,
                    ),
                ).await()
            Result.success(Unit)
        } catch (
            e: Exception,
        ) {
            Result.failure(e)
        }

    override suspend fun updateLocation(
        shipmentId: String,
        lat: Double,
        lon: Double,
        accuracy: Float?,
        speed: Float?,
        bearing: Float?,
        clientTimeMs: Long?,
        mockDetected: Boolean?,
    ): Result<Unit> =
        try {
            if (AppSession.previewMode.value) error("Modo auditoría: no se ejecutan acciones reales (update shipment location).")
            // Debugger, root and emulator signals are read fresh on every call and sent in a
            // nested map with the location.
            val sec = readSecuritySignals()
            val secMap =
                mapOf(
                    "debuggerAttached" to sec.debuggerAttached,
                    "rootSuspected" to sec.rootSuspected,
                    "emulatorSuspected" to sec.emulatorSuspected,
                )
            // The map is mutable so optional readings can be added; each null reading is left out,
            // so its key is absent in the callable payload.
            val data = mutableMapOf(
                "shipmentId" to shipmentId,
                "lat" to lat,
                "lon" to lon,
                "securitySignals" to secMap,
            )
            // Float readings are widened to Double before they are sent.
            accuracy?.let { data["accuracy"] = it.toDouble() }
            speed?.let { data["speed"] = it.toDouble() }
            bearing?.let { data["bearing"] = it.toDouble() }
            clientTimeMs?.let { data["clientTimeMs"] = it }
            mockDetected?.let { data["mockDetected"] = it }
            functions
                .getHttpsCallable("updateShipmentLocationSecure")
                .call(data)
                .await()
            Result.success(Unit)
        } catch (
            e: Exception,
        ) {
            Result.failure(e)
        }

    /**
     * Requires the document to exist and to have a string "code"; otherwise it returns null. Other
     * strings default to "" and coordinates stay null when missing. `createdAt` comes from a
     * Firestore Timestamp converted to epoch milliseconds, or the current time if absent.
     */
    private fun DocumentSnapshot.mapToShipment(): Shipment? {
        if (!exists()) return null
        return Shipment(
            id = id,
            code = getString("code") ?: return null,
            origin = getString("origin") ?: "",
            destination = getString("destination") ?: "",
            status =
                runCatching {
                    // `valueOf` throws for unknown names, so `runCatching` maps both an unknown
                    // value such as "LOST_X" and a missing one to CREATED.
                    ShipmentStatus.valueOf(
                        getString("status") ?: "CREATED",
                    )
                }.getOrDefault(ShipmentStatus.CREATED),
            supervisorId = getString("supervisorId") ?: "",
            deliveryId = getString("deliveryId") ?: "",
            senderId = getString("senderId") ?: "",
            receiverId = getString("receiverId") ?: "",
            lotId = getString("lotId") ?: "",
            currentHolder = getString("currentHolder") ?: "",
            currentTransferId = getString("currentTransferId") ?: "",
            createdAt = getTimestamp("createdAt")?.toDate()?.time ?: System.currentTimeMillis(),
            originLat = getDouble("originLat"),
            originLon = getDouble("originLon"),
            destLat = getDouble("destLat"),
            destLon = getDouble("destLon"),
            currentLat = getDouble("currentLat"),
            currentLon = getDouble("currentLon"),
            destinationProvince = getString("destinationProvince") ?: "",
            receiverName = getString("receiverName") ?: "",
            receiverPhone = getString("receiverPhone") ?: "",
            receiverAddress = getString("receiverAddress") ?: "",
            receiverAddressOptional = getString("receiverAddressOptional") ?: "",
        )
    }

    /**
     * Both "id" and "code" must be present and non-blank, or the row is rejected. Unlike the
     * document mapper, creation time is read from a numeric "createdAtMs" field, and numbers are
     * read through `Number`, so Int, Long or Double values all convert.
     */
    private fun Map<*, *>.mapToShipment(): Shipment? {
        val id = this["id"]?.toString()?.takeIf { !it.isBlank() } ?: return null
        val code = this["code"]?.toString()?.takeIf { !it.isBlank() } ?: return null
        return Shipment(
            id = id,
            code = code,
            origin = this["origin"]?.toString() ?: "",
            destination = this["destination"]?.toString() ?: "",
            status =
                runCatching {
                    // An unrecognised status string falls back to CREATED, as in the document
                    // mapper.
                    ShipmentStatus.valueOf(this["status"]?.toString() ?: "CREATED")
                }.getOrDefault(ShipmentStatus.CREATED),
            supervisorId = this["supervisorId"]?.toString() ?: "",
            deliveryId = this["deliveryId"]?.toString() ?: "",
            senderId = this["senderId"]?.toString() ?: "",
            receiverId = this["receiverId"]?.toString() ?: "",
            lotId = this["lotId"]?.toString() ?: "",
            currentHolder = this["currentHolder"]?.toString() ?: "",
            currentTransferId = this["currentTransferId"]?.toString() ?: "",
            createdAt = (this["createdAtMs"] as? Number)?.toLong() ?: System.currentTimeMillis(),
            originLat = (this["originLat"] as? Number)?.toDouble(),
            originLon = (this["originLon"] as? Number)?.toDouble(),
            destLat = (this["destLat"] as? Number)?.toDouble(),
            destLon = (this["destLon"] as? Number)?.toDouble(),
            currentLat = (this["currentLat"] as? Number)?.toDouble(),
            currentLon = (this["currentLon"] as? Number)?.toDouble(),
            destinationProvince = this["destinationProvince"]?.toString() ?: "",
            receiverName = this["receiverName"]?.toString() ?: "",
            receiverPhone = this["receiverPhone"]?.toString() ?: "",
            receiverAddress = this["receiverAddress"]?.toString() ?: "",
            receiverAddressOptional = this["receiverAddressOptional"]?.toString() ?: "",
        )
    }
}
