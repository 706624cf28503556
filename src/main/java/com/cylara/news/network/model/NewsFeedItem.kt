/*
 * Feed data model read by Gson. Every feed entry extends NewsFeedItem, whose kind field maps the
 * JSON "type" through the enum's serialized names. NewsFeedItem and Slide extend JsonParcelable,
 * which writes the class name and a Gson JSON string into a Parcel and rebuilds the object from
 * them. That lets any entry travel through a Bundle without its own parcel code.
 */
package com.cylara.news.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Date

/** Every feed entry; [kind] comes from the same "type" label that picks its subclass. */
abstract class NewsFeedItem : JsonParcelable() {
    @SerializedName("type")
    var kind: Kind? = null
}

enum class Kind {
    @SerializedName("breaking") BREAKING,
    @SerializedName("liveEvents") LIVE_EVENTS,
    @SerializedName("liveEvent") LIVE_EVENT,
    @SerializedName("broadcast") BROADCAST,
    @SerializedName("webview") WEBVIEW,
    @SerializedName("post") POST,
    @SerializedName("contest") CONTEST,
    @SerializedName("video") VIDEO,
    @SerializedName("gallery") GALLERY,
    @SerializedName("deescalating") DEESCALATING,
    @SerializedName("header") HEADER,
    @SerializedName("module") MODULE,
    /**
     * Labels mix camelCase, hyphens and underscores, so each serialized name must match the
     * server's string exactly.
     */
    @SerializedName("video-carousel") VIDEO_CAROUSEL,
    @SerializedName("meetTheTeam") MEET_THE_TEAM,
    @SerializedName("author") AUTHOR,
    @SerializedName("advertisement") ADVERTISEMENT,
    @SerializedName("live_stream") LIVE_STREAM,
    @SerializedName("podcast-carousel") PODCAST_CAROUSEL,
    @SerializedName("score-module") SCORE_MODULE,
    @SerializedName("score-card") SCORE_CARD,
    @SerializedName("linkout") LINKOUT,
    @SerializedName("schedule-item") SCHEDULE_ITEM,
    @SerializedName("schedule") SCHEDULE,
    @SerializedName("fast-available-on") FAST_AVAILABLE_ON,
    @SerializedName("text") TEXT
}

class LiveEvents : NewsFeedItem()
class LiveEvent : NewsFeedItem()
class Broadcast : NewsFeedItem()
class WebView(val html: String? = null) : NewsFeedItem()
class Deescalating : NewsFeedItem()
class Header(val title: String? = null) : NewsFeedItem()
class Section : NewsFeedItem()
class VideoSection : NewsFeedItem()
class MeetTheTeam : NewsFeedItem()
class Author : NewsFeedItem()
class Advertisement(val adUnitId: String? = null) : NewsFeedItem()
class LiveStream : NewsFeedItem()
class PodcastSection(val items: List<Post>? = null) : NewsFeedItem()
class ScoreModule : NewsFeedItem()
class Score : NewsFeedItem()
class ScheduleKind : NewsFeedItem()
class FastAvailableOn(val channels: List<Video>? = null) : NewsFeedItem()
class Text : NewsFeedItem()

class ScheduleItem(val id: String? = null, val title: String? = null, val startTime: Date? = null, val endTime: Date? = null) :
    NewsFeedItem()

/**
 * Elements are nullable, so entries that read as null stay in the list and must be skipped by
 * consumers.
 */
data class NewsFeed(val meta: Meta? = null, val items: List<NewsFeedItem?> = emptyList())

data class Meta(val title: String? = null, val section: String? = null, val url: String? = null)

data class Byline(val name: String? = null)

data class Slide(val caption: String? = null, val photoCredit: String? = null, val imageUrl: String? = null) : JsonParcelable()

data class WeatherLocation(
    val id: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val cityState: String? = null,
    val name: String? = null,
    val description: String? = null,
    val locationId: String? = null
)

/** Parcelled as its class name and its JSON, so subtypes come back as themselves. */
abstract class JsonParcelable : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes two strings in order, the runtime class name and then the object's JSON;
     * createFromParcel reads them back in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(javaClass.name)
        // A fresh Gson serializes fields by reflection, including inherited ones such as kind from
        // NewsFeedItem.
        parcel.writeString(Gson().toJson(this))
    }

    /**
     * A companion named CREATOR becomes a static field of that name on JsonParcelable, which
     * subclasses inherit.
     */
    companion object CREATOR : Parcelable.Creator<JsonParcelable> {
        override fun createFromParcel(parcel: Parcel): JsonParcelable {
            // The class comes from the name written first, so a subclass is rebuilt as that
            // subclass, not as the declared type.
            val type = Class.forName(parcel.readString()!!)
            return Gson().fromJson(parcel.readString(), type) as JsonParcelable
        }

        override fun newArray(size: Int): Array<JsonParcelable?> = arrayOfNulls(size)
    }
}
