// Stands in for firebase-auth: an app's auth, an in-memory sign-in service and the token refresher.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import i3.i_2
import j3.b_2
import j3.f_2
import java.util.UUID

/** [f]: current user, [i]: language code, [k]: tenant id. */
class FirebaseAuth(val a: FirebaseApp) {
    val e: SignInService = SignInService(this)
    var f: f_2? = null
    var i: String? = null
    var k: String? = null
    val n: i_2 = i_2(this)
    val m: i_2 = n
    val x: TokenRefresher? = TokenRefresher()

    fun c(): Task<f_2> = Tasks.forResult(n.a(f_2(b_2(UUID.randomUUID().toString(), null))))

    fun q() {
        f = null
    }
}

/** A custom token or follow-up code is its user's uid; an email's user has a uid made from it. */
class SignInService(private val auth: FirebaseAuth) {
    /** Each link sent: [email, URL, language]. */
    val sent: MutableList<List<String?>> = ArrayList()

    fun zzb(app: FirebaseApp, token: String?, tenant: String?): Task<f_2> = zza(app, token, tenant, auth.n)

    fun zza(app: FirebaseApp, code: String?, tenant: String?, callback: i_2): Task<f_2> =
        Tasks.forResult(callback.a(f_2(b_2(code!!, null))))

    fun signIn(email: String): f_2 = f_2(b_2(UUID.nameUUIDFromBytes(email.toByteArray()).toString(), email))
}

class ActionCodeSettings(val url: String, var s: Boolean, var t: String? = null)

class TokenRefresher {
    val b: RefreshSchedule = RefreshSchedule()
}

/** Runs [e] on [d] before the user's token expires, and again after each run. */
class RefreshSchedule {
    val d: Handler = Handler(Looper.getMainLooper())
    val e: Runnable = Runnable { schedule() }

    fun schedule() {
        d.postDelayed(e, 55 * 60 * 1000L)
    }
}
