// Stands in for the Flutter plugins' error reply: [class name, text, cause and stack trace].
package u

import android.util.Log

object f_2 {
    fun y(exception: Throwable): List<Any?> = listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
}
