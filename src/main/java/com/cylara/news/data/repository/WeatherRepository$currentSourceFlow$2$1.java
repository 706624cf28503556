/*
 * A coroutine body that maps each selected location to a conditions flow and emits that flow into
 * a shared flow, so downstream gets a stream of flows to switch between. A null selection still
 * emits a flow, one that completes empty. emit may suspend, depending on the shared flow's buffer.
 */
package com.cylara.news.data.repository;

import com.cylara.news.model.room.Location;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class WeatherRepository$currentSourceFlow$2$1 implements Function2 {
    public final WeatherRepository repository;
    public final MutableSharedFlow flow;

    public WeatherRepository$currentSourceFlow$2$1(WeatherRepository repository, MutableSharedFlow flow, Continuation completion) {
        this.repository = repository;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Collecting a StateFlow never completes, so the coroutine follows every selection.
        return this.repository.getSelectedLocation().collect(
            (location, continuation) -> this.flow.emit(this.repository.conditionsFlow((Location) location), continuation),
            (Continuation) completion);
    }
}
