package com.cylara.news.news.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.callbacks.DispatchLambda
import com.cylara.news.data.room.model.Tag

class AlertTagListFragment : Fragment(), TagListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        PushNotificationTagsManager(context).getTags().forEach { tag ->
            addView(SwitchCompat(context).apply {
                text = tag.displayName ?: tag.name
                isChecked = tag.enabled
                setOnCheckedChangeListener { _, _ -> onTagSelected(tag) }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onBack = DispatchLambda(13, this)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack(this) }
    }

    override fun onTagSelected(tag: Tag?) {
        tag?.let { it.enabled = !it.enabled }
    }
}
