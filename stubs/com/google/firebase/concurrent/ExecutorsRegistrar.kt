// Stands in for firebase-common's ExecutorsRegistrar: the shared scheduled and main-thread executors.
package com.google.firebase.concurrent

import app.firebase.dispatch.PluginCallback
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Lazy
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class ExecutorsRegistrar : ComponentRegistrar {
    /**
     * Unqualified types here; firebase-common qualifies its executors as Background, Lite,
     * Blocking and UiThread.
     */
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(ScheduledExecutorService::class.java)
            .factory { PluginCallback(26).create(it) as ScheduledExecutorService }.build(),
        Component.builder(Executor::class.java).factory { PluginCallback(0).create(it) as Executor }.build()
    )

    companion object {
        @JvmField
        val a: Lazy<ScheduledExecutorService> = Lazy { Executors.newSingleThreadScheduledExecutor() }
    }
}
