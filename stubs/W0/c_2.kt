// Stands in for the app's default extractor: media3's FLAC extractor.
package W0

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.flac.FlacExtractor

class c_2 : Extractor by FlacExtractor()
