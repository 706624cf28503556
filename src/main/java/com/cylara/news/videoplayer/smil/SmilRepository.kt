/*
 * Fetches the URL with a blocking OkHttp call on the IO dispatcher and streams the body through an
 * Android pull parser. runCatching turns any thrown failure into null.
 */
package com.cylara.news.videoplayer.smil

import android.util.Xml
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser

/** Resolves a SMIL document to the first video it names; null when it cannot be fetched or read. */
class SmilRepository @Inject constructor() {
    private val client = OkHttpClient()

    suspend fun getSmilContent(url: String): SmilContent? = withContext(Dispatchers.IO) {
        runCatching {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val parser = Xml.newPullParser()
                parser.setInput(response.body!!.charStream())
                var content: SmilContent? = null
                // Stops at the first video start tag or at the end of the document. With no video
                // tag, content stays null.
                while (content == null && parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "video") {
                        // src is read with no namespace; a missing attribute gives a SmilVideo
                        // with a null url.
                        content = SmilContent(SmilVideo(parser.getAttributeValue(null, "src")))
                    }
                }
                content
            }
        }.getOrNull()
    }
}
