/*
 * Drives PluginCallback through its three roles under Robolectric and prints each result. It acts
 * as Flutter channel handlers picked by kind number: anonymous sign-in, Firestore writes, a
 * count-and-sum aggregate and opening a URL. It also acts as a media extractor factory, and as a
 * task continuation that turns a gRPC failure into a Firestore exception code.
 */
package app.firebase.dispatch

import android.app.Activity
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestoreException
import io.flutter.plugins.firebase.auth.n_2
import io.flutter.plugins.firebase.firestore.*
import io.flutter.plugins.urllauncher.*
import io.grpc.Status
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

/** The start: plays the Flutter engine, the media player and the task runtime, and prints the results. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val app: FirebaseApp = FirebaseApp.initializeApp("example")
        // The Flutter engine: each channel's handler is a PluginCallback of its kind.
        println("anonymous sign-in: " + send(12, n_2(app.name)))
        for ((id, pop) in listOf("a" to 3, "b" to 5)) {
            // The populations are 3 and 5, so the count and sum below print 2 and 8.0.
            println("write cities/$id: " + send(22, s(app.name), p_2("cities/$id", mapOf("pop" to pop))))
        }
        val queries = listOf(k_2(AggregateType.COUNT, null), k_2(AggregateType.SUM, "pop"))
        println("count and sum: " + send(23, s(app.name), "cities", null, 0, queries, false))
        val launcher = UrlLauncher(Robolectric.buildActivity(Activity::class.java).setup().get())
        val options = arrayOf("https://a.test/", false, WebViewOptions(), BrowserOptions())
        println("open URL: " + send(PluginCallback(launcher, 0), *options))
        // The media player
        println("extractors: " + PluginCallback(0).createExtractors().map { PluginCallback(2).apply(it) })
        // The task runtime
        val failed = Tasks.forException<Void?>(Status.NOT_FOUND.withDescription("no document").asException())
        // continueWith without an executor runs on the main thread, so idle() must come before the
        // exception is read.
        val continued = failed.continueWith(PluginCallback(0))
        idle()
        println("failed task: " + (continued.exception as FirebaseFirestoreException).code)
    }
}
