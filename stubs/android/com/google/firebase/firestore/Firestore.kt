/*
 * Stand-in for Cloud Firestore (not served by the package registries here): an in-memory document
 * store under the names the app imports, with only the members the app calls. Writes are read back,
 * queries filter, order and limit as asked, snapshot listeners fire on later writes, and
 * FieldValue.serverTimestamp() is applied on write. Tasks are the real play-services Tasks.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import java.util.Date
import java.util.UUID

class FirebaseFirestoreException(message: String, val code: Code = Code.UNKNOWN) : Exception(message) {
    enum class Code { UNKNOWN, NOT_FOUND, FAILED_PRECONDITION }
}

enum class Source { DEFAULT, SERVER, CACHE }

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class SetOptions private constructor(val merge: Boolean) {
    companion object {
        @JvmStatic fun merge(): SetOptions = SetOptions(true)
    }
}

sealed class FieldValue {
    internal object ServerTimestamp : FieldValue()

    companion object {
        @JvmStatic fun serverTimestamp(): FieldValue = ServerTimestamp
    }
}

class FirebaseFirestore private constructor() {
    internal val docs = linkedMapOf<String, MutableMap<String, Any?>>()
    private val listeners = mutableListOf<() -> Unit>()

    fun collection(path: String) = CollectionReference(this, path.trim('/'))
    fun document(path: String) = DocumentReference(this, path.trim('/'))
    fun batch() = WriteBatch()

    internal fun listen(fire: () -> Unit): ListenerRegistration {
        synchronized(this) { listeners += fire }
        fire()
        return ListenerRegistration { synchronized(this) { listeners -= fire } }
    }

    internal fun write(path: String, data: Map<String, Any?>, merge: Boolean) {
        synchronized(this) {
            val target = if (merge) docs.getOrPut(path) { linkedMapOf() } else linkedMapOf<String, Any?>().also { docs[path] = it }
            for ((key, value) in data) apply(target, key, value)
        }
        // Every listener runs after every write, on the writing thread, changed or not; Firestore
        // notifies a listener only when what it watches changes.
        synchronized(this) { listeners.toList() }.forEach { it() }
    }

    private fun apply(target: MutableMap<String, Any?>, key: String, value: Any?) {
        when (value) {
            is FieldValue.ServerTimestamp -> target[key] = Timestamp.now()
            is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                val inner = (target[key] as? MutableMap<String, Any?>) ?: linkedMapOf<String, Any?>().also { target[key] = it }
                value.forEach { (k, v) -> apply(inner, k.toString(), v) }
            }
            else -> target[key] = value
        }
    }

    companion object {
        private val shared by lazy { FirebaseFirestore() }
        @JvmStatic fun getInstance(): FirebaseFirestore = shared
    }
}

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())
    /**
     * The source is ignored; Firestore with Source.CACHE or SERVER reads only from that side.
     */
    fun get(source: Source): Task<DocumentSnapshot> = get()
    /**
     * Only a Map is stored and anything else throws, whereas Firestore's set also maps plain
     * objects to fields.
     */
    fun set(data: Any): Task<Void> = write(asMap(data), false)
    fun set(data: Any, options: SetOptions): Task<Void> = write(asMap(data), options.merge)
    fun update(data: Map<String, Any?>): Task<Void> {
        if (!firestore.docs.containsKey(path)) {
            return Tasks.forException(FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND))
        }
        return write(data, true)
    }
    /**
     * The field name becomes one literal key, so "a.b" is not treated as a nested path as in
     * Firestore, though snapshot get splits on dots.
     */
    fun update(field: String, value: Any?): Task<Void> = update(mapOf(field to value))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen { listener.onEvent(snapshot(), null) }

    private fun write(data: Map<String, Any?>, merge: Boolean): Task<Void> {
        firestore.write(path, data, merge)
        return Tasks.forResult(null)
    }

    internal fun snapshot() = DocumentSnapshot(this, synchronized(firestore) { firestore.docs[path]?.let { LinkedHashMap(it) } })

    @Suppress("UNCHECKED_CAST")
    private fun asMap(data: Any): Map<String, Any?> = data as? Map<String, Any?>
        ?: throw IllegalArgumentException("Only maps are stored by this stand-in")
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {
    val id: String get() = reference.id
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>? get() = fields as Map<String, Any>?
    fun exists(): Boolean = fields != null
    fun get(field: String): Any? = field.split('.').fold(fields as Any?) { acc, key -> (acc as? Map<*, *>)?.get(key) }
    fun getString(field: String): String? = get(field) as? String
    fun getLong(field: String): Long? = (get(field) as? Number)?.toLong()
    fun getDouble(field: String): Double? = (get(field) as? Number)?.toDouble()
    fun getBoolean(field: String): Boolean? = get(field) as? Boolean
    fun getTimestamp(field: String): Timestamp? = when (val v = get(field)) {
        is Timestamp -> v
        is Date -> Timestamp(v)
        else -> null
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    fun size(): Int = documents.size
    override fun iterator() = documents.iterator()
}

open class Query internal constructor(
    val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<(DocumentSnapshot) -> Boolean> = emptyList(),
    private val order: List<Pair<String, Direction>> = emptyList(),
    private val max: Long? = null,
    private val after: DocumentSnapshot? = null,
    private val fromEnd: Boolean = false,
) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun copy(
        filter: ((DocumentSnapshot) -> Boolean)? = null,
        orderBy: Pair<String, Direction>? = null,
        limit: Long? = max,
        startAfter: DocumentSnapshot? = after,
        last: Boolean = fromEnd,
    ) = Query(firestore, collectionPath, filters + listOfNotNull(filter), order + listOfNotNull(orderBy), limit, startAfter, last)

    fun whereEqualTo(field: String, value: Any?) = copy(filter = { it.get(field) == value })
    fun whereIn(field: String, values: List<Any?>) = copy(filter = { it.get(field) in values })
    fun whereArrayContains(field: String, value: Any) = copy(filter = { (it.get(field) as? List<*>)?.contains(value) == true })
    fun orderBy(field: String) = copy(orderBy = field to Direction.ASCENDING)
    fun orderBy(field: String, direction: Direction) = copy(orderBy = field to direction)
    fun limit(count: Long) = copy(limit = count, last = false)
    fun limitToLast(count: Long) = copy(limit = count, last = true)
    fun startAfter(snapshot: DocumentSnapshot) = copy(startAfter = snapshot)

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())
    fun get(source: Source): Task<QuerySnapshot> = get()
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen { listener.onEvent(snapshot(), null) }

    internal fun snapshot(): QuerySnapshot {
        val prefix = "$collectionPath/"
        val paths = synchronized(firestore) {
            firestore.docs.keys.filter { it.startsWith(prefix) && !it.substring(prefix.length).contains('/') }
        }
        var docs = paths.map { DocumentReference(firestore, it).snapshot() }.filter { d -> filters.all { it(d) } }
        // Without orderBy the order is insertion order, not Firestore's document-id order;
        // documents lacking an ordered field are kept and sorted first, where Firestore omits
        // them.
        for ((field, direction) in order.reversed()) {
            docs = docs.sortedWith { a, b -> compare(a.get(field), b.get(field)) * if (direction == Direction.DESCENDING) -1 else 1 }
        }
        if (after != null) docs = docs.dropWhile { it.id != after.id }.drop(1)
        return QuerySnapshot(if (max == null) docs else if (fromEnd) docs.takeLast(max.toInt()) else docs.take(max.toInt()))
    }

    @Suppress("UNCHECKED_CAST")
    private fun compare(a: Any?, b: Any?): Int = when {
        a == null && b == null -> 0
        a == null -> -1
        b == null -> 1
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        else -> (a as Comparable<Any>).compareTo(b)
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))
    fun document(id: String) = DocumentReference(firestore, "$collectionPath/$id")
    fun add(data: Any): Task<DocumentReference> {
        val ref = document()
        ref.set(data)
        return Tasks.forResult(ref)
    }
}

class WriteBatch internal constructor() {
    private val ops = mutableListOf<() -> Unit>()
    fun update(ref: DocumentReference, field: String, value: Any?) = apply { ops += { ref.update(field, value) } }
    fun commit(): Task<Void> {
        // Updates run one by one and a failed one leaves the commit successful; Firestore commits
        // a batch atomically and fails it.
        ops.forEach { it() }
        return Tasks.forResult(null)
    }
}
