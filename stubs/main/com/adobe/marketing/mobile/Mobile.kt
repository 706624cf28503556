// Stand-in for the Adobe Experience Platform SDK's public API (MobileCore, Event, Media, Audience): keeps and logs what it is sent.
package com.adobe.marketing.mobile

import com.adobe.marketing.mobile.internal.eventhub.EventHub
import com.adobe.marketing.mobile.services.Log

class Event(val name: String, val type: String, val source: String, val eventData: Map<String, Any?>?) {
    class Builder(private val name: String, private val type: String, private val source: String) {
        private var data: Map<String, Any?>? = null
        fun setEventData(data: Map<String, Any?>?) = apply { this.data = data }
        fun build() = Event(name, type, source, data)
    }
}

object MobileCore {
    // The version of this stand-in, not of a real SDK.
    const val VERSION = "stand-in"
    fun c() = VERSION
    fun dispatchEvent(event: Event) = EventHub.m.c(event)
}

class MediaTracker(val config: Map<String, Any?>)

object Media {
    val trackers = mutableListOf<MediaTracker>()
    fun createTracker(config: Map<String, Any?>) = MediaTracker(config).also { trackers.add(it) }
}

object Audience {
    val signals = mutableListOf<Map<String, *>?>()
    fun a(data: Map<String, *>?) {
        signals.add(data)
        Log.d("Audience", "signalWithData", data.toString())
    }
}
