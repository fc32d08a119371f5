package app.ui.chat

import app.fcm.LambdaDispatcher
import android.os.Handler
import kotlinx.coroutines.sync.Mutex

/** Lambdas de un argumento según [kind]: clave del elemento por índice, o limpieza al cancelar (tipos 6 y 7). */
class IndexedItemMapper(
    private val kind: Int,
    private val mapper: Any,
    private val items: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 6 and 7 ignore p1.
            6 -> {
                (mapper as Handler).removeCallbacks(items as Runnable)
                return Unit
            }
            7 -> {
                (mapper as Mutex).unlock(items)
                return Unit
            }
            else -> {
                // Other kinds: p1 is an index into items; out of range throws.
                val index = (p1 as Number).toInt()
                val item = (items as List<*>)[index]
                return (mapper as LambdaDispatcher)(item)
            }
        }
    }
}
