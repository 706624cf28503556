package com.cylara.news.news.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.ClickDispatcher
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.news.discover.search.SearchViewModel
import com.cylara.news.ui.model.NavigationMenu
import com.nbcuni.nbcots.nbcnewyork.android.R

interface NavigationMenuListener {
    fun onMenuClicked(menu: NavigationMenu)
}

class DiscoverFragment : Fragment(), NavigationMenuListener {
    val viewModel: SearchViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        addView(EditText(context).apply {
            setHint(R.string.search)
            setOnFocusChangeListener { _, focused -> if (focused) viewModel.setSearchActive(true) }
            doAfterTextChanged { viewModel.setSearchQuery(it.toString()) }
        })
        parentFragment?.arguments?.getParcelable<TabBarItem>("args")?.topNavItems?.forEach {
            addView(TextView(context).apply {
                text = it.title
                tag = NavigationMenu(it.title.orEmpty(), it.url.orEmpty())
                setOnClickListener(ClickDispatcher(7, this@DiscoverFragment))
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onBack = ActionDispatcher(findNavController(), 4, this)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack(this) }
    }

    override fun onMenuClicked(menu: NavigationMenu) = AppDeepLinkHelper.navigateToSection(requireContext(), menu.url)
}
