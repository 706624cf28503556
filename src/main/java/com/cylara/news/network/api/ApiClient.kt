package com.cylara.news.network.api

import android.content.Context
import app.dispatch.LambdaDispatcher
import okhttp3.Cache

/** What the API service is built from; the service is built once, on first use. */
class ApiClient(
    val baseUrl: String,
    val username: String,
    val password: String,
    val cache: Cache?,
    val context: Context
) {
    private val service by lazy(LambdaDispatcher(1, this))

    fun api(): NbcApiService = service as NbcApiService
}
