/*
 * Builds the discover tab: a search box, a results area and one row per section menu taken from
 * the parent's tab item. Typing writes the query to an activity-wide SearchViewModel. Observing
 * that query adds a SearchResultsFragment under the results area or removes it. The results
 * fragment filters the same menus by title, and a tap on any row opens that section through
 * AppDeepLinkHelper.
 */
package com.cylara.news.news.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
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

/** The section's menu entries, as clickable rows for [listener]. */
fun menuRows(parent: LinearLayout, menus: List<NavigationMenu>, listener: NavigationMenuListener) = menus.forEach {
    // Rows are added in list order, and each row keeps its menu in tag.
    parent.addView(TextView(parent.context).apply {
        text = it.title
        tag = it
        setOnClickListener(ClickDispatcher(7, listener))
    })
}

class DiscoverFragment : Fragment(), NavigationMenuListener {
    /**
     * Scoped to the activity, so the search state is shared with the activity's other fragments
     * and outlives this view.
     */
    val viewModel: SearchViewModel by activityViewModels()
    /**
     * Recomputed on every read from the parent's "args" TabBarItem; no parent, no args or no nav
     * items give an empty list, and an absent title or url becomes "".
     */
    val menus get() = parentFragment?.arguments?.getParcelable<TabBarItem>("args")?.topNavItems.orEmpty()
        .map { NavigationMenu(it.title.orEmpty(), it.url.orEmpty()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        addView(EditText(context).apply {
            setHint(R.string.search)
            // Only gaining focus sets search active; losing focus does not clear it.
            setOnFocusChangeListener { _, focused -> if (focused) viewModel.setSearchActive(true) }
            // Every edit posts the whole text, so clearing the box posts "".
            doAfterTextChanged { viewModel.setSearchQuery(it.toString()) }
        })
        addView(FrameLayout(context).apply { id = R.id.searchResults })
        menuRows(this, menus, this@DiscoverFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses go to this handler only while the view is alive.
        val onBack = ActionDispatcher(findNavController(), 4, this)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack(this) }
        // A query shows its results in a child screen; clearing it removes that screen.
        viewModel.searchQuery.observe(viewLifecycleOwner) { query ->
            val results = childFragmentManager.findFragmentById(R.id.searchResults)
            // commitNow runs the transaction at once, so the next query's findFragmentById sees
            // it; a results screen is added only when none is there, so queries never stack
            // screens.
            if (query.isEmpty()) results?.let { childFragmentManager.beginTransaction().remove(it).commitNow() }
            else if (results == null) childFragmentManager.beginTransaction().add(R.id.searchResults, SearchResultsFragment()).commitNow()
        }
    }

    /**
     * The section is looked up by the name AppDeepLinkHelper derives from the menu's url.
     */
    override fun onMenuClicked(menu: NavigationMenu) = AppDeepLinkHelper.navigateToSection(requireContext(), AppDeepLinkHelper.nameOf(menu.url))
}

/** The menu entries whose title holds the search query. */
class SearchResultsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        // Must be a child of DiscoverFragment, or this cast throws.
        val discover = requireParentFragment() as DiscoverFragment
        discover.viewModel.searchQuery.observe(viewLifecycleOwner) { query ->
            removeAllViews()
            // The rows are rebuilt for each query, matched case-insensitively; "spo" keeps a
            // "Sports" menu.
            menuRows(this, discover.menus.filter { it.title.contains(query, ignoreCase = true) }, discover)
        }
    }
}
