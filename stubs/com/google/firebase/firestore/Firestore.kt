// Stands in for firebase-firestore: documents in memory, the registrar, queries and aggregates.
package com.google.firebase.firestore

import android.util.Log
import app.firebase.dispatch.PluginCallback
import com.google.firebase.FirebaseApp
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import java.util.concurrent.ConcurrentHashMap

class FirestoreRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseFirestore::class.java).add(Dependency.required(FirebaseApp::class.java))
            .factory { PluginCallback(8).create(it) as FirebaseFirestore }.build()
    )

    companion object {
        fun a(container: ComponentContainer): FirebaseFirestore =
            FirebaseFirestore(container.get(FirebaseApp::class.java))
    }
}

class FirebaseFirestore(val app: FirebaseApp) {
    private val documents: ConcurrentHashMap<String, Map<String, Any?>> = ConcurrentHashMap()

    @Volatile
    private var terminated: Boolean = false

    private fun checkOpen() = check(!terminated) { "The client has already been terminated" }

    fun set(path: String, fields: Map<String, Any?>) {
        checkOpen()
        if (loggingEnabled) Log.d("FirebaseFirestore", "set $path $fields")
        documents[path] = fields
    }

    fun documents(matches: (String) -> Boolean): List<Map<String, Any?>> {
        checkOpen()
        return documents.filterKeys(matches).values.toList()
    }

    /**
     * Clears at any time, while Firestore's clearPersistence fails with FAILED_PRECONDITION unless
     * the instance is terminated or not yet started.
     */
    fun clearPersistence() = documents.clear()

    fun terminate() {
        terminated = true
    }

    companion object {
        @Volatile
        private var loggingEnabled: Boolean = false

        fun setLoggingEnabled(enabled: Boolean) {
            loggingEnabled = enabled
        }
    }
}

class Query(private val firestore: FirebaseFirestore, private val matches: (String) -> Boolean) {
    fun aggregate(first: AggregateField, vararg rest: AggregateField): AggregateQuery =
        AggregateQuery(this, listOf(first, *rest))

    fun get(): List<Map<String, Any?>> = firestore.documents(matches)
}

class AggregateField private constructor(val a: String, val b: String?) {
    companion object {
        fun count(): AggregateField = AggregateField("COUNT", null)

        fun sum(field: String?): AggregateField = AggregateField("SUM", field)

        fun average(field: String?): AggregateField = AggregateField("AVERAGE", field)
    }
}

class AggregateQuery(private val query: Query, private val fields: List<AggregateField>) {
    /** Runs the query and gives one value a field, in the order the fields were given. */
    fun get(): List<Any?> {
        val documents: List<Map<String, Any?>> = query.get()
        return fields.map { field ->
            val numbers: List<Double> = documents.mapNotNull { it[field.b] as? Number }.map { it.toDouble() }
            when (field.a) {
                "COUNT" -> documents.size.toLong()
                "SUM" -> numbers.sum()
                else -> if (numbers.isEmpty()) null else numbers.average()
            }
        }
    }
}

class FirebaseFirestoreException(message: String?, val code: Code, cause: Throwable?) : Exception(message, cause) {
    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
        RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE,
        DATA_LOSS, UNAUTHENTICATED
    }
}
