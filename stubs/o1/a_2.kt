// Stands in for a media player value: b a time (C.TIME_UNSET when unset), c a value.
package o1

class a_2(val b: Long, val c: Any?)
