/*
 * Packs one of five player-screen composable calls into a Function2 that Compose can rerun with a
 * Composer: the player view, forecast screen, team section, radar screen or settings dialog. Each
 * case reads the four stored objects, casts them to its own types and calls its composable. The
 * flags each case passes are constants written into that case and run through updateChangedFlags,
 * not values supplied by the caller.
 */
package com.cylara.news.player;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.cylara.news.browser.customtab.CustomTabServiceController;
import com.cylara.news.network.model.MeetTheTeam;
import com.cylara.news.ui.forecast.ForecastScreenKt;
import com.cylara.news.ui.forecast.MeetTheTeamKt;
import com.cylara.news.ui.forecast.RadarScreenKt;
import com.cylara.news.ui.settings.SettingsDialogKt;
import com.cylara.news.ui.settings.SettingsViewModel;
import com.cylara.news.ui.viewmodel.RadarAdViewModel;
import com.cylara.news.viewmodel.ComposeWeatherViewModel;
import com.cylara.news.viewmodel.LocationViewModel;
import com.cylara.news.viewmodel.MapViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerScreenComposeLambda implements Function2 {
    /**
     * Values 0 to 3 pick a case directly. The value 4, and any other value, reaches the settings
     * dialog.
     */
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The four objects must match, in order, the casts of the case chosen by id, or invoke throws
     * ClassCastException.
     */
    public PlayerScreenComposeLambda(Object first, Object second, Object third, Object fourth, int changed, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Builds the settings-dialog case with typed parameters, so the casts in the default branch
     * always match.
     */
    public PlayerScreenComposeLambda(SettingsViewModel settingsViewModel, String text, Function0 firstAction, Function0 secondAction, int changed) {
        this.id = 4;
        this.first = settingsViewModel;
        this.second = text;
        this.third = firstAction;
        this.fourth = secondAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        switch (this.id) {
            case 0:
                ((Number) changedObject).getClass();
                PlayerViewKt.PlayerView((FragmentManager) this.first, (LifecycleOwner) this.second, (PlayerFragment) this.third, (String) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(3585));
                return Unit.INSTANCE;
            case 1:
                ((Number) changedObject).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(3073);
                ScrollState scrollState = (ScrollState) this.first;
                // fourth is passed on as a Function2, the same interface this class implements.
                ForecastScreenKt.ForecastScreenContent(scrollState, (ComposeWeatherViewModel) this.second, (Modifier) this.third, (Function2) this.fourth, composer, flags);
                return Unit.INSTANCE;
            case 2:
                ((Number) changedObject).getClass();
                MeetTheTeamKt.MeetTheTeamSection((Modifier) this.first, (ComposeWeatherViewModel) this.second, (MeetTheTeam) this.third, (CustomTabServiceController) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(4097));
                return Unit.INSTANCE;
            case 3:
                ((Number) changedObject).getClass();
                // Unlike cases 0 to 2, the radar screen gets plain 1 as its flag value.
                RadarScreenKt.RadarScreen((LocationViewModel) this.first, (MapViewModel) this.second, (RadarAdViewModel) this.third, (SettingsViewModel) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // id 4 from the settings constructor lands here, as does any value outside 0 to 3.
            default:
                ((Number) changedObject).getClass();
                SettingsDialogKt.SettingsDialog((SettingsViewModel) this.first, (String) this.second, (Function0) this.third, (Function0) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
