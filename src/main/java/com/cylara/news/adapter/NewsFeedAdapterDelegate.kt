/*
 * Creates and binds the Compose rows of the news feed. Each ComposeView keeps its composition
 * until the given lifecycle owner is destroyed, rather than disposing it on detach. Rows scrolled
 * off screen and recycled are therefore not disposed and recomposed on each reattach. Podcast
 * clicks go straight to the listener's onPodcastClick, article clicks through DispatchLambda.
 */
package com.cylara.news.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import app.callbacks.DispatchLambda
import com.cylara.news.adapter.viewholder.ComposeViewHolder
import com.cylara.news.model.Article
import com.cylara.news.ui.model.ListItemModel

class NewsFeedAdapterDelegate(val clickListener: OnItemClickListener) {
    fun onCreateViewHolder(parent: ViewGroup, owner: LifecycleOwner) = ComposeViewHolder(ComposeView(parent.context).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(owner))
    }).also { it.onPodcastClick = clickListener::onPodcastClick }

    @Suppress("UNCHECKED_CAST")
    fun onBindViewHolder(holder: ComposeViewHolder, item: ListItemModel) = holder.bind(item, DispatchLambda(0, this) as (Article) -> Unit)
}
