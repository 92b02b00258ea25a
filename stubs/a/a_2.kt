// Stands in for the Cloud Firestore plugin's query builder.
package a

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import io.flutter.plugins.firebase.firestore.B_2

object a_2 {
    /** The documents of collection [path]; with [isCollectionGroup], of every collection with that id. */
    fun v(firestore: FirebaseFirestore, path: String?, isCollectionGroup: Boolean?, parameters: B_2?): Query =
        Query(firestore) { document ->
            val collection: String = document.substringBeforeLast('/')
            (if (isCollectionGroup == true) collection.substringAfterLast('/') else collection) == path
        }
}
