// Stand-in for the Adobe SDK's EventHub: keeps and logs the events dispatched to it.
package com.adobe.marketing.mobile.internal.eventhub

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.internal.eventhub.history.AndroidEventHistory
import com.adobe.marketing.mobile.services.Log

class EventHub {
    var k: AndroidEventHistory? = null
    val events = mutableListOf<Event>()

    fun c(event: Event) {
        events.add(event)
        k?.events?.add(event)
        Log.d("MobileCore", "EventHub", "Dispatched ${event.name}: ${event.eventData}")
    }

    companion object {
        val m = EventHub()
    }
}
