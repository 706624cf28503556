package com.cylara.news.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.callbacks.DispatchLambda

/** A dialog whose content is a composable; the content tells when its background turns light. */
abstract class ComposeDialogFragment : DialogFragment() {
    @Composable
    abstract fun Content(onBackgroundColorChange: (Boolean) -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent { Content(DispatchLambda(19, this@ComposeDialogFragment) as (Boolean) -> Unit) }
        }
}
