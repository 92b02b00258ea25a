// Stands in for the Flutter Firebase plugins' result callback and aggregate job.
package d5

import X3.Reply
import com.google.firebase.firestore.AggregateQuery
import io.flutter.plugins.firebase.firestore.k_2
import io.flutter.plugins.firebase.firestore.m_2

class i_2(private val result: ArrayList<Any?>, private val reply: Reply, kind: Int) {
    fun success(value: Any?) {
        result.add(0, value)
        reply.reply(result)
    }

    fun error(exception: Throwable) = reply.reply(u.f_2.y(exception))

    fun reply(work: () -> Any?) = try {
        success(work())
    } catch (exception: Exception) {
        error(exception)
    }
}

/** Replies [type, field, value] for each of [queries]. */
class a_2(
    private val aggregateQuery: AggregateQuery, source: m_2, private val queries: List<*>?, private val callback: i_2,
    kind: Int
) : Runnable {
    override fun run() = callback.reply {
        queries!!.zip(aggregateQuery.get()) { request, value -> listOf((request as k_2).a.name, request.b, value) }
    }
}
