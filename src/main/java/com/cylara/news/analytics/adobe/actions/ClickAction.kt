/*
 * A named Adobe action whose two setters overwrite its content id and title.
 */
package com.cylara.news.analytics.adobe.actions

import com.cylara.news.analytics.adobe.AdobeTrackable

class ClickAction(var actionName: String = "") : AdobeTrackable() {
    fun setContentId(id: String?) = addContextData("nbcuots.contentid", id, true)

    fun setContentTitle(title: String?) = addContextData("nbcuots.contenttitle", title, true)
}
