package com.cylara.news.alerts;

import android.location.Location;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.cylara.news.viewmodel.CurrentLocationHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Receives a location result and hands it to the view model off the calling thread.
 */
public final class LocationResultCallback implements Function1 {
    public final CancellationTokenSource cancellationTokenSource;
    public final CurrentLocationHandler viewModel;

    public LocationResultCallback(CurrentLocationHandler viewModel, CancellationTokenSource cancellationTokenSource) {
        this.viewModel = viewModel;
        this.cancellationTokenSource = cancellationTokenSource;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-Location argument fails here with ClassCastException; null passes through
        // unchanged.
        Location location = (Location) obj;
        // Read only to initialize the class
        DefaultScheduler ignored = Dispatchers.a;
        DefaultIoScheduler ioScheduler = DefaultIoScheduler.INSTANCE;
        // Each call makes a new scope on the IO scheduler; nothing here keeps or cancels it, and
        // invoke returns without waiting for the work.
        BuildersKt.c(CoroutineScopeKt.CoroutineScope(ioScheduler), ioScheduler, null, new WeatherLocationUpdateUtils$requestCurrentLocation$1$1(this.viewModel, location, this.cancellationTokenSource, null), 2);
        return Unit.INSTANCE;
    }
}
