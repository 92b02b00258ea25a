// Stands in for the components runtime's registrar processor.
package Z2

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

interface h {
    fun a(registrar: ComponentRegistrar): List<Component<*>>
}
