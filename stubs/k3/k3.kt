// Stands in for the minimum-SDK reader interface.
package k3

import android.content.Context

interface d_2 {
    fun d(context: Context): String
}
