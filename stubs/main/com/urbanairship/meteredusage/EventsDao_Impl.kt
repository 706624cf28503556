// Stand-in for Room's implementation of Airship's metered usage events DAO: event ids held in memory.
package com.urbanairship.meteredusage

import kotlin.coroutines.Continuation

class EventsDao_Impl {
    val ids = mutableSetOf<Long>()

    companion object {
        fun e(dao: EventsDao_Impl, ids: List<Long>, continuation: Continuation<Any?>): Any? {
            dao.ids.removeAll(ids)
            return Unit
        }
    }
}
