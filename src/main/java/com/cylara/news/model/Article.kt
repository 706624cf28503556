/*
 * Holds one news item for list display: the source Post plus flattened text, image, media and
 * sponsorship fields filled in by callers. The computed properties turn those fields into
 * view-ready values on every access, with nothing cached: View.VISIBLE or View.GONE flags, an icon
 * drawable, a lead media type and link routing flags. The class also writes itself to and reads
 * itself from an Android Parcel, and both directions rely on the same fixed field order.
 */
package com.cylara.news.model

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.cylara.news.extension.toSyndicateId
import com.cylara.news.network.model.Post
import com.cylara.news.ui.atom.LeadMediaType
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.nbcots.nbcnewyork.android.R

/**
 * Every constructor property except post is a mutable var with an empty or zero default, so an
 * instance built from only a null Post is valid. equals and hashCode read these vars, so changing
 * one after the object is stored in a hash-based collection leaves it under a stale hash.
 */
data class Article(val post: Post?,
                   override var layoutId: Int = -1,
                   var title: String = "",
                   var summary: String = "",
                   var subtitle: String = "",
                   var timeStamp: String = "",
                   var eyebrow: String = "",
                   var thumbnailImage: String = "",
                   var largeImage: String = "",
                   var url: String = "",
                   var id: Int = 0,
                   var type: String = "",
                   var urlParam: String = "",
                   var isDeescalating: Boolean = false,
                   var eyebrowBackground: Int = 0,
                   var eyebrowColor: Int = 0,
                   var isEyeBrowClickable: Boolean = false,
                   var kind: String = "",
                   var leadVideoUri: String = "",
                   var tagUri: String = "",
                   var state: String = "",
                   var size: String = "",
                   var length: Long = 0L,
                   var isLiveStream: Boolean = false,
                   var networkObjectID: String = "",
                   var syndicateId: String = "",
                   var isSponsored: Boolean = false,
                   var sponsorName: String = "",
                   var brandingLogo: String = "",
                   var bylineDisplayNames: List<String> = emptyList(),
                   var publishDateString: String = "",
                   var updatedDateString: String = "",
                   var dartPixelUrl: String = "",
                   var credit: String = "",
                   var caption: String = "",
                   var path: String = "",
                   var tags: String = "",
                   var collections: String = "",
                   var actionName: String = "",
                   var categories: List<String> = emptyList(),
                   var isFirstPost: Boolean = false) : ListItemModel, Parcelable {
    // Constant 3 for every Article, whatever layoutId holds.
    override val viewType: Int
        get() = 3

    val titleVisibility: Int
        get() = if (title.isNotEmpty()) View.VISIBLE else View.GONE

    // The first matching branch wins, so kind is checked before leadVideoUri: a VIDEO item with a
    // lead video URI still gets ic_video.
    val iconResId: Int
        get() = when {
            kind == "VIDEO" -> R.drawable.ic_video
            kind == "GALLERY" -> R.drawable.ic_gallery
            // Only reached when kind is neither VIDEO nor GALLERY, for example a POST with a
            // non-empty leadVideoUri.
            leadVideoUri.isNotEmpty() -> R.drawable.ic_article_video
            else -> R.drawable.ic_article
        }

    // All three conditions must hold: a tag URI exists, the state is not BREAKING_WITH_EYEBROW,
    // and the item is not sponsored.
    val shouldShowTag: Boolean
        get() = tagUri.isNotEmpty() && state != "BREAKING_WITH_EYEBROW" && !isSponsored

    // GONE when the item is a live stream or has no length (0), and VISIBLE only for a non-live
    // item with a non-zero length.
    val liveStreamVisibility: Int
        get() = if (isLiveStream || length == 0L) View.GONE else View.VISIBLE

    // A non-empty eyebrow is still hidden while isDeescalating is true.
    val eyebrowVisibility: Int
        get() = if (eyebrow.isNotEmpty() && !isDeescalating) View.VISIBLE else View.GONE

    val timeStampVisibility: Int
        get() = if (timeStamp.isNotEmpty()) View.VISIBLE else View.GONE

    val subtitleVisibility: Int
        get() = if (subtitle.isNotEmpty()) View.VISIBLE else View.GONE

    // Only the exact kind LINKOUT hides the view; any other kind, including an empty one, shows
    // it.
    val linkoutVisibility: Int
        get() = if (kind == "LINKOUT") View.GONE else View.VISIBLE

    // Uses syndicateId when it is non-empty and otherwise falls back to converting networkObjectID
    // with toSyndicateId.
    val syndicateOrNetworkId: String
        get() = syndicateId.ifEmpty { networkObjectID.toSyndicateId() }

    // Treats length as milliseconds and formats minutes:seconds with both parts taken modulo 60,
    // so 125000 gives 2:05 and 3725000 also gives 2:05.
    val formatLength: String
        get() = String.format("%d:%02d", length / 1000 / 60 % 60, length / 1000 % 60)

    // The view is used only to reach string resources. A sponsored item with a sponsor name gets
    // the sponsored_timeStamp string with sponsorName filled in; any other item returns timeStamp
    // unchanged.
    fun getDisplayTimeStamp(view: View): String {
        return if (isSponsored && sponsorName.isNotEmpty()) view.context.resources.getString(R.string.sponsored_timeStamp, sponsorName) else timeStamp
    }

    val leadMediaType: LeadMediaType
        get() {
            // VIDEO only for POST or CONTEST kinds that carry a leadVideoUri; the VIDEO kind
            // itself yields NONE.
            return if ((kind == "POST" || kind == "CONTEST") && leadVideoUri.isNotEmpty())
                LeadMediaType.VIDEO
            else
                LeadMediaType.NONE
        }

    // Reads the nested post's lead video URL rather than the leadVideoUri field, so it can differ
    // from leadMediaType; a null post, leadVideo or URL gives false.
    val hasLeadVideo: Boolean
        get() = !post?.leadVideo?.url.isNullOrEmpty()

    // True for LINKOUT or POST when the post is marked external and openInApp is false or missing.
    // For an external POST this and isPostEligible are mutually exclusive, and a null post makes
    // both false.
    val isExternalLink: Boolean
        get() = (kind == "LINKOUT" || kind == "POST") && post?.attributes?.isExternal == true && post?.attributes?.openInApp != true

    // The counterpart of isExternalLink: only an external POST whose openInApp is explicitly true.
    val isPostEligible: Boolean
        get() = (kind == "POST") && post?.attributes?.isExternal == true && post?.attributes?.openInApp == true

    // 0 because the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Replaces the generated data-class equals. It compares every constructor property in
    // declaration order and ignores the computed properties.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Article) return false

        // Compares the posts with Post's own equals, and two null posts count as equal.
        if (post != other.post) return false
        if (layoutId != other.layoutId) return false
        if (title != other.title) return false
        if (summary != other.summary) return false
        if (subtitle != other.subtitle) return false
        if (timeStamp != other.timeStamp) return false
        if (eyebrow != other.eyebrow) return false
        if (thumbnailImage != other.thumbnailImage) return false
        if (largeImage != other.largeImage) return false
        if (url != other.url) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (urlParam != other.urlParam) return false
        if (isDeescalating != other.isDeescalating) return false
        if (eyebrowBackground != other.eyebrowBackground) return false
        if (eyebrowColor != other.eyebrowColor) return false
        if (isEyeBrowClickable != other.isEyeBrowClickable) return false
        if (kind != other.kind) return false
        if (leadVideoUri != other.leadVideoUri) return false
        if (tagUri != other.tagUri) return false
        if (state != other.state) return false
        if (size != other.size) return false
        if (length != other.length) return false
        if (isLiveStream != other.isLiveStream) return false
        if (networkObjectID != other.networkObjectID) return false
        if (syndicateId != other.syndicateId) return false
        if (isSponsored != other.isSponsored) return false
        if (sponsorName != other.sponsorName) return false
        if (brandingLogo != other.brandingLogo) return false
        if (bylineDisplayNames != other.bylineDisplayNames) return false
        if (publishDateString != other.publishDateString) return false
        if (updatedDateString != other.updatedDateString) return false
        if (dartPixelUrl != other.dartPixelUrl) return false
        if (credit != other.credit) return false
        if (caption != other.caption) return false
        if (path != other.path) return false
        if (tags != other.tags) return false
        if (collections != other.collections) return false
        if (actionName != other.actionName) return false
        if (categories != other.categories) return false
        if (isFirstPost != other.isFirstPost) return false

        return true
    }

    // Combines the same fields that equals compares, in the same order, with the usual 31
    // multiplier, so equal objects hash alike. Booleans and the Long length contribute through
    // their hashCode, and a null post contributes 0.
    override fun hashCode(): Int {
        var result = post?.hashCode() ?: 0
        result = 31 * result + layoutId
        result = 31 * result + title.hashCode()
        result = 31 * result + summary.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + eyebrow.hashCode()
        result = 31 * result + thumbnailImage.hashCode()
        result = 31 * result + largeImage.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + id
        result = 31 * result + type.hashCode()
        result = 31 * result + urlParam.hashCode()
        result = 31 * result + isDeescalating.hashCode()
        result = 31 * result + eyebrowBackground
        result = 31 * result + eyebrowColor
        result = 31 * result + isEyeBrowClickable.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + leadVideoUri.hashCode()
        result = 31 * result + tagUri.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + length.hashCode()
        result = 31 * result + isLiveStream.hashCode()
        result = 31 * result + networkObjectID.hashCode()
        result = 31 * result + syndicateId.hashCode()
        result = 31 * result + isSponsored.hashCode()
        result = 31 * result + sponsorName.hashCode()
        result = 31 * result + brandingLogo.hashCode()
        result = 31 * result + bylineDisplayNames.hashCode()
        result = 31 * result + publishDateString.hashCode()
        result = 31 * result + updatedDateString.hashCode()
        result = 31 * result + dartPixelUrl.hashCode()
        result = 31 * result + credit.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + collections.hashCode()
        result = 31 * result + actionName.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + isFirstPost.hashCode()
        return result
    }

    // Named CREATOR so Kotlin exposes it as the static CREATOR field that Android looks up on a
    // Parcelable class.
    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article {
            // The arguments are read positionally in exactly the order writeToParcel writes them,
            // so adding, removing or reordering a field means changing both sides. A null string
            // is read back as "" and a null list as an empty list.
            return Article(
                parcel.readParcelable(Post::class.java.classLoader),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readByte() != 0.toByte(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readByte() != 0.toByte(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readByte() != 0.toByte(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.createStringArrayList() ?: emptyList(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.createStringArrayList() ?: emptyList(),
                parcel.readByte() != 0.toByte()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }

    // The write order is the constructor order, which createFromParcel depends on when it reads
    // the values back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null post is written as a null marker and read back as null with Post's class loader.
        parcel.writeParcelable(post, flags)
        parcel.writeInt(layoutId)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(subtitle)
        parcel.writeString(timeStamp)
        parcel.writeString(eyebrow)
        parcel.writeString(thumbnailImage)
        parcel.writeString(largeImage)
        parcel.writeString(url)
        parcel.writeInt(id)
        parcel.writeString(type)
        parcel.writeString(urlParam)
        // Each Boolean is stored as the byte 1 or 0 and read back as true for any non-zero byte.
        parcel.writeByte(if (isDeescalating) 1 else 0)
        parcel.writeInt(eyebrowBackground)
        parcel.writeInt(eyebrowColor)
        parcel.writeByte(if (isEyeBrowClickable) 1 else 0)
        parcel.writeString(kind)
        parcel.writeString(leadVideoUri)
        parcel.writeString(tagUri)
        parcel.writeString(state)
        parcel.writeString(size)
        parcel.writeLong(length)
        parcel.writeByte(if (isLiveStream) 1 else 0)
        parcel.writeString(networkObjectID)
        parcel.writeString(syndicateId)
        parcel.writeByte(if (isSponsored) 1 else 0)
        parcel.writeString(sponsorName)
        parcel.writeString(brandingLogo)
        // Lists go through writeStringList, which pairs with createStringArrayList on the reading
        // side and comes back as an ArrayList.
        parcel.writeStringList(bylineDisplayNames)
        parcel.writeString(publishDateString)
        parcel.writeString(updatedDateString)
        parcel.writeString(dartPixelUrl)
        parcel.writeString(credit)
        parcel.writeString(caption)
        parcel.writeString(path)
        parcel.writeString(tags)
        parcel.writeString(collections)
        parcel.writeString(actionName)
        parcel.writeStringList(categories)
        parcel.writeByte(if (isFirstPost) 1 else 0)
    }
}
