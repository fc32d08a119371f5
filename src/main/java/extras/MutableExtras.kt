/*
 * Copies initialExtras' entries into its own map once at construction; get returns the stored
 * value for a key, cast unchecked.
 */
package extras

public class MutableExtras(initialExtras: CreationExtras = CreationExtras.Empty) :
    CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    override fun <T : Any?> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }
}
