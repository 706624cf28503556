/*
 * Lets code that Hilt does not inject pull four app-wide singletons from the application's
 * component.
 */
package com.cylara.news.core

import android.content.Context
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.config.ConfigUtils
import com.cylara.news.player.repository.VideoProcessorRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/** The app singletons that screens outside Hilt's entry points read. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    fun configUtils(): ConfigUtils

    fun preferenceStorage(): PreferenceStorage

    fun analyticsManager(): AnalyticsManager

    fun videoProcessorRepository(): VideoProcessorRepository

    companion object {
        /**
         * Any context works, because the lookup goes through its application.
         */
        fun get(context: Context): AppEntryPoint = EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java)
    }
}
