// Stand-in for OneTrust's shrunk error logger a.a_2.
package a

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger

object a_2 {
    fun w(error: Exception, message: StringBuilder, priority: Int, tag: String) {
        OTLogger.a(priority, tag, message.append(error.message).toString())
    }
}
