/*
 * Every line except deviceInfo is computed once, so later changes do not show until a new instance
 * is made. deviceInfo joins the cached model and connection with a newline on each read. Only the
 * application context is kept.
 */
package com.cylara.news.core.utils

import android.content.Context
import app.feedback.FeedbackInfoSupplier
import app.feedback.ReportingActionFunction
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils

/** The lines of the feedback report, each read when first shown. */
class ReportingUtils(context: Context, val preferences: PreferenceStorage, configUtils: ConfigUtils) {
    val appContext: Context = context.applicationContext
    val osInfo by lazy(FeedbackInfoSupplier(this, 0))
    private val model by lazy(FeedbackInfoSupplier(this, 1))
    private val connection by lazy(FeedbackInfoSupplier(this, 4))
    val deviceInfo get() = "$model\n$connection"
    val userInfo by lazy(FeedbackInfoSupplier(this, 2))
    val locationInfo by lazy(FeedbackInfoSupplier(this, 3))
    val configInfo by lazy(ReportingActionFunction(configUtils, 0, this))
}
