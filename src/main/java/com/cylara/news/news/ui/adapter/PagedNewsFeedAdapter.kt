/*
 * A NewsFeedAdapter whose listener must be a LatestNewsAdapterListener, so only the latest tab's
 * listener fits it.
 */
package com.cylara.news.news.ui.adapter

import androidx.lifecycle.LifecycleOwner
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.news.latest.LatestNewsAdapterListener

class PagedNewsFeedAdapter(lifecycleOwner: LifecycleOwner, listener: LatestNewsAdapterListener) :
    NewsFeedAdapter(lifecycleOwner, listener)
