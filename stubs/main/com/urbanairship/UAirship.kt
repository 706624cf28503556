// Stand-in for Airship's UAirship singleton and CancelableOperation.
package com.urbanairship

class AirshipChannel {
    // Null until a channel is registered; nothing registers one here.
    var id: String? = null
    fun c() = id
}

class AirshipComponents {
    val i = AirshipChannel()
}

class UAirship private constructor() {
    val i = AirshipComponents()

    companion object {
        private val shared = UAirship()
        fun i() = shared
    }
}

class CancelableOperation(done: Boolean = false) {
    var isDone = done
        private set

    fun cancel() {
        isDone = true
    }
}
