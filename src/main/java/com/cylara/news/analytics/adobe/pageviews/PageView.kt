/*
 * An Adobe page view carrying only the shared context data.
 */
package com.cylara.news.analytics.adobe.pageviews

import com.cylara.news.analytics.adobe.AdobeTrackable

class PageView : AdobeTrackable()
