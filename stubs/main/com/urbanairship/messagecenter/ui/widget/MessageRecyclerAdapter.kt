// Stand-in for Airship's Message Center list adapter: only its view holder and click listener.
package com.urbanairship.messagecenter.ui.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.urbanairship.messagecenter.Message

class MessageRecyclerAdapter {
    fun interface OnMessageClick {
        fun c(message: Message)
    }

    class ViewHolder(view: View, val l0: OnMessageClick) : RecyclerView.ViewHolder(view)
}
