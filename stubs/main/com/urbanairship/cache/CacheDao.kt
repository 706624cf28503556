// Stand-in for Airship's cache DAO and Room's implementation of it: entries held in memory.
package com.urbanairship.cache

import kotlin.coroutines.Continuation

class CacheEntity(val key: String, val data: String?)

interface CacheDao {
    val entries: MutableMap<String, CacheEntity>

    companion object {
        // Replaces the entry under the entity's key.
        fun e(dao: CacheDao_Impl, entity: CacheEntity, continuation: Continuation<Any?>): Any? {
            dao.entries[entity.key] = entity
            return Unit
        }
    }
}

class CacheDao_Impl : CacheDao {
    override val entries = mutableMapOf<String, CacheEntity>()
}
