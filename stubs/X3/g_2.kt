// Stands in for a Flutter message channel's reply.
package X3

fun interface g_2 {
    fun G(reply: Any?)
}
