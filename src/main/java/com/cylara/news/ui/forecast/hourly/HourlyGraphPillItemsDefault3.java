/*
 * Maps a boxed index to the array element at that index and returns what contentType yields for
 * it; an out-of-range index throws.
 */
package com.cylara.news.ui.forecast.hourly;

import kotlin.jvm.functions.Function1;

public final class HourlyGraphPillItemsDefault3 implements Function1 {
    public final Function1 contentType;
    public final HourlyGraphType[] items;

    public HourlyGraphPillItemsDefault3(Function1 contentType, HourlyGraphType[] items) {
        this.contentType = contentType;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        return this.contentType.invoke(this.items[((Number) index).intValue()]);
    }
}
