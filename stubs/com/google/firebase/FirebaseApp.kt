// Stands in for firebase-common's FirebaseApp: named apps, each with a real ComponentRuntime.
package com.google.firebase

import app.firebase.dispatch.PluginCallback
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRuntime
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.firestore.FirestoreRegistrar
import java.util.concurrent.ConcurrentHashMap

class FirebaseApp private constructor(val name: String) {
    private val components: ComponentRuntime = ComponentRuntime.builder(l3.k_2.INSTANCE)
        .addComponent(Component.of(this, FirebaseApp::class.java))
        .addComponentRegistrar(ExecutorsRegistrar())
        .addComponentRegistrar(FirestoreRegistrar())
        .setProcessor(PluginCallback(0))
        .build()

    fun <T> get(type: Class<T>): T = components.get(type)

    fun delete() {
        apps.remove(name, this)
    }

    companion object {
        private val apps: ConcurrentHashMap<String, FirebaseApp> = ConcurrentHashMap()

        /**
         * Replaces any app already under the name, while firebase-common throws
         * IllegalStateException for a name in use.
         */
        fun initializeApp(name: String): FirebaseApp = FirebaseApp(name).also { apps[name] = it }

        fun getInstance(name: String): FirebaseApp =
            apps[name] ?: throw IllegalStateException("FirebaseApp with name $name doesn't exist.")
    }
}
