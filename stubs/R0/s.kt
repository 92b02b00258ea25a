// Stands in for the media player's value reader.
package R0

interface s {
    fun apply(backendRequest: Any?): Any?
}
