/*
 * Lists the push inbox's messages as plain text rows built in code. The list reloads from the view
 * model on resume and whenever the inbox reports a change while the screen is resumed. Tapping a
 * row marks that message read, tells the listener, then opens the message's link inside the app.
 */
package com.cylara.news.news.alertinbox

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.dispatch.LambdaDispatcher
import com.cylara.news.news.ui.model.AlertMessage
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.MessageCenter

class AlertInboxFragment : Fragment() {
    private val viewModel: AlertInboxViewModel by viewModels()
    private val listener by lazy(LambdaDispatcher(13, this))
    private val inboxListener = InboxListener { viewModel.load() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ScrollView(requireContext()).apply {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        addView(list)
        viewModel.alerts.observe(viewLifecycleOwner) { alerts ->
            list.removeAllViews()
            alerts.forEach { alert ->
                list.addView(TextView(context).apply {
                    text = "${alert.title}\n${alert.displayDate}"
                    setPadding(32, 16, 32, 16)
                    setOnClickListener { open(alert) }
                })
            }
        }
    }

    /** Marks the alert read and opens the link its message carries, inside the app. */
    private fun open(alert: AlertMessage) {
        val inbox = MessageCenter.shared().inbox
        inbox.markMessagesRead(setOf(alert.id))
        (listener as AlertInboxListener).onAlertClicked(alert)
        // Without a url entry the tap ends here, after the message is already marked read.
        val url = inbox.getMessage(alert.id)?.g?.get("url") ?: return
        // setPackage limits the view intent to this app's own activities.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(requireContext().packageName))
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeListener in onPause, so the inbox keeps no reference to a paused
        // fragment.
        MessageCenter.shared().inbox.addListener(inboxListener)
        viewModel.load()
    }

    override fun onPause() {
        super.onPause()
        MessageCenter.shared().inbox.removeListener(inboxListener)
    }
}
