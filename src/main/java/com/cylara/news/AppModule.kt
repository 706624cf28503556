package com.cylara.news

import android.content.Context
import app.urls.BaseUrlSupplier
import com.cylara.news.alerts.AlertDependencyFactory
import com.cylara.news.core.SharedPreferenceStorage
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.network.api.ApiClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import com.nbcuni.nbcots.nbcnewyork.android.R
import okhttp3.Cache
import java.io.File
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /** The facade members live in the default preferences, which the settings screens share. */
    @Provides
    @Singleton
    fun providePreferenceStorage(@ApplicationContext context: Context): PreferenceStorage =
        SharedPreferenceStorage(context, lazy(AlertDependencyFactory(context, 3) as () -> android.content.SharedPreferences))

    /** The system property cylara.api.baseUrl, when set, points the API at another server (a stand-in on this machine). */
    @Provides
    @Singleton
    fun provideApiClient(@ApplicationContext context: Context, preferences: PreferenceStorage): ApiClient {
        val urlHelper = UrlHelper(context, preferences)
        return ApiClient(
            System.getProperty("cylara.api.baseUrl") ?: BaseUrlSupplier(urlHelper, 0)() as String,
            BaseUrlSupplier(urlHelper, 2)() as String,
            context.getString(R.string.password),
            Cache(File(context.cacheDir, "api"), 10L * 1024 * 1024),
            context
        )
    }
}
