// Stands in for the Firestore plugin's writes: kind 10 commits batch y to app x, 9 writes x to app y.
package C3

import io.flutter.plugins.firebase.auth.r_2
import io.flutter.plugins.firebase.firestore.i_2
import io.flutter.plugins.firebase.firestore.p_2
import io.flutter.plugins.firebase.firestore.s

class a_2(private val x: Any?, private val y: Any?, private val callback: r_2, private val kind: Int) : Runnable {
    override fun run() = callback.reply {
        val (app, writes) = if (kind == 10) x to y as List<*> else y to listOf(x)
        val firestore = i_2.a(app as s?)
        for (write in writes) {
            (write as p_2).let { firestore.set(it.path, it.data) }
        }
        null
    }
}
