package com.cylara.news.extension

/**
 * A network object id ends with the numeric syndicate id after its last underscore, for example
 * "station_1234" gives "1234"; an id without an underscore is already a syndicate id.
 */
fun String.toSyndicateId(): String = substringAfterLast('_')
