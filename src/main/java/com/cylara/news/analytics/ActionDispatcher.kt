/*
 * Packs many small callbacks into one function object. Each instance captures two values and a
 * branch number, and invoke casts those values and its single argument to the types that branch
 * expects before acting on them. The branches cover analytics tracking, back-press handling, a
 * database insert inside a transaction, rendering the top-news list from an ApiResult, building
 * onboarding tag sections, video player setup and teardown, lazy list content, location and map
 * settings state, and forwarding to DAO calls with a continuation. A branch number paired with the
 * wrong captured types fails only when invoked, with a ClassCastException. Unknown branch numbers
 * return Unit.
 */
package com.cylara.news.analytics

import android.content.Context
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MediatorLiveData
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.cylara.news.ads.GoogleAdUtils
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.browser.BrowserFragment
import com.cylara.news.data.room.dao.FastGuideItemDao_Impl
import com.cylara.news.data.room.model.Tag
import com.cylara.news.home.databinding.FragmentTopNewsBinding
import com.cylara.news.model.Article
import com.cylara.news.model.room.DefaultFastGuideItemModel
import com.cylara.news.model.room.Location
import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Post
import com.cylara.news.news.WarTopDialogFragment
import com.cylara.news.news.discover.DiscoverFragment
import com.cylara.news.news.notifications.DataIndex
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.news.ui.model.TeamPicker
import com.cylara.news.onboarding.OnBoardingState
import com.cylara.news.onboarding.OnBoardingStateViewModel
import com.cylara.news.player.ComposeVideoPlayerViewModel
import com.cylara.news.player.PlayerFragment
import com.cylara.news.ui.forecast.hourly.HourlyGraphPillItemsDefault1
import com.cylara.news.ui.forecast.hourly.HourlyGraphPillItemsDefault3
import com.cylara.news.ui.forecast.hourly.HourlyGraphPillItemsDefault4
import com.cylara.news.ui.forecast.hourly.HourlyGraphType
import com.cylara.news.ui.locations.LocationSearchItemsDefault1
import com.cylara.news.ui.locations.LocationSearchItemsDefault3
import com.cylara.news.ui.locations.LocationSearchItemsDefault4
import com.cylara.news.ui.locations.SavedRecentLocation
import com.cylara.news.ui.model.CustomHtml
import com.cylara.news.ui.model.CustomHtmlUiModel
import com.cylara.news.ui.model.GoogleAd
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.ui.view.NbcWebView
import com.cylara.news.ui.weather.tenday.TenDayDetailsOnDispose
import com.cylara.news.utils.MarketUtils
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.navigation.MapSettingsTab
import com.nbcuni.nbcots.nbcnewyork.android.R
import com.urbanairship.automation.limits.storage.FrequencyLimitDao_Impl
import com.urbanairship.cache.CacheDao
import com.urbanairship.cache.CacheDao_Impl
import com.urbanairship.cache.CacheEntity
import com.urbanairship.meteredusage.EventsDao_Impl
import kotlin.coroutines.Continuation

/**
 * Single-argument callback that runs one of several actions, chosen by [branch],
 * on the two captured values [first] and [second].
 */
class ActionDispatcher(
    val first: Any?,
    val branch: Int,
    val second: Any?
) : (Any?) -> Any? {

    /**
     * Side-effect branches return Unit. Branch 7 returns a PlayerView, branch 17 returns the
     * dispose handle, and branches 18 to 21 return whatever the forwarded call returns.
     */
    override fun invoke(p0: Any?): Any? {
        return when (branch) {
            0 -> {
                (p0 as AnalyticsKit).trackMeta(first as Meta, second as String)
                Unit
            }

            1 -> {
                (p0 as AnalyticsKit).trackPost(first as Post, second as String)
                Unit
            }

            2 -> {
                // Back handling goes in order: web history first, then the navigation stack, and
                // the activity finishes only when popBackStack reports nothing was popped. binding
                // is asserted non-null, so this must run while the fragment's view exists.
                if ((first as BrowserFragment).binding!!.webView.canGoBack())
                    first.binding!!.webView.goBack()
                else if ((second as NavController).popBackStack()
                        .not()
                ) first.requireActivity().finish()
                Unit
            }

            3 -> {
                val dao = first as FastGuideItemDao_Impl
                val db = dao.db
                // The assertion throws if a suspending transaction is already open. try/finally
                // ends the transaction even when insert throws, and the insert is then not
                // committed because setTransactionSuccessful was never reached.
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    dao.itemAdapter.insert(second as ArrayList<DefaultFastGuideItemModel>)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                // The timestamp is written after the transaction closes. A failed insert throws
                // before reaching this line, so no timestamp is recorded for it.
                dao.updateTimestamp(System.currentTimeMillis())
                Unit
            }

            4 -> {
                // More than two back-stack entries means there is a screen to pop to. Otherwise,
                // with no child fragments, an active search is closed before the activity is
                // finished, and with child fragments the query is cleared. Example: size 3 pops;
                // size 2 with no children and search active only closes search.
                if ((first as NavController).currentBackStack.value.size > 2) first.popBackStack() else if ((second as DiscoverFragment).childFragmentManager
                        .fragments.isEmpty()
                ) {
                    if (second.viewModel.searchActive.value == true) second.viewModel.setSearchActive(false) else second.requireActivity().finish()
                } else if (second.childFragmentManager.fragments.isNotEmpty()) second.viewModel
                    .setSearchQuery("") else second.findNavController().navigateUp()
                Unit
            }

            5 -> {
                first as TopNewsFragment
                // Success and Error both attach the updates observer. LiveData ignores a repeat
                // observe with the same owner and observer, so repeated results do not stack
                // observers.
                if (p0 !is ApiResult.Loading) {
                    first.viewModel.updates.observe(first.viewLifecycleOwner, first.updatesObserver)
                }
                if (p0 is ApiResult.Success<*>) {
                    // onInitialLoad runs once per view model, and the flag is set right after the
                    // call.
                    if (first.viewModel.initialLoadDone.not()) first.onInitialLoad().also { first.viewModel.initialLoadDone = true }
                    second as FragmentTopNewsBinding
                    second.swipeRefreshLayout.isRefreshing = false
                    second.loadingView.hide()
                    val models: MutableList<ListItemModel> =
                        (p0.data as Collection<ListItemModel>).toMutableList()

                    // The dialog for the first Article in state WAR_TOP is shown at most once per
                    // view model, because warTopShown is set before show is called.
                    if (!first.viewModel.warTopShown) models.firstOrNull { it is Article && it.state == "WAR_TOP" }
                        ?.let {
                            first.viewModel.warTopShown = true
                            WarTopDialogFragment().apply {
                                arguments = bundleOf("args" to it as Article)
                            }.show(
                                first.childFragmentManager,
                                "WarTopDialogFragment"
                            )
                        }

                    GoogleAdUtils.prepareAds(first.requireContext(), models)
                    // Pending downloads for the previous list are cancelled before this list's
                    // GoogleAd items are queued.
                    first.adDownloader.cancelAll()
                    first.adDownloader.download(models.filterIsInstance<GoogleAd>())
                    // Elements are replaced in place by index. The list size does not change, so
                    // indices stay aligned. Each CustomHtml gets its own focusable,
                    // nested-scrolling web view without a vertical scrollbar.
                    models.forEachIndexed { i, it ->
                        if (it is CustomHtml) {
                            models[i] = CustomHtmlUiModel(
                                it, NbcWebView(first.requireContext()).apply {
                                    isFocusable = true
                                    isFocusableInTouchMode = true
                                    isNestedScrollingEnabled = true
                                    isVerticalScrollBarEnabled = false
                                }
                            ).also { item ->
                                item.configure(first.urlHelper, first.configUtils)
                            }
                        }
                    }
                    // Both insertions go to index 0, so a team picker ends up above the in-app
                    // message. Example: [a, b] becomes [msg, a, b], then [picker, msg, a, b].
                    if (first.inAppMessage != null) models.add(0, first.inAppMessage!!)

                    val teams = first.configUtils.getTeamPickerItems()

                    if (teams.isNotEmpty())
                        TeamPicker(teams, first.TeamPickerListener()).also {
                            models.add(0, it)
                        }

                    first.adapter.submitList(models)
                    first.binding!!.retry.visibility = View.GONE
                } else if (p0 is ApiResult.Error) {
                    // Retry is shown only when nothing has been rendered yet. An error after a
                    // successful load keeps the earlier list on screen.
                    first.binding!!.retry.visibility =
                        if (first.adapter.itemCount == 0) View.VISIBLE else View.GONE
                    second as FragmentTopNewsBinding
                    second.swipeRefreshLayout.isRefreshing = false
                    second.loadingView.hide()
                } else if (p0 is ApiResult.Loading && first.adapter.differ.currentList.isEmpty()) (second as FragmentTopNewsBinding).loadingView.show()
                Unit
            }

            6 -> {
                first as OnBoardingStateViewModel
                p0 as List<Tag>
                val items = mutableListOf<DataIndex>()
                // A boolean key gives at most two buckets, and either one may be absent, hence the
                // safe calls below.
                val byWeather = p0.groupBy { it.category == "weather" }

                // Index 1 marks a section header built from an id-0 Tag that carries only a name,
                // and index 2 marks a tag. Example: tags [sports, rain(weather)] with weather
                // enabled yield news header, sports, weather header, rain.
                items.add(DataIndex(1, Tag(0).apply {
                    name = first.context.getString(R.string.news)
                }))

                // Each tag's name is overwritten with the name of the tagsManager tag that has the
                // same id, or an empty string if there is none. The incoming Tag objects are
                // mutated.
                byWeather[false]?.forEach { tag ->
                    tag.name =
                        first.tagsManager.getTags().firstOrNull { it.id == tag.id }?.name ?: ""
                    items.add(DataIndex(2, tag))
                }

                // When weather is disabled, neither the weather header nor any weather tag is
                // added.
                if (!MarketUtils.isWeatherDisabled()) {
                    items.add(DataIndex(1, Tag(0).apply {
                        name = first.context.getString(R.string.weather)
                    }))
                    byWeather[true]?.forEach { tag ->
                        tag.name =
                            first.tagsManager.getTags().firstOrNull { it.id == tag.id }?.name
                                ?: ""
                        items.add(DataIndex(2, tag))
                    }
                }
                (second as MediatorLiveData<OnBoardingState>).setValue(
                    if (second.value != null) {
                        OnBoardingState(ApiResult.Success(items))
                    } else {
                        OnBoardingState(ApiResult.Success(items))
                    }
                )
                Unit
            }

            7 -> {
                // The player may be null. In that case prepare and setVolume are skipped, and a
                // PlayerView with no player is returned.
                val context = p0 as Context
                (first as ExoPlayer?)?.prepare()
                // The initial volume comes from the view model state, so a recreated view keeps
                // the stored level.
                if (first != null) first.setVolume((second as ComposeVideoPlayerViewModel).state.volume)

                PlayerView(context).apply {
                    player = first
                    // Built-in playback controls are turned off for this view.
                    useController = false
                }
            }

            8 -> {
                (first as MutableState<PlayerFragment?>).value?.let {
                    (second as FragmentManager).beginTransaction().apply {
                        // commitAllowingStateLoss lets the removal proceed even after the host has
                        // saved its state.
                        remove(it); commitAllowingStateLoss()
                    }
                }
                // The state is cleared in every case, including when it already held null.
                first.value = null
                Unit
            }

            9 -> {
                p0 as LazyListScope
                // One lazy item per HourlyGraphType entry. The content lambda receives all
                // entries, the selected type and the selection callback.
                p0.items(
                    count = HourlyGraphType.entries.toTypedArray().size,
                    key = null,
                    contentType = HourlyGraphPillItemsDefault3(
                        HourlyGraphPillItemsDefault1.INSTANCE,
                        HourlyGraphType.entries.toTypedArray()
                    ),
                    itemContent = composableLambdaInstance(
                        -1043393750,
                        true,
                        HourlyGraphPillItemsDefault4(
                            HourlyGraphType.entries.toTypedArray(),
                            first as HourlyGraphType,
                            second as (HourlyGraphType) -> Unit
                        ),
                    ).let { uncheckedCast(it) }
                )
                Unit
            }

            10 -> {
                p0 as Location
                (first as LocationViewModel).apply {
                    analyticsManager.trackAction(
                        ActionModule.LOCATION_DROP_DOWN,
                        "SAVED_LOCATION"
                    )
                    // A location with exactly this id is selected only when enabled, and every
                    // other location is selected unconditionally. Tracking and the callback run in
                    // both cases.
                    if (p0.locationId == "TwcLocation 1") {
                        if (p0.isEnabled) selectLocation(p0)
                    } else selectLocation(p0)
                }
                (second as () -> Unit).invoke()
                Unit
            }

            11 -> {
                (first as MutableState<Location?>).value = p0 as Location
                (second as MutableState<Boolean>).value = true
                Unit
            }

            12 -> {
                // A false argument does nothing: no state change and no tracking.
                if (p0 as Boolean) {
                    (first as MutableState<Boolean>).value = true
                    (second as LocationViewModel).trackSearch("CLICK")
                }
                Unit
            }

            13 -> {
                p0 as LazyListScope
                // One lazy item per element of the captured list. Content type and item content
                // both read from that same list.
                p0.items(
                    count = (first as List<*>).size,
                    key = null,
                    contentType = LocationSearchItemsDefault3(
                        LocationSearchItemsDefault1.INSTANCE,
                        first
                    ),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        LocationSearchItemsDefault4(
                            first,
                            second as (List<*>) -> Unit
                        ),
                    ).let { uncheckedCast(it) }
                )
                Unit
            }

            // Positions are rewritten to match list order before the callback gets the non-null
            // locations. Example: [A, no location, B] gives A position 0 and B position 2, and the
            // callback receives [A, B].
            14 -> {
                (first as SnapshotStateList<SavedRecentLocation>).forEachIndexed { i, it ->
                    it.location?.position = i
                }
                (second as (List<Location>) -> Unit).invoke(first.mapNotNull { it.location })
                Unit
            }

            // The float is stored unchanged, while the callback gets it truncated toward zero: 3.7
            // becomes 3.
            15 -> {
                (first as MutableFloatState).floatValue = p0 as Float
                (second as (Int) -> Unit).invoke(p0.toInt())
                Unit
            }

            // The tab is stored first, then tracked under its trackingName with the weather
            // section.
            16 -> {
                (first as MutableState<MapSettingsTab>).value = p0 as MapSettingsTab
                (second as MapViewModel).trackAction(
                    ActionModule.RADAR_SETTINGS_TAB,
                    p0.trackingName,
                    "weather"
                )
                Unit
            }

            17 -> {
                // Entering the effect marks the ten-day details as shown, and the returned handle,
                // built from the int state, runs on dispose.
                p0 as DisposableEffectScope
                (first as ComposeWeatherViewModel).weatherState.onTenDayDetailsShown()
                TenDayDetailsOnDispose(second as MutableIntState)
            }

            // The captured DAO and list are forwarded with p0 as the continuation, and the call's
            // result is returned unchanged to the caller.
            18 -> {
                FrequencyLimitDao_Impl.k(first as FrequencyLimitDao_Impl, second as List<String>, p0 as Continuation<Any?>)
            }

            19 -> {
                // Same forwarding as branch 18, with an ArrayList as the captured argument.
                FrequencyLimitDao_Impl.j(first as FrequencyLimitDao_Impl, second as ArrayList<String>, p0 as Continuation<Any?>)
            }

            20 -> {
                p0 as Continuation<Any?>
                // The captured cache entity is forwarded with the continuation, and its result is
                // returned as is.
                CacheDao.e(first as CacheDao_Impl, second as CacheEntity, p0)
            }

            21 -> {
                // The captured list of Long values is forwarded with the continuation, and the
                // result is passed through.
                EventsDao_Impl.e(first as EventsDao_Impl, second as List<Long>, p0 as Continuation<Any?>)
            }
            else -> Unit
        }
    }
}

/** An erased cast: a ComposableLambda is a function of every arity, which a checked cast does not see. */
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any): T = value as T
