// Stands in for a media player value whose field c apply reads.
package m0

class S_2(val c: Any?)
