package com.cylara.news.videoplayer.smil

/** What a SMIL document resolves to: the stream to play. */
data class SmilContent(var video: SmilVideo? = null)

data class SmilVideo(var url: String? = null)
