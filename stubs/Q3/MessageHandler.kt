// Stands in for a Flutter message channel's handler.
package Q3

import X3.Reply

interface MessageHandler {
    fun onMessage(message: Any?, reply: Reply)
}
