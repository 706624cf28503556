/*
 * Binds the splash layout under a FrameLayout root and keeps only the retry view, found by id.
 * inflate inflates without attaching and adds the root to parent when attach is true, so parent
 * must then be non-null.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class FragmentSplashBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View retry;

    private FragmentSplashBinding(View root) {
        rootView = (FrameLayout) root;
        // Null if the layout has no view with the retry id.
        retry = root.findViewById(R.id.retry);
    }

    @Override
    public FrameLayout getRoot() { return rootView; }

    public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static FragmentSplashBinding bind(View view) { return new FragmentSplashBinding(view); }
}
