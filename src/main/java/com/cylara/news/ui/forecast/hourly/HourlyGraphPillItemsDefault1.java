/*
 * Returns null for any item, so every item it is applied to gets a null content type.
 */
package com.cylara.news.ui.forecast.hourly;

import kotlin.jvm.functions.Function1;

/** The inlined items(array)'s default contentType. */
public final class HourlyGraphPillItemsDefault1 implements Function1 {
    public static final HourlyGraphPillItemsDefault1 INSTANCE = new HourlyGraphPillItemsDefault1();

    @Override
    public final Object invoke(Object item) {
        return null;
    }
}
