package com.cylara.news.network.model.config

import com.cylara.news.network.model.JsonParcelable
import com.cylara.news.network.model.MeetTheTeam
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.ui.weather.video.VideoUiModel

/** The app configuration the API serves; brandImageUrls is keyed by theme ("light" or "dark"). */
data class Config(
    val tabBarItems: List<TabBarItem>? = null,
    val brandImageUrls: Map<String, String>? = null,
    val teamPicker: List<TeamPickerItem>? = null,
    val adobe: AdobeConfig? = null,
    val weather: WeatherConfig? = null,
    val modal: SunsetModal? = null
)

data class AdobeConfig(
    val channel: String? = null,
    val division: String? = null,
    val businessUnit: String? = null,
    val callSign: String? = null,
    val server: String? = null,
    val rsid: String? = null
)

data class WeatherConfig(val enabled: Boolean? = null, val notifications: WeatherNotifications? = null, val meetTheTeam: MeetTheTeam? = null, val video: VideoUiModel? = null)

data class WeatherNotifications(val siteCode: Int? = null)

data class TeamPickerItem(val name: String? = null, val url: String? = null, val imageUrl: String? = null)

data class SunsetModal(
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val assets: SunsetAssets? = null,
    val buttonTitle: String? = null,
    val imageUrl: String? = null,
    val showInfographic: Boolean? = null
)

data class SunsetAssets(val assetUrl: String? = null)

data class TabBarItem(
    val id: Int = 0,
    val title: String? = null,
    val url: String? = null,
    val topNavItems: ArrayList<TopNavItem>? = null
) : JsonParcelable()

/** url is the tab's "://tab/..." link; feedUrl the API path of its news feed. */
data class TopNavItem(val title: String? = null, val url: String? = null, val feedUrl: String? = null) : JsonParcelable()

/** A page without data reads as an empty feed. */
data class WatchData(val data: NewsFeed? = NewsFeed())
