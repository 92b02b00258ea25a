// Stands in for the reader of a version from a context.
package k3

import android.content.Context

interface VersionExtractor {
    fun extract(context: Context): String
}
