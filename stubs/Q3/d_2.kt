// Stands in for a Flutter message channel's handler.
package Q3

import X3.g_2

interface d_2 {
    fun e(message: Any?, reply: g_2)
}
