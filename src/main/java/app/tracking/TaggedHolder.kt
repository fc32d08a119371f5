package app.tracking

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import appcheck.TokenResult
import cache.CacheRecord
import cache.CachedEntry
import cache.SharedEditor
import cache.SharedStore
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.G_2
import com.google.android.gms.common.internal.v_2
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.local.dao.OfflineEventDao
import com.briteren.app.data.local.entity.OfflineEventEntity
import app.timestamp.DeepLinkUtils
import common.TimePoint
import config.LabelFormatter
import connections.ConnectionPoolCore
import crypto.CipherFactory
import crypto.EngineWrapper
import defaults.DefaultValues
import dispatch.DispatchTask
import dispatch.ResultDispatcher
import dispatch.ResultEvent
import dispatch.ResultListener
import documents.BytesValue
import documents.DocumentRef
import documents.GeoCoordinate
import documents.VectorData
import enums.GaloisTables
import flows.FlowSupport
import functions.CallableResult
import functions.ContextFactory
import functions.ContextProvider
import functions.FunctionsClient
import holders.Holder
import inject.InstanceSource
import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.tasks.await
import listing.ItemsListener
import logging.LogWriter
import app.messaging.autoinit.AutoInitMessagingWriter
import model.DatabaseRef
import model.DocumentId
import model.PathParser
import model.ValueTypes
import names.ComposeHelper
import optional.MetadataValue
import org.json.JSONException
import org.json.JSONObject
import proto.ValueProto
import recaptcha.ConfigFetchException
import records.MetadataFields
import requests.ReadRequest
import scheduling.TaskScheduler
import sets.Logger
import sources.ValueSource
import store.StateView
import store.StoreState
import support.DeviceSignals
import support.Guards
import targets.QueryView
import targets.TargetResolution
import targets.TargetTracker
import telemetry.TelemetryClient
import telemetry.TelemetryService
import ui.ScreenHost
import widgets.ViewAction

/** Холдер с тегом: tag выбирает, какую роль играет payload в каждом методе. */
class TaggedHolder(@JvmField var payload: Any?, @JvmField val tag: Int) :
    CipherFactory,
    RemoteCall<TelemetryClient, Void>,
    Continuation<Any?, Any?>,
    ValueSource,
    ItemsListener,
    ResultListener,
    InstanceSource {

    /**
     * The tag-only constructor picks a starting payload by tag. Tag 6 gets a connection pool built
     * on the shared scheduler, 15 an empty list with capacity 20, 19 the default values, and 9
     * keeps null. Every other tag gets the FunctionsClient instance, which fetchShipmentIds relies
     * on. A tag-9 holder needs a Uri assigned to payload before then() runs, because then() casts
     * payload to a non-null Uri.
     */
    constructor(tag: Int) : this(null, tag) {
        when (tag) {
            6 -> payload = ConnectionPoolCore(TaskScheduler.shared)
            9 -> {}
            15 -> payload = ArrayList<Any?>(20)
            19 -> payload = DefaultValues.DEFAULT
            else -> payload = FunctionsClient.getInstance()
        }
    }

    /**
     * Keeps the DAO as payload under tag 1, which is the shape saveOfflineEvent expects because it
     * casts payload to OfflineEventDao.
     */
    constructor(context: Context, dao: OfflineEventDao) : this(dao, 1)

    /**
     * Builds MetadataFields under tag 11 and first fills every field with a default. Only JSON
     * keys that are present and non-null replace a default with a user-provided value. Example:
     * {"contentType":"image/png","cacheControl":null} yields contentType user-provided
     * "image/png", while cacheControl keeps the default "".
     */
    @Throws(JSONException::class)
    constructor(`object`: JSONObject, storage: com.google.firebase.storage.f_2) : this(null, 11) {
        val metadata = MetadataFields(5)
        metadata.contentType = MetadataValue.withDefault("")
        metadata.cacheControl = MetadataValue.withDefault("")
        metadata.contentDisposition = MetadataValue.withDefault("")
        metadata.contentEncoding = MetadataValue.withDefault("")
        metadata.contentLanguage = MetadataValue.withDefault("")
        metadata.customMetadata = MetadataValue.withDefault(Collections.EMPTY_MAP)
        payload = metadata
        val optString = `object`.optString("generation")
        val optString2 = `object`.optString("name")
        val optString3 = `object`.optString("bucket")
        val optString4 = `object`.optString("metageneration")
        val optString5 = `object`.optString("timeCreated")
        val optString6 = `object`.optString("updated")
        val optLong = `object`.optLong("size")
        val optString7 = `object`.optString("md5Hash")
        // Custom metadata is read only when the "metadata" key exists and is not JSON null. Each
        // nested key becomes one entry in the custom map.
        if (`object`.has("metadata") && !`object`.isNull("metadata")) {
            val jsonObject: JSONObject = `object`.getJSONObject("metadata")
            val keys: Iterator<String> = jsonObject.keys()
            while (keys.hasNext()) {
                val next: String = keys.next()
                val string: String = jsonObject.getString(next)
                // The first custom key swaps the default Collections.EMPTY_MAP, which is immutable
                // and would throw on put, for a fresh HashMap marked user-provided. Later keys see
                // userProvided true and add to that same map.
                if (!(metadata.customMetadata as MetadataValue).userProvided) {
                    metadata.customMetadata = MetadataValue.withUserValue(HashMap<String, String>())
                }
                ((metadata.customMetadata as MetadataValue).value as MutableMap<String, String>).put(next, string)
            }
        }
        // An empty string in the JSON is not null, so it still counts as user-provided and
        // replaces the default.
        val optString8 = optNullableString(`object`, "contentType")
        if (optString8 != null) {
            metadata.contentType = MetadataValue.withUserValue(optString8)
        }
        val optString9 = optNullableString(`object`, "cacheControl")
        if (optString9 != null) {
            metadata.cacheControl = MetadataValue.withUserValue(optString9)
        }
        val optString10 = optNullableString(`object`, "contentDisposition")
        if (optString10 != null) {
            metadata.contentDisposition = MetadataValue.withUserValue(optString10)
        }
        val optString11 = optNullableString(`object`, "contentEncoding")
        if (optString11 != null) {
            metadata.contentEncoding = MetadataValue.withUserValue(optString11)
        }
        val optString12 = optNullableString(`object`, "contentLanguage")
        if (optString12 != null) {
            metadata.contentLanguage = MetadataValue.withUserValue(optString12)
        }
    }

    companion object {
        /**
         * Returns null both when the key is missing and when it maps to JSON null. Otherwise it
         * returns getString for the key.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun optNullableString(`object`: JSONObject, s: String): String? =
            if (`object`.has(s) && !`object`.isNull(s)) `object`.getString(s) else null
    }

    /**
     * Returns the payload reference itself, whatever the tag set it to.
     */
    override fun obtain(): Any? = payload

    /**
     * Payload must be a v_2 and the client's service a TelemetryService, or a cast throws before
     * anything is sent. The parcel comes from service.zaa, is written by zac.zac with the payload,
     * and is passed to zad with code 1. The source completes with a null result only after zad
     * returns, so an exception there leaves it uncompleted in this method.
     */
    override fun accept(client: TelemetryClient, source: TaskCompletionSource<Void>) {
        val service: zaa = client.service as TelemetryService
        val data = payload as v_2
        val parcel = service.zaa()
        zac.zac(parcel, data)
        service.zad(1, parcel)
        source.setResult(null)
    }

    /**
     * Starts a new MetadataFields with defaults, then overwrites all six fields with the payload's
     * own MetadataValue objects. Those objects are shared by reference, so a user-provided custom
     * map is the same map in both records.
     */
    fun toProfileRecord(): MetadataFields {
        val source = payload as MetadataFields
        val p = MetadataFields(5)
        p.contentType = MetadataValue.withDefault("")
        p.cacheControl = MetadataValue.withDefault("")
        p.contentDisposition = MetadataValue.withDefault("")
        p.contentEncoding = MetadataValue.withDefault("")
        p.contentLanguage = MetadataValue.withDefault("")
        p.customMetadata = MetadataValue.withDefault(Collections.EMPTY_MAP)
        G_2.h(source)
        p.contentType = source.contentType as MetadataValue
        p.cacheControl = source.cacheControl as MetadataValue
        p.contentDisposition = source.contentDisposition as MetadataValue
        p.contentEncoding = source.contentEncoding as MetadataValue
        p.contentLanguage = source.contentLanguage as MetadataValue
        p.customMetadata = source.customMetadata as MetadataValue
        return p
    }

    /**
     * Asks the EngineWrapper payload for an instance named s, passing null as the second argument.
     * The algorithm and padding lookup exceptions propagate to the caller.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun encryptWithKey(s: String): Any? {
        return (payload as EngineWrapper).getInstance(s, null)
    }

    /**
     * Item list changes are ignored for every tag.
     */
    override fun onItemsChanged(list: List<*>) {}

    /**
     * Marking the writer active and looking up the store key happen inside one synchronized block
     * on the editor, so other code locking the same editor sees both or neither. A missing record
     * gives null rather than an empty CachedEntry.
     */
    fun findCachedEntry(): CachedEntry? {
        val sharedStore = payload as AutoInitMessagingWriter
        val cacheEditor = sharedStore.editor as SharedEditor
        var result: CacheRecord?
        synchronized(cacheEditor) {
            sharedStore.setActive(true)
            result = cacheEditor.lookup((sharedStore.store as SharedStore).key)
        }
        if (result != null) {
            return CachedEntry(result)
        } else {
            return null
        }
    }

    /**
     * The session channel is closed first. Pending state is then reset only if it was
     * user-provided, under its own lock. Last, a DispatchTask carrying this holder and the event
     * is posted to the dispatcher's handler, so that follow-up work runs on the handler's thread
     * after the state is cleared.
     */
    override fun onResult(result: ResultEvent) {
        (payload as ResultDispatcher).session.channel.close()
        val pending = (payload as ResultDispatcher).pending
        synchronized(pending) {
            if (pending.userProvided) {
                pending.reset()
            }
        }
        (payload as ResultDispatcher).handler.post(DispatchTask(0, this, result))
    }

    /**
     * Keys must be Strings and values ValueProtos, or a cast throws. Each value goes through
     * decodeValue, so nested maps become nested HashMaps; an empty map yields an empty HashMap.
     */
    fun convertMap(map: Map<*, *>): HashMap<String, Any?> {
        val hashMap: HashMap<String, Any?> = HashMap()
        for ((k, v) in map) {
            hashMap.put(k as String, decodeValue(v as ValueProto))
        }
        return hashMap
    }

    /**
     * Builds a new ContextProvider on every call, around the Holder payload's value, which must be
     * a ContextFactory.
     */
    override fun get(): Any {
        val source = (payload as Holder).value
        return ContextProvider(source as ContextFactory)
    }

    /**
     * Converts a ValueProto into a plain object according to its type order. Order 0 returns null,
     * and so does order 4 when neither of its branches returns. Arrays and maps recurse, so
     * nesting depth follows the input.
     */
    fun decodeValue(value: ValueProto): Any? {
        when (ValueTypes.typeOrder(value)) {
            0 -> {}

            1 -> {
                return value.getBooleanValue()
            }

            // One type order covers both numeric kinds; the integer getter is used only when the
            // value's type case matches, otherwise the double getter.
            2 -> {
                if (GaloisTables.same(value.getValueTypeCase(), 3)) {
                    return value.getIntegerValue()
                }
                return value.getDoubleValue()
            }

            3 -> {
                val timestamp = value.getTimestampValue()
                return TimePoint(timestamp.x(), timestamp.w())
            }

            4 -> {
                // The current LabelFormatter ordinal picks the result: 1 returns the local write
                // time as a TimePoint, and 2 decodes the previous value recursively when there is
                // one. Any other ordinal, or 2 with no previous value, falls through to return
                // null.
                val behavior = GaloisTables.ordinalOf(LabelFormatter.current)
                if (behavior == 1) {
                    val localWriteTime = DeepLinkUtils.localWriteTime(value)
                    return TimePoint(localWriteTime.x(), localWriteTime.w())
                }
                if (behavior == 2) {
                    val previous = DeepLinkUtils.previousValue(value)
                    if (previous != null) {
                        return decodeValue(previous)
                    }
                }
            }

            5 -> {
                return value.getStringValue()
            }

            6 -> {
                val byteString = value.getBytesValue()
                // A null byte string makes requireNonNull fail with the given message, so
                // BytesValue is never built around null.
                DeepLinkUtils.requireNonNull(byteString, "Provided ByteString must not be null.")
                return BytesValue(byteString)
            }

            // This branch needs a FirebaseFirestore payload. The reference path must have more
            // than three segments, with "projects" at index 0 and "databases" at index 2. Example:
            // "projects/p1/databases/db1/documents/users/u1" gives projectId p1 and databaseName
            // db1.
            7 -> {
                val firestore = payload as FirebaseFirestore
                val resourcePath = PathParser.parse(value.getReferenceValue())
                Guards.assertState(
                    resourcePath.segments.size > 3 &&
                        resourcePath.segmentAt(0) == "projects" &&
                        resourcePath.segmentAt(2) == "databases",
                    "Tried to parse an invalid resource name: %s",
                    resourcePath
                )
                val projectId = resourcePath.segmentAt(1)
                val databaseName = resourcePath.segmentAt(3)
                val referencedDatabase = DatabaseRef(projectId, databaseName)
                val documentKey = DocumentId.fromName(value.getReferenceValue())
                val currentDatabase = firestore.c
                // A reference to another database is only logged at level 2; the returned
                // DocumentRef is still bound to the current firestore instance.
                if (referencedDatabase != currentDatabase) {
                    LogWriter.log(
                        2,
                        "DocumentSnapshot",
                        "Document %s contains a document reference within a different database (%s/%s) which is not supported. It will be treated as a reference in the current database (%s/%s) instead.",
                        documentKey.path,
                        projectId,
                        databaseName,
                        currentDatabase.project,
                        currentDatabase.database
                    )
                }
                return DocumentRef(documentKey, firestore)
            }

            8 -> {
                return GeoCoordinate(
                    value.getGeoPointValue().getLatitude(),
                    value.getGeoPointValue().getLongitude()
                )
            }

            9 -> {
                val arrayValue = value.getArrayValue()
                val list = ArrayList<Any?>(arrayValue.getValuesCount())
                for (element in arrayValue.getValuesList()) {
                    list.add(decodeValue(element))
                }
                return list
            }

            // Reads the "value" field of the map, which must hold an array. Each element's double
            // goes into a DoubleArray in order. Example: elements 1.0 and 2.5 give a two-element
            // array [1.0, 2.5]. A missing "value" field fails at the cast.
            10 -> {
                val values = (value.getMapValue().getFieldsMap()["value"] as ValueProto).getArrayValue().getValuesList()
                val array = DoubleArray(values.size)
                for (index in values.indices) {
                    array[index] = (values[index] as ValueProto).getDoubleValue()
                }
                return VectorData(array)
            }

            11 -> {
                return convertMap(value.getMapValue().getFieldsMap())
            }

            else -> {
                // The throw after fail means this branch can never fall through to the final
                // return null, even if fail returns normally.
                Guards.fail("Unknown value type: " + ComposeHelper.nameOf(value.getValueTypeCase()))
                throw NullPointerException()
            }
        }
        // Reached for type order 0 and for the order-4 cases that return nothing.
        return null
    }

    /**
     * Creates a random event id and encrypts the plaintext unless it already carries the "enc:v1:"
     * prefix, so stored payloads are not encrypted twice. The prefixed, encrypted or
     * passed-through text is inserted through the DAO payload, and the same entity is returned.
     */
    suspend fun saveOfflineEvent(
        tenantId: String, plaintext: String, lamportHex: String,
    ): OfflineEventEntity {
        val eventId = UUID.randomUUID().toString()
        var finalPayload = plaintext
        if (!plaintext.startsWith("enc:v1:")) {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // Mode 1 is Cipher.ENCRYPT_MODE, so the provider chooses the IV that is read back
            // below.
            cipher.init(1, Guards.encryptionKey())
            val utf8 = plaintext.toByteArray(StandardCharsets.UTF_8)
            val encrypted = cipher.doFinal(utf8)
            // Without an IV from the provider, an empty array is used and the combined bytes hold
            // only the ciphertext.
            val iv = cipher.iv ?: ByteArray(0)
            // The layout is IV first, then ciphertext. Example: a 12-byte IV and a 21-byte
            // ciphertext give 33 bytes, with the ciphertext starting at index 12; a reader must
            // split at the same IV length.
            val combined = ByteArray(iv.size + encrypted.size)
            System.arraycopy(iv, 0, combined, 0, iv.size)
            System.arraycopy(encrypted, 0, combined, iv.size, encrypted.size)
            finalPayload = "enc:v1:" + Base64.encodeToString(combined, 2 /* NO_WRAP */)
        }
        // The creation time is the current wall-clock milliseconds. The fixed 0 and "pending" mean
        // every new event starts in the same state, and the Lamport hex is stored unchanged.
        val entity = OfflineEventEntity(
            eventId,
            tenantId,
            finalPayload,
            System.currentTimeMillis(),
            0,
            "pending",
            lamportHex
        )
        (payload as OfflineEventDao).insert(entity)
        return entity
    }

    /**
     * A resolved resolution for target i gives a one-key set. Otherwise the result is the union of
     * key sets from every view whose query maps to i. A target with no queries or no views gives
     * the empty set.
     */
    fun resolveKeys(i: Int): Logger {
        val state = (payload as TargetTracker).snapshot()
        val map = state.viewsByQuery
        val map2 = state.queriesByTarget
        val resolution = state.resolutions.get(i) as TargetResolution?
        var store: Logger
        if (resolution != null && resolution.resolved) {
            store = DocumentId.EMPTY_SET.insert(resolution.key)
        } else {
            store = DocumentId.EMPTY_SET
            if (map2.containsKey(i)) {
                for (query in map2.get(i) as List<*>) {
                    if (map.containsKey(query)) {
                        // insert returns a set that is reassigned, so keySet and store are rebuilt
                        // rather than mutated in place.
                        var keySet = (map.get(query) as QueryView).state.keys as Logger
                        // Вставляем элементы меньшего набора в больший
                        if (store.entries.size >= keySet.entries.size) {
                            // Swapping makes the loop always insert the smaller set into the
                            // larger, so the cost tracks the smaller size. Example: 2 accumulated
                            // keys and a view with 10 means 2 inserts into the 10; equal sizes
                            // also swap because of >=.
                            val smaller = keySet
                            keySet = store
                            store = smaller
                        }
                        for (key in store) {
                            keySet = keySet.insert(key)
                        }
                        store = keySet
                    }
                }
            }
        }
        return store
    }

    /**
     * A null payload does nothing. Otherwise the soft keyboard for the view's window token is
     * hidden with no flags.
     */
    fun hideKeyboard() {
        val view = payload as View?
        if (view != null) {
            val inputMethodManager = view.getContext().getSystemService("input_method")
                as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    /**
     * Delegates to the ScreenHost payload's controller.
     */
    fun refreshView() {
        (payload as ScreenHost).controller.refresh()
    }

    /**
     * Picks a view to act on. An edit-mode or text-editor view takes focus itself; otherwise the
     * root's currently focused view is used, and failing that the root's android.R.id.content
     * view. The ViewAction with code 7 is posted only if the chosen view's window has focus.
     */
    fun requestViewFocus() {
        val view = payload as View?
        if (view != null) {
            var focused: View?
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus()
                focused = view
            } else {
                focused = view.getRootView().findFocus()
            }
            if (focused == null) {
                focused = view.getRootView().findViewById<View>(android.R.id.content)
            }
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(ViewAction(focused, 7))
            }
        }
    }

    /**
     * Lists accessible shipments, keeps those that match the delivery, then sends one location
     * update per kept shipment. Each update is awaited before the next, so a failing call throws
     * and stops the rest. Malformed or empty responses, and an empty match list, still return
     * true.
     */
    suspend fun fetchShipmentIds(deliveryId: String, sample: LocationSample): Boolean {
        val listTask = (payload as FunctionsClient).callable("listAccessibleShipments")
            .call(mapOf("includeLotOffers" to false))
        val response = (listTask.await() as CallableResult).data
        val map = response as? Map<*, *> ?: return true
        val shipments = map["shipments"] as? List<*> ?: return true
        // Device signals are read once and the same values go with every update in the loop.
        val signals = DeviceSignals.read()
        val shipmentIds = ArrayList<String>()
        for (item in shipments) {
            val shipment = item as? Map<*, *>
            var id: String? = null
            if (shipment != null) {
                id = shipment["id"]?.toString()
                // A blank id, such as " ", is treated like a missing one and the shipment is
                // skipped.
                if (id != null && id.isBlank()) {
                    id = null
                }
                if (id != null) {
                    // A missing deliveryId becomes "" and matches only an empty deliveryId
                    // argument. Status is uppercased with Locale.ROOT, so "delivered" and
                    // "Cancelled" are also dropped. Example: with deliveryId "d1",
                    // {id:"a",deliveryId:"d1",status:"in_transit"} is kept, while
                    // {id:"b",deliveryId:"d1",status:"delivered"} is not.
                    val shipmentDeliveryId = shipment["deliveryId"]?.toString() ?: ""
                    val status = (shipment["status"]?.toString() ?: "").uppercase(Locale.ROOT)
                    if (shipmentDeliveryId != deliveryId || status == "DELIVERED" || status == "CANCELLED") {
                        id = null
                    }
                }
            }
            if (id != null) {
                shipmentIds.add(id)
            }
        }
        if (shipmentIds.isEmpty()) {
            return true
        }
        for (shipmentId in shipmentIds) {
            val updateTask = (payload as FunctionsClient).callable("updateShipmentLocationSecure").call(
                mapOf(
                    "shipmentId" to shipmentId,
                    "lat" to sample.latitude,
                    "lon" to sample.longitude,
                    "accuracy" to sample.accuracy,
                    "speed" to sample.speed.toDouble(),
                    "bearing" to sample.bearing,
                    "clientTimeMs" to sample.clientTimeMs,
                    "mockDetected" to sample.mockDetected,
                    "securitySignals" to mapOf(
                        "debuggerAttached" to signals.debuggerAttached,
                        "rootSuspected" to signals.rootSuspected,
                        "emulatorSuspected" to signals.emulatorSuspected
                    )
                )
            )
            updateTask.await()
        }
        return true
    }

    /**
     * The result type depends on the tag: tag 9 returns a Uri, and all other tags return a Task.
     * The caller must therefore chain this holder with the tag that matches its expected result.
     */
    override fun then(task: Task<Any?>): Any? {
        when (tag) {
            9 -> {
                val uri = payload as Uri
                GenericIdpActivity.E
                // The builder starts from the payload Uri, so a failed task returns that Uri
                // unchanged after the error is logged.
                val builder = uri.buildUpon()
                if (task.isSuccessful) {
                    val result = task.result as TokenResult
                    val error = result.error
                    if (error != null) {
                        Log.w(
                            "GenericIdpActivity",
                            "Error getting App Check token; using placeholder token instead. Error: " + error
                        )
                    }
                    // The token is attached even when the result carries an error; that case is
                    // only logged as a warning. Setting the fragment replaces any fragment already
                    // on the Uri.
                    builder.fragment("fac=" + result.token)
                } else {
                    Log.e(
                        "GenericIdpActivity",
                        "Unexpected error getting App Check token: " + task.exception!!.message
                    )
                }
                return builder.build()
            }

            else -> {
                val next: Task<*>
                if (task.isSuccessful) {
                    // On success, the payload RecaptchaAction is executed on the client produced
                    // by the previous task, and that execution's task is returned.
                    next = (task.result as RecaptchaTasksClient).executeTask(payload as RecaptchaAction)
                } else {
                    val exception = task.exception
                    G_2.h(exception)
                    // A ConfigFetchException does not break the chain: it is logged at INFO when
                    // that level is enabled, and the chain continues with a task resolved to an
                    // empty string. Any other failure becomes a failed task with the same
                    // exception.
                    if (exception is ConfigFetchException) {
                        if (Log.isLoggable("RecaptchaHandler", 4)) {
                            Log.i(
                                "RecaptchaHandler",
                                "Ignoring error related to fetching recaptcha config - " + exception.message
                            )
                        }
                        next = Tasks.forResult("")
                    } else {
                        next = Tasks.forException<Any>(exception!!)
                    }
                }
                return next
            }
        }
    }

    /**
     * Wraps the StoreState payload's state in a StateView with 0 and hands it, together with the
     * request, to FlowSupport.collect, returning whatever that produces.
     */
    override fun loadFlow(request: ReadRequest): Any? {
        val flows = (payload as StoreState).state
        return FlowSupport.collect(StateView(flows, 0), request)
    }
}
