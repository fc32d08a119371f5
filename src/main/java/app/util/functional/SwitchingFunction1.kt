/*
 * Packs several unrelated one-argument callbacks into one class, where caseIndex picks the body on
 * every invoke. The receiver is cast to whatever type that case needs, so a receiver that does not
 * match caseIndex throws ClassCastException only when invoked.
 */
package app.util.functional

import androidx.lifecycle.I_2
import androidx.work.impl.utils.PreferenceUtils
import java.io.IOException
import kotlin.jvm.internal.Lambda

/**
 * Single-argument function that runs one of several small bodies, chosen by [caseIndex].
 */
class SwitchingFunction1(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The second argument is unused and only selects this constructor, which fixes caseIndex to 5.
     */
    constructor(liveData: I_2, ignored: androidx.compose.ui.graphics.colorspace.c_2) : this(liveData, 5)

    override fun invoke(param: Any?): Any? =
        when (caseIndex) {
            0 -> (receiver as () -> Any?)()
            1 -> (receiver as N4.d_2).h((param as Number).toInt())
            2 -> (receiver as CharSequence).substring(param as IntRange)
            3 -> Result.success(Unit).let { (receiver as O4.l_2).resumeWith(it) }
            4 -> {
                (receiver as W4.j_2).b()
                Unit
            }
            5 -> PreferenceUtils.a(param as Long?).let { (receiver as I_2).setValue(it) }
            // Renders a collection element, printing "(this)" when the element is the receiver
            // object itself.
            6 -> if (param === (receiver as l.y_2)) "(this)" else param.toString()
            7 -> (param as IOException).let { (receiver as l0.e_2).m = true }
            8 -> if (param === (receiver as t4.a_2)) "(this Collection)" else param.toString()
            else -> t4.g_2.`_access$toString`(receiver as t4.g_2, param as Map.Entry<*, *>)
        }
}
