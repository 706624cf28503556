/*
 * The transform step of a flatMapLatest over a flow of flows. For each inner flow it emits every
 * value into the downstream collector, and flatMapLatest cancels that emitAll when a newer inner
 * flow arrives.
 */
package com.cylara.news.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class WeatherRepository$currentLocationWeatherFlow_delegate$lambda$6$$inlined$flatMapLatest$1 implements Function3 {
    public WeatherRepository$currentLocationWeatherFlow_delegate$lambda$6$$inlined$flatMapLatest$1(int arity, Continuation completion) {
    }

    @Override
    public final Object invoke(Object collector, Object source, Object completion) {
        return FlowKt.emitAll((FlowCollector) collector, (Flow) source, (Continuation) completion);
    }
}
