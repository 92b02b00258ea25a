// Stands in for the component factory, container and minimum-SDK reader interfaces.
package k3

import android.content.Context
import com.google.firebase.components.ComponentContainer

typealias t_2 = ComponentContainer

interface e_2 {
    fun j(container: t_2): Any?
}

interface d_2 {
    fun d(context: Context): String
}
