// Stands in for firebase-auth's signed-in user and its details.
package j3

class f_2(val b: b_2)

class b_2(val a: String, val email: String?)
