// Stands in for the Flutter Firebase plugins' task listener.
package B3

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import d5.i_2
import j3.f_2

/** A signed-in user is replied as [uid, email]. */
class o_2<T>(private val callback: i_2, kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) {
            callback.success((task.result as f_2?)?.let { listOf(it.b.a, it.b.email) })
        } else {
            callback.error(task.exception!!)
        }
    }
}
