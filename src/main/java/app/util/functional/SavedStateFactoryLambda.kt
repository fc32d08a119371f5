package app.util.functional

import androidx.lifecycle.X_2
import androidx.lifecycle.a0_2
import androidx.lifecycle.n0_2
import kotlin.jvm.internal.Lambda

// Mode 0 returns the held value; any other mode looks up the saved-state handles view model for the held owner.
class SavedStateFactoryLambda(
    @JvmField val holder: Any?,
    @JvmField val mode: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? =
        when (mode) {
            0 -> holder
            else -> {
                val factory = X_2()
                // Every non-zero mode takes this path, so holder must be an n0_2 here or the cast
                // throws.
                B0.j_2(holder as n0_2, factory)
                    .A(a0_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as a0_2
            }
        }
}
