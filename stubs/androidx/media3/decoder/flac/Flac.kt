// Stands in for media3's native FLAC extension, on media3's pure-Java FLAC extractor.
package androidx.media3.decoder.flac

import androidx.media3.extractor.Extractor

object FlacLibrary {
    @JvmStatic
    fun isAvailable(): Boolean = true
}

class FlacExtractor(flags: Int) : Extractor by androidx.media3.extractor.flac.FlacExtractor(flags)
