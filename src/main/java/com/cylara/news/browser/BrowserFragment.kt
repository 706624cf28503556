/*
 * Loads the url argument into the web view, or an empty URL when the argument is absent. The
 * toolbar's navigation and the system back press are handled by dispatcher objects given the
 * activity and the nav controller. The back callback is bound to the view's lifecycle, so it stops
 * when the view is destroyed.
 */
package com.cylara.news.browser

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import app.ui.ClickDispatcher
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.browser.databinding.FragmentBrowserBinding
import dagger.hilt.android.AndroidEntryPoint

/** Shows the page at [ARG_URL] in a web view; back steps through its history first. */
@AndroidEntryPoint
class BrowserFragment : Hilt_BrowserFragment<FragmentBrowserBinding>(FragmentBrowserBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(4, requireActivity()))
        // A plain WebViewClient keeps link loads inside this web view rather than handing them to
        // another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(requireArguments().getString(ARG_URL).orEmpty())
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = ActionDispatcher(this, 2, findNavController()) as OnBackPressedCallback.() -> Unit,
        )
    }

    companion object {
        const val ARG_URL = "url"
    }
}
