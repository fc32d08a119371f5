/*
 * Stand-in for the app's private server (the real one can't be had here): a small JSON/HTTP
 * server on the JDK's own HttpServer, on a loopback port, with in-memory state seeded from
 * stubs/server/seed.json. Each endpoint does the work from the request: login checks the password
 * and issues a token, the bearer is checked, what a call stores a later call reads back, unknown
 * ids answer 404 and refused moves answer the error code the app matches.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class PrivateServerStub {
    class Fail(val code: Int, val error: String) : RuntimeException(error)

    class Call(
        val method: String,
        val path: List<String>,
        val query: Map<String, String>,
        val body: JSONObject,
        val uid: String?,
    ) {
        fun user(): String = uid ?: throw Fail(401, "UNAUTHORIZED")
    }

    private class Route(val method: String, val pattern: List<String>, val handler: (Call, Map<String, String>) -> JSONObject)

    private val routes = mutableListOf<Route>()
    private lateinit var server: HttpServer

    /** Collections of documents by id: users, lots, shipments, tickets, ... */
    val tables = mutableMapOf<String, MutableMap<String, JSONObject>>()
    private val passwords = mutableMapOf<String, String>()
    private val tokens = mutableMapOf<String, String>()
    private val refreshTokens = mutableMapOf<String, String>()

    fun table(name: String): MutableMap<String, JSONObject> = tables.getOrPut(name) { linkedMapOf() }

    init {
        seed()
        authRoutes()
        userRoutes()
        shipmentRoutes()
        profileRoutes()
        lotRoutes()
        sopRoutes()
        custodyRoutes()
        paymentRoutes()
        ticketRoutes()
        notificationRoutes()
        disputeRoutes()
        chatRoutes()
        metricsRoutes()
        route("POST", "__reset") { _, _ -> seed(); JSONObject() }
        route("GET", "apk/{app}/latest") { c, v ->
            table("releases").values.filter { it.optString("app") == v["app"] && it.optString("platform") == c.query["platform"] }
                .maxByOrNull { it.optLong("versionCode") } ?: throw Fail(404, "NO_RELEASE")
        }
    }

    @Synchronized
    fun seed() {
        tables.clear(); passwords.clear(); tokens.clear(); refreshTokens.clear()
        val text = PrivateServerStub::class.java.getResourceAsStream("/seed.json")!!.bufferedReader().readText()
        val seed = JSONObject(text)
        for (name in seed.keys()) {
            val items = seed.getJSONArray(name)
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                if (name == "users") passwords[item.getString("id")] = item.remove("password") as String
                table(name)[item.getString("id")] = item
            }
        }
    }

    fun route(method: String, pattern: String, handler: (Call, Map<String, String>) -> JSONObject) {
        routes += Route(method, pattern.split('/'), handler)
    }

    /** Serves on [port] (a free one when 0), again on the same one after a stop. */
    fun start(port: Int = 0): Int {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return server.address.port
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val file = exchange.requestURI.path.split('/').takeIf { it.size == 3 && it[1] == "files" && exchange.requestMethod == "GET" }
            ?.let { synchronized(this) { table("files")[it[2]] } }
        if (file != null) {
            val bytes = file.getString("bytes").toByteArray(Charsets.ISO_8859_1)
            exchange.responseHeaders.add("Content-Type", file.optString("contentType", "application/octet-stream"))
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            return exchange.responseBody.use { it.write(bytes) }
        }
        val (status, reply) = try {
            200 to dispatch(exchange)
        } catch (f: Fail) {
            f.code to JSONObject().put("error", f.error)
        } catch (e: Exception) {
            400 to JSONObject().put("error", "BAD_REQUEST").put("message", e.toString())
        }
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @Synchronized
    private fun dispatch(exchange: HttpExchange): JSONObject {
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val raw = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val body = when {
            type.startsWith("multipart/") -> Multipart.parse(raw, type)
            raw.isEmpty() -> JSONObject()
            else -> JSONObject(String(raw))
        }
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val call = Call(exchange.requestMethod, path, query, body, bearer?.let { tokens[it] })
        for (r in routes) {
            if (r.method != call.method || r.pattern.size != path.size) continue
            val vars = mutableMapOf<String, String>()
            val match = r.pattern.indices.all { i ->
                val p = r.pattern[i]
                if (p.startsWith("{")) { vars[p.trim('{', '}')] = path[i]; true } else p == path[i]
            }
            if (match) return r.handler(call, vars)
        }
        throw Fail(404, "NOT_FOUND")
    }

    fun get(table: String, id: String): JSONObject = table(table)[id] ?: throw Fail(404, "NOT_FOUND")

    fun newId(prefix: String) = prefix + "-" + UUID.randomUUID().toString().substring(0, 8)

    fun list(items: Collection<JSONObject>): JSONArray = JSONArray().apply { items.forEach { put(it) } }

    fun role(uid: String): String = get("users", uid).optString("app_role")

    private fun session(uid: String): JSONObject {
        val token = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[token] = uid
        refreshTokens[refresh] = uid
        val user = get("users", uid)
        return JSONObject().put("token", token).put("refreshToken", refresh)
            .put("user", JSONObject().put("id", uid).put("email", user.optString("email")).put("role", user.optString("app_role")))
    }

    private fun authRoutes() {
        route("POST", "auth/login") { c, _ ->
            val email = c.body.optString("email").trim().lowercase()
            val user = table("users").values.firstOrNull { it.optString("email").lowercase() == email }
            if (user == null || passwords[user.getString("id")] != c.body.optString("password")) {
                throw Fail(401, "INVALID_CREDENTIALS")
            }
            session(user.getString("id"))
        }
        route("POST", "auth/register") { c, _ ->
            val email = c.body.optString("email").trim().lowercase()
            if (email.isBlank() || c.body.optString("password").length < 6) throw Fail(400, "INVALID_INPUT")
            if (table("users").values.any { it.optString("email").lowercase() == email }) throw Fail(409, "EMAIL_EXISTS")
            val id = newId("u")
            table("users")[id] = JSONObject().put("id", id).put("email", email).put("name", c.body.optString("name"))
                .put("phone", "").put("app_role", "CLIENT").put("app_status", "PENDING_DOCS")
            passwords[id] = c.body.getString("password")
            session(id)
        }
        route("PATCH", "auth/password") { c, _ ->
            val uid = c.user()
            if (passwords[uid] != c.body.optString("currentPassword")) throw Fail(403, "WRONG_PASSWORD")
            if (c.body.optString("newPassword").length < 6) throw Fail(400, "WEAK_PASSWORD")
            passwords[uid] = c.body.getString("newPassword")
            JSONObject()
        }
        route("POST", "auth/logout") { c, _ ->
            val uid = c.user()
            tokens.values.removeAll { it == uid }
            refreshTokens.remove(c.body.optString("refreshToken"))
            JSONObject()
        }
        route("GET", "auth/me") { c, _ ->
            val user = get("users", c.user())
            JSONObject().put("id", user.getString("id")).put("name", user.optString("name"))
                .put("email", user.optString("email")).put("role", user.optString("app_role").lowercase())
        }
    }

    private fun userRoutes() {
        route("GET", "vcw/users/me") { c, _ -> get("users", c.user()) }
        route("GET", "vcw/users") { c, _ -> c.user(); JSONObject().put("users", list(table("users").values)) }
        route("GET", "vcw/users/{id}") { c, v -> c.user(); get("users", v["id"]!!) }
        route("PUT", "vcw/users/{id}/status") { c, v ->
            c.user()
            get("users", v["id"]!!).put("app_status", c.body.getString("status"))
        }
        route("PUT", "vcw/users/{id}/role") { c, v ->
            if (role(c.user()) != "ADMIN") throw Fail(403, "FORBIDDEN")
            val role = c.body.getString("role").uppercase()
            if (role !in setOf("CLIENT", "DELIVERY", "SUPERVISOR", "ADMIN")) throw Fail(400, "INVALID_ROLE")
            get("users", v["id"]!!).put("app_role", role)
        }
        route("DELETE", "vcw/users/{id}") { c, v ->
            c.user()
            table("users").remove(v["id"]!!) ?: throw Fail(404, "NOT_FOUND")
            JSONObject()
        }
    }

    /** The shipments a user may see: staff all of theirs, clients those they send or receive. */
    fun visibleShipments(uid: String): List<JSONObject> = table("shipments").values.filter { s ->
        when (role(uid)) {
            "ADMIN" -> true
            "SUPERVISOR" -> s.optString("supervisor_id") == uid
            "DELIVERY" -> s.optString("delivery_id") == uid
            else -> s.optString("sender_id") == uid || s.optString("receiver_id") == uid
        }
    }

    private fun shipmentRoutes() {
        route("GET", "vcw/shipments") { c, _ -> JSONObject().put("shipments", list(visibleShipments(c.user()))) }
        route("GET", "vcw/shipments/{id}") { c, v ->
            visibleShipments(c.user()).firstOrNull { it.getString("id") == v["id"] } ?: throw Fail(404, "NOT_FOUND")
        }
        route("POST", "vcw/shipments") { c, _ ->
            c.user()
            val id = newId("s")
            val s = JSONObject(c.body.toString()).put("id", id).put("status", "CREATED")
                .put("created_at", java.time.Instant.now().toString())
            if (s.optString("code").isBlank()) s.put("code", "BR-" + id.takeLast(4).uppercase())
            table("shipments")[id] = s
            JSONObject().put("id", id)
        }
        route("PUT", "vcw/shipments/{id}/status") { c, v ->
            c.user()
            get("shipments", v["id"]!!).put("status", c.body.getString("status").uppercase())
        }
        route("PUT", "vcw/shipments/{id}/location") { c, v ->
            val s = get("shipments", v["id"]!!)
            if (s.optString("delivery_id") != c.user() && role(c.user()) != "ADMIN") throw Fail(403, "NOT_ASSIGNED")
            s.put("current_lat", c.body.getDouble("lat")).put("current_lon", c.body.getDouble("lng"))
        }
        route("POST", "users/{uid}/push-token") { c, v ->
            if (c.user() != v["uid"]) throw Fail(403, "FORBIDDEN")
            get("users", v["uid"]!!).put("push_token", c.body.getString("token"))
        }
        route("POST", "error-reports") { c, _ ->
            val id = newId("err")
            table("error_reports")[id] = JSONObject(c.body.toString()).put("id", id).put("from", c.user())
            JSONObject().put("id", id)
        }
        route("GET", "security/events") { c, _ -> admin(c); JSONObject().put("events", list(table("security_events").values.reversed())) }
        route("POST", "security/events") { c, _ ->
            val id = newId("sec")
            table("security_events")[id] = JSONObject(c.body.toString()).put("id", id).put("uid", c.user())
            JSONObject().put("id", id)
        }
    }

    private fun self(c: Call, uid: String): JSONObject {
        if (c.user() != uid && role(c.user()) != "ADMIN") throw Fail(403, "FORBIDDEN")
        return get("users", uid)
    }

    /** A stored upload: the stand-in keeps its bytes and type and serves them under /files. */
    private fun storeFile(part: JSONObject?, name: String): String {
        if (part == null || part.optInt("size") == 0) throw Fail(400, "FILE_REQUIRED")
        table("files")[name] = JSONObject(part.toString()).put("id", name)
        return "http://127.0.0.1:${server.address.port}/files/$name"
    }

    private fun profileRoutes() {
        route("PATCH", "users/{uid}/profile") { c, v ->
            self(c, v["uid"]!!).put("name", c.body.getString("name")).put("phone", c.body.getString("phone"))
        }
        route("PATCH", "users/{uid}/session") { c, v ->
            self(c, v["uid"]!!).put("device_id", c.body.optString("deviceId")).put("device_model", c.body.optString("deviceModel"))
                .put("last_login", java.time.Instant.now().toString())
        }
        route("POST", "users/{uid}/documents") { c, v ->
            val user = self(c, v["uid"]!!)
            val kind = c.body.getString("kind")
            if (kind !in setOf("front", "back", "selfie")) throw Fail(400, "INVALID_KIND")
            user.put("doc_${kind}_url", storeFile(c.body.optJSONObject("file"), "${v["uid"]}-$kind"))
        }
        route("PATCH", "users/{uid}/documents") { c, v ->
            val user = self(c, v["uid"]!!)
            for ((from, to) in listOf("docStatus" to "doc_status", "faceMatchStatus" to "face_match_status",
                "faceMatchReason" to "face_match_reason", "needsDocReview" to "needs_doc_review", "deviceId" to "device_id", "deviceModel" to "device_model")) {
                if (c.body.has(from)) user.put(to, c.body.get(from))
            }
            user
        }
        route("POST", "users/{uid}/profile-document") { c, v ->
            val user = self(c, v["uid"]!!)
            val kind = c.body.getString("kind").removePrefix("doc_")
            val url = storeFile(c.body.optJSONObject("file"), "${v["uid"]}-profile-$kind")
            user.put("doc_${kind}_url", url)
            JSONObject().put("url", url)
        }
    }

    private fun lotRoutes() {
        route("GET", "lots/open") { c, _ ->
            c.user()
            val search = c.query["search"].orEmpty().trim().lowercase()
            val lots = table("lots").values.filter { it.optString("status") == "OPEN" }.map { lot ->
                val supervisor = table("users")[lot.optString("supervisorUid")]
                JSONObject(lot.toString()).apply { remove("inviteCode") }.put("lotId", lot.getString("id"))
                    .put("supervisorName", supervisor?.optString("name")).put("supervisorAlias", supervisor?.optString("alias"))
            }.filter { lot ->
                search.isEmpty() || listOf("supervisorName", "supervisorAlias", "origin", "destination", "lotId")
                    .any { lot.optString(it).lowercase().contains(search) }
            }
            JSONObject().put("lots", list(lots))
        }
        route("POST", "lots/{id}/join-open-client") { c, v ->
            val user = get("users", c.user())
            val lot = get("lots", v["id"]!!)
            if (user.optString("app_role") != "CLIENT") throw Fail(403, "ROLE_NOT_ALLOWED")
            if (lot.optString("status") != "OPEN") throw Fail(409, "LOT_NOT_OPEN")
            val current = user.optString("lot_id")
            if (current.isNotBlank() && current != lot.getString("id")) throw Fail(409, "USER_ALREADY_ASSIGNED_TO_OTHER_LOT")
            user.put("lot_id", lot.getString("id")).put("lot_join_source", "OPEN_LOTS")
            JSONObject().put("ok", true)
        }
        route("POST", "lots") { c, _ ->
            val uid = c.user()
            if (role(uid) != "SUPERVISOR" || c.body.optString("supervisorUid") != uid) throw Fail(403, "ROLE_NOT_ALLOWED")
            val user = get("users", uid)
            if (table("lots")[user.optString("lot_id")]?.optString("status") == "OPEN") throw Fail(409, "SUPERVISOR_HAS_OPEN_LOT")
            val id = newId("lot")
            table("lots")[id] = JSONObject(c.body.toString()).put("id", id).put("status", "OPEN")
                .put("assignedDeliveryId", "").put("inviteCode", code6())
            user.put("lot_id", id)
            JSONObject().put("lotId", id)
        }
        route("POST", "lots/{id}/close") { c, v -> ownLot(c, v["id"]!!).put("status", "CLOSED"); JSONObject().put("ok", true) }
        route("POST", "lots/{id}/reopen") { c, v -> ownLot(c, v["id"]!!).put("status", "OPEN"); JSONObject().put("ok", true) }
        route("POST", "lots/{id}/resend-pickup") { c, v ->
            val lot = ownLot(c, v["id"]!!)
            val delivery = lot.optString("assignedDeliveryId").ifBlank { throw Fail(409, "NO_DELIVERY_ASSIGNED") }
            notify(delivery, "Solicitud de retiro", "Lote ${lot.getString("id")}: retirar los envios")
            JSONObject().put("ok", true)
        }
        route("GET", "lots/{id}/invite") { c, v ->
            val lot = ownLot(c, v["id"]!!)
            JSONObject().put("invite", JSONObject().put("lotId", lot.getString("id")).put("inviteCode", lot.optString("inviteCode")))
        }
        route("POST", "lots/{id}/revoke-assignment") { c, v -> ownLot(c, v["id"]!!).put("assignedDeliveryId", ""); JSONObject().put("ok", true) }
        route("POST", "lots/{id}/shipments/{sid}") { c, v ->
            val lot = ownLot(c, v["id"]!!)
            if (lot.optString("status") != "OPEN") throw Fail(409, "LOT_NOT_OPEN")
            val shipment = get("shipments", v["sid"]!!)
            if (shipment.optString("lot_id").isNotBlank()) throw Fail(409, "SHIPMENT_ALREADY_IN_LOT")
            shipment.put("lot_id", lot.getString("id"))
            JSONObject().put("ok", true)
        }
        route("POST", "lots/{id}/claim-first-delivery") { c, v ->
            val uid = c.user()
            if (role(uid) != "DELIVERY") throw Fail(403, "ROLE_NOT_ALLOWED")
            val lot = get("lots", v["id"]!!)
            if (lot.optString("status") != "OPEN") throw Fail(409, "LOT_NOT_OPEN")
            val assigned = lot.optString("assignedDeliveryId")
            if (assigned.isNotBlank() && assigned != uid) throw Fail(409, "LOT_ALREADY_ASSIGNED")
            lot.put("assignedDeliveryId", uid)
            get("users", uid).put("lot_id", lot.getString("id"))
            JSONObject().put("ok", true)
        }
        route("GET", "vcw/lots/mine") { c, _ -> JSONObject().put("lot_id", get("users", c.user()).optString("lot_id")) }
        route("GET", "vcw/lots/{id}") { c, v ->
            c.user()
            JSONObject().put("lot", JSONObject(get("lots", v["id"]!!).toString()).apply { remove("inviteCode") })
        }
        route("GET", "vcw/lots/invites/{code}") { _, v ->
            val lot = table("lots").values.firstOrNull { it.optString("inviteCode") == v["code"] } ?: throw Fail(404, "INVALID_INVITE_CODE")
            if (lot.optString("status") != "OPEN") throw Fail(409, "LOT_NOT_OPEN")
            JSONObject().put("lot_id", lot.getString("id"))
        }
        route("POST", "vcw/lots/{id}/join") { c, v ->
            val uid = c.user()
            val lot = get("lots", v["id"]!!)
            val role = c.body.optString("role")
            if (lot.optString("inviteCode") != c.body.optString("invite_code")) throw Fail(403, "INVALID_INVITE_CODE")
            if (lot.optString("status") != "OPEN") throw Fail(409, "LOT_NOT_OPEN")
            if (role !in setOf("CLIENT", "DELIVERY")) throw Fail(403, "ROLE_NOT_ALLOWED")
            val user = get("users", uid)
            val current = user.optString("lot_id")
            if (current.isNotBlank() && current != lot.getString("id")) throw Fail(409, "USER_ALREADY_ASSIGNED_TO_OTHER_LOT")
            if (role == "DELIVERY") {
                val assigned = lot.optString("assignedDeliveryId")
                if (assigned.isNotBlank() && assigned != uid) throw Fail(409, "LOT_ALREADY_ASSIGNED")
                lot.put("assignedDeliveryId", uid)
            }
            user.put("lot_id", lot.getString("id")).put("lot_join_source", "INVITE")
            JSONObject().put("ok", true)
        }
    }

    /** A lot its supervisor (or an admin) may change. */
    private fun ownLot(c: Call, id: String): JSONObject = get("lots", id).also {
        if (it.optString("supervisorUid") != c.user() && role(c.user()) != "ADMIN") throw Fail(403, "NOT_LOT_SUPERVISOR")
    }

    /**
     * SOP checklists of a lot (its supervisor's), or of a shipment (its pickup and delivery, kept by
     * the shipment's staff), one per scope, started from the scope's template in the seed.
     */
    private fun sopRoutes() {
        fun key(lotId: String?, shipmentId: String?, scope: String) =
            (if (!lotId.isNullOrBlank()) "lot_$lotId" else "shipment_${shipmentId.orEmpty()}") + "_" + scope
        fun id(c: Call): String {
            val lotId = c.body.optString("lotId")
            if (lotId.isNotBlank()) ownLot(c, lotId)
            else if (role(c.user()) == "CLIENT" || !party(c.user(), get("shipments", c.body.optString("shipmentId")))) throw Fail(403, "FORBIDDEN")
            return key(lotId, c.body.optString("shipmentId"), c.body.getString("scope"))
        }
        route("POST", "sop/checklists/init") { c, _ ->
            val id = id(c)
            val template = get("sop_templates", c.body.getString("scope"))
            table("sop_checklists").getOrPut(id) {
                JSONObject().put("id", id).put("lotId", c.body.optString("lotId")).put("shipmentId", c.body.optString("shipmentId"))
                    .put("scope", c.body.getString("scope")).put("items", JSONArray(template.getJSONArray("items").toString()))
            }
        }
        route("POST", "sop/checklists/complete") { c, _ ->
            val checklist = get("sop_checklists", id(c))
            val items = checklist.getJSONArray("items")
            val item = (0 until items.length()).map { items.getJSONObject(it) }
                .firstOrNull { it.optString("key") == c.body.getString("itemKey") } ?: throw Fail(404, "NOT_FOUND")
            item.put("completed", true)
            checklist.put("completed", (0 until items.length()).all { items.getJSONObject(it).optBoolean("completed") })
        }
        route("GET", "sop/checklists") { c, _ ->
            c.user()
            table("sop_checklists")[key(c.query["lotId"], c.query["shipmentId"], c.query["scope"].orEmpty())] ?: JSONObject()
        }
    }

    private val random = java.security.SecureRandom()

    private fun code6(): String = (100000 + random.nextInt(900000)).toString()

    private fun expired(doc: JSONObject) = doc.optLong("expiresAt") < System.currentTimeMillis()

    /** Whoever is party to a shipment: its client sender or receiver, its staff, or an admin. */
    private fun party(uid: String, shipment: JSONObject) = role(uid) == "ADMIN" ||
        listOf("sender_id", "receiver_id", "delivery_id", "supervisor_id").any { shipment.optString(it) == uid }

    private fun event(shipmentId: String, type: String, actor: String) {
        val id = newId("ev")
        table("custody_events")[id] = JSONObject().put("id", id).put("shipmentId", shipmentId).put("eventType", type)
            .put("actorUid", actor).put("createdAt", System.currentTimeMillis())
    }

    /** Refuses unless one of the [factors] is sent and each one sent is [doc]'s own. */
    private fun checkFactors(c: Call, doc: JSONObject, vararg factors: String) {
        val sent = factors.filter { c.body.optString(it).isNotBlank() }
        if (sent.isEmpty() || sent.any { c.body.getString(it) != doc.getString(it) }) throw Fail(400, "INVALID_CODE")
    }

    private fun custodyRoutes() {
        route("POST", "custody/delivery-otp") { c, _ ->
            val shipment = get("shipments", c.body.getString("shipmentId"))
            if (!party(c.user(), shipment)) throw Fail(403, "FORBIDDEN")
            val id = newId("otp")
            val otp = JSONObject().put("id", id).put("shipmentId", shipment.getString("id")).put("otpCode", code6())
                .put("expiresAt", System.currentTimeMillis() + 15 * 60_000)
            table("delivery_otps").values.removeAll { it.optString("shipmentId") == shipment.getString("id") }
            table("delivery_otps")[id] = otp
            event(shipment.getString("id"), "DELIVERY_OTP_CREATED", c.user())
            JSONObject(otp.toString()).put("otpId", id)
        }
        route("POST", "custody/delivery-otp/validate") { c, _ ->
            val shipment = get("shipments", c.body.getString("shipmentId"))
            if (!party(c.user(), shipment)) throw Fail(403, "FORBIDDEN")
            val otp = table("delivery_otps").values.firstOrNull { it.optString("shipmentId") == shipment.getString("id") }
                ?: throw Fail(404, "OTP_NOT_FOUND")
            if (expired(otp)) throw Fail(410, "OTP_EXPIRED")
            if (otp.getString("otpCode") != c.body.optString("otpCode")) throw Fail(400, "INVALID_OTP")
            table("delivery_otps").remove(otp.getString("id"))
            shipment.put("status", "DELIVERED").put("current_holder", shipment.optString("receiver_id"))
            event(shipment.getString("id"), "DELIVERED", c.user())
            JSONObject().put("ok", true)
        }
        route("POST", "custody/pickup") { c, _ ->
            val shipment = get("shipments", c.body.getString("shipmentId"))
            if (!party(c.user(), shipment)) throw Fail(403, "FORBIDDEN")
            val id = newId("pk")
            val token = UUID.randomUUID().toString()
            val pickup = JSONObject().put("id", id).put("shipmentId", shipment.getString("id")).put("fromUid", c.user())
                .put("qrToken", token).put("code6", code6()).put("expiresAt", System.currentTimeMillis() + 15 * 60_000)
            table("pickups").values.removeAll { it.optString("shipmentId") == shipment.getString("id") }
            table("pickups")[id] = pickup
            event(shipment.getString("id"), "PICKUP_QR_CREATED", c.user())
            JSONObject(pickup.toString()).put("pickupId", id).put("qrPayload", "v1|${shipment.getString("id")}|$token")
        }
        // The QR's token or the typed code, whichever is sent, must be the pickup's; the holder is then its creator.
        route("POST", "custody/pickup/validate") { c, _ ->
            val pickup = table("pickups")[c.body.optString("pickupId")]
                ?: table("pickups").values.firstOrNull { it.optString("shipmentId") == c.body.optString("shipmentId") }
                ?: throw Fail(404, "PICKUP_NOT_FOUND")
            val shipment = get("shipments", pickup.getString("shipmentId"))
            if (!party(c.user(), shipment)) throw Fail(403, "FORBIDDEN")
            if (expired(pickup)) throw Fail(410, "PICKUP_EXPIRED")
            checkFactors(c, pickup, "qrToken", "code6")
            table("pickups").remove(pickup.getString("id"))
            shipment.put("current_holder", pickup.getString("fromUid"))
            event(shipment.getString("id"), "PICKUP_VALIDATED", c.user())
            JSONObject().put("ok", true)
        }
        route("POST", "custody/transfers") { c, _ ->
            val shipment = get("shipments", c.body.getString("shipmentId"))
            if (!party(c.user(), shipment)) throw Fail(403, "FORBIDDEN")
            val toUid = get("users", c.body.getString("toUid")).getString("id")
            val id = shipment.getString("id")
            if (table("custody_transfers").values.any { it.optString("shipmentId") == id && it.optString("status") == "PENDING" && !expired(it) }) {
                throw Fail(409, "TRANSFER_ALREADY_ACTIVE")
            }
            val transferId = newId("tr")
            val transfer = JSONObject().put("id", transferId).put("shipmentId", id).put("fromUid", c.user()).put("toUid", toUid)
                .put("status", "PENDING").put("qrToken", UUID.randomUUID().toString()).put("otpCode", code6())
                .put("createdAt", System.currentTimeMillis()).put("expiresAt", System.currentTimeMillis() + 15 * 60_000)
            table("custody_transfers")[transferId] = transfer
            shipment.put("current_transfer_id", transferId)
            event(id, "TRANSFER_CREATED", c.user())
            JSONObject(transfer.toString()).put("transferId", transferId)
        }
        /** A transfer its shipment's parties may read; the QR token and OTP go to its creator alone. */
        fun transfer(c: Call, id: String): JSONObject = get("custody_transfers", id).also {
            if (!party(c.user(), get("shipments", it.getString("shipmentId")))) throw Fail(403, "FORBIDDEN")
        }
        fun handOver(transfer: JSONObject, type: String, actor: String) {
            if (transfer.optString("status") != "PENDING") throw Fail(409, "TRANSFER_NOT_PENDING")
            if (expired(transfer)) throw Fail(410, "TRANSFER_EXPIRED")
            transfer.put("status", "COMPLETED")
            get("shipments", transfer.getString("shipmentId")).put("current_holder", transfer.getString("toUid"))
            event(transfer.getString("shipmentId"), type, actor)
        }
        route("GET", "custody/transfers/{id}") { c, v ->
            JSONObject().put("transfer", JSONObject(transfer(c, v["id"]!!).toString()).apply { remove("qrToken"); remove("otpCode") })
        }
        route("POST", "custody/transfers/{id}/validate") { c, v ->
            val transfer = transfer(c, v["id"]!!)
            if (transfer.getString("toUid") != c.user()) throw Fail(403, "NOT_RECIPIENT")
            checkFactors(c, transfer, "qrToken", "otpCode")
            handOver(transfer, "TRANSFER_VALIDATED", c.user())
            JSONObject().put("ok", true)
        }
        route("POST", "custody/transfers/{id}/manual-validate") { c, v ->
            val transfer = transfer(c, v["id"]!!)
            if (role(c.user()) !in setOf("ADMIN", "SUPERVISOR")) throw Fail(403, "ROLE_NOT_ALLOWED")
            transfer.put("manualNote", c.body.optString("note"))
            handOver(transfer, "TRANSFER_MANUAL_VALIDATED", c.user())
            JSONObject().put("ok", true)
        }
        route("POST", "custody/transfers/{id}/revert") { c, v ->
            val transfer = transfer(c, v["id"]!!)
            staff(c)
            val status = transfer.optString("status")
            if (status != "PENDING" && status != "COMPLETED") throw Fail(409, "TRANSFER_NOT_REVERTIBLE")
            // An incident keeps the hand-over pending: a completed one goes back to its sender.
            if (status == "COMPLETED") get("shipments", transfer.getString("shipmentId")).put("current_holder", transfer.getString("fromUid"))
            transfer.put("status", "PENDING").put("incidentNote", c.body.optString("note"))
            event(transfer.getString("shipmentId"), "TRANSFER_REVERTED", c.user())
            JSONObject().put("ok", true)
        }
        route("POST", "contact/calls") { c, _ ->
            val shipment = get("shipments", c.body.getString("shipmentId"))
            if (!party(c.user(), shipment)) throw Fail(403, "FORBIDDEN")
            val id = newId("call")
            table("contact_calls")[id] = JSONObject(c.body.toString()).put("id", id).put("fromUid", c.user())
                .put("startedAt", System.currentTimeMillis())
            JSONObject().put("eventId", id)
        }
        route("GET", "contact/calls") { c, _ -> admin(c); JSONObject().put("calls", list(table("contact_calls").values.reversed())) }
        route("POST", "contact/calls/{id}/end") { c, v ->
            val call = get("contact_calls", v["id"]!!)
            if (call.optString("fromUid") != c.user()) throw Fail(403, "FORBIDDEN")
            call.put("endedAt", System.currentTimeMillis())
            c.body.optLong("durationSec", -1).takeIf { it >= 0 }?.let { call.put("durationSec", it) }
            JSONObject().put("ok", true)
        }
        route("GET", "custody/events") { c, _ ->
            val shipment = get("shipments", c.query["shipmentId"].orEmpty())
            if (!party(c.user(), shipment)) throw Fail(403, "FORBIDDEN")
            JSONObject().put("events", list(table("custody_events").values.filter { it.optString("shipmentId") == shipment.getString("id") }))
        }
    }

    private fun admin(c: Call) { if (role(c.user()) != "ADMIN") throw Fail(403, "ROLE_NOT_ALLOWED") }

    private fun staff(c: Call) = c.user().also { if (role(it) !in setOf("ADMIN", "SUPERVISOR")) throw Fail(403, "ROLE_NOT_ALLOWED") }

    private fun ticketRoutes() {
        route("GET", "tickets/pending") { c, _ ->
            staff(c)
            JSONObject().put("tickets", list(table("tickets").values.filter { it.optString("status") == "SUBMITTED" }))
        }
        route("GET", "tickets/{id}") { c, v -> staff(c); JSONObject().put("ticket", get("tickets", v["id"]!!)) }
        fun decide(c: Call, id: String, status: String): JSONObject {
            staff(c)
            val ticket = get("tickets", id)
            if (ticket.optString("status") != "SUBMITTED") throw Fail(409, "TICKET_NOT_SUBMITTED")
            ticket.put("status", status).put("reviewedBy", c.user())
            return JSONObject().put("ok", true)
        }
        route("PATCH", "tickets/{id}/approve") { c, v -> decide(c, v["id"]!!, "APPROVED") }
        route("PATCH", "tickets/{id}/reject") { c, v ->
            if (c.body.optString("reason").isBlank()) throw Fail(400, "REASON_REQUIRED")
            decide(c, v["id"]!!, "REJECTED").also { get("tickets", v["id"]!!).put("rejectReason", c.body.getString("reason")) }
        }
    }

    /**
     * Chat messages, read back in the order they were sent: a lot's chat (contextMode LOT) holds
     * every message sent in the lot, a shipment's chat those sent about the shipment.
     */
    private fun chatRoutes() {
        route("POST", "chat/messages") { c, _ ->
            c.user()
            val id = newId("m")
            table("chat_messages")[id] = JSONObject(c.body.toString()).put("id", id).put("createdAt", System.currentTimeMillis())
            JSONObject().put("id", id)
        }
        route("GET", "chat/messages") { c, _ ->
            c.user()
            val lotId = c.query["lotId"].orEmpty()
            val (field, wanted) = if (c.query["contextMode"] == "LOT" && lotId.isNotBlank()) "lotId" to lotId
                else "shipmentId" to c.query["shipmentId"].orEmpty()
            JSONObject().put("messages", list(table("chat_messages").values.filter { wanted.isNotBlank() && it.optString(field) == wanted }))
        }
    }

    /** Disputes on the shipments a user may see; staff see all of theirs and change the status. */
    private fun disputeRoutes() {
        fun visible(uid: String, d: JSONObject) = role(uid) == "ADMIN" || d.getString("createdBy") == uid ||
            visibleShipments(uid).any { it.getString("id") == d.getString("shipmentId") }
        route("POST", "disputes") { c, _ ->
            val uid = c.user()
            val shipment = visibleShipments(uid).firstOrNull { it.getString("id") == c.body.getString("shipmentId") }
                ?: throw Fail(404, "NOT_FOUND")
            val id = newId("d")
            table("disputes")[id] = JSONObject().put("id", id).put("shipmentId", shipment.getString("id"))
                .put("shipmentCode", shipment.optString("code")).put("reason", c.body.getString("reason"))
                .put("description", c.body.optString("description")).put("status", "OPEN").put("createdBy", uid)
                .put("createdAt", System.currentTimeMillis())
            JSONObject().put("disputeId", id)
        }
        route("GET", "disputes") { c, _ ->
            val uid = c.user()
            JSONObject().put("disputes", list(table("disputes").values.filter { visible(uid, it) }))
        }
        route("GET", "disputes/{id}") { c, v ->
            val d = get("disputes", v["id"]!!)
            if (!visible(c.user(), d)) throw Fail(404, "NOT_FOUND")
            JSONObject().put("dispute", d)
        }
        route("PATCH", "disputes/{id}/status") { c, v ->
            staff(c)
            val d = get("disputes", v["id"]!!).put("status", c.body.getString("status"))
            if (c.body.has("note")) d.put("resolutionNote", c.body.getString("note"))
            d
        }
        route("GET", "disputes/{id}/evidence") { c, v ->
            if (!visible(c.user(), get("disputes", v["id"]!!))) throw Fail(404, "NOT_FOUND")
            JSONObject().put("evidence", list(table("dispute_evidence").values.filter { it.getString("disputeId") == v["id"] }))
        }
        route("POST", "disputes/{id}/evidence") { c, v ->
            val dispute = get("disputes", v["id"]!!)
            if (!visible(c.user(), dispute)) throw Fail(404, "NOT_FOUND")
            val id = newId("ev")
            val evidence = JSONObject().put("id", id).put("disputeId", dispute.getString("id"))
                .put("url", storeFile(c.body.optJSONObject("file"), "evidence-$id")).put("kind", c.body.optString("kind", "photo"))
                .put("uploadedBy", c.user()).put("createdAt", System.currentTimeMillis())
            c.body.optString("note").takeIf { it.isNotBlank() }?.let { evidence.put("note", it) }
            table("dispute_evidence")[id] = evidence
            evidence
        }
    }

    /** Stores an unread notification for [userId]; its id. */
    private fun notify(userId: String, title: String, message: String): String {
        val id = newId("n")
        table("notifications")[id] = JSONObject().put("id", id).put("userId", userId).put("title", title)
            .put("message", message).put("read", false).put("createdAt", System.currentTimeMillis())
        return id
    }

    private fun notificationRoutes() {
        route("POST", "notifications") { c, _ ->
            c.user()
            JSONObject().put("id", notify(c.body.getString("userId"), c.body.getString("title"), c.body.optString("message")))
        }
        route("GET", "notifications") { c, _ ->
            val uid = c.user()
            if (c.query["userId"] != uid) throw Fail(403, "FORBIDDEN")
            JSONObject().put("notifications", list(table("notifications").values.filter { it.getString("userId") == uid }
                .sortedByDescending { it.getLong("createdAt") }))
        }
        route("PATCH", "notifications/{id}/read") { c, v ->
            val n = get("notifications", v["id"]!!)
            if (n.getString("userId") != c.user()) throw Fail(403, "FORBIDDEN")
            n.put("read", true)
        }
        route("POST", "notifications/read-all") { c, _ ->
            val uid = c.user()
            table("notifications").values.filter { it.getString("userId") == uid }.forEach { it.put("read", true) }
            JSONObject()
        }
    }

    /** Totals over the confirmed payments, users and shipments, for administrators. */
    private fun metricsRoutes() {
        fun paid(filter: (JSONObject) -> Boolean) = table("payments").values.filter { it.optString("status") == "CONFIRMED" && filter(it) }
        fun sum(payments: List<JSONObject>, currency: String) = payments.filter { it.optString("currency") == currency }.sumOf { it.optDouble("amount", 0.0) }
        fun pendingUsers() = table("users").values.count { it.optString("app_status") !in setOf("VERIFIED", "REJECTED", "BLOCKED") }
        fun global(): JSONObject {
            val payments = paid { true }
            return JSONObject().put("totalRevenueUYU", sum(payments, "UYU")).put("totalRevenueUSD", sum(payments, "USD"))
                .put("totalPaymentsConfirmed", payments.size).put("usersTotal", table("users").size).put("shipmentsTotal", table("shipments").size)
        }
        fun lot(lot: JSONObject): JSONObject {
            val id = lot.getString("id")
            val payments = paid { it.optString("lotId") == id }
            val shipments = table("shipments").values.filter { it.optString("lot_id") == id }
            return JSONObject().put("lotId", id).put("status", lot.optString("status")).put("shipmentsCount", shipments.size)
                .put("revenueUYU", sum(payments, "UYU")).put("revenueUSD", sum(payments, "USD"))
                .put("deliveriesCount", shipments.count { it.optString("status") == "DELIVERED" })
        }
        route("GET", "admin/metrics/global") { c, _ -> admin(c); JSONObject().put("metrics", global()) }
        // The dashboard's fuller figures: users by status and open lots besides the totals.
        route("GET", "vcw/admin/metrics/global") { c, _ ->
            admin(c)
            val statuses = table("users").values.map { it.optString("app_status") }
            JSONObject().put("metrics", global().put("verifiedUsers", statuses.count { it == "VERIFIED" })
                .put("rejectedUsers", statuses.count { it == "REJECTED" })
                .put("pendingUsers", pendingUsers())
                .put("lotsOpen", table("lots").values.count { it.optString("status") == "OPEN" }))
        }
        // The insights service writes its findings as text; this stand-in states the figures they rest on.
        route("GET", "vcw/admin/metrics/insights") { c, _ ->
            admin(c)
            val shipments = table("shipments").values
            val global = JSONObject().put("period", "GLOBAL").put("raw",
                "${shipments.size} envios, ${shipments.count { it.optString("status") == "DELIVERED" }} entregados; ${pendingUsers()} usuarios por validar")
            val lots = table("lots").values.filter { it.optString("status") == "OPEN" }.map { lot(it) }.map {
                JSONObject().put("period", "LOTE " + it.getString("lotId"))
                    .put("raw", "${it.getInt("shipmentsCount")} envios, ${it.getInt("deliveriesCount")} entregados")
            }
            JSONObject().put("insights", list(listOf(global) + lots))
        }
        route("GET", "vcw/admin/metrics/lots") { c, _ -> admin(c); JSONObject().put("lots", list(table("lots").values.map { lot(it) })) }
    }

    private fun paymentRoutes() {
        // The card checkout is a billing service: its stand-in never takes a payment, so every
        // preference stays unpaid unless a test marks it paid.
        route("POST", "vcw/payments/mp/create-preference") { c, _ ->
            val shipment = get("shipments", c.body.getString("shipment_id"))
            if (!party(c.user(), shipment)) throw Fail(403, "FORBIDDEN")
            val id = shipment.getString("id")
            if (table("mp_preferences").values.any { it.optString("shipmentId") == id && it.optBoolean("paid") }) {
                return@route JSONObject().put("already_paid", true)
            }
            val prefId = newId("pref")
            val currency = table("lots")[shipment.optString("lot_id")]?.optString("currency") ?: "UYU"
            val preference = JSONObject().put("id", prefId).put("shipmentId", id).put("paid", false)
                .put("amount", shipment.optDouble("total_amount", 0.0)).put("currency", currency)
            table("mp_preferences")[prefId] = preference
            JSONObject().put("preference_id", prefId).put("init_point", "https://checkout.stand-in.invalid/pref/$prefId")
                .put("amount", preference.getDouble("amount")).put("currency", currency)
        }
        route("GET", "vcw/payments/mp/status") { c, _ ->
            val shipment = get("shipments", c.query["shipment_id"].orEmpty())
            if (!party(c.user(), shipment)) throw Fail(403, "FORBIDDEN")
            val preferences = table("mp_preferences").values.filter { it.optString("shipmentId") == shipment.getString("id") }
            val paid = preferences.firstOrNull { it.optBoolean("paid") }
            val last = paid ?: preferences.lastOrNull()
            JSONObject().put("paid", paid != null).put("status", if (paid != null) "approved" else if (last != null) "pending" else "not_started")
                .put("amount", last?.optDouble("amount") ?: 0.0).put("currency", last?.optString("currency") ?: "UYU")
        }
        // A presential charge: made by staff with its amount, currency and a 6-digit code, confirmed
        // only with that code. Cash-session payments stand in the same table.
        route("POST", "payments/presential") { c, _ ->
            val uid = c.user()
            if (role(uid) !in setOf("DELIVERY", "SUPERVISOR", "ADMIN")) throw Fail(403, "ROLE_NOT_ALLOWED")
            val shipment = get("shipments", c.body.getString("shipmentId"))
            if (!party(uid, shipment)) throw Fail(403, "FORBIDDEN")
            val id = newId("p")
            val payment = JSONObject().put("id", id).put("paymentId", id).put("shipmentId", shipment.getString("id"))
                .put("lotId", shipment.optString("lot_id")).put("amount", c.body.getDouble("amount")).put("currency", c.body.getString("currency"))
                .put("code6", code6()).put("status", "PENDING").put("method", "PRESENTIAL").put("createdByUid", uid)
                .put("createdAt", System.currentTimeMillis()).put("expiresAt", System.currentTimeMillis() + 15 * 60_000)
            table("payments")[id] = payment
            payment
        }
        /** A payment its shipment's parties may reach. */
        fun payment(c: Call, payment: JSONObject): JSONObject = payment.also {
            if (!party(c.user(), get("shipments", it.getString("shipmentId")))) throw Fail(403, "FORBIDDEN")
        }
        /** A payment as it is read: without its code. */
        fun withoutCode(payment: JSONObject) = JSONObject(payment.toString()).apply { remove("code6") }
        route("GET", "payments/latest") { c, _ ->
            table("payments").values.lastOrNull { it.optString("shipmentId") == c.query["shipmentId"] }
                ?.let { JSONObject().put("payment", withoutCode(payment(c, it))) } ?: JSONObject()
        }
        route("GET", "payments/{id}") { c, v -> JSONObject().put("payment", withoutCode(payment(c, get("payments", v["id"]!!)))) }
        route("GET", "payments") { c, _ ->
            staff(c)
            JSONObject().put("payments", list(table("payments").values.filter { p ->
                p.optString("lotId") == c.query["lotId"] && c.query["status"].let { it == null || p.optString("status") == it }
            }.map { withoutCode(it) }))
        }
        route("POST", "payments/{id}/confirm") { c, v ->
            val payment = payment(c, get("payments", v["id"]!!))
            if (payment.optString("status") != "PENDING") throw Fail(409, "PAYMENT_NOT_PENDING")
            if (expired(payment)) throw Fail(410, "PAYMENT_EXPIRED")
            if (c.body.optString("code6") != payment.getString("code6")) throw Fail(400, "INVALID_CODE")
            payment.put("status", "CONFIRMED").put("confirmedAt", System.currentTimeMillis()).put("confirmedByUid", c.user())
                .put("confirmMode", c.body.optString("mode"))
            JSONObject().put("ok", true)
        }
        route("POST", "payments/{id}/review") { c, v ->
            staff(c)
            get("payments", v["id"]!!).put("supervisorReviewStatus", c.body.getString("decision")).put("supervisorReviewNote", c.body.optString("note"))
            JSONObject().put("ok", true)
        }
        route("POST", "payments/cash-session") { c, _ ->
            val uid = c.user()
            if (role(uid) !in setOf("DELIVERY", "SUPERVISOR", "ADMIN")) throw Fail(403, "ROLE_NOT_ALLOWED")
            val shipment = get("shipments", c.body.getString("shipmentId"))
            val id = newId("cs")
            val session = JSONObject().put("sessionId", id).put("id", id).put("shipmentId", shipment.getString("id"))
                .put("method", c.body.optString("method")).put("code", code6()).put("qrToken", UUID.randomUUID().toString())
                .put("createdByUid", uid).put("status", "PENDING").put("expiresAt", System.currentTimeMillis() + 10 * 60_000)
            table("cash_sessions")[id] = session
            session
        }
        route("POST", "payments/cash-session/{sid}/confirm") { c, v ->
            val session = get("cash_sessions", v["sid"]!!)
            c.user()
            when {
                session.optString("status") == "CONFIRMED" -> JSONObject().put("ok", false).put("reason", "ALREADY_CONFIRMED")
                expired(session) -> JSONObject().put("ok", false).put("reason", "EXPIRED")
                c.body.optString("code") != session.getString("code") && c.body.optString("qrToken") != session.getString("qrToken") ->
                    JSONObject().put("ok", false)
                else -> {
                    session.put("status", "CONFIRMED").put("confirmedByUid", c.user())
                    val paymentId = newId("p")
                    val shipment = get("shipments", session.getString("shipmentId"))
                    table("payments")[paymentId] = JSONObject().put("id", paymentId).put("shipmentId", shipment.getString("id"))
                        .put("lotId", shipment.optString("lot_id")).put("amount", shipment.optDouble("total_amount", 0.0))
                        .put("currency", "UYU").put("status", "CONFIRMED").put("confirmedAt", System.currentTimeMillis())
                        .put("method", "CASH").put("sessionId", session.getString("id"))
                    JSONObject().put("ok", true)
                }
            }
        }
    }
}

/** Reads a multipart/form-data body into fields; a file part keeps its name, type and size. */
object Multipart {
    fun parse(raw: ByteArray, type: String): JSONObject {
        val boundary = "--" + type.substringAfter("boundary=").trim('"')
        val text = String(raw, Charsets.ISO_8859_1)
        val out = JSONObject()
        for (part in text.split(boundary).drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (file == null) out.put(name, String(value.toByteArray(Charsets.ISO_8859_1))) else out.put(
                name, JSONObject().put("fileName", file).put("size", value.length).put("bytes", value)
                    .put("contentType", Regex("Content-Type: (.*)").find(head)?.groupValues?.get(1)?.trim())
            )
        }
        return out
    }
}
