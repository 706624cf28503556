/*
 * Tells whether a lead item carries no media or a video.
 */
package com.cylara.news.ui.atom

enum class LeadMediaType { NONE, VIDEO }
