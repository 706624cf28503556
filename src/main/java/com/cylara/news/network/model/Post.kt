package com.cylara.news.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class PostAttributes(val isExternal: Boolean? = null, val openInApp: Boolean? = null)

data class LeadVideo(val url: String? = null)

/**
 * Parcelled as its class name and its JSON, so subtypes come back as themselves.
 */
open class Post(
    var id: Int = 0,
    var title: String? = null,
    var attributes: PostAttributes? = null,
    var leadVideo: LeadVideo? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(javaClass.name)
        parcel.writeString(Gson().toJson(this))
    }

    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == javaClass && Gson().toJson(other) == Gson().toJson(this)

    override fun hashCode(): Int = Gson().toJson(this).hashCode()

    companion object CREATOR : Parcelable.Creator<Post> {
        override fun createFromParcel(parcel: Parcel): Post {
            val type = Class.forName(parcel.readString()!!)
            return Gson().fromJson(parcel.readString(), type) as Post
        }

        override fun newArray(size: Int): Array<Post?> = arrayOfNulls(size)
    }
}

class Gallery : Post()
