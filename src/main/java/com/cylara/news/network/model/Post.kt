/*
 * Models a feed post and its subtypes. Equality and hash codes compare the JSON that Gson writes
 * for each object, so two posts of the same class are equal when every serialized field matches,
 * including the ones declared in the body.
 */
package com.cylara.news.network.model

import com.google.gson.Gson

data class PostAttributes(val isExternal: Boolean? = null, val openInApp: Boolean? = null)

data class LeadVideo(val url: String? = null)

/** Parcelled through [JsonParcelable], so subtypes come back as themselves. */
open class Post(
    var id: Int = 0,
    var title: String? = null,
    var attributes: PostAttributes? = null,
    var leadVideo: LeadVideo? = null,
    var url: String? = null
) : NewsFeedItem() {
    var networkObjectId: String? = null
    var shareUrl: String? = null
    var summary: String? = null
    var state: String? = null
    var imageUrl: String? = null
    var bylines: List<Byline>? = null

    /**
     * Classes must match exactly, so a Video never equals a plain Post that has the same fields.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == javaClass && Gson().toJson(other) == Gson().toJson(this)

    override fun hashCode(): Int = Gson().toJson(this).hashCode()
}

class Gallery(val slides: List<Slide>? = null) : Post()

class Video(url: String? = null, var smil: String? = null, var isLive: Boolean? = null) : Post(url = url)

class Contest : Post()

class Linkout : Post()

/** A breaking-news item: a post the feed flags as breaking by its type. */
class Breaking : Post()
