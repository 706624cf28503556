package com.cylara.news.news.ui.model.mapper

import com.cylara.news.model.Article
import com.cylara.news.network.model.Header
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.NewsFeedItem
import com.cylara.news.network.model.Post
import com.cylara.news.ui.model.ListItemModel
import javax.inject.Inject

interface IArticleMapper {
    fun map(feedItem: NewsFeedItem, showMoreDeal: String, stations: Meta?, sectionName: String?, header: Header?): Iterable<ListItemModel>

    fun toArticleList(article: Article): ArrayList<Article>
}

/** Posts become articles; the feed's other entries get no row yet. */
class ArticleMapper @Inject constructor() : IArticleMapper {
    override fun map(feedItem: NewsFeedItem, showMoreDeal: String, stations: Meta?, sectionName: String?, header: Header?) =
        if (feedItem !is Post) emptyList() else listOf(
            Article(feedItem, id = feedItem.id, title = feedItem.title.orEmpty(), kind = feedItem.kind?.name.orEmpty(),
                leadVideoUri = feedItem.leadVideo?.url.orEmpty(), path = sectionName.orEmpty())
        )

    override fun toArticleList(article: Article) = arrayListOf(article)
}
