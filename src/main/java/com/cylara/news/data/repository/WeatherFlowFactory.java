/*
 * Builds one of two flows for WeatherRepository, chosen by the integer given at construction. Type
 * 0 makes a shared flow and starts a coroutine in the repository scope that feeds it. Every other
 * type takes the shared flow held by the repository's currentSourceFlowDelegate and maps each
 * emission with transformLatest. It then shares the result lazily in the same scope.
 */
package com.cylara.news.data.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;

public final class WeatherFlowFactory implements Function0 {
    // Selects which flow invoke() builds
    public final int type;
    public final WeatherRepository repository;

    public WeatherFlowFactory(WeatherRepository weatherRepository, int i) {
        this.type = i;
        this.repository = weatherRepository;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                WeatherRepository weatherRepository = this.repository;
                // Replayed to a collector that comes late.
                MutableSharedFlow sharedFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
                BuildersKt.launch(weatherRepository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WeatherRepository$currentSourceFlow$2$1(weatherRepository, sharedFlow, null));
                return sharedFlow;
            default:
                // transformLatest cancels the work for the previous source as soon as a new one
                // arrives, so only the newest source is followed.
                Flow latestFlow = FlowKt.transformLatest((MutableSharedFlow) this.repository.currentSourceFlowDelegate.getValue(), new WeatherRepository$currentLocationWeatherFlow_delegate$lambda$6$$inlined$flatMapLatest$1(3, null));
                // Lazily starts collecting on the first subscriber and keeps collecting while the
                // scope lives; the replay of 1 gives new subscribers the last value.
                return FlowKt.shareIn(latestFlow, this.repository.scope, SharingStarted.Companion.getLazily(), 1);
        }
    }
}
