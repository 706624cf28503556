package app.urls

import com.cylara.news.core.other.UrlHelper
import com.nbcuni.nbcots.nbcnewyork.android.R

class BaseUrlSupplier(val urlHelper: UrlHelper, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> with(urlHelper) {
            val baseUrl = appContext.getString(R.string.base_url)
            val subdomain = preferences.environment
            // Every "www" in the base URL is replaced by the environment; a null environment
            // leaves the base URL unchanged.
            subdomain?.let { baseUrl.replace("www", it) } ?: baseUrl
        }
        1 -> urlHelper.appContext.getString(R.string.base_url).replace("https://www.", "")
        2 -> urlHelper.appContext.getString(R.string.username)
        else -> with(urlHelper) {
            preferences.environment
            appContext.getString(R.string.prod)
        }
    }
}
