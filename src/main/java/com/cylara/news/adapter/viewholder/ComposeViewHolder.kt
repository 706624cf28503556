/*
 * Holder for feed rows drawn in Compose. bind replaces the ComposeView's content on every bind, so
 * a recycled holder shows only its latest item. An Article becomes a clickable padded column: an
 * optional 160dp thumbnail, an eyebrow shown only when eyebrowVisibility is View.VISIBLE, and the
 * title. A SectionHeader becomes padded text; any other item renders nothing.
 */
package com.cylara.news.adapter.viewholder

import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchLambda
import app.dispatch.TransformFunction
import com.cylara.news.core.extensions.loadWithPlaceholder
import com.cylara.news.model.Article
import com.cylara.news.news.ui.model.SectionHeader
import com.cylara.news.ui.model.ListItemModel

@Suppress("UNCHECKED_CAST")
class ComposeViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
    /**
     * Set by NewsFeedAdapterDelegate when it creates the holder; null until then.
     */
    var onPodcastClick: ((Article) -> Unit)? = null

    fun bind(item: ListItemModel, onArticleClick: (Article) -> Unit) = composeView.setContent {
        when (item) {
            is Article -> Column(Modifier.clickable {
                // Only a kind of exactly "PODCAST" takes the DispatchLambda path; any other kind,
                // lower-case "podcast" included, calls onArticleClick.
                if (item.kind == "PODCAST") DispatchLambda(3, this@ComposeViewHolder).invoke(item) else onArticleClick(item)
            }.padding(16.dp)) {
                // An empty thumbnail URL skips the image entirely, leaving no blank 160dp gap
                // above the text.
                if (item.thumbnailImage.isNotEmpty()) {
                    AndroidView({ ImageView(it) }, Modifier.fillMaxWidth().height(160.dp)) { it.loadWithPlaceholder(item.thumbnailImage) }
                }
                if (item.eyebrowVisibility == android.view.View.VISIBLE) Text(item.eyebrow)
                Text(item.title)
            }
            is SectionHeader -> Text(item.title, Modifier.padding(16.dp).semantics(properties = TransformFunction(15) as SemanticsPropertyReceiver.() -> Unit))
        }
    }
}
