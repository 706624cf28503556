/*
 * Tests ApiClient's api against a MockWebServer, with the client pointed at the server's root URL
 * and given the credentials passed in. Responses are queued, and each request takes the next one
 * in order. The cases cover feed items parsed to a subtype by their type label, and a single
 * article parsed the same way. They also check that an HTTP 500 gives a null result and that Basic
 * authorization is sent only when both user name and password are non-empty.
 */
package com.cylara.news.network

import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.model.Breaking
import com.cylara.news.network.model.Gallery
import com.cylara.news.network.model.Section
import com.cylara.news.network.model.Video
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val server = MockWebServer()

    private fun api(username: String, password: String) =
        ApiClient(server.url("/").toString(), username, password, null, RuntimeEnvironment.getApplication()).api()

    @After
    fun stop() {
        server.shutdown()
    }

    @Test
    fun feedItemsParseToTheSubtypeOfTheirTypeLabel() = runBlocking {
        // The type labels map to subtypes: breaking to Breaking, module to Section, gallery to
        // Gallery and video to Video.
        server.enqueue(MockResponse().setBody("""{"meta":{"title":"Top"},"items":[{"type":"breaking"},{"type":"module"},
            {"type":"gallery","id":3,"slides":[{"caption":"c"}]},{"type":"video","url":"u","isLive":true}]}"""))
        // The cast fails the test if the result is not a Success.
        val feed = (api("", "").getNewsFeed("apps/feeds/top") as ApiResult.Success).data
        assertEquals("Top", feed.meta?.title)
        assertTrue(feed.items[0] is Breaking)
        assertTrue(feed.items[1] is Section)
        assertEquals("c", (feed.items[2] as Gallery).slides!![0].caption)
        assertEquals(3, (feed.items[2] as Gallery).id)
        assertEquals(true, (feed.items[3] as Video).isLive)
    }

    @Test
    fun aPostDeclaredResultParsesToItsSubtypeAndFailuresBecomeErrors() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"type":"video","id":7,"title":"T","url":"u"}"""))
        // The second queued response, a 500, answers the request for article 8.
        server.enqueue(MockResponse().setResponseCode(500))
        val post = api("", "").getArticle("7").getOrNull()
        assertTrue(post is Video)
        assertEquals("T", post!!.title)
        assertNull(api("", "").getArticle("8").getOrNull())
    }

    @Test
    fun basicAuthIsSentOnlyWithBothCredentials() = runBlocking {
        repeat(3) { server.enqueue(MockResponse().setBody("{}")) }
        api("user", "secret").getConfig()
        api("user", "").getConfig()
        api("", "secret").getConfig()
        // Only the first request, which had both credentials, carries a Basic header. The other
        // two carry none.
        assertEquals("Basic dXNlcjpzZWNyZXQ=", server.takeRequest().getHeader("Authorization"))
        assertNull(server.takeRequest().getHeader("Authorization"))
        assertNull(server.takeRequest().getHeader("Authorization"))
    }
}
