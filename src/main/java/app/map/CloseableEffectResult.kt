package app.map

import androidx.compose.runtime.DisposableEffectResult

/** An effect's result that closes [closeable], an observation handle, when the effect leaves; [kind] names the call site. */
class CloseableEffectResult(private val closeable: AutoCloseable, private val kind: Int) : DisposableEffectResult {
    override fun dispose() = closeable.close()
}
