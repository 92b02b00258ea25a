// Stands in for the media player's extension extractor lookup.
package Z4

import androidx.media3.extractor.Extractor
import java.lang.reflect.Constructor

interface ConstructorSupplier {
    fun getConstructor(): Constructor<out Extractor>?
}
