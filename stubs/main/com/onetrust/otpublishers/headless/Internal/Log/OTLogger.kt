// Stand-in for OneTrust's logger, written to android.util.Log.
package com.onetrust.otpublishers.headless.Internal.Log

object OTLogger {
    fun a(priority: Int, tag: String, message: String) {
        android.util.Log.println(priority, tag, message)
    }
}
