/*
 * Callback that, when invoked, hands its stored Location to the CurrentLocationHandler and then
 * cancels the CancellationTokenSource kept with it. Both invoke arguments are ignored and the
 * result is always Unit.
 */
package com.cylara.news.alerts;

import android.location.Location;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.cylara.news.viewmodel.CurrentLocationHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class WeatherLocationUpdateUtils$requestCurrentLocation$1$1 implements Function2 {
    public final CurrentLocationHandler handler;
    public final Location location;
    public final CancellationTokenSource cancellationTokenSource;

    public WeatherLocationUpdateUtils$requestCurrentLocation$1$1(CurrentLocationHandler handler, Location location, CancellationTokenSource cancellationTokenSource, Continuation completion) {
        this.handler = handler;
        this.location = location;
        this.cancellationTokenSource = cancellationTokenSource;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        this.handler.onCurrentLocation(this.location);
        // Cancelling comes after delivery, so the handler gets the location first; the cancel then
        // ends anything else still waiting on that token.
        this.cancellationTokenSource.cancel();
        return Unit.INSTANCE;
    }
}
