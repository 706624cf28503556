/*
 * A two-argument function object that passes the tag it holds as selected to the alert fragment's
 * view model; both invoke arguments are ignored, and invoke returns Unit.
 */
package com.cylara.news.onboarding;

import com.cylara.news.data.room.model.Tag;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class OnBoardingAlertFragment$adapter$2$1$1$1 implements Function2 {
    public final OnBoardingAlertFragment fragment;
    public final Tag tag;
    public final Tag selected;

    public OnBoardingAlertFragment$adapter$2$1$1$1(OnBoardingAlertFragment fragment, Tag tag, Tag selected, Continuation completion) {
        this.fragment = fragment;
        this.tag = tag;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        this.fragment.getViewModel().onTagSelected(this.selected);
        return Unit.INSTANCE;
    }
}
