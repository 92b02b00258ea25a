// Stands in for the URL launcher plugin's error: code a, message b.
package k5

class b_2(val a: String, val b: String?) : RuntimeException(b)
