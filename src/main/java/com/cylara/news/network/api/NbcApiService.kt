/*
 * Retrofit endpoints of the news API, each a suspend function returning ApiResult so
 * BaseApiClient's adapter can turn failures into Error values. Every path is relative to the
 * client's base URL except getNewsFeed, whose @Url argument is used as given.
 */
package com.cylara.news.network.api

import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.ScheduleItem
import com.cylara.news.network.model.WeatherLocation
import com.cylara.news.network.model.config.Config
import com.cylara.news.network.model.config.WatchData
import com.cylara.news.ui.forecast.hourly.WeatherForecast
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface NbcApiService {
    @GET("apps/config")
    suspend fun getConfig(): ApiResult<Config>

    @GET
    suspend fun getNewsFeed(@Url url: String): ApiResult<NewsFeed>

    @GET("apps/articles/{id}")
    suspend fun getArticle(@Path("id") id: String): ApiResult<Post>

    @GET("apps/watch/{id}")
    suspend fun getWatchPage(@Path("id") id: String): ApiResult<WatchData>

    @GET("apps/schedule")
    suspend fun getSchedule(): ApiResult<List<ScheduleItem>>

    @GET("apps/weather/conditions")
    suspend fun getConditions(@Query("lat") lat: Double, @Query("lon") lon: Double): ApiResult<CurrentConditionsUIModel>

    @GET("apps/weather/forecast")
    suspend fun getForecast(@Query("lat") lat: Double, @Query("lon") lon: Double): ApiResult<WeatherForecast>

    @GET("apps/weather/locations")
    suspend fun searchLocations(@Query("q") query: String): ApiResult<List<WeatherLocation>>
}
