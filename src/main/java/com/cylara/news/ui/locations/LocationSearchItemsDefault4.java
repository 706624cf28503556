/*
 * Row content for a list of search results: renders LocationSearchItem for the element at the
 * boxed index, with the shared onClick and 0 changed flags. The element is cast to
 * WeatherLocation, so any other type throws.
 */
package com.cylara.news.ui.locations;

import androidx.compose.runtime.Composer;

import com.cylara.news.network.model.WeatherLocation;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LocationSearchItemsDefault4 implements Function4 {
    public final List items;
    public final Function1 onClick;

    public LocationSearchItemsDefault4(List items, Function1 onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        LocationSearchKt.LocationSearchItem(this.onClick, (WeatherLocation) this.items.get(((Number) index).intValue()), (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
