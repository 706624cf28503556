/*
 * Shows a TeamPicker's teams as rows. Each bind sets the row's TeamViewModel, its name and a click
 * listener built from the picker's listener and the holder; TeamPickerListener is how a team
 * choice gets back to the screen.
 */
package com.cylara.news.news.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.consent.ActionClickListener
import com.cylara.news.home.databinding.ItemTeamPickerBinding
import com.cylara.news.network.model.config.TeamPickerItem
import com.cylara.news.news.ui.adapter.viewholders.TeamPickerViewHolder
import com.cylara.news.news.ui.adapter.viewholders.TeamViewModel
import com.cylara.news.news.ui.model.TeamPicker

class TeamPickerAdapter(private val picker: TeamPicker) : RecyclerView.Adapter<TeamPickerViewHolder>() {
    interface TeamPickerListener {
        fun onTeamSelected(team: TeamPickerItem)
    }

    /**
     * One row per team; an empty list shows nothing.
     */
    override fun getItemCount() = picker.teams.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TeamPickerViewHolder(ItemTeamPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TeamPickerViewHolder, position: Int) {
        holder.binding.viewModel = TeamViewModel(picker.teams[position])
        holder.binding.name.text = picker.teams[position].name
        // Each bind replaces the recycled row's previous listener.
        holder.binding.root.setOnClickListener(ActionClickListener(picker.listener, 0, holder))
    }
}
