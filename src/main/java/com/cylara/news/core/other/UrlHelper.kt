/*
 * Carries an application context and the preference storage, nothing else.
 */
package com.cylara.news.core.other

import android.content.Context
import com.cylara.news.PreferenceStorage

class UrlHelper(val appContext: Context, val preferences: PreferenceStorage)
