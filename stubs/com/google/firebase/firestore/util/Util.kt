// Stands in for firebase-firestore's Util: a gRPC status made into a Firestore exception.
package com.google.firebase.firestore.util

import com.google.firebase.firestore.FirebaseFirestoreException
import io.grpc.Status

object Util {
    fun exceptionFromStatus(status: Status): FirebaseFirestoreException = FirebaseFirestoreException(
        status.description, FirebaseFirestoreException.Code.valueOf(status.code.name), status.cause
    )
}
