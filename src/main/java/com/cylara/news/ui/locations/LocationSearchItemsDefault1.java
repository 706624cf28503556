/*
 * Returns null for every item, giving each list row a null content type whatever its value.
 */
package com.cylara.news.ui.locations;

import kotlin.jvm.functions.Function1;

/** The inlined items(list)'s default contentType. */
public final class LocationSearchItemsDefault1 implements Function1 {
    public static final LocationSearchItemsDefault1 INSTANCE = new LocationSearchItemsDefault1();

    @Override
    public final Object invoke(Object item) {
        return null;
    }
}
