// Stands in for the Firebase Auth plugin's arguments, auth lookup, multi-factor map and callbacks.
package io.flutter.plugins.firebase.auth

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.ConcurrentHashMap

typealias c_2<T> = B3.o_2<T>

typealias r_2 = d5.i_2

class n_2(val a: String)

class B_2(val url: String, val canHandleCodeInApp: Boolean)

object d_2 {
    private val auths: ConcurrentHashMap<FirebaseApp, FirebaseAuth> = ConcurrentHashMap()

    fun a(app: n_2?): FirebaseAuth = FirebaseApp.getInstance(app!!.a).let { auths.getOrPut(it) { FirebaseAuth(it) } }
}

/** App name to (uid to multi-factor entry). */
object k_2 {
    val a: MutableMap<String, MutableMap<String, Any?>> = ConcurrentHashMap()
}
