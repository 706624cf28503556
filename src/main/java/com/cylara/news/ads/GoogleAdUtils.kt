package com.cylara.news.ads

import android.content.Context
import com.cylara.news.ui.model.ListItemModel

object GoogleAdUtils {
    /** Readies the feed's Google ad slots before they are downloaded; no ad SDK is served yet. */
    fun prepareAds(context: Context, models: MutableList<ListItemModel>) {}
}
