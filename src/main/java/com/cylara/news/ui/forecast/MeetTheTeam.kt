/*
 * Draws the meet-the-team heading with the given modifier inside its own restart group. The
 * group's restart lambda is built from all four arguments, so the section can recompose apart from
 * the forecast column.
 */
package com.cylara.news.ui.forecast

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.network.model.MeetTheTeam
import com.cylara.news.player.PlayerScreenComposeLambda
import com.cylara.news.ui.compose.RestartGroup
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.nbcuni.nbcots.nbcnewyork.android.R

@Composable
@NonRestartableComposable
fun MeetTheTeamSection(modifier: Modifier, viewModel: ComposeWeatherViewModel, team: MeetTheTeam, customTab: CustomTabServiceController) =
    RestartGroup(763, PlayerScreenComposeLambda(modifier, viewModel, team, customTab, 0, 2)) {
        Text(stringResource(R.string.meet_the_team), modifier)
    }
