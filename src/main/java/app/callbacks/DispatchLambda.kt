/*
 * Turns one function type into many different callbacks. Each instance pairs an integer case with
 * one captured object, and invoke casts both its argument and that object to the types the case
 * expects before acting. Most cases forward to the captured receiver (click listeners, navigation,
 * analytics updates, view-model state) and end at the shared return of Unit. Cases 9, 11, 12 and
 * 14 instead return a newly built object. The captured object passed at construction must match
 * the types the chosen case casts to, or the call fails with a cast error.
 */
package app.callbacks

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import com.google.android.gms.location.LocationSettingsResponse
import com.cylara.news.NbcFragment
import com.cylara.news.PIPActivity
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.NewsFeedAdapterDelegate
import com.cylara.news.adapter.viewholder.ComposeViewHolder
import com.cylara.news.analytics.AnalyticsKit
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.VideoPlayerType
import com.cylara.news.model.Article
import com.cylara.news.model.room.Location
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.WeatherLocation
import com.cylara.news.network.model.config.Config
import com.cylara.news.news.alertinbox.AlertInboxViewModel
import com.cylara.news.news.detail.DetailBaseFragment
import com.cylara.news.news.detail.article.ArticleDetailFragment
import com.cylara.news.news.detail.video.RecommendedVideosAdapter
import com.cylara.news.news.detail.video.VideoDetailFragment
import com.cylara.news.news.latest.LatestNewsAdapterListener
import com.cylara.news.news.latest.LatestNewsFragment
import com.cylara.news.news.notifications.AlertTagListFragment
import com.cylara.news.news.ui.adapter.PagedNewsFeedAdapter
import com.cylara.news.news.ui.model.AlertMessage
import com.cylara.news.news.videohub.VideoHubFragment
import com.cylara.news.settings.DebugPreferenceFragment
import com.cylara.news.settings.SettingsFragment
import com.cylara.news.settings.WeatherAlertSettingsFragment
import com.cylara.news.splash.SplashFragment
import com.cylara.news.ui.ComposeDialogFragment
import com.cylara.news.ui.compose.reorder.DragDropListState
import com.cylara.news.ui.compose.reorder.DraggableItem
import com.cylara.news.ui.forecast.hourly.HourlyGraphType
import com.cylara.news.ui.locations.GpsPermissionState
import com.cylara.news.ui.weather.tenday.TenDayDetailsVM
import com.cylara.news.ui.weather.tenday.TenDayVM
import com.cylara.news.utils.MarketUtils
import com.cylara.news.videoplayer.smil.SmilContent
import com.cylara.news.viewmodel.LocationSettingsController
import com.cylara.news.weather.HourlyViewModel
import com.cylara.news.wsimap.WsiMapLifeCycleManager
import com.nbcuni.nbcots.nbcnewyork.android.R
import com.urbanairship.messagecenter.Message
import com.wsi.mapsdk.map.WSIMapView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Single-argument callback whose behaviour is selected by [caseId], acting on [captured].
 */
public class DispatchLambda(
    val caseId: Int,
    val captured: Any?
) : (Any?) -> Any? {

    /**
     * Any caseId without its own branch, such as 1, falls to the final branch and treats captured
     * as a TenDayVM.
     */
    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
            val selectedArticle = value as Article
            val receiver = this.captured as NewsFeedAdapterDelegate
            receiver.clickListener.onArticleClick(selectedArticle)

        }
                     
            27 -> {
            val coordinates = value as LayoutCoordinates
            // Float division then truncation toward zero, so a width of 300 stores 200 and a width
            // of 301 (200.67) also stores 200.
            val intValue = (coordinates.size.width / 1.5f).toInt()
            val receiver = this.captured as MutableIntState
            receiver.intValue = intValue

        }
                     
            20 -> {
            val offset = value as Offset
            val listState = (this.captured as DragDropListState).lazyListState
            // Both bounds are inclusive, so a y lying exactly on the edge shared by two items
            // matches the earlier one, because find returns the first hit in visible order; a y in
            // no visible item gives null.
            val selectedItem = listState.layoutInfo.visibleItemsInfo.find { item -> item.offset <= offset.y.toInt() && offset.y.toInt() <= item.offset + item.size }

            // Dragging starts only for items whose content type is a DraggableItem; other rows,
            // and touches between rows, leave the drag state unchanged.
            if (selectedItem != null && selectedItem.contentType is DraggableItem) {
                (this.captured as DragDropListState).draggedItemIndex.value = selectedItem.index
                (this.captured as DragDropListState).draggedItem.value = selectedItem
            }

        }
                     
            12 -> {
            val it = value as LifecycleOwner
            val receiver = this.captured as LatestNewsFragment
            // The return value is the adapter itself, tied to the given lifecycle owner, so
            // callers of this case must use the result instead of Unit.
            return PagedNewsFeedAdapter(it, LatestNewsAdapterListener(receiver))

        }
                     
            15 -> {
            // If no preference with this key is found, findPreference yields null and the token is
            // dropped.
            val token = value as String
            (this.captured as DebugPreferenceFragment).findPreference<Preference>("firebaseInstallationId")?.setSummary(token)

        }
                     
            4 -> {
            // The response is cast only to check its type; the controller is told the settings are
            // satisfied without reading it.
            val it = value as LocationSettingsResponse
            (this.captured as LocationSettingsController).onLocationSettingsSatisfied()

        }
                     
            25 -> {
            val it = value as Boolean
            // A null permission state makes both branches do nothing, and a state without an
            // onPermissionResult handler is also skipped.
            val gpsPermissionState = this.captured as GpsPermissionState?

            if (it) {
                if (gpsPermissionState != null) {
                    gpsPermissionState.onPermissionResult?.invoke(true)

                }
            } else if (gpsPermissionState != null) {
                gpsPermissionState.onPermissionResult?.invoke(false)

            }

        }
                     
            8 -> {
            // Cases 5 to 8 share this shape: the argument is the analytics kit and the captured
            // model (Config, Meta, Post or Video) is pushed into it.
            val it = value as AnalyticsKit
            it.updateVideo(this.captured as Video)

        }
                     
            14 -> {
            val it = value as LifecycleOwner
            val receiver = this.captured as VideoHubFragment
            return NewsFeedAdapter(it, receiver.onItemClickListener)

        }
                     
            18 -> {
            // The captured splash fragment is both the navigating fragment and the source of the
            // NavController, and the argument is the Int handed on as the target.
            NbcFragment.navigateTo(this.captured as SplashFragment, (this.captured as SplashFragment).findNavController(), value as Int)

        }
                     
            19 -> {
            val isLight = value as Boolean
            // Nothing happens for markets reporting fixed system bars, or before the dialog has a
            // window; the later non-null assertions rely on this check.
            if (!MarketUtils.current.hasFixedSystemBars() && (this.captured as ComposeDialogFragment).dialog?.window != null) {
                WindowInsetsControllerCompat((this.captured as ComposeDialogFragment).dialog!!.window!!, (this.captured as ComposeDialogFragment).dialog!!.window!!.decorView).apply {
                    // Passing true asks for dark icons drawn on light bars, and false asks for
                    // light icons, on both the status and navigation bars.
                    isAppearanceLightStatusBars = isLight
                    isAppearanceLightNavigationBars = isLight
                }
            }

        }
                     
            16 -> {
            val receiver = this.captured as SettingsFragment
            receiver.findNavController().navigateUp()

        }
                     
            17 -> {
                (this.captured as WeatherAlertSettingsFragment).findNavController().navigateUp()
        }

                     
            9 -> {
                val message = value as Message
                // A missing map or a missing "tag" entry both yield an empty content type.
                val contentType = message.g?.get("tag") as String? ?: ""
                val date = message.d.time
                val diff = System.currentTimeMillis() - date
                // toHours truncates, so 3 h 59 min becomes 3.
                val diffInHours = TimeUnit.MILLISECONDS.toHours(diff).toInt()

                // Worked ranges: a difference of 7 h shows the formatted weekday and time, 2 h 30
                // min shows the hours-ago text with 2, and 45 min shows the minutes-ago text with
                // 45, since anything under one hour falls to the last branch.
                val displayDate = when {
                    diffInHours > 6 -> SimpleDateFormat("E h:mm a", Locale.getDefault()).format(date)
                    diffInHours > 0 -> (this.captured  as AlertInboxViewModel).context.getString(R.string.hours_ago_formatted_text, diffInHours)
                    else -> (this.captured as AlertInboxViewModel).context.getString(R.string.minutes_ago_formatted_text, TimeUnit.MILLISECONDS.toMinutes(diff).toInt())
                }
                // The built AlertMessage is returned, so this case does not reach the final Unit.
                return AlertMessage(
                    message.a,
                    contentType,
                    message.b,
                    message.X,
                    displayDate
                )
            }
                     
            7 -> {
            val it = value as AnalyticsKit
            it.updatePost(this.captured as Post)

        }
                     
            6 -> {
            val it = value as AnalyticsKit
            it.updateMeta(this.captured as Meta)

        }
                     
            3 -> {
            val selectedArticle = value as Article
            val receiver = this.captured as ComposeViewHolder
            // A view holder without a podcast handler ignores the click.
            receiver.onPodcastClick?.invoke(selectedArticle)
        }
                     
            5 -> {
            val it = value as AnalyticsKit
            it.updateConfig(this.captured as Config)

        }
                     
            26 -> {
            // A null controller makes the call a no-op.
            val receiver = this.captured as SoftwareKeyboardController?
            receiver?.hide()
            
        }
                     
            21 -> {
            val graphType = value as HourlyGraphType
            val receiver = this.captured as HourlyViewModel
            // Order here: the selection updates the state first, then the graph type's name is
            // persisted, then the tracking name is reported under the hourly details module.
            receiver.selectedGraphType.value = graphType
            receiver.preferences.setHourlyGraphType(graphType.name)
            receiver.analyticsManager.trackWeatherAction(ActionModule.HOURLY_WEATHER_DETAILS, graphType.trackingName)

        }
                     
            28 -> {
            val receiver = value as SemanticsPropertyReceiver
            // This sets the semantics content description from the ten-day details view model; the
            // final branch does the same for the ten-day view model.
            receiver.contentDescription = (this.captured as TenDayDetailsVM).accessibilityText

        }
                     
            13 -> {
            // Each back press handled by this callback navigates the alert tag list up one level.
            val callback = value as OnBackPressedCallback
            (this.captured as AlertTagListFragment).findNavController().navigateUp()

        }
        
            23 -> {
                // The settings response is discarded; the captured no-argument function runs once
                // per call.
                val it = value as LocationSettingsResponse
                (this.captured as () -> Unit).invoke()
            }
                     
            22 -> {
            // The ready map view is not passed on; only the lifecycle manager's onMapReady is
            // signalled.
            val it = value as WSIMapView
            (this.captured as WsiMapLifeCycleManager).onMapReady()

        }
                     
            2 -> {
            val it = value as Boolean
            val activity = this.captured as PIPActivity
            // Picture-in-picture state is written in two places, the view model and its player
            // state, so the two stay in step.
            activity.viewModel.setInPipMode(it)
            activity.viewModel.playerState.isInPipMode = it

        }
                     
            11 -> {
            val it = value as LifecycleOwner
            val receiver = this.captured as VideoDetailFragment
            return RecommendedVideosAdapter(it, receiver.onItemClickListener)
        }
                     
            10 -> {
            val it = value as SmilContent?
            val video = (this.captured as DetailBaseFragment).video
            // Playback is set up only when the fragment holds a video and the resolved content has
            // a video entry; otherwise the call does nothing.
            if (video != null && it != null && it.video != null) {
                // The fragment's video takes the URL from the resolved content before it is
                // prepared.
                video.url = it.video!!.url
                // Live status is checked first, so a live video gets the live player in any
                // fragment; otherwise a VideoDetailFragment gets the full player and every other
                // fragment gets the article player.
                val playerType = if (video.isLive == true) VideoPlayerType.LIVE_PLAYER
                else if (this.captured as DetailBaseFragment is VideoDetailFragment) VideoPlayerType.FULL_PLAYER
                else if (this.captured as DetailBaseFragment is ArticleDetailFragment) VideoPlayerType.ARTICLE_PLAYER
                else VideoPlayerType.ARTICLE_PLAYER
                (this.captured as DetailBaseFragment).playerViewModel.prepareVideo(video, playerType, (this.captured as DetailBaseFragment).analyticsPageName, (this.captured as DetailBaseFragment).analyticsSection, (this.captured as DetailBaseFragment).analyticsPosition)
                (this.captured as DetailBaseFragment).playerViewModel.startPlayback()
            }

        }
                     
            24 -> {
                val weatherLocation = value as WeatherLocation
                // Missing fields become empty strings or 0.0 coordinates, and the other arguments
                // are fixed values plus the current time in milliseconds.
                val location = Location(
                    weatherLocation.id ?: "",
                    -1,
                    weatherLocation.latitude ?: 0.0,
                    weatherLocation.longitude ?: 0.0,
                    weatherLocation.cityState ?: "",
                    weatherLocation.name ?: "",
                    weatherLocation.description ?: "",
                    weatherLocation.locationId ?: "",
                    false,
                    false,
                    false,
                    false,
                    true,
                    true,
                    "recent",
                    System.currentTimeMillis(),
                )
                (this.captured as (location: Location, addToRecents: Boolean) -> Unit).invoke(location, true)
            }
            
            else -> {
            val receiver = value as SemanticsPropertyReceiver
            receiver.contentDescription = (this.captured as TenDayVM).accessibilityText

        }
        
        }
        // Reached by every case that has no return of its own.
        return Unit
    }
}
