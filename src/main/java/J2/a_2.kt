/*
 * Builds an a0_2 around an Executor taken from the container r, using the integer a to pick which
 * of four qualifier classes keys the lookup.
 */
package J2

import O4.a0_2
import S1.b_2
import S1.c_2
import d2.d_2
import d2.p
import d2.r
import java.util.concurrent.Executor

class a_2(@JvmField val a: Int) : d_2 {
    override fun d(container: r): Any = when (a) {
        0 -> a0_2(container.f(p(S1.a_2::class.java, Executor::class.java)) as Executor)
        1 -> a0_2(container.f(p(c_2::class.java, Executor::class.java)) as Executor)
        2 -> a0_2(container.f(p(b_2::class.java, Executor::class.java)) as Executor)
        else -> a0_2(container.f(p(S1.d_2::class.java, Executor::class.java)) as Executor)
    }

    companion object {
        @JvmField
        val b = a_2(0)

        @JvmField
        val c = a_2(1)

        @JvmField
        val d = a_2(2)

        @JvmField
        val e = a_2(3)
    }
}
