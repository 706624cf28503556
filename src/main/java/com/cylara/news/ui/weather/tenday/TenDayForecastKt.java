/*
 * Called from TenDaySection with changed 0. It wraps TenDayForecastList in a Compose restart group
 * keyed 733 and registers an OnBoardingComposeLambda, built from the same arguments, as the
 * group's update block.
 */
package com.cylara.news.ui.weather.tenday;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import com.cylara.news.onboarding.OnBoardingComposeLambda;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** R8 moved the flags and composer first; the restart lambda (OnBoardingComposeLambda's default case) calls this shape. */
public final class TenDayForecastKt {
    public static final void TenDayForecast(int changed, Composer composer, List days, Function1 onDayClick) {
        Composer restartComposer = composer.startRestartGroup(733);
        TenDayDetailsKt.TenDayForecastList(days, onDayClick, restartComposer, 0);
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        // endRestartGroup gives null when the group has no scope to restart, and then no update
        // block is registered.
        if (scope != null) {
            scope.updateScope(new OnBoardingComposeLambda(days, onDayClick, changed, 10));
        }
    }
}
