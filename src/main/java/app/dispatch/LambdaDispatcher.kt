/*
 * Runs one of many unrelated actions, chosen by an integer kind, against a single untyped target,
 * and returns whatever that action produces, so one callable class can stand in for many small
 * lambdas. The single invoke method holds all of the work: the kind routes control to one branch,
 * that branch casts target to the type it needs, and the result goes straight back to the caller.
 * Branches return a built object, a looked-up value, or Unit after a side effect. No state is kept
 * between calls; both fields are fixed at construction, so calling invoke again repeats the same
 * action.
 */
package app.dispatch

import androidx.compose.foundation.ScrollState
import androidx.navigation.fragment.NavHostFragment
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable

import coil3.ImageLoader

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MobileCore
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.criteo.publisher.CriteoInterstitialActivity
import com.google.android.gms.location.LocationRequest
import com.google.gson.GsonBuilder
import com.cylara.news.HomeFragment
import com.cylara.news.OnBoardingViewModel
import com.cylara.news.OnBoardingWeatherFragment
import com.cylara.news.SunsetActivity
import com.cylara.news.alerts.WeatherLocationUpdateUtils
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.AdobeAnalyticsManager
import com.cylara.news.analytics.adobe.WeatherActionName
import com.cylara.news.data.room.model.Tag
import com.cylara.news.extension.isTablet
import com.cylara.news.gallery.GalleryFragment
import com.cylara.news.home.databinding.FragmentSplashBinding
import com.cylara.news.network.BaseApiClient
import com.cylara.news.network.NbcApiInterceptor
import com.cylara.news.network.NbcBasicAuthInterceptor
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.NbcApiService
import com.cylara.news.network.api.parser.DateConverter
import com.cylara.news.network.api.parser.RuntimeTypeAdapterFactory
import com.cylara.news.network.model.Advertisement
import com.cylara.news.network.model.Author
import com.cylara.news.network.model.Breaking
import com.cylara.news.network.model.Broadcast
import com.cylara.news.network.model.Contest
import com.cylara.news.network.model.Deescalating
import com.cylara.news.network.model.FastAvailableOn
import com.cylara.news.network.model.Gallery
import com.cylara.news.network.model.Header
import com.cylara.news.network.model.Linkout
import com.cylara.news.network.model.LiveEvent
import com.cylara.news.network.model.LiveEvents
import com.cylara.news.network.model.LiveStream
import com.cylara.news.network.model.MeetTheTeam
import com.cylara.news.network.model.NewsFeedItem
import com.cylara.news.network.model.PodcastSection
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.ScheduleItem
import com.cylara.news.network.model.ScheduleKind
import com.cylara.news.network.model.Score
import com.cylara.news.network.model.ScoreModule
import com.cylara.news.network.model.Section
import com.cylara.news.network.model.Text
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.VideoSection
import com.cylara.news.network.model.WebView
import com.cylara.news.news.alertinbox.AlertInboxFragment
import com.cylara.news.news.alertinbox.AlertInboxListener
import com.cylara.news.news.detail.ArticleDetailViewModel
import com.cylara.news.news.detail.video.VideoDetailFragment
import com.cylara.news.news.latest.LatestNewsFragment
import com.cylara.news.news.notifications.PushNotificationTagsManager
import com.cylara.news.news.section.SectionItemDecoration
import com.cylara.news.news.videohub.VideoHubFragment
import com.cylara.news.player.repository.VideoProcessorRepository
import com.cylara.news.splash.SplashFragment
import com.cylara.news.ui.PluginLandingFragment
import com.cylara.news.ui.compose.reorder.DragDropListState
import com.cylara.news.ui.compose.theme.NBCUColors
import com.cylara.news.ui.model.SunsetUiModel
import com.cylara.news.viewmodel.MapViewModel
import com.nbcuni.nbcots.nbcnewyork.android.R

import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.xmlpull.v1.XmlPullParserException

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

/**
 * A zero-argument function whose body is selected by [kind] and applied to [target].
 */
class LambdaDispatcher(val kind: Int, val target: Any?) : Function0<Any?> {
    /**
     * Each kind picks one branch, and each branch casts target to the type it needs, so a target
     * of the wrong type throws ClassCastException. A kind without a branch gives null.
     */
    override fun invoke(): Any? = when (kind) {
        // Configures the media extension and then creates a tracker. The configuration update
        // event is dispatched before the tracker is created. The app version and player name are
        // nested under the "config.update" key of the event data.
        0 -> {
            val config = HashMap<String, Any?>()
            config.put("media.appVersion", MobileCore.c())
            config.put("media.playerName", "ExoPlayer")
            val ace = HashMap<String, Any?>()
            ace.put("config.update", config)
            // The event type and source strings route this event to the configuration handling of
            // the mobile core library as a request for content.
            val setAppConfig = Event.Builder(
                "Configuration Update",
                "com.adobe.eventType.configuration",
                "com.adobe.eventSource.requestContent"
            )
            setAppConfig.setEventData(ace)
            MobileCore.dispatchEvent(setAppConfig.build())
            // Only the channel from the analytics manager's config is passed to the tracker.
            val trackerConfig = HashMap<String, Any?>()
            trackerConfig.put(
                "config.channel",
                (target as AdobeAnalyticsManager).config.channel
            )
            Media.createTracker(trackerConfig)
        }
        // Builds the HTTP client, the JSON parser and the Retrofit instance from the ApiClient's
        // settings, and returns a Retrofit-generated implementation of NbcApiService.
        1 -> {
            val builder = Retrofit.Builder()
            val apiInterceptor = NbcApiInterceptor()
            val apiClient = target as ApiClient
            val username = apiClient.username
            val password = apiClient.password
            val basicAuthInterceptor = NbcBasicAuthInterceptor(username, password)
            // Basic auth is only added when both credentials are present
            val useBasicAuth = apiClient.username.length > 0 && password.length > 0
            // OkHttp runs application interceptors in the order they are added: logging, then the
            // API interceptor, then basic auth when it is present. The Chucker interceptor is
            // added as a network interceptor, so it sees requests as they go over the wire. Each
            // of the connect, read and write timeouts is 30 seconds.
            val okHttpBuilder = OkHttpClient.Builder()
            okHttpBuilder.addNetworkInterceptor(ChuckerInterceptor(apiClient.context))
            okHttpBuilder.cache(apiClient.cache)
            okHttpBuilder.connectTimeout(30L, TimeUnit.SECONDS)
            okHttpBuilder.readTimeout(30L, TimeUnit.SECONDS)
            okHttpBuilder.writeTimeout(30L, TimeUnit.SECONDS)
            okHttpBuilder.addInterceptor(HttpLoggingInterceptor())
            okHttpBuilder.addInterceptor(apiInterceptor)
            if (useBasicAuth) {
                okHttpBuilder.addInterceptor(basicAuthInterceptor)
            }
            builder.client(okHttpBuilder.build())
            builder.baseUrl(apiClient.baseUrl)
            val coroutinesCallAdapterFactory = BaseApiClient.CoroutinesCallAdapterFactory()
            builder.addCallAdapterFactory(coroutinesCallAdapterFactory)
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeHierarchyAdapter(Date::class.java, DateConverter())
            // Decodes polymorphic feed items. Each label is mapped to one concrete NewsFeedItem
            // subclass, so a JSON item carrying, for example, the label "video-carousel" becomes a
            // VideoSection. If a label is added, its subclass must be registered here too, or
            // items with that label will not decode to it.
            val newsFeedItemFactory = RuntimeTypeAdapterFactory(NewsFeedItem::class.java)
            newsFeedItemFactory.registerSubtype(Breaking::class.java, "breaking")
            newsFeedItemFactory.registerSubtype(LiveEvents::class.java, "liveEvents")
            newsFeedItemFactory.registerSubtype(LiveEvent::class.java, "liveEvent")
            newsFeedItemFactory.registerSubtype(Broadcast::class.java, "broadcast")
            newsFeedItemFactory.registerSubtype(WebView::class.java, "webview")
            newsFeedItemFactory.registerSubtype(Post::class.java, "post")
            newsFeedItemFactory.registerSubtype(Contest::class.java, "contest")
            newsFeedItemFactory.registerSubtype(Video::class.java, "video")
            newsFeedItemFactory.registerSubtype(Gallery::class.java, "gallery")
            newsFeedItemFactory.registerSubtype(Deescalating::class.java, "deescalating")
            newsFeedItemFactory.registerSubtype(Header::class.java, "header")
            newsFeedItemFactory.registerSubtype(Section::class.java, "module")
            newsFeedItemFactory.registerSubtype(VideoSection::class.java, "video-carousel")
            newsFeedItemFactory.registerSubtype(MeetTheTeam::class.java, "meetTheTeam")
            newsFeedItemFactory.registerSubtype(Author::class.java, "author")
            newsFeedItemFactory.registerSubtype(Advertisement::class.java, "advertisement")
            newsFeedItemFactory.registerSubtype(LiveStream::class.java, "live_stream")
            newsFeedItemFactory.registerSubtype(PodcastSection::class.java, "podcast-carousel")
            newsFeedItemFactory.registerSubtype(ScoreModule::class.java, "score-module")
            newsFeedItemFactory.registerSubtype(Score::class.java, "score-card")
            newsFeedItemFactory.registerSubtype(Linkout::class.java, "linkout")
            newsFeedItemFactory.registerSubtype(ScheduleItem::class.java, "schedule-item")
            newsFeedItemFactory.registerSubtype(ScheduleKind::class.java, "schedule")
            newsFeedItemFactory.registerSubtype(FastAvailableOn::class.java, "fast-available-on")
            newsFeedItemFactory.registerSubtype(Text::class.java, "text")
            gsonBuilder.registerTypeAdapterFactory(newsFeedItemFactory)
            // A second factory covers fields declared as Post, which need the same post, contest,
            // video, gallery and linkout labels to resolve. These labels match the ones registered
            // in the feed item factory.
            val postFactory = RuntimeTypeAdapterFactory(Post::class.java)
            postFactory.registerSubtype(Post::class.java, "post")
            postFactory.registerSubtype(Contest::class.java, "contest")
            postFactory.registerSubtype(Video::class.java, "video")
            postFactory.registerSubtype(Gallery::class.java, "gallery")
            postFactory.registerSubtype(Linkout::class.java, "linkout")
            gsonBuilder.registerTypeAdapterFactory(postFactory)
            // serializeNulls makes null fields appear as JSON nulls when serializing. setLenient
            // lets Gson accept JSON that its strict mode would reject.
            gsonBuilder.serializeNulls()
            gsonBuilder.setLenient()
            val converterFactory = GsonConverterFactory.create(gsonBuilder.create())
            builder.addConverterFactory(converterFactory)
            builder.build().create(NbcApiService::class.java) as NbcApiService
        }

        // Enqueues the work continuation's chain and then returns Unit, so the caller gets no
        // result from the enqueue.
        2 -> {
            EnqueueRunnable.enqueue(target as WorkContinuationImpl)
            Unit
        }

        // Reschedules all work from scratch. All system jobs are cancelled first, and scheduled
        // state is reset in the database so that every work spec counts as unscheduled. The
        // configured schedulers then see every eligible spec and can schedule it again. If the
        // reset step were skipped, specs already marked as scheduled would be passed over.
        3 -> {
            val impl = (target as WorkManagerImpl)
            val context = impl.applicationContext
            SystemJobScheduler.cancelAllInAllNamespaces(context)
            val database = impl.workDatabase
            database.workSpecDao().resetScheduledState()
            Schedulers.schedule(impl.configuration, database, impl.schedulers)
            Unit
        }

        // Produces a two-element list holding first and then second, for example Pair(1, "a")
        // becomes [1, "a"].
        4 -> (target as Pair<*, *>).toList()

        6 -> (target as ImageLoader).diskCache
        7 -> {
            (target as CriteoInterstitialActivity).a(false)
            null
        }

        // Throws if the home container is absent or does not hold a NavHostFragment, because the
        // result of the lookup is cast to a non-null type.
        8 -> ((target as HomeFragment).childFragmentManager
            .findFragmentById(R.id.fragmentHomeContainer) as NavHostFragment)
            .navController

        // Fills a fresh onboarding view model with the weather forecast title, description and
        // image. notifyChange is called after each property is set, so observers are told about
        // every change.
        9 -> {
            val onBoardingViewModel = OnBoardingViewModel()
            val currentTitle = (target as OnBoardingWeatherFragment).getString(R.string.on_boarding_forecast_title)
            onBoardingViewModel.title = (currentTitle)
            onBoardingViewModel.notifyChange()
            val currentDescription = (target).getString(R.string.on_boarding_forecast_description)
            onBoardingViewModel.description = (currentDescription)
            onBoardingViewModel.notifyChange()
            onBoardingViewModel.imageRes = R.drawable.ic_onboarding_weather
            onBoardingViewModel.notifyChange()
            onBoardingViewModel
        }

        // Each modal field comes from a safe-call chain, so it is null when configurations or
        // modal is null. shouldShowInfographic is read directly from the config manager and is
        // never taken from the modal.
        10 -> {
            val activity = target as SunsetActivity
            val title = activity.configManager.configStore.configurations?.modal?.title
            val subtitle = activity.configManager.configStore.configurations?.modal?.subtitle
            val description = activity.configManager.configStore.configurations?.modal?.description
            val assetUrl = activity.configManager.configStore.configurations?.modal?.assets?.assetUrl
            val buttonTitle = activity.configManager.configStore.configurations?.modal?.buttonTitle
            val imageUrl = activity.configManager.configStore.configurations?.modal?.imageUrl
            val shouldShowInfographic = activity.configManager.shouldShowInfographic
            SunsetUiModel(
                title,
                subtitle,
                description,
                shouldShowInfographic,
                assetUrl,
                buttonTitle,
                imageUrl
            )
        }

        // The target is only cast here; the request does not use it. The interval 1000 * 60 * 15
        // gives 900000 ms, which is 15 minutes between updates. Faster updates are allowed down to
        // 1 second, and only after the device has moved at least 1000 metres.
        11 -> {
            (target as WeatherLocationUpdateUtils)
            LocationRequest.Builder(100, 1000L * 60 * 15)
                .setMinUpdateIntervalMillis(1000L)
                .setMinUpdateDistanceMeters(1000.0f)
                .setGranularity(0)
                .setWaitForAccurateLocation(true)
                .build()
        }

        // An empty articleId skips loading entirely, so the view model is asked for an article
        // only when an id exists.
        12 -> {
            (target as GalleryFragment)
            if (target.articleId.length > 0) {
                (target.viewModel as ArticleDetailViewModel)
                    .loadArticle(target.articleId)
            }
            Unit
        }

        13 -> {
            (target as AlertInboxFragment)
            object : AlertInboxListener {
            }
        }

        // Returns the player view from the fragment's current binding.
        14 -> ((target as VideoDetailFragment)
            .binding.playerView)

        // Asks the latest-news view model to refresh, and returns Unit rather than any result of
        // the refresh.
        15 -> {
            ((target as LatestNewsFragment))
                .viewModel.refresh()
            Unit
        }

        // Reads the tag definitions from the tags XML resource into a list of Tag objects. The
        // numbers follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG.
        // eventType starts at -1, so the first pass only advances the parser.
        16 -> {
            val list = ArrayList<Tag>()
            val manager = target as PushNotificationTagsManager
            val xmlResourceParser = manager.context.getResources().getXml(R.xml.tags)
            var eventType = -1
            var tag: Tag? = null
            while (eventType != 1) {
                try {
                    // On a child element, next() moves onto its text node, whose text is then
                    // stored on the Tag currently being built. The "id" value goes through toInt,
                    // so text that is not a number throws NumberFormatException, which is not
                    // caught here.
                    if (eventType == 2) {
                        when (xmlResourceParser.name) {
                            "description" -> {
                                xmlResourceParser.next()
                                tag!!.description = (xmlResourceParser.text)
                            }
                            "id" -> {
                                xmlResourceParser.next()
                                tag!!.id = ((xmlResourceParser.text).toInt())
                            }
                            "tag" -> {
                                // Each "tag" element starts a new Tag, and its first attribute,
                                // read as a boolean that defaults to false, sets enabled.
                                tag = Tag(0)
                                tag.enabled = (xmlResourceParser.getAttributeBooleanValue(0, false))
                            }
                            "name" -> {
                                xmlResourceParser.next()
                                tag!!.name = (xmlResourceParser.text)
                            }
                            "displayName" -> {
                                xmlResourceParser.next()
                                tag!!.displayName = (xmlResourceParser.text)
                            }
                            "category" -> {
                                xmlResourceParser.next()
                                tag!!.category = (xmlResourceParser.text)
                            }
                            else -> {
                            }
                        }
                    } else if (eventType == 3 && xmlResourceParser.name == "tag") {
                        // A tag is added to the list only when its closing element is reached,
                        // after all its children have been read.
                        list.add(tag!!)
                    }
                    eventType = xmlResourceParser.next()
                } catch (e: XmlPullParserException) {
                    Timber.Forest.e(e, "Error parsing xml tags")
                    break
                } catch (e: IOException) {
                    Timber.Forest.e(e, "Error reading xml tags")
                    break
                }
            }
            // The parser is closed on both the normal path and the error path, because both of
            // them leave the loop through this line.
            xmlResourceParser.close()
            list
        }

        // Returns a Boolean that is true when the decoration's context counts as a tablet.
        17 -> ((target as SectionItemDecoration)).context.isTablet()
        18 -> {
            val videoHubFragment = target as VideoHubFragment
            videoHubFragment.viewModel.fetchVideos(
                videoHubFragment.feedUrl
            )
            Unit
        }

        19 -> ((target as VideoProcessorRepository).videoProcessor)
        // Retry handler for the splash screen. It hides the retry view and then starts a new
        // config fetch, with the fragment passed in as its callback argument.
        20 -> {
            Timber.Forest.d("Retry - Fetching config API in Splash")
            val fragment = target as SplashFragment
            // Throws if the binding is null, for example after the fragment's view has been
            // destroyed.
            val retry = (fragment.binding!! as FragmentSplashBinding).retry

            // 8 is View.GONE, so the retry control is hidden and takes up no layout space while
            // the fetch runs.
            retry.setVisibility(8)
            fragment.configFetchHandler.fetchConfig(fragment)
            Unit
        }

        21 -> ((target as PluginLandingFragment).parentFragment as NavHostFragment).navController
        // Clears the drag state so that no element is being dragged: the distance becomes 0, the
        // element and index become null, and any running auto-scroll job is cancelled. A null
        // scrollJob is skipped.
        22 -> {
            target as DragDropListState
            target.draggedDistance = 0f
            target.draggedElement = null
            target.draggedIndex = null
            target.scrollJob?.cancel(null)
            Unit
        }

        // Returns a color resource id, not a resolved color value: grey2 for the dark theme and
        // grey8 otherwise.
        23 -> if ((target as NBCUColors).isDarkTheme) {
            R.color.grey2
        } else {
            R.color.grey8
        }

        // Returns the current scroll offset in pixels.
        24 -> (target as ScrollState).value
        // Collapses the radar and records the collapse as an analytics action. postValue delivers
        // false to observers asynchronously on the main thread, so this can be called off the main
        // thread.
        25 -> {
            (target as MapViewModel)
            target.isRadarExpanded.postValue(false)
            target.trackAction(
                ActionModule.RADAR_CLICK,
                WeatherActionName.RADAR_COLLAPSE,
                "weather radar"
            )
            Unit
        }

        // Returns an iterator over the array's elements in index order.
        26 -> (target as Array<out Any?>).iterator()
        // Returns the target unchanged.
        27 -> (target)
        else -> null
    }
}
