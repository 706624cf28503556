/*
 * Lists the push notification tags as switches, read through PushNotificationTagsManager off the
 * main thread. Each switch change flips that tag's enabled flag and saves it on the IO dispatcher.
 */
package com.cylara.news.news.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.callbacks.DispatchLambda
import com.cylara.news.data.room.model.Tag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The push tags from settings, with the choices kept since onboarding. */
class AlertTagListFragment : Fragment(), TagListener {
    /**
     * Built on first use with the application context, so it does not hold this fragment's
     * context.
     */
    private val manager by lazy { PushNotificationTagsManager(requireContext().applicationContext) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The tags are read on IO, and the rows are added back on the main thread.
            withContext(Dispatchers.IO) { manager.getSavedTags() }.forEach { tag ->
                (view as LinearLayout).addView(SwitchCompat(view.context).apply {
                    text = tag.displayName ?: tag.name
                    // Checked before the listener is set, so the starting state is not taken as a
                    // change.
                    isChecked = tag.enabled
                    // The listener ignores the new checked value and flips tag.enabled itself, so
                    // the tag follows the switch only while each change fires once.
                    setOnCheckedChangeListener { _, _ -> onTagSelected(tag) }
                })
            }
        }
        val onBack = DispatchLambda(13, this)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack(this) }
    }

    override fun onTagSelected(tag: Tag?) {
        // A null tag is ignored.
        tag ?: return
        tag.enabled = !tag.enabled
        // Runs in the fragment's scope, so a save can finish after the view is gone.
        lifecycleScope.launch(Dispatchers.IO) { manager.save(tag) }
    }
}
