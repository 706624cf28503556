/*
 * Looks up the list element at the boxed index and returns what contentType yields for it; an
 * index outside the list throws.
 */
package com.cylara.news.ui.locations;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LocationSearchItemsDefault3 implements Function1 {
    public final Function1 contentType;
    public final List items;

    public LocationSearchItemsDefault3(Function1 contentType, List items) {
        this.contentType = contentType;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        return this.contentType.invoke(this.items.get(((Number) index).intValue()));
    }
}
