// Stand-in for Airship's UAirship singleton and CancelableOperation.
package com.urbanairship

import android.app.Application
import java.util.UUID

class AirshipChannel {
    // Null until Airship takes off and registers the channel.
    var id: String? = null
    fun c() = id

    // The tags the channel follows, as Airship's server would keep them.
    val tags = mutableSetOf<String>()
    fun editTags() = TagEditor(this)
}

class TagEditor(private val channel: AirshipChannel) {
    private val added = mutableSetOf<String>()
    private val removed = mutableSetOf<String>()
    fun addTag(tag: String) = apply { added.add(tag) }
    fun removeTag(tag: String) = apply { removed.add(tag) }
    fun apply() {
        channel.tags.removeAll(removed)
        channel.tags.addAll(added)
    }
}

class AirshipComponents {
    val i = AirshipChannel()
}

class UAirship private constructor() {
    val i = AirshipComponents()

    companion object {
        private val shared = UAirship()
        fun i() = shared

        // Takeoff registers the channel, once for the process.
        fun takeOff(application: Application) {
            if (shared.i.i.id == null) shared.i.i.id = UUID.randomUUID().toString()
        }
    }
}

class CancelableOperation(done: Boolean = false) {
    var isDone = done
        private set

    fun cancel() {
        isDone = true
    }
}
