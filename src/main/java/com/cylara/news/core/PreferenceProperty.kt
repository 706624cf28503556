/*
 * Property delegates that back Kotlin properties with SharedPreferences entries. Each delegate
 * holds a key and a default. The Boolean, Int and Long delegates read the stored value on every
 * get and write it on every set. The SharedPreferences object comes from a Lazy, so it is not
 * opened until the first read or write. DefaultPreferenceFacade binds its PreferenceFacade members
 * to keys through these delegates.
 */
package com.cylara.news.core

import android.content.SharedPreferences
import androidx.core.content.edit
import com.cylara.news.PreferenceFacade
import kotlin.reflect.KProperty

object Preference {
    const val PREF_PREFS_FILENAME = "cylara_prefs"
}

/** One module of the weather screen's layout, in the order the user keeps. */
data class ModuleData(val name: String, val isVisible: Boolean = true)

internal abstract class PreferenceProperty<T>(
    private val preferencesFactory: Lazy<SharedPreferences>,
    val name: String,
    val defaultValue: T
) {
    /**
     * Resolves the Lazy on each access, and the first access creates the preferences.
     */
    protected val preferences: SharedPreferences
        get() = preferencesFactory.value
}

internal class BooleanPreference(preferencesFactory: Lazy<SharedPreferences>, name: String, defaultValue: Boolean) :
    PreferenceProperty<Boolean>(preferencesFactory, name, defaultValue) {
    operator fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getBoolean(name, defaultValue)

    /**
     * The core-ktx edit block applies in the background without waiting for disk, yet a read right
     * after already sees the new value.
     */
    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) = preferences.edit { putBoolean(name, value) }
}

internal class IntPreference(preferencesFactory: Lazy<SharedPreferences>, name: String, defaultValue: Int) :
    PreferenceProperty<Int>(preferencesFactory, name, defaultValue) {
    operator fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getInt(name, defaultValue)

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int) = preferences.edit { putInt(name, value) }
}

internal class LongPreference(preferencesFactory: Lazy<SharedPreferences>, name: String, defaultValue: Long) :
    PreferenceProperty<Long>(preferencesFactory, name, defaultValue) {
    operator fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getLong(name, defaultValue)

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Long) = preferences.edit { putLong(name, value) }
}

/** The PreferenceFacade members, kept in the preferences it is given. */
class DefaultPreferenceFacade(preferencesFactory: Lazy<SharedPreferences>) : PreferenceFacade {
    /**
     * Until each is set, reads return the defaults given here: 100 for text size, 0 for the alerts
     * tab time and null for the string entries.
     */
    override var environment by StringPreference(preferencesFactory, "environment", null)
    override var textSize by IntPreference(preferencesFactory, "text_size", 100)
    override var lastVisitedAlertsTabTime by LongPreference(preferencesFactory, "last_visited_alerts_tab_time", 0L)
    override var twcId by StringPreference(preferencesFactory, "twc_id", null)
    override var visitorId by StringPreference(preferencesFactory, "visitor_id", null)
}
