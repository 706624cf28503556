/*
 * Robolectric tests of Article's derived display values, its tag, lead media and link rules, its
 * id and time stamp choice, and its Parcelable round trip. Most cases start from one Article and
 * change a single field with copy, so each assertion isolates the rule that field drives.
 */
package com.cylara.news.model

import android.os.Parcel
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.cylara.news.network.model.Gallery
import com.cylara.news.network.model.LeadVideo
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.PostAttributes
import com.cylara.news.ui.atom.LeadMediaType
import com.nbcuni.nbcots.nbcnewyork.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    @Test
    fun displayRules() {
        val article = Article(null, title = "T", kind = "VIDEO", leadVideoUri = "v", length = 3725000L)
        assertEquals(View.VISIBLE, article.titleVisibility)
        assertEquals(View.GONE, article.subtitleVisibility)
        // Kind VIDEO gives ic_video. POST with a lead video URI gives ic_article_video, and POST
        // with an empty URI gives ic_article.
        assertEquals(R.drawable.ic_video, article.iconResId)
        assertEquals(R.drawable.ic_article_video, article.copy(kind = "POST").iconResId)
        assertEquals(R.drawable.ic_article, article.copy(kind = "POST", leadVideoUri = "").iconResId)
        assertEquals("2:05", article.formatLength)
        assertEquals(View.VISIBLE, article.liveStreamVisibility)
        assertEquals(View.GONE, article.copy(isLiveStream = true).liveStreamVisibility)
        // Deescalating hides the eyebrow even when eyebrow text is set.
        assertEquals(View.GONE, article.copy(eyebrow = "E", isDeescalating = true).eyebrowVisibility)
        assertEquals(View.GONE, article.copy(kind = "LINKOUT").linkoutVisibility)
        // This video article uses view type 3.
        assertEquals(3, article.viewType)
    }

    @Test
    fun tagLeadMediaAndLinks() {
        // A tag URI shows the tag unless the article is sponsored or its state is
        // BREAKING_WITH_EYEBROW.
        val tagged = Article(null, tagUri = "t")
        assertTrue(tagged.shouldShowTag)
        assertFalse(tagged.copy(isSponsored = true).shouldShowTag)
        assertFalse(tagged.copy(state = "BREAKING_WITH_EYEBROW").shouldShowTag)

        // A CONTEST with a lead video URI has VIDEO lead media, while kind VIDEO has none.
        // hasLeadVideo depends on the post's leadVideo, not on leadVideoUri.
        val lead = Article(null, kind = "CONTEST", leadVideoUri = "v")
        assertEquals(LeadMediaType.VIDEO, lead.leadMediaType)
        assertEquals(LeadMediaType.NONE, lead.copy(kind = "VIDEO").leadMediaType)
        assertFalse(lead.hasLeadVideo)
        assertTrue(lead.copy(post = Post(leadVideo = LeadVideo("u"))).hasLeadVideo)

        // isExternal alone makes the post an external link that is not post-eligible. Adding
        // openInApp reverses both.
        val external = Article(Post(attributes = PostAttributes(isExternal = true)), kind = "POST")
        assertTrue(external.isExternalLink)
        assertFalse(external.isPostEligible)
        val inApp = external.copy(post = Post(attributes = PostAttributes(isExternal = true, openInApp = true)))
        assertFalse(inApp.isExternalLink)
        assertTrue(inApp.isPostEligible)
    }

    @Test
    fun syndicateIdAndTimeStamp() {
        // Without a syndicate id, the part after the underscore is used, so "station_1234" gives
        // "1234". A syndicate id takes precedence when present.
        assertEquals("1234", Article(null, networkObjectID = "station_1234").syndicateOrNetworkId)
        assertEquals("s", Article(null, networkObjectID = "station_1234", syndicateId = "s").syndicateOrNetworkId)
        val view = View(RuntimeEnvironment.getApplication())
        val sponsored = Article(null, timeStamp = "1h", isSponsored = true, sponsorName = "Acme")
        // A sponsored article with a sponsor name shows "Sponsored by" plus the name. With an
        // empty name it falls back to the time stamp.
        assertEquals("Sponsored by Acme", sponsored.getDisplayTimeStamp(view))
        assertEquals("1h", sponsored.copy(sponsorName = "").getDisplayTimeStamp(view))
    }

    @Test
    fun parcelRoundTripKeepsEveryFieldAndThePostSubtype() {
        // Fields of many types are set so that a field read in the wrong order would not match.
        // actionName is the last string.
        val article = Article(Gallery(), layoutId = 7, title = "T", id = 9, isDeescalating = true, eyebrowColor = 5,
            length = 99L, bylineDisplayNames = listOf("A", "B"), categories = listOf("c"), isFirstPost = true,
            actionName = "last string")
        val parcel = Parcel.obtain()
        article.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0)
        val copy = Article.createFromParcel(parcel)
        assertNotSame(article, copy)
        assertEquals(article, copy)
        assertEquals(article.hashCode(), copy.hashCode())
        // The post comes back as a Gallery, not only as its base type.
        assertTrue(copy.post is Gallery)
    }
}
