// Stands in for the auth plugin's settings converter.
package J2

import com.google.firebase.auth.ActionCodeSettings
import io.flutter.plugins.firebase.auth.B_2

object a_2 {
    fun w(settings: B_2?): ActionCodeSettings = ActionCodeSettings(settings!!.url, settings.canHandleCodeInApp)
}
