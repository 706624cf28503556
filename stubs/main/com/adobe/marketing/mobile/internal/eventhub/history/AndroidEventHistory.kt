// Stand-in for the Adobe SDK's event history store: an in-memory list.
package com.adobe.marketing.mobile.internal.eventhub.history

import com.adobe.marketing.mobile.Event

class AndroidEventHistory {
    val events = mutableListOf<Event>()
}
