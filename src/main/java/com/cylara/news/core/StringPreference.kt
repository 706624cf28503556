/*
 * A property delegate that maps one named string key to a nullable String and returns the default
 * when no value is stored.
 */
package com.cylara.news.core

import android.content.SharedPreferences

import androidx.core.content.edit

import kotlin.Lazy
import kotlin.reflect.KProperty

internal class StringPreference(
    preferencesFactory: Lazy<SharedPreferences>,
    name: String,
    defaultValue: String?
) : PreferenceProperty<String?>(preferencesFactory, name, defaultValue) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): String? {
        return preferences.getString(name, defaultValue) ?: defaultValue
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        // The core-ktx edit block applies the change asynchronously. Writing null removes the key,
        // so the next read returns the default.
        preferences.edit { putString(name, value) }
    }
}
