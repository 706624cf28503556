/*
 * Item content for an array of graph types: each call renders HourlyGraphPill for the element at
 * the boxed index. All items share one selected type and one onSelect callback, and each call
 * passes 0 changed flags. The scope and incoming flags go unused.
 */
package com.cylara.news.ui.forecast.hourly;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class HourlyGraphPillItemsDefault4 implements Function4 {
    public final HourlyGraphType[] items;
    public final HourlyGraphType selected;
    public final Function1 onSelect;

    public HourlyGraphPillItemsDefault4(HourlyGraphType[] items, HourlyGraphType selected, Function1 onSelect) {
        this.items = items;
        this.selected = selected;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        HourlyGraphKt.HourlyGraphPill(this.items[((Number) index).intValue()], this.selected, this.onSelect, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
