// Stands in for the Cloud Firestore plugin's arguments and Firestore lookup.
package io.flutter.plugins.firebase.firestore

import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore

class s(val a: String)

class p_2(val path: String, val data: Map<String, Any?>)

class B_2

enum class m_2 { SERVER }

enum class AggregateType { COUNT, SUM, AVERAGE }

class k_2(val a: AggregateType, val b: String?)

object i_2 {
    fun a(app: s?): FirebaseFirestore = FirebaseApp.getInstance(app!!.a).get(FirebaseFirestore::class.java)
}
