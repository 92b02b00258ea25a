// Stands in for the Firestore plugin's jobs: 4 clears an app, 10 terminates it, 6 sets logging.
package g5

import com.google.firebase.firestore.FirebaseFirestore
import io.flutter.plugins.firebase.auth.r_2
import io.flutter.plugins.firebase.firestore.i_2
import io.flutter.plugins.firebase.firestore.s

class f_2(private val kind: Int, private val arg: Any?, private val callback: r_2) : Runnable {
    override fun run() = callback.reply {
        when (kind) {
            4 -> i_2.a(arg as s?).clearPersistence()
            10 -> i_2.a(arg as s?).terminate()
            6 -> FirebaseFirestore.setLoggingEnabled(arg as Boolean)
        }
        null
    }
}
