/*
 * Holds a title and a URL for one video entry.
 */
package com.cylara.news.ui.weather.video

data class VideoUiModel(val title: String, val url: String)
