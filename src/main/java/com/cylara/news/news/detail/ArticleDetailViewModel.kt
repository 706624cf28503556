package com.cylara.news.news.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.data.repository.NewsRepository
import com.cylara.news.model.Article
import com.cylara.news.network.getOrNull
import com.cylara.news.news.ui.model.mapper.IArticleMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ArticleDetailViewModel @Inject constructor(
    private val newsRepository: NewsRepository,
    private val articleMapper: IArticleMapper
) : ViewModel() {
    /** The article loaded by id; null until it arrives or when loading fails. */
    val fetchedArticle = MutableLiveData<Article?>()
    val currentArticle = MutableLiveData<Article>()

    /** Share links by network object id, from the posts shown; an article without one shares its own URL. */
    val shareUrls = HashMap<String, String>()

    fun setCurrentArticle(article: Article) {
        currentArticle.value = article
        article.post?.shareUrl?.let { shareUrls[article.networkObjectID] = it }
    }

    fun fetchArticle(contentId: String) {
        viewModelScope.launch {
            val post = newsRepository.getArticle(contentId).getOrNull()
            fetchedArticle.value = post?.let { articleMapper.map(it, "", null, null, null).firstOrNull() as? Article }
        }
    }

    fun loadArticle(articleId: String) = fetchArticle(articleId)
}
