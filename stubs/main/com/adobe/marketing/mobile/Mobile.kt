// Stand-in for the Adobe Experience Platform SDK's public API (MobileCore, Event, Media, Audience, Identity): keeps and logs what it is sent.
package com.adobe.marketing.mobile

import com.adobe.marketing.mobile.internal.eventhub.EventHub
import com.adobe.marketing.mobile.services.Log
import java.util.UUID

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

class MediaTracker(val config: Map<String, Any?>) {
    val events = mutableListOf<String>()
    fun trackPlay() = track("play")
    fun trackPause() = track("pause")
    fun trackComplete() = track("complete")
    private fun track(event: String) {
        events.add(event)
        Log.d("Media", "MediaTracker", event)
    }
}

fun interface AdobeCallback<T> {
    fun call(value: T)
}

// The Experience Cloud id of this install, made once for the process.
object Identity {
    private val ecid = UUID.randomUUID().toString()
    fun getExperienceCloudId(callback: AdobeCallback<String>) = callback.call(ecid)
}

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
