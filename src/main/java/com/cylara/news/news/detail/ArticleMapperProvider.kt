package com.cylara.news.news.detail

import com.cylara.news.news.ui.model.mapper.ArticleMapper
import com.cylara.news.news.ui.model.mapper.IArticleMapper

object ArticleMapperProvider {
    fun getArticleMapper(): IArticleMapper = ArticleMapper()
}
