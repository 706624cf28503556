/*
 * Runs onboarding in a swipe-locked pager holding the alert tag page and, unless weather is
 * disabled, the weather page. The alert page lists saved push tags from OnBoardingStateViewModel,
 * which loads them on an IO coroutine into tags and derives state from them. complete marks
 * onboarding done and navigates on to the landing screen.
 */
package com.cylara.news.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.NbcFragment
import com.cylara.news.OnBoardingWeatherFragment
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.data.room.model.Tag
import com.cylara.news.network.ApiResult
import com.cylara.news.network.getOrNull
import com.cylara.news.news.notifications.DataIndex
import com.cylara.news.news.notifications.PushNotificationTagsManager
import com.cylara.news.utils.MarketUtils
import com.nbcuni.nbcots.nbcnewyork.android.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The pager is made in code from the inflater's context; the parent and attach arguments are
 * ignored.
 */
class OnBoardingFragment : NbcFragment<RootBinding<ViewPager2>>({ inflater, _, _ -> RootBinding(ViewPager2(inflater.context)) }) {
    /** Whether the pager's view exists, so a page may move it on. */
    fun hasView() = viewBinding != null

    /** Continue on the last page: onboarding is done, and the sections come next. */
    fun complete() {
        val preferences = AppEntryPoint.get(requireContext()).preferenceStorage()
        preferences.markOnboardingCompleted()
        // The weather step counts as done only when weather is enabled, the same condition under
        // which the pager has a weather page.
        if (!MarketUtils.isWeatherDisabled()) preferences.markOnboardingWeatherCompleted()
        findNavController().navigate(R.id.action_onboarding_to_landing)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.isUserInputEnabled = false
        // Built on this fragment, so the pages are its child fragments; the alert page relies on
        // that to reach this fragment as its parent.
        binding.root.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = if (MarketUtils.isWeatherDisabled()) 1 else 2

            // Position 0 is the alert page and any other is the weather page; with one item only
            // position 0 is requested.
            override fun createFragment(position: Int) = if (position == 0) OnBoardingAlertFragment() else OnBoardingWeatherFragment()
        }
    }
}

@AndroidEntryPoint
class OnBoardingAlertFragment : Hilt_OnBoardingAlertFragment<RootBinding<ComposeView>>(::composeRoot) {
    val viewModel by viewModels<OnBoardingStateViewModel> {
        // Only the application context reaches the view model and the tags manager, so a view
        // model that outlives the view holds no context of this fragment.
        val context = requireContext().applicationContext
        viewModelFactory { initializer { OnBoardingStateViewModel(context, PushNotificationTagsManager(context)) } }
    }
    private val tagListener by lazy { OnBoardingListeners(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setContent {
            // Until a tag list arrives, or when the result yields no list, rows is empty and only
            // the button shows.
            val rows = viewModel.state.observeAsState().value?.tags?.getOrNull().orEmpty()
            Column(Modifier.verticalScroll(rememberScrollState())) {
                rows.forEach { row ->
                    val enabled = remember(row.tag) { mutableStateOf(row.tag.enabled) }
                    Text(row.tag.displayName ?: row.tag.name)
                    // Only rows of type 2 get a switch; the others show just the name.
                    if (row.type == 2) Switch(enabled.value, {
                        // The local state flips first, so the switch moves before any reloaded
                        // list arrives.
                        enabled.value = it
                        tagListener.onTagSelected(row.tag)
                    })
                }
                // The cast holds because the pager adapter makes this fragment a child of
                // OnBoardingFragment; hosted anywhere else, it throws.
                Button({ OnBoardingListeners(requireParentFragment() as OnBoardingFragment).onContinue() }) {
                    Text(stringResource(R.string.on_boarding_continue))
                }
            }
        }
    }
}

data class OnBoardingState(val tags: ApiResult<List<DataIndex>>)

class OnBoardingStateViewModel(val context: Context, val tagsManager: PushNotificationTagsManager) : ViewModel() {
    private val tags = MutableLiveData<List<Tag>>()
    val state = MediatorLiveData<OnBoardingState>().apply {
        addSource(tags) { ActionDispatcher(this@OnBoardingStateViewModel, 6, this)(it) }
    }

    init {
        // Loaded once per view model on an IO coroutine, hence postValue; state stays unset until
        // then.
        viewModelScope.launch(Dispatchers.IO) { tags.postValue(tagsManager.getSavedTags()) }
    }

    /** Runs off the main thread: the choice is kept and sent to the push channel. */
    fun onTagSelected(tag: Tag) {
        // A toggle, not a set: two calls for one tag restore its flag. The passed object is
        // changed in place before it is saved.
        tag.enabled = !tag.enabled
        tagsManager.save(tag)
        // The whole saved list is read again and posted, which works from any thread.
        tags.postValue(tagsManager.getSavedTags())
    }
}

/** Onboarding pages are built in code, so their binding only holds the root view. */
class RootBinding<V : View>(private val view: V) : ViewBinding {
    override fun getRoot() = view
}

/**
 * Its parameters match a binding inflate function, so it can be passed as ::composeRoot; the
 * ComposeView is never added to the parent here.
 */
fun composeRoot(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = RootBinding(ComposeView(inflater.context))
