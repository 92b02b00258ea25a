// Stands in for firebase-common's main-thread executor.
package l3

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

enum class k_2 : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post(command)
    }
}
