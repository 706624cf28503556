/*
 * Pairs a display title and its source Gallery with slide models, which may be null.
 */
package com.cylara.news.model

import com.cylara.news.network.model.Gallery

data class GalleryUiModel(val title: String,
                          val gallery: Gallery,
                          val slides: ArrayList<GallerySlideUiModel>?)
