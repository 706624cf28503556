/*
 * The inflate function is called on the first read with the activity's layout inflater. Later
 * reads return the stored binding.
 */
package com.cylara.news.core.extensions

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Inflates the activity's binding on first read and keeps it. */
class ActivityBindingPropertyDelegate<T : ViewBinding>(
    private val activity: Activity,
    private val inflate: (LayoutInflater) -> T,
) : ReadOnlyProperty<Any?, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>) =
        binding ?: inflate(activity.layoutInflater).also { binding = it }
}
