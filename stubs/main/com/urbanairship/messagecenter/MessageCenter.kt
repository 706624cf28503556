// Stand-in for Airship's Message Center: an inbox that holds the messages given to it and tells its listeners.
package com.urbanairship.messagecenter

import com.urbanairship.CancelableOperation
import java.util.Date

// a: id, b: title, d: sent date, g: extras, X: read.
class Message(val a: String, val b: String, val d: Date, val g: Map<String, String?>? = null, var X: Boolean = false)

fun interface InboxListener {
    fun onInboxUpdated()
}

class Inbox {
    fun interface FetchMessagesCallback {
        fun onFinished(success: Boolean)
    }

    private val listeners = mutableListOf<InboxListener>()
    var messages: List<Message> = emptyList()
        private set

    // How Airship's server delivers the inbox: the messages replace those held.
    fun setMessages(messages: List<Message>) {
        this.messages = messages
        listeners.toList().forEach { it.onInboxUpdated() }
    }

    fun addListener(listener: InboxListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: InboxListener) {
        listeners.remove(listener)
    }

    fun getMessage(id: String) = messages.firstOrNull { it.a == id }

    fun markMessagesRead(ids: Set<String>) {
        messages.filter { it.a in ids }.forEach { it.X = true }
        listeners.toList().forEach { it.onInboxUpdated() }
    }

    // There is no remote inbox: the fetch finishes at once with the messages already held.
    fun fetchMessages(callback: FetchMessagesCallback): CancelableOperation {
        callback.onFinished(true)
        return CancelableOperation(true)
    }
}

class MessageCenter private constructor() {
    val inbox = Inbox()

    companion object {
        private val shared = MessageCenter()
        fun shared() = shared
    }
}
