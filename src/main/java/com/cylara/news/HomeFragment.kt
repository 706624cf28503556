package com.cylara.news

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.dispatch.LambdaDispatcher
import app.dispatch.TaskRunnable
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.news.detail.DetailActivity
import com.cylara.news.news.detail.DetailFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nbcuni.nbcots.nbcnewyork.android.R

/** Holds the app's navigation host and the bar of the config's sections; a link opens its section. */
class HomeFragment : Fragment(R.layout.fragment_home) {
    val navController by lazy(LambdaDispatcher(8, this) as () -> NavController)
    private var sections: List<TabBarItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back reaches the nav host only while this fragment is the activity's primary one.
        parentFragmentManager.beginTransaction().setPrimaryNavigationFragment(this).commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val link = requireActivity().intent.data
        if (savedInstanceState == null && link != null && link.pathSegments.isNotEmpty()) openLink(link)
    }

    /** An article link opens its article; TaskRunnable's last branch opens the section named by the link's first path segment. */
    private fun openLink(link: Uri) = if (link.host == "article") {
        startActivity(Intent(requireContext(), DetailActivity::class.java)
            .putExtra(DetailFragment.IS_DEEPLINK, true).putExtra(DetailFragment.CONTENT_ID, link.lastPathSegment))
    } else {
        requireView().post(TaskRunnable(link.host to link, 29, this))
    }

    fun onNewIntent(intent: Intent) {
        val link = intent.data
        if (link != null && link.pathSegments.isNotEmpty()) openLink(link) else selectSection(intent)
    }

    /** Shows the sections in the bottom bar, the first already open; choosing one opens it. */
    fun showSections(tabs: List<TabBarItem>) {
        sections = tabs
        val bar = requireView().findViewById<BottomNavigationView>(R.id.sections)
        bar.menu.clear()
        tabs.forEachIndexed { index, tab -> bar.menu.add(0, index, index, tab.title) }
        bar.setOnItemSelectedListener { openSection(navController, tabs[it.itemId], it.itemId > 0).let { true } }
        // Back to the first section selects it again.
        navController.addOnDestinationChangedListener { _, _, args -> bar.menu.findItem(tabs.indexOf(args?.getParcelable("args")))?.isChecked = true }
        bar.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
        selectSection(requireActivity().intent)
    }

    private fun selectSection(intent: Intent) {
        val name = intent.getStringExtra(AppDeepLinkHelper.EXTRA_SECTION) ?: return
        val index = sections.indexOfFirst { AppDeepLinkHelper.nameOf(it.url) == name }
        val bar = view?.findViewById<BottomNavigationView>(R.id.sections) ?: return
        if (index >= 0 && bar.selectedItemId != index) bar.selectedItemId = index
    }

    companion object {
        /** The one map of sections: a TabBarItem's url names the screen that shows it, given as "args". Sections after the first open above it, so back returns to it. */
        fun openSection(navController: NavController, tab: TabBarItem?, aboveFirst: Boolean = false) {
            if (aboveFirst) while (navController.currentBackStack.value.size > 2) navController.popBackStack()
            navController.navigate(
                when (AppDeepLinkHelper.nameOf(tab?.url)) {
                    "watch" -> R.id.watchFragment
                    "weather" -> R.id.weatherFragment
                    else -> R.id.newsFragment
                },
                bundleOf("args" to tab),
                if (aboveFirst) null else navOptions { popUpTo(R.id.nav_home) { inclusive = true } }
            )
        }
    }
}
