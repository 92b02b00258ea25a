// Stands in for firebase-auth's sign-in requests and sign-in callback.
package i3

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import j3.f_2

/** Makes a signed-in user current and schedules its token refresh. */
class i_2(private val auth: FirebaseAuth) {
    /**
     * Unlike firebase-auth, no auth-state listeners are notified here.
     */
    fun a(user: f_2): f_2 {
        auth.f = user
        auth.x?.b?.schedule()
        return user
    }
}

class Q(auth: FirebaseAuth, private val email: String?, private val settings: ActionCodeSettings, kind: Int) {
    /**
     * Only records the link; firebase-auth emails it.
     */
    fun C(auth: FirebaseAuth, tenant: String?, callback: i_2): Task<Void?> {
        auth.e.sent.add(listOf(email, settings.url, settings.t))
        return Tasks.forResult(null)
    }
}

class I(
    auth: FirebaseAuth, private val email: String?, link: Boolean, credential: Any?, password: String?, tenant: String?
) {
    fun C(auth: FirebaseAuth, tenant: String?, callback: i_2): Task<f_2> =
        Tasks.forResult(callback.a(auth.e.signIn(email!!)))
}
