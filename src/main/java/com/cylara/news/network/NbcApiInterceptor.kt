/*
 * Two OkHttp interceptors that rewrite each request before it proceeds. One sets the Accept header
 * to JSON; the other adds a Basic Authorization header built from the given credentials.
 */
package com.cylara.news.network

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/** Asks the API for JSON on every request. */
class NbcApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}

class NbcBasicAuthInterceptor(private val username: String, private val password: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Authorization", Credentials.basic(username, password)).build())
}
