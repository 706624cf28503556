/*
 * Outcome of an API call as success, error or loading; getOrNull returns data only for Success.
 */
package com.cylara.news.network

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(val exception: Throwable) : ApiResult<Nothing>()

    data object Loading : ApiResult<Nothing>()
}

fun <T> ApiResult<T>.getOrNull(): T? = (this as? ApiResult.Success)?.data
