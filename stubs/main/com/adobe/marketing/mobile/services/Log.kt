// Stand-in for the Adobe SDK's logging service, written to android.util.Log.
package com.adobe.marketing.mobile.services

object Log {
    fun b(extension: String, source: String, message: String) {
        android.util.Log.e(extension, "$source - $message")
    }

    fun d(extension: String, source: String, message: String) {
        android.util.Log.d(extension, "$source - $message")
    }
}
