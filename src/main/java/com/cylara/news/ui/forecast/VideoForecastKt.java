/*
 * Runs VideoForecastContent in a restart group keyed 741 on the given composer, with 0 changed
 * flags. When a restart scope comes back, it registers a PlayerComposeLambda holding the fragment,
 * video, modifier and incoming flags, so the group can recompose alone.
 */
package com.cylara.news.ui.forecast;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.fragment.app.Fragment;

import com.cylara.news.player.PlayerComposeLambda;
import com.cylara.news.ui.weather.video.VideoUiModel;

/** R8 moved the flags and composer first; the restart lambda (PlayerComposeLambda case 2) calls this shape. */
public final class VideoForecastKt {
    public static final void VideoForecast(int changed, Composer composer, Modifier modifier, Fragment fragment, VideoUiModel video) {
        Composer restartComposer = composer.startRestartGroup(741);
        ForecastScreenKt.VideoForecastContent(modifier, fragment, video, restartComposer, 0);
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PlayerComposeLambda(fragment, video, modifier, changed));
        }
    }
}
