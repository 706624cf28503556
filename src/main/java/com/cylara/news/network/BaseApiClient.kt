/*
 * Lets Retrofit service methods declare ApiResult as their result type. The factory accepts only a
 * Call whose type argument is a parameterized ApiResult, reports the inner type as the body type,
 * and wraps each Call in ResultCall. ResultCall forwards every operation to the wrapped call but
 * turns each response or failure into a successful Response carrying Success or Error. Callers
 * therefore see errors as values instead of HTTP exceptions.
 */
package com.cylara.news.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class BaseApiClient {
    /**
     * Lets suspend service functions return ApiResult: an HTTP error or a failed call becomes
     * ApiResult.Error instead of an exception.
     */
    class CoroutinesCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Suspend service functions reach adapters as Call<ApiResult<X>>. Any other return
            // type gets null, so Retrofit tries the next factory.
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
            val resultType = getParameterUpperBound(0, returnType)
            if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
            // For ApiResult<Post> this is Post, the type the converter parses the body into.
            val dataType = getParameterUpperBound(0, resultType)
            return object : CallAdapter<Any, Call<ApiResult<Any>>> {
                override fun responseType() = dataType

                override fun adapt(call: Call<Any>): Call<ApiResult<Any>> = ResultCall(call)
            }
        }
    }
}

private class ResultCall<T : Any>(private val delegate: Call<T>) : Call<ApiResult<T>> {
    private fun toResult(response: Response<T>): Response<ApiResult<T>> {
        val body = response.body()
        // Always a successful Response. A non-2xx status or a null body becomes Error holding an
        // HttpException built from the original response.
        return Response.success(
            if (response.isSuccessful && body != null) ApiResult.Success(body) else ApiResult.Error(HttpException(response))
        )
    }

    override fun enqueue(callback: Callback<ApiResult<T>>) = delegate.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) =
            callback.onResponse(this@ResultCall, toResult(response))

        // Failures such as network errors are delivered through onResponse, so a suspend caller
        // receives Error instead of a thrown exception.
        override fun onFailure(call: Call<T>, t: Throwable) =
            callback.onResponse(this@ResultCall, Response.success(ApiResult.Error(t)))
    })

    /**
     * The same mapping applies on the synchronous path, but an exception thrown by execute itself
     * propagates unwrapped.
     */
    override fun execute() = toResult(delegate.execute())
    override fun clone(): Call<ApiResult<T>> = ResultCall(delegate.clone())
    override fun isExecuted() = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled() = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
