// Stand-in for Airship's in-app message button row.
package com.urbanairship.iam.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.urbanairship.iam.info.InAppMessageButtonInfo

class InAppButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    fun interface ButtonClickListener {
        fun r(view: View, info: InAppMessageButtonInfo)
    }

    var f: ButtonClickListener? = null
}
