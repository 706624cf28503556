/*
 * Routes a continue action and a tag choice back to the onboarding fragment it was built with.
 * Each method casts that fragment to a different subclass, so onContinue needs an
 * OnBoardingFragment and onTagSelected needs an OnBoardingAlertFragment; any other type throws
 * ClassCastException.
 */
package com.cylara.news.onboarding;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import com.cylara.news.NbcFragment;
import com.cylara.news.OnBoardingWeatherFragment;
import com.cylara.news.data.room.model.Tag;
import com.cylara.news.news.notifications.TagListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class OnBoardingListeners implements TagListener, OnBoardingWeatherFragment.PermissionListener {
    public final NbcFragment fragment;
    public OnBoardingListeners(NbcFragment fragment) { this.fragment = fragment; }

    public void onContinue() {
        final OnBoardingFragment f = (OnBoardingFragment) fragment;
        if (!f.hasView()) return;
        final ViewPager2 pager = f.getBinding().getRoot();
        // On the last page this finishes onboarding instead of paging. With 3 items, current item
        // 2 calls complete, while item 1 moves to 2.
        if (pager.getCurrentItem() == pager.getAdapter().getItemCount() - 1) {
            f.complete();
            return;
        }
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    @Override
    public void onTagSelected(Tag tag) {
        if (tag == null) return;
        OnBoardingAlertFragment alertFragment = (OnBoardingAlertFragment) fragment;
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(alertFragment);
        // Handles the tag on the IO dispatcher inside the fragment's lifecycle scope, so the work
        // is cancelled when that lifecycle is destroyed.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new OnBoardingAlertFragment$adapter$2$1$1$1(alertFragment, tag, tag, null));
    }
}
