// Stand-in for Airship's in-app message activity base and its display handler.
package com.urbanairship.iam.adapter

import android.app.Activity
import android.view.View
import com.urbanairship.iam.info.InAppMessageButtonInfo
import com.urbanairship.iam.view.InAppButtonLayout

class DisplayHandler {
    var finished = false
        private set

    fun d() {
        finished = true
    }
}

abstract class InAppMessageActivity : Activity(), InAppButtonLayout.ButtonClickListener {
    var r0: DisplayHandler? = null

    override fun r(view: View, info: InAppMessageButtonInfo) {
        r0?.d()
        finish()
    }
}
