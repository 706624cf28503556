/*
 * Packs one of eleven composable calls into a single Function2 that Compose can rerun with a
 * Composer. The constructor stores two arguments and a case number. invoke takes a Composer,
 * switches on that number, casts the two stored objects to the types the case needs and calls the
 * matching onboarding, location, radar, alert, current-conditions or ten-day composable. Each call
 * gets a fixed value run through the Compose runtime's updateChangedFlags, and each case returns
 * Unit.
 */
package com.cylara.news.onboarding;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.ImageBitmap;

import com.cylara.news.model.room.Location;
import com.cylara.news.network.model.WeatherLocation;
import com.cylara.news.ui.locations.LocationSearchKt;
import com.cylara.news.ui.locations.SaveLocationDialogInternalKt;
import com.cylara.news.ui.radar.RadarChipInfo;
import com.cylara.news.ui.radar.RadarChipKt;
import com.cylara.news.ui.radar.settings.MapSettingsBottomSheetKt;
import com.cylara.news.ui.weather.alerts.WeatherAlertsSettingsDetailKt;
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsKt;
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel;
import com.cylara.news.ui.weather.tenday.TenDayDetailsKt;
import com.cylara.news.ui.weather.tenday.TenDayForecastKt;
import com.cylara.news.ui.weather.tenday.TenDayVM;
import com.cylara.news.ui.weather.usecase.data.LocationAlert;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OnBoardingComposeLambda implements Function2 {
    /**
     * The runtime types of first and second must match the casts in the case chosen by id, or
     * invoke throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    /**
     * Values 0 to 9 each pick their own case, and any other value, including negatives, falls to
     * the ten-day forecast.
     */
    public final int id;

    public OnBoardingComposeLambda(Object first, Object second, int changed, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // The first invoke argument must be a Composer. The second is only checked by the Number
        // casts in each case.
        Composer composer = (Composer) composerObject;
        switch (this.id) {
            case 0:
                ((Number) changedObject).intValue();
                OnBoardingPageScaffoldKt.OnBoardingPageScaffold((OnBoardingPageState) this.first, (ImageBitmap) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ((Number) changedObject).intValue();
                LocationSearchKt.LocationSearchItem((Function1) this.first, (WeatherLocation) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                ((Number) changedObject).intValue();
                // This is the only case that passes 7 rather than 1 to updateChangedFlags.
                SaveLocationDialogInternalKt.SaveLocationDialogContent((MutableState) this.first, (Location) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 3:
                ((Number) changedObject).intValue();
                SaveLocationDialogInternalKt.SaveLocationConditions((CurrentConditionsUIModel) this.first, (String) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                ((Number) changedObject).intValue();
                RadarChipKt.RadarChip((RadarChipInfo) this.first, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                ((Number) changedObject).intValue();
                MapSettingsBottomSheetKt.MapSettingsBottomSheet((MutableState) this.first, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                ((Number) changedObject).intValue();
                // The callback held in second is itself a two-argument function, the same
                // interface this class implements.
                WeatherAlertsSettingsDetailKt.LocationAlertItem((LocationAlert) this.first, (Function2) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 7:
                ((Number) changedObject).intValue();
                CurrentConditionsKt.CurrentConditions((CurrentConditionsUIModel) this.first, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 8:
                ((Number) changedObject).intValue();
                // Cases 8 and 9 both take a List in second, but case 8 needs a TenDayVM in first
                // and case 9 needs a PagerState.
                TenDayDetailsKt.TenDayDetails((TenDayVM) this.first, (List) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 9:
                ((Number) changedObject).intValue();
                TenDayDetailsKt.TenDayDetailsPager((PagerState) this.first, (List) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ((Number) changedObject).intValue();
                // TenDayForecast takes the flags and composer first, then the list and callback,
                // which is the reverse of the order used in every numbered case.
                TenDayForecastKt.TenDayForecast(RecomposeScopeImplKt.updateChangedFlags(1), composer, (List) this.first, (Function1) this.second);
                return Unit.INSTANCE;
        }
    }
}
