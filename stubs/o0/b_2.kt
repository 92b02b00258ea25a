// Stands in for a media player value whose field r apply reads.
package o0

class b_2(val r: Any?)
