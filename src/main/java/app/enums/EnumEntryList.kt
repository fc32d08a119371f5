package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries

// Helpers para enums con .entries

internal class EnumEntryList<
        E : Enum<E>,
        >(
    private val entries: Array<E>,
) : AbstractList<E>(), EnumEntries<E>, Serializable {

    override val size: Int
        get() = entries.size

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    // Una constante está en la lista solo si ocupa la posición de su ordinal
    override fun contains(element: E): Boolean {
        val ordinal = element.ordinal
        // Lookup by ordinal takes constant time; getOrNull covers ordinals past the array end.
        return entries.getOrNull(ordinal) === element
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * A constant can only match at its ordinal, so its last index equals its first.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)

}
