/*
 * Checks each role PluginCallback plays: component processor and factories, a task continuation
 * that maps failures to Firestore codes, field readers chosen by kind, a FLAC extractor source, a
 * version reader, and channel handlers for app deletion, auth, Firestore and URL launching.
 * Handler tests go through send, which wraps the arguments and waits for the reply. The app
 * registry, the auth and multi-factor maps and the Firestore logging flag are static, so each test
 * names its own app and switches logging back off.
 */
package app.firebase.dispatch

import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.mp3.Mp3Extractor
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.firestore.*
import com.google.firebase.firestore.FirebaseFirestoreException.Code
import io.flutter.plugins.firebase.auth.*
import io.flutter.plugins.firebase.firestore.AggregateType
import io.flutter.plugins.firebase.firestore.k_2 as Aggregate
import io.flutter.plugins.firebase.firestore.p_2
import io.flutter.plugins.firebase.firestore.s
import io.flutter.plugins.urllauncher.*
import io.grpc.Status
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Runs the main-looper tasks due now; delayed posts such as the 55-minute token refresh stay
 * queued, which the sign-out test relies on.
 */
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Sends [args] to a handler as the Flutter engine does; waits for the reply, idling the main looper. */
internal fun send(callback: PluginCallback, vararg args: Any?): List<*> {
    // A thread-safe queue, so a reply given on any thread is handed over to this one.
    val replies = LinkedBlockingQueue<List<*>>()
    callback.onMessage(arrayListOf(*args)) { replies.add(it as List<*>) }
    // Up to 250 rounds of 20 ms, about five seconds, idling first each time so that replies posted
    // to the main thread get to run.
    repeat(250) {
        idle()
        // A null poll means no reply yet; a non-null one returns from send itself.
        replies.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
    }
    throw AssertionError("no reply")
}

/**
 * Builds a fresh handler for the kind, e.g. send(9, name) deletes that app.
 */
internal fun send(kind: Int, vararg args: Any?): List<*> = send(PluginCallback(kind), *args)

@RunWith(RobolectricTestRunner::class)
class PluginCallbackTest {
    /** The app's ComponentRuntime takes the registrars' components through PluginCallback.processRegistrar. */
    @Test
    fun appComponentsComeThroughProcessorAndFactories() {
        // A name no other test uses, since reusing a name in the static registry would replace
        // that app.
        val app = FirebaseApp.initializeApp("components")
        // FirestoreRegistrar's factory calls PluginCallback(8).create; the instance must belong to
        // the app whose container built it.
        assertSame(app, app.get(FirebaseFirestore::class.java).app)
        val scheduled = app.get(ScheduledExecutorService::class.java)
        // Every app must get the one shared Lazy executor.
        assertSame(ExecutorsRegistrar.a.get(), scheduled)
        // get blocks until the 1 ms task has run.
        assertEquals(42, scheduled.schedule<Int>({ 42 }, 1, TimeUnit.MILLISECONDS).get())
        var thread: Thread? = null
        // Submitted from a second thread; the test expects the runnable on the main thread, where
        // idle() runs it.
        Thread { app.get(Executor::class.java).execute { thread = Thread.currentThread() } }.apply { start(); join() }
        idle()
        assertSame(Looper.getMainLooper().thread, thread)
    }

    // Idling runs the continuation before its exception, or null, is read.
    private fun continued(task: Task<Void?>) = task.continueWith(PluginCallback(0)).also { idle() }.exception

    // Throws ClassCastException if the failure comes back as another type.
    private fun code(failure: Exception) = (continued(Tasks.forException(failure)) as FirebaseFirestoreException).code

    @Test
    fun taskFailuresBecomeFirestoreExceptions() {
        assertNull(continued(Tasks.forResult(null)))
        // StatusException and StatusRuntimeException alike keep their gRPC code.
        assertEquals(Code.NOT_FOUND, code(Status.NOT_FOUND.asException()))
        assertEquals(Code.ABORTED, code(Status.ABORTED.asRuntimeException()))
        assertEquals(Code.DATA_LOSS, code(FirebaseFirestoreException("lost", Code.DATA_LOSS, null)))
        val other = IllegalStateException("broken")
        // Any other exception becomes UNKNOWN, with the original kept as cause.
        assertEquals(Code.UNKNOWN, code(other))
        assertSame(other, continued(Tasks.forException(other))!!.cause)
    }

    @Test
    fun applyReadsByKind() {
        // Kind 2 gives the extractor's simple class name; kinds 3, 4 and 28 read field c or r.
        assertEquals("Mp3Extractor", PluginCallback(2).apply(Mp3Extractor()))
        assertEquals("c", PluginCallback(3).apply(m0.S_2("c")))
        assertEquals("c", PluginCallback(4).apply(o1.a_2(7L, "c")))
        assertEquals("r", PluginCallback(28).apply(o0.b_2("r")))
        // Kind 0 reads the time b, with C.TIME_UNSET read as 0.
        assertEquals(7L, PluginCallback(0).apply(o1.a_2(7L, "c")))
        assertEquals(0L, PluginCallback(0).apply(o1.a_2(C.TIME_UNSET, "c")))
    }

    // Whether the extractor recognises the four-character header followed by four further bytes.
    private fun sniffs(extractor: Extractor, header: String): Boolean {
        val stream = (header + "\u0000\u0000\u0000\u0022").toByteArray().inputStream()
        return extractor.sniff(DefaultExtractorInput({ b, o, l -> stream.read(b, o, l) }, 0, C.LENGTH_UNSET.toLong()))
    }

    @Test
    fun flacExtensionAndFactoryReadFlac() {
        val flac: Extractor = PluginCallback(0).getConstructor()!!.newInstance(0)
        assertTrue(sniffs(flac, "fLaC"))
        assertFalse(sniffs(flac, "RIFF"))
        // single() also requires the factory to give exactly one extractor.
        assertTrue(sniffs(PluginCallback(0).createExtractors().single(), "fLaC"))
    }

    @Test
    fun minSdkIsTextOrEmpty() {
        val context = RuntimeEnvironment.getApplication()
        context.applicationInfo.minSdkVersion = 21
        assertEquals("21", PluginCallback(0).extract(context))
        // A null applicationInfo gives an empty string instead of throwing.
        assertEquals("", PluginCallback(0).extract(object : ContextWrapper(context) {
            override fun getApplicationInfo(): ApplicationInfo? = null
        }))
    }

    @Test
    fun deleteAppRemovesItOrRepliesTheError() {
        FirebaseApp.initializeApp("deleted")
        // A successful delete replies [null], after which getInstance throws.
        assertEquals(listOf(null), send(9, "deleted"))
        assertThrows(IllegalStateException::class.java) { FirebaseApp.getInstance("deleted") }
        // Deleting again replies an error whose first element is the exception's simple class
        // name.
        assertEquals("IllegalStateException", send(9, "deleted")[0])
    }

    private fun auth(name: String) = n_2(FirebaseApp.initializeApp(name).name)

    // Throws NullPointerException when no one is signed in.
    private fun uid(app: n_2): String = d_2.a(app).f!!.b.a

    @Test
    fun signInsReplyAndMakeTheCurrentUser() {
        val app = auth("signin")
        // Kind 12 replies [[uid, null]], the uid being a random UUID from FirebaseAuth.c.
        val anonymous = send(12, app)[0]
        assertEquals(listOf(uid(app), null), anonymous)
        // Kind 13's custom token is taken as the uid.
        assertEquals(listOf(listOf("token-user", null)), send(13, app, "token-user"))
        // Kind 14: the uid is a name-based UUID of the email, so the same email always gives the
        // same uid.
        val email = send(14, app, "a@b.c", "secret")[0]
        assertEquals(listOf(uid(app), "a@b.c"), email)
        // Kind 15's code becomes the current user's uid.
        assertEquals(listOf(listOf("code-user", null)), send(15, app, "code-user"))
        assertEquals("code-user", uid(app))
        // An empty token throws straight out of onMessage instead of being replied.
        assertThrows(IllegalArgumentException::class.java) { PluginCallback(13).onMessage(arrayListOf(app, ""), {}) }
    }

    @Test
    fun signOutClearsUserEntryAndRefresh() {
        val app = auth("signout")
        send(12, app)
        k_2.a[app.a] = mutableMapOf(uid(app) to "factor")
        // Sign-in scheduled this refresh 55 minutes ahead, so it is still pending.
        val refresh = d_2.a(app).x!!.b
        assertTrue(refresh.d.hasCallbacks(refresh.e))
        // Kind 16 signs out: the user, the app's multi-factor entries and the pending refresh must
        // all go, while the app's map stays.
        assertEquals(listOf(null), send(16, app))
        assertNull(d_2.a(app).f)
        assertTrue(k_2.a[app.a]!!.isEmpty())
        assertFalse(refresh.d.hasCallbacks(refresh.e))
        // A null app is replied as a NullPointerException error rather than thrown.
        assertEquals("NullPointerException", send(16, null)[0])
    }

    @Test
    fun signInLinkIsSentWithTheLanguage() {
        val app = auth("link")
        d_2.a(app).i = "fr"
        // Kind 17 sends the link; SignInService records [email, URL, language].
        assertEquals(listOf(null), send(17, app, "a@b.c", B_2("https://a.test/", true)))
        assertEquals(listOf(listOf("a@b.c", "https://a.test/", "fr")), d_2.a(app).e.sent)
        // A link that cannot be handled in the app throws from onMessage.
        val refused = arrayListOf(app, "a@b.c", B_2("https://a.test/", false))
        assertThrows(IllegalArgumentException::class.java) { PluginCallback(17).onMessage(refused, {}) }
    }

    private fun firestore(name: String) = s(FirebaseApp.initializeApp(name).name)

    // Passes path, no parameters, source 0, the queries and the group flag; returns one [type,
    // field, value] per query.
    private fun aggregate(app: s, path: String, group: Boolean, vararg queries: Aggregate) =
        send(23, app, path, null, 0, listOf(*queries), group)[0]

    @Test
    fun writesBatchesAggregatesAndClearing() {
        val app = firestore("aggregates")
        assertEquals(listOf(null), send(22, app, p_2("cities/a", mapOf("pop" to 3))))
        // Kind 18 writes a batch; c lies in collection x/y/cities and has no pop.
        val batch = listOf(p_2("cities/b", mapOf("pop" to 5)), p_2("x/y/cities/c", mapOf()))
        assertEquals(listOf(null), send(18, app, batch))
        val count = Aggregate(AggregateType.COUNT, null)
        val average = Aggregate(AggregateType.AVERAGE, "pop")
        // Plain cities matches a and b only: count 2, sum 3 + 5 = 8.0, average 8.0 / 2 = 4.0.
        assertEquals(
            listOf(listOf("COUNT", null, 2L), listOf("SUM", "pop", 8.0), listOf("AVERAGE", "pop", 4.0)),
            aggregate(app, "cities", false, count, Aggregate(AggregateType.SUM, "pop"), average)
        )
        // As a group, every collection whose last id is cities counts, adding c: 3.
        assertEquals(listOf(listOf("COUNT", null, 3L)), aggregate(app, "cities", true, count))
        // No collection's full path is x, so there are no numbers and the average is null.
        assertEquals(listOf(listOf("AVERAGE", "pop", null)), aggregate(app, "x", false, average))
        // An empty query list throws from send rather than replying.
        assertThrows(IndexOutOfBoundsException::class.java) { aggregate(app, "cities", false) }
        // Kind 19 clears all documents, so the group count drops to 0.
        assertEquals(listOf(null), send(19, app))
        assertEquals(listOf(listOf("COUNT", null, 0L)), aggregate(app, "cities", true, count))
    }

    @Test
    fun terminatedFirestoreRefusesWrites() {
        val app = firestore("terminate")
        // Kind 20 terminates; the next write replies IllegalStateException.
        assertEquals(listOf(null), send(20, app))
        assertEquals("IllegalStateException", send(22, app, p_2("cities/a", mapOf()))[0])
    }

    @Test
    fun loggingLogsWritesOnlyWhenOn() {
        val app = firestore("logging")
        // Kind 21 sets a flag shared by every Firestore instance, so it is turned off again below.
        assertEquals(listOf(null), send(21, true))
        send(22, app, p_2("cities/a", mapOf()))
        send(21, false)
        send(22, app, p_2("cities/b", mapOf()))
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseFirestore").size)
    }

    @Test
    fun openUrlInAppStartsAViewOrRepliesTheError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val options = arrayOf("https://a.test/", false, WebViewOptions(), BrowserOptions())
        assertEquals(listOf(true), send(PluginCallback(UrlLauncher(activity), 0), *options))
        assertEquals("https://a.test/", shadowOf(activity).nextStartedActivity.dataString)
        // Without an activity the error carries NO_ACTIVITY first and null details third.
        val error = send(PluginCallback(UrlLauncher(null), 0), *options)
        assertEquals(listOf("NO_ACTIVITY", null), listOf(error[0], error[2]))
    }
}
