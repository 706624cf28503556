// Stand-in for Airship's layout modal activity.
package com.urbanairship.android.layout.ui

import android.app.Activity

class ModalActivity : Activity() {
    var dismissed = false

    companion object {
        fun E(activity: ModalActivity) {
            activity.dismissed = true
        }
    }
}
