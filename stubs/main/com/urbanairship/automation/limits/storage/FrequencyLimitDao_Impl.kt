// Stand-in for Room's implementation of Airship's frequency limit DAO: constraint ids held in memory.
package com.urbanairship.automation.limits.storage

import kotlin.coroutines.Continuation

class FrequencyLimitDao_Impl {
    val constraints = mutableSetOf<String>()
    // One constraint id per recorded occurrence.
    val occurrences = mutableListOf<String>()

    companion object {
        // Deletes the constraints and their occurrences.
        fun k(dao: FrequencyLimitDao_Impl, ids: List<String>, continuation: Continuation<Any?>): Any? {
            dao.constraints.removeAll(ids)
            dao.occurrences.removeAll(ids)
            return Unit
        }

        // Deletes only the occurrences of the constraints.
        fun j(dao: FrequencyLimitDao_Impl, ids: ArrayList<String>, continuation: Continuation<Any?>): Any? {
            dao.occurrences.removeAll(ids)
            return Unit
        }
    }
}
