package com.cylara.news.core

import android.content.SharedPreferences

import androidx.core.content.edit

import kotlin.Lazy
import kotlin.reflect.KProperty

/**
 * Simple wrapper for accessing a [SharedPreferences] instance using property delegation
 *
 * @property preferencesFactory Lazily created [SharedPreferences] instance
 * @property name Preference name
 * @property defaultValue Default preference state
 */
internal class StringSetPreference(
    preferencesFactory: Lazy<SharedPreferences>,
    name: String,
    defaultValue: Set<String>?
) : PreferenceProperty<Set<String>?>(preferencesFactory, name, defaultValue) {
    /**
     * Android does not guarantee consistency if the returned set is modified, so callers must copy
     * before changing it. A missing key yields defaultValue.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): Set<String>? {
        return preferences.getStringSet(name, defaultValue) ?: defaultValue
    }

    /**
     * A null value removes the key, so the next read returns defaultValue.
     */
    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>?) {
        preferences.edit { putStringSet(name, value) }
    }
}
