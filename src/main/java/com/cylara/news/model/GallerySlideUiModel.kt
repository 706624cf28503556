/*
 * Holds one gallery slide's caption and thumbnail reference for display.
 */
package com.cylara.news.model

data class GallerySlideUiModel(val caption: String,
                               val thumbnail: String)
