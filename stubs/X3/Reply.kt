// Stands in for a Flutter message channel's reply.
package X3

fun interface Reply {
    fun reply(message: Any?)
}
