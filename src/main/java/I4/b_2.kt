/*
 * Supplies a Random from d() by casting whatever the field b returns from get().
 */
package I4

import java.util.Random

class b_2 : a_2() {
    @JvmField
    val b = D1.b_2(2)

    override fun d(): Random = b.get() as Random
}
