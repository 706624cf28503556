/*
 * Lays out one onboarding page as a padded, centred column: the image, the title, the description
 * and a button that runs the state's click action. The layout runs through RestartGroup with key
 * 781, alongside an OnBoardingComposeLambda given the same state and image.
 */
package com.cylara.news.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.RestartGroup

/**
 * A plain holder; onButtonClick runs on each press of the page's button.
 */
class OnBoardingPageState(val title: String, val description: String, val button: String, val onButtonClick: () -> Unit)

@Composable
@NonRestartableComposable
fun OnBoardingPageScaffold(state: OnBoardingPageState, image: ImageBitmap) = RestartGroup(781, OnBoardingComposeLambda(state, image, 0, 0)) {
    Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(image, null)
        Text(state.title)
        Text(state.description)
        Button(state.onButtonClick) { Text(state.button) }
    }
}
