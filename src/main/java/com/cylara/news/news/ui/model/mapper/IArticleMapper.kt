/*
 * Turns feed entries into list rows and keeps, per section, the articles opened from it. map
 * dispatches on the entry's type; posts that may open in the detail pager are also stored under
 * their section name. toArticleList later returns that section's stored articles for the pager, or
 * only the article.
 */
package com.cylara.news.news.ui.model.mapper

import app.dispatch.TransformFunction
import com.cylara.news.model.Article
import com.cylara.news.network.model.Advertisement
import com.cylara.news.network.model.Byline
import com.cylara.news.network.model.Header
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.NewsFeedItem
import com.cylara.news.network.model.PodcastSection
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.WebView
import com.cylara.news.news.ui.model.SectionHeader
import com.cylara.news.ui.model.CustomHtml
import com.cylara.news.ui.model.GoogleAd
import com.cylara.news.ui.model.ListItemModel
import javax.inject.Inject

interface IArticleMapper {
    /**
     * Most entry types give one row, a podcast section one row per episode, and any other type
     * none.
     */
    fun map(feedItem: NewsFeedItem, showMoreDeal: String, stations: Meta?, sectionName: String?, header: Header?): Iterable<ListItemModel>

    /**
     * Returns a new list, so the caller may change it freely.
     */
    fun toArticleList(article: Article): ArrayList<Article>
}

/** Maps feed entries to rows, keeping each section's articles so the detail pager can page through them. */
class ArticleMapper @Inject constructor() : IArticleMapper {
    /**
     * Section name to articles by id; the order of first insertion is kept, and remapping an id
     * replaces the article without moving it.
     */
    private val sections = HashMap<String, LinkedHashMap<Int, Article>>()

    override fun map(feedItem: NewsFeedItem, showMoreDeal: String, stations: Meta?, sectionName: String?, header: Header?) = when (feedItem) {
        is Header -> listOf(SectionHeader(feedItem.title.orEmpty()))
        is Advertisement -> listOf(GoogleAd(feedItem.adUnitId.orEmpty()))
        is WebView -> listOf(CustomHtml(feedItem.html.orEmpty()))
        is PodcastSection -> feedItem.items.orEmpty().map { toArticle(it, sectionName, header).apply { kind = "PODCAST" } }
        is Post -> listOf(toArticle(feedItem, sectionName, header).also {
            // External links, post-eligible articles and galleries are not stored, so
            // toArticleList gives them alone; all access goes through the sections lock.
            if (!it.isExternalLink && !it.isPostEligible && it.kind != "GALLERY") synchronized(sections) { sections.getOrPut(it.path) { LinkedHashMap() }[it.id] = it }
        })
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun toArticle(post: Post, sectionName: String?, header: Header?) = Article(
        post, id = post.id, title = post.title.orEmpty(), summary = post.summary.orEmpty(), url = post.url.orEmpty(),
        kind = post.kind?.name.orEmpty(), state = post.state.orEmpty(), leadVideoUri = post.leadVideo?.url.orEmpty(),
        networkObjectID = post.networkObjectId.orEmpty(), thumbnailImage = post.imageUrl.orEmpty(), eyebrow = header?.title.orEmpty(),
        bylineDisplayNames = post.bylines.orEmpty().map(TransformFunction(1) as (Byline) -> String).filter(TransformFunction(0) as (String) -> Boolean),
        path = sectionName.orEmpty()
    )

    /** The articles of the section [article] was mapped in, or the article alone. */
    override fun toArticleList(article: Article) = synchronized(sections) {
        // If section "news" holds A, B and C, toArticleList(B) gives [A, B, C]; an article not
        // stored in its section gives [article].
        ArrayList(sections[article.path]?.values?.takeIf { it.any { a -> a.id == article.id } } ?: listOf(article))
    }
}
