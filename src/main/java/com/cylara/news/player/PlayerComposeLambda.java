/*
 * Packs one of five player, forecast, radar or current-conditions composable calls into a
 * Function2 that Compose can rerun with a Composer. The constructors store up to three objects, a
 * changed mask and a case number. invoke switches on the case, casts the stored objects to that
 * case's types and passes updateChangedFlags(changed | 1). A field can hold a different type in
 * each case, so each instance must be built with objects that satisfy its case's casts.
 */
package com.cylara.news.player;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.fragment.app.Fragment;

import com.cylara.news.ui.forecast.ForecastScreenKt;
import com.cylara.news.ui.forecast.VideoForecastKt;
import com.cylara.news.ui.radar.RadarScrubberKt;
import com.cylara.news.ui.radar.TimeFrame;
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsKt;
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel;
import com.cylara.news.ui.weather.video.VideoUiModel;
import com.cylara.news.utils.ExoPlayerWrapper;
import com.cylara.news.viewmodel.LocationViewModel;
import com.cylara.news.viewmodel.MapViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerComposeLambda implements Function2 {
    public final Object first;
    public final Object third;
    /**
     * Holds a Modifier in every case except case 3, where it holds a TimeFrame.
     */
    public final Object second;
    /**
     * This is the caller's changed mask. invoke sets its low bit before passing it on, so 6
     * becomes 7 and 7 stays 7.
     */
    public final int changed;
    public final int id;

    /**
     * Puts the modifier into second, so callers supply the remaining objects as first and third.
     */
    public PlayerComposeLambda(Modifier modifier, Object first, Object third, int changed, int id) {
        this.id = id;
        this.second = modifier;
        this.first = first;
        this.third = third;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        switch (this.id) {
            case 0:
                ((Number) changedObject).getClass();
                ComposeVideoPlayerViewModel composeVideoPlayerViewModel = (ComposeVideoPlayerViewModel) this.third;
                ComposeVideoPlayerKt.ComposeVideoPlayer((ExoPlayerWrapper) this.first, (Modifier) this.second, composeVideoPlayerViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((Number) changedObject).getClass();
                MapViewModel mapViewModel = (MapViewModel) this.third;
                ForecastScreenKt.ForecastRadar((Modifier) this.second, (LocationViewModel) this.first, mapViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((Number) changedObject).getClass();
                Fragment fragment = (Fragment) this.first;
                VideoUiModel videoUiModel = (VideoUiModel) this.third;
                // VideoForecast takes the flags and composer ahead of its other arguments.
                VideoForecastKt.VideoForecast(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, (Modifier) this.second, fragment, videoUiModel);
                return Unit.INSTANCE;
            // This is the only case that expects a TimeFrame in second, so it must be built with
            // the untyped constructor in list, time frame, callback order.
            case 3:
                ((Number) changedObject).intValue();
                RadarScrubberKt.RadarScrubber((List) this.first, (TimeFrame) this.second, (Function1) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Any id outside 0 to 3 renders the current-conditions row.
            default:
                ((Number) changedObject).getClass();
                CurrentConditionsKt.CurrentConditionsRow((Modifier) this.second, (CurrentConditionsUIModel) this.first, (Arrangement.Horizontal) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes the case to 2 and maps the fragment, model and modifier onto the fields that case
     * reads.
     */
    public PlayerComposeLambda(Fragment fragment, VideoUiModel videoUiModel, Modifier modifier, int changed) {
        this.id = 2;
        this.first = fragment;
        this.third = videoUiModel;
        this.second = modifier;
        this.changed = changed;
    }

    /**
     * Stores the objects in the order given. Case 3 needs this constructor, because its second
     * slot holds a TimeFrame, which the Modifier-typed constructor cannot accept.
     */
    public PlayerComposeLambda(Object first, Object second, Object third, int changed, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }
}
