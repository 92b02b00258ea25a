/*
 * One class serves many callback interfaces, and the kind given at construction decides which
 * behaviour each shared method performs. apply, create and onMessage branch on kind, and any kind
 * they do not list falls through to their else branch. onMessage reads positional arguments from a
 * list-shaped message, starts the platform call and answers through Reply, usually later from a
 * task listener. then converts a failed task's error into a FirebaseFirestoreException. The only
 * mutable state is plugin, which the secondary constructor sets and only the default onMessage
 * branch reads.
 */
package app.firebase.dispatch

import B3.o_2

import X3.Reply

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

import androidx.media3.common.C
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Function
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.firestore.AggregateField
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.FirestoreRegistrar
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.util.Util

import d5.i_2

import i3.Q

import io.flutter.plugins.firebase.auth.B_2
import io.flutter.plugins.firebase.auth.k_2
import io.flutter.plugins.firebase.auth.n_2
import io.flutter.plugins.firebase.auth.r_2
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.urllauncher.BrowserOptions
import io.flutter.plugins.urllauncher.UrlLauncher
import io.flutter.plugins.urllauncher.WebViewOptions

import io.grpc.StatusException
import io.grpc.StatusRuntimeException

import j3.f_2

import java.lang.reflect.Constructor

import k3.VersionExtractor

import m0.S_2

/** Selects by [kind] which of the merged callbacks an instance performs. */
class PluginCallback(val kind: Int) : Continuation<Void?, Void?>, ComponentRegistrarProcessor, ExtractorsFactory,
    Function<Any?, Any?>, VersionExtractor, Z4.ConstructorSupplier, Q3.MessageHandler,
    ComponentFactory<Any?> {

    /** The plugin object that the handler was set up with: the URL launcher for the open-in-app handler. */
    private var plugin: Any? = null

    /**
     * Only this constructor sets plugin. Instances built with kind alone keep it null, so they
     * must not reach the default onMessage branch.
     */
    constructor(plugin: Any?, kind: Int) : this(kind) {
        this.plugin = plugin
    }

    /**
     * Returns the registrar's components as they are, with no filtering or reordering.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    /**
     * Each branch casts input to the type it expects, so a wrong input type throws
     * ClassCastException instead of returning null.
     */
    override fun apply(input: Any?): Any? {
        when (this.kind) {
            2 -> {
                val extractor: Extractor = input as Extractor
                // Returns only the simple class name, without the package.
                return extractor.javaClass.simpleName
            }

            3 -> {
                return (input as S_2).c
            }

            4 -> {
                return (input as o1.a_2).c
            }

            28 -> {
                return (input as o0.b_2).r
            }

            else -> {
                // This branch covers every kind not listed above, including kinds whose work is
                // done in the other methods.
                val time: Long = (input as o1.a_2).b
                // An unset time counts as zero.
                return if (time == C.TIME_UNSET) 0L else time
            }
        }
    }

    override fun getConstructor(): Constructor<out Extractor>? {
        // The classes are loaded by name, so Class.forName throws ClassNotFoundException when they
        // are absent, and that exception is not caught here. Comparing with true accepts only a
        // Boolean true result, so null or false counts as unavailable.
        if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
                .invoke(null)
        ) {
            // Picks the constructor that takes a single primitive int.
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        }
        // Reached when the library reports that it is unavailable.
        return null
    }

    override fun createExtractors(): Array<Extractor> {
        // Each call builds a new one-element array holding a new extractor.
        return arrayOf(W0.c_2())
    }

    override fun extract(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo

        // minSdkVersion is formatted in decimal, so 21 gives "21". A null applicationInfo gives an
        // empty string.
        return when (applicationInfo != null) {
            true -> applicationInfo.minSdkVersion.toString()
            false -> ""
        }
    }

    override fun create(container: ComponentContainer): Any? {
        // Kind 8 hands the container to FirestoreRegistrar.a, and kind 26 ignores the container.
        // Every other kind returns the same shared instance.
        when (this.kind) {
            8 -> {
                return FirestoreRegistrar.a(container)
            }

            26 -> {
                return ExecutorsRegistrar.a.get()
            }

            else -> {
                return l3.k_2.INSTANCE
            }
        }
    }

    override fun onMessage(message: Any?, reply: Reply) {
        // In every branch, message must be a list whose positions match the casts. In most
        // branches the reply is sent later by a callback wrapped around reply and result, and
        // onMessage returns before that. Kind 16 and the default branch reply before returning.
        when (this.kind) {
            9 -> {
                val result: ArrayList<Any?> = ArrayList()
                val appName: String? = (message as ArrayList<*>)[0] as String?
                val callback: i_2 = i_2(result, reply, 2)
                // The work on the thread pool receives this source. The listener is added after
                // execute, and Task still calls a listener that is added after the task has
                // completed, so the result is not lost.
                val source: TaskCompletionSource<Void> = TaskCompletionSource()

                FlutterFirebasePlugin.cachedThreadPool.execute(A0.b_2(27, appName, source))
                source.task.addOnCompleteListener(o_2(callback, 21))
            }

            12 -> {
                val result: ArrayList<Any?> = ArrayList()
                val userArg: n_2? = (message as ArrayList<*>)[0] as n_2?
                val callback: i_2 = i_2(result, reply, 13)

                // The returned task is not chained further. Its completion goes only to the
                // listener, which holds callback.
                io.flutter.plugins.firebase.auth.d_2.a(userArg).c()
                    .addOnCompleteListener(io.flutter.plugins.firebase.auth.c_2(callback, 5))
            }

            13 -> {
                val result: ArrayList<Any?> = ArrayList()
                val arguments: ArrayList<*> = message as ArrayList<*>
                val userArg: n_2? = arguments[0] as n_2?
                val customToken: String? = arguments[1] as String?
                val callback: i_2 = i_2(result, reply, 15)
                val firebaseAuth = io.flutter.plugins.firebase.auth.d_2.a(userArg)

                // An empty or null token throws IllegalArgumentException out of onMessage before
                // any task starts. In that case this branch sends no reply.
                Preconditions.checkNotEmpty(customToken)
                firebaseAuth.e.zzb(firebaseAuth.a, customToken, firebaseAuth.k)
                    .addOnCompleteListener(o_2(callback, 29))
            }

            14 -> {
                val result: ArrayList<Any?> = ArrayList()
                val arguments: ArrayList<*> = message as ArrayList<*>
                val userArg: n_2? = arguments[0] as n_2?
                val email: String? = arguments[1] as String?
                val password: String? = arguments[2] as String?
                val callback: i_2 = i_2(result, reply, 7)
                val firebaseAuth = io.flutter.plugins.firebase.auth.d_2.a(userArg)

                // Both email and password are checked before the request object is built, so
                // either one being empty stops the branch here.
                Preconditions.checkNotEmpty(email)
                Preconditions.checkNotEmpty(password)
                // The same tenant id is passed both into the request and to C.
                val tenantId = firebaseAuth.k
                i3.I(firebaseAuth, email, false, null, password, tenantId).C(firebaseAuth, tenantId, firebaseAuth.n)
                    .addOnCompleteListener(o_2(callback, 25))
            }

            15 -> {
                val result: ArrayList<Any?> = ArrayList()
                val arguments: ArrayList<*> = message as ArrayList<*>
                val userArg: n_2? = arguments[0] as n_2?
                val followUpArg: String? = arguments[1] as String?
                val callback: i_2 = i_2(result, reply, 6)
                val firebaseAuth = io.flutter.plugins.firebase.auth.d_2.a(userArg)

                // As in the other auth branches, a failed check throws here instead of going
                // through callback.
                Preconditions.checkNotEmpty(followUpArg)
                firebaseAuth.e.zza(firebaseAuth.a, followUpArg, firebaseAuth.k, i3.i_2(firebaseAuth))
                    .addOnCompleteListener(o_2(callback, 28))
            }

            16 -> {
                val result: ArrayList<Any?> = ArrayList()
                val userArg: n_2? = (message as ArrayList<*>)[0] as n_2?

                try {
                    // Everything in this branch runs inside the try, so any failure, including
                    // userArg!! on a null argument, is sent back as an error reply.
                    val firebaseAuth = io.flutter.plugins.firebase.auth.d_2.a(userArg)
                    // The listener is removed only when f is set. When the map has no entry for
                    // userArg.a, the safe call skips the removal.
                    if (firebaseAuth.f != null) {
                        val listeners = k_2.a[userArg!!.a]

                        listeners?.remove((firebaseAuth.f as f_2).b.a)
                    }

                    firebaseAuth.q()
                    val refresher = firebaseAuth.x
                    // This unschedules the pending callback on the handler held by the refresher.
                    // It only runs when x is non-null.
                    if (refresher != null) {
                        val scheduled = refresher.b
                        scheduled.d.removeCallbacks(scheduled.e)
                    }
                    // On success the reply is a one-element list holding null.
                    result.add(0, null)
                    reply.reply(result)
                } catch (exception: Exception) {
                    // The error reply is whatever u.f_2.y builds from the exception.
                    reply.reply(u.f_2.y(exception))
                }
            }

            17 -> {
                val result: ArrayList<Any?> = ArrayList()
                val arguments: ArrayList<*> = message as ArrayList<*>
                val userArg: n_2? = arguments[0] as n_2?
                val emailArg: String? = arguments[1] as String?
                val actionCodeSettingsArg: B_2? = arguments[2] as B_2?
                val callback: i_2 = i_2(result, reply, 11)
                val firebaseAuth = io.flutter.plugins.firebase.auth.d_2.a(userArg)
                // The settings are derived from the argument, so the changes below affect only
                // this copy.
                val actionCodeSettings = J2.a_2.w(actionCodeSettingsArg)

                Preconditions.checkNotEmpty(emailArg)
                // This check runs after checkNotEmpty, so an empty email is reported before a
                // false s.
                if (!actionCodeSettings.s) {
                    throw IllegalArgumentException(
                        "You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in."
                    )
                }

                val languageCode: String? = firebaseAuth.i
                // The language code overrides t only when one is set. Otherwise t keeps the value
                // it was given.
                if (languageCode != null) {
                    actionCodeSettings.t = languageCode
                }
                Q(firebaseAuth, emailArg, actionCodeSettings, 1).C(firebaseAuth, firebaseAuth.k, firebaseAuth.m)
                    .addOnCompleteListener(io.flutter.plugins.firebase.auth.c_2(callback, 2))
            }

            18 -> {
                val result: ArrayList<Any?> = ArrayList()
                val arguments: ArrayList<*> = message as ArrayList<*>
                val appArg = arguments[0] as io.flutter.plugins.firebase.firestore.s?
                val settingsArg: List<*>? = arguments[1] as List<*>?
                val callback: r_2 = r_2(result, reply, 15)

                // Nothing is replied here. Only the queued work has callback, so that work must
                // complete it.
                FlutterFirebasePlugin.cachedThreadPool.execute(C3.a_2(appArg, settingsArg, callback, 10))
            }

            19 -> {
                val result: ArrayList<Any?> = ArrayList()
                val appArg = (message as ArrayList<*>)[0] as io.flutter.plugins.firebase.firestore.s?
                val callback: r_2 = r_2(result, reply, 18)

                // The same constructor is used with selector 4 here, 10 in kind 20, and 6 in kind
                // 21. The number decides the work and the argument is passed through.
                FlutterFirebasePlugin.cachedThreadPool.execute(g5.f_2(4, appArg, callback))
            }

            20 -> {
                val result: ArrayList<Any?> = ArrayList()
                val appArg = (message as ArrayList<*>)[0] as io.flutter.plugins.firebase.firestore.s?
                val callback: r_2 = r_2(result, reply, 21)

                FlutterFirebasePlugin.cachedThreadPool.execute(g5.f_2(10, appArg, callback))
            }

            21 -> {
                val result: ArrayList<Any?> = ArrayList()
                val booleanArg: Boolean? = (message as ArrayList<*>)[0] as Boolean?
                val callback: r_2 = r_2(result, reply, 24)

                FlutterFirebasePlugin.cachedThreadPool.execute(g5.f_2(6, booleanArg, callback))
            }

            22 -> {
                val result: ArrayList<Any?> = ArrayList()
                val arguments: ArrayList<*> = message as ArrayList<*>
                val appArg = arguments[0] as io.flutter.plugins.firebase.firestore.s?
                val requestArg = arguments[1] as io.flutter.plugins.firebase.firestore.p_2?
                val callback: r_2 = r_2(result, reply, 11)

                FlutterFirebasePlugin.cachedThreadPool.execute(C3.a_2(requestArg, appArg, callback, 9))
            }

            23 -> {
                val result: ArrayList<Any?> = ArrayList()
                val arguments: ArrayList<*> = message as ArrayList<*>
                val appArg = arguments[0] as io.flutter.plugins.firebase.firestore.s?
                val pathArg: String? = arguments[1] as String?
                val parametersArg = arguments[2] as io.flutter.plugins.firebase.firestore.B_2?
                val sourceArg = io.flutter.plugins.firebase.firestore.m_2.values()[arguments[3] as Int]
                val queriesArg: List<*>? = arguments[4] as List<*>?
                val isCollectionGroupArg: Boolean? = arguments[5] as Boolean?
                val callback: r_2 = r_2(result, reply, 14)
                // The query is built synchronously on the calling thread. Only the aggregate fetch
                // is queued.
                val query: Query = a.a_2.v(
                    io.flutter.plugins.firebase.firestore.i_2.a(appArg), pathArg, isCollectionGroupArg,
                    parametersArg
                )
                val aggregateFields: ArrayList<AggregateField> = ArrayList()

                // Aggregates are matched by enum name, and a name other than the three listed adds
                // nothing. The list order is kept, so field order follows queriesArg.
                @Suppress("UNCHECKED_CAST")
                for (aggregate in queriesArg as List<io.flutter.plugins.firebase.firestore.k_2>) {
                    when (aggregate.a.name) {
                        "COUNT" -> aggregateFields.add(AggregateField.count())
                        "SUM" -> aggregateFields.add(AggregateField.sum(aggregate.b))
                        "AVERAGE" -> aggregateFields.add(AggregateField.average(aggregate.b))
                    }
                }

                // At least one recognised aggregate is required, or indexing throws
                // IndexOutOfBoundsException. For example, [COUNT, SUM, AVERAGE] gives first =
                // COUNT and rest = [SUM, AVERAGE].
                val first: AggregateField = aggregateFields[0]
                // With a single aggregate, subList(1, 1) is empty and rest has no elements.
                val rest: Array<AggregateField> =
                    aggregateFields.subList(1, aggregateFields.size).toTypedArray()
                val aggregateQuery = query.aggregate(first, *rest)

                // queriesArg is passed along with the aggregate query, together with the source
                // and callback.
                FlutterFirebasePlugin.cachedThreadPool.execute(
                    d5.a_2(aggregateQuery, sourceArg, queriesArg, callback, 3)
                )
            }

            else -> {
                // The casts check the argument shape and throw on a mismatch.
                val arguments: List<Any?> = message as List<Any?>
                val urlArg: String = arguments[0] as String
                val allowCustomTabArg: Boolean = arguments[1] as Boolean
                val webViewOptionsArg: WebViewOptions = arguments[2] as WebViewOptions
                val browserOptionsArg: BrowserOptions = arguments[3] as BrowserOptions

                // The reply is [result]; a k5.b_2 from the launcher becomes [a, b, null].
                val wrapped: List<Any?> = try {
                    // The cast is inside the try. If plugin is null or not a UrlLauncher, the
                    // failure is caught below and sent as an error list.
                    val launcher: UrlLauncher = plugin as UrlLauncher
                    listOf(launcher.openUrlInApp(urlArg, allowCustomTabArg, webViewOptionsArg, browserOptionsArg))
                } catch (exception: Throwable) {
                    // A k5.b_2 supplies its own a and b, with a null third slot. Any other
                    // Throwable gives its simple class name, its toString, and a text holding its
                    // cause and stack trace.
                    if (exception is k5.b_2) {
                        listOf(exception.a, exception.b, null)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                // Exactly one reply is sent, either the one-element success list or a
                // three-element error list.
                reply.reply(wrapped)
            }
        }
    }

    override fun then(task: Task<Void?>): Void? {
        // On success the result is passed through, which for Void is null.
        if (task.isSuccessful) {
            return task.result
        }
        // gRPC status errors are turned into Firestore exceptions.
        var exception = task.exception
        // Both gRPC exception forms carry a status, and Util.exceptionFromStatus turns that status
        // into a Firestore exception.
        if (exception is StatusException) {
            exception = Util.exceptionFromStatus(exception.status)
        } else if (exception is StatusRuntimeException) {
            exception = Util.exceptionFromStatus(exception.status)
        }
        // A FirebaseFirestoreException, whether it came from the conversion or from the task
        // itself, is rethrown unchanged.
        if (exception is FirebaseFirestoreException) {
            throw exception
        }
        // Any other exception is wrapped with code UNKNOWN. Its message is reused and the
        // exception is kept as the cause.
        throw FirebaseFirestoreException(
            exception!!.message!!,
            FirebaseFirestoreException.Code.UNKNOWN,
            exception
        )
    }
}
