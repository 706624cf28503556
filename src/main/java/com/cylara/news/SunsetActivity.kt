/*
 * Activity whose Compose content stacks an optional image, the model's non-null texts and a button
 * that finishes the activity. All values come from a SunsetUiModel created lazily on first read.
 */
package com.cylara.news

import android.os.Bundle
import android.widget.ImageView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.viewinterop.AndroidView
import app.dispatch.LambdaDispatcher
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.core.extensions.loadWithPlaceholder
import com.cylara.news.ui.model.SunsetUiModel

/** The modal telling users this app is being retired, from the configuration's modal. */
class SunsetActivity : NbcActivity() {
    val configManager by lazy { AppEntryPoint.get(this).configUtils() }
    private val model by lazy(LambdaDispatcher(10, this) as () -> SunsetUiModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Column {
                // The image appears only for a non-null imageUrl; AndroidView's factory runs once,
                // so the image is loaded when the view is made, not on recomposition.
                model.imageUrl?.let { url -> AndroidView({ ImageView(it).apply { loadWithPlaceholder(url) } }) }
                // listOfNotNull drops nulls, so a model with only title and description shows two
                // lines in that order.
                listOfNotNull(model.title, model.subtitle, model.description).forEach { Text(it) }
                // A null buttonTitle gives an unlabelled button that still closes the screen.
                Button(onClick = ::finish) { Text(model.buttonTitle.orEmpty()) }
            }
        }
    }
}
