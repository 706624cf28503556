/*
 * Takes a single Location and hands it to a coroutine on the IO dispatcher, together with the view
 * model and cancellation token source given at construction. invoke() returns as soon as the
 * coroutine is launched, so the work finishes after the caller has moved on.
 */
package com.cylara.news.alerts;

import android.location.Location;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.cylara.news.viewmodel.CurrentLocationHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LocationResultCallback implements Function1 {
    public final CancellationTokenSource cancellationTokenSource;
    public final CurrentLocationHandler viewModel;

    public LocationResultCallback(CurrentLocationHandler viewModel, CancellationTokenSource cancellationTokenSource) {
        this.viewModel = viewModel;
        this.cancellationTokenSource = cancellationTokenSource;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-Location argument throws ClassCastException here.
        Location location = (Location) obj;
        CoroutineDispatcher ioScheduler = Dispatchers.getIO();
        // A new scope is built on each call and not kept, so the job cannot be cancelled from
        // here; the token source is the only cancellation handle passed along.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ioScheduler), ioScheduler, CoroutineStart.DEFAULT, new WeatherLocationUpdateUtils$requestCurrentLocation$1$1(this.viewModel, location, this.cancellationTokenSource, null));
        return Unit.INSTANCE;
    }
}
