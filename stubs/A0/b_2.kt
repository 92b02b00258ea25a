// Stands in for the Firebase core plugin's delete-app job.
package A0

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

class b_2(kind: Int, private val appName: String?, private val source: TaskCompletionSource<Void>) : Runnable {
    override fun run() {
        try {
            FirebaseApp.getInstance(appName!!).delete()
            source.setResult(null)
        } catch (exception: Exception) {
            source.setException(exception)
        }
    }
}
