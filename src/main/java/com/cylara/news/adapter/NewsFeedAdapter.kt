/*
 * Feed adapter built on AsyncListDiffer: submitList diffs on a background thread, and getItem,
 * getItemCount and getItemViewType all read the differ's current list. Each item's viewType picks
 * its holder. Type 5 makes an empty FrameLayout, 6 a horizontal RecyclerView sharing one view
 * pool, and any other a ComposeViewHolder from NewsFeedAdapterDelegate. Binding then goes by the
 * item's class, so CustomHtmlUiModel items must report 5, TeamPicker items 6 and all others a
 * Compose type, or the holder cast throws.
 */
package com.cylara.news.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ServiceFactory
import com.cylara.news.adapter.viewholder.ComposeViewHolder
import com.cylara.news.model.Article
import com.cylara.news.news.ui.adapter.TeamPickerAdapter
import com.cylara.news.news.ui.model.TeamPicker
import com.cylara.news.ui.model.CustomHtmlUiModel
import com.cylara.news.ui.model.ListItemModel

/** An adapter whose items can be read by position, for decorations that look at neighbours. */
abstract class PeekableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by neighbour-aware decorations; NewsFeedAdapter answers from the differ's current list,
     * so an out-of-range position throws.
     */
    abstract fun getItem(position: Int): ListItemModel
}

interface OnItemClickListener {
    fun onArticleClick(article: Article)

    /**
     * Defaults to the article handler, so listeners that treat podcasts like articles implement
     * only onArticleClick.
     */
    fun onPodcastClick(article: Article) = onArticleClick(article)
}

/** The feed: HTML and team picker rows show their own views, the others are drawn in Compose. */
open class NewsFeedAdapter(private val lifecycleOwner: LifecycleOwner, clickListener: OnItemClickListener) : PeekableAdapter() {
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<ListItemModel>() {
        // Both checks use equals, so an edited item counts as a new one: the differ removes and
        // inserts it instead of rebinding it in place.
        override fun areItemsTheSame(oldItem: ListItemModel, newItem: ListItemModel) = oldItem == newItem

        override fun areContentsTheSame(oldItem: ListItemModel, newItem: ListItemModel) = oldItem == newItem
    })
    private val delegate = NewsFeedAdapterDelegate(clickListener)
    /**
     * The lazy value is built once, on the first type-6 holder, and given to every later one, so
     * the horizontal rows reuse each other's holders.
     */
    private val viewPool by lazy(ServiceFactory(0) as () -> RecyclerView.RecycledViewPool)

    /**
     * AsyncListDiffer ignores a list identical to the one it holds, so a refresh needs a new list
     * instance; null clears the feed.
     */
    fun submitList(items: List<ListItemModel>?) = differ.submitList(items)

    override fun getItem(position: Int): ListItemModel = differ.currentList[position]

    override fun getItemCount() = differ.currentList.size

    override fun getItemViewType(position: Int) = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        5 -> object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}
        6 -> object : RecyclerView.ViewHolder(RecyclerView(parent.context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setRecycledViewPool(viewPool)
        }) {}
        else -> delegate.onCreateViewHolder(parent, lifecycleOwner)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is CustomHtmlUiModel -> (holder.itemView as FrameLayout).run {
                // A WebView can have only one parent. removeAllViews first drops whatever this
                // holder showed before. The WebView is then detached from any earlier holder,
                // since addView would otherwise throw.
                removeAllViews()
                (item.webView.parent as? ViewGroup)?.removeView(item.webView)
                addView(item.webView)
            }
            is TeamPicker -> (holder.itemView as RecyclerView).adapter = TeamPickerAdapter(item)
            else -> delegate.onBindViewHolder(holder as ComposeViewHolder, item)
        }
    }
}
