/*
 * Row models for the news lists. Each gives a layout id of 0 and its own view type: 1 for a
 * section header, 7 for an alert, 6 for a team picker.
 */
package com.cylara.news.news.ui.model

import com.cylara.news.network.model.config.TeamPickerItem
import com.cylara.news.news.ui.adapter.TeamPickerAdapter
import com.cylara.news.ui.model.ListItemModel

data class SectionHeader(val title: String) : ListItemModel {
    override val layoutId = 0
    override val viewType = 1
}

/** One inbox message as the alerts list shows it; [displayDate] is already relative to now. */
data class AlertMessage(
    val id: String,
    val contentType: String,
    val title: String,
    val isRead: Boolean,
    val displayDate: String
) : ListItemModel {
    override val layoutId = 0
    override val viewType = 7
}

/**
 * Not a data class, so two pickers are equal only when they are the same object.
 */
class TeamPicker(val teams: List<TeamPickerItem>, val listener: TeamPickerAdapter.TeamPickerListener) : ListItemModel {
    override val layoutId = 0
    override val viewType = 6
}
