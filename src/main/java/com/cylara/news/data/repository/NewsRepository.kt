/*
 * Suspending wrappers over the API client: a news feed is fetched by its full URL and an article
 * by its id.
 */
package com.cylara.news.data.repository

import com.cylara.news.network.api.ApiClient
import javax.inject.Inject

class NewsRepository @Inject constructor(private val apiClient: ApiClient) {
    suspend fun getNewsFeed(url: String) = apiClient.api().getNewsFeed(url)

    suspend fun getArticle(id: String) = apiClient.api().getArticle(id)
}

class WatchRepository @Inject constructor(val apiProvider: ApiClient)
