package com.cylara.news.news.detail

import com.cylara.news.news.ui.model.mapper.ArticleMapper
import com.cylara.news.news.ui.model.mapper.IArticleMapper

/** The app's one mapper, so the detail pager sees the articles the feeds mapped. */
object ArticleMapperProvider {
    private val mapper = ArticleMapper()

    fun getArticleMapper(): IArticleMapper = mapper
}
