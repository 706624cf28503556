package com.cylara.news.news.alertinbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.dispatch.LambdaDispatcher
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
                    setOnClickListener { (listener as AlertInboxListener).onAlertClicked(alert) }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        MessageCenter.shared().inbox.addListener(inboxListener)
        viewModel.load()
    }

    override fun onPause() {
        super.onPause()
        MessageCenter.shared().inbox.removeListener(inboxListener)
    }
}
