/*
 * Holds a team for data binding and the binding of one team row, which TeamPickerAdapter fills.
 */
package com.cylara.news.news.ui.adapter.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.home.databinding.ItemTeamPickerBinding
import com.cylara.news.network.model.config.TeamPickerItem

class TeamViewModel(val team: TeamPickerItem)

class TeamPickerViewHolder(val binding: ItemTeamPickerBinding) : RecyclerView.ViewHolder(binding.root)
