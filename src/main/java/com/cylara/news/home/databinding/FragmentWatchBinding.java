/*
 * Binds the watch screen: a FrameLayout root with two ComposeViews, a retry view and a nested
 * loading layout bound through its own binding. inflate inflates without attaching, adds the root
 * to parent when attach is true, then binds.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class FragmentWatchBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView composeView;
    public final LayoutLoadingBinding loading;
    public final ComposeView player;
    public final View retry;

    private FragmentWatchBinding(View root) {
        rootView = (FrameLayout) root;
        composeView = root.findViewById(R.id.composeView);
        // The loading view must be present, because LayoutLoadingBinding casts the view it
        // receives to ContentLoadingProgressBar.
        loading = LayoutLoadingBinding.bind(root.findViewById(R.id.loading));
        player = root.findViewById(R.id.player);
        retry = root.findViewById(R.id.retry);
    }

    @Override
    public FrameLayout getRoot() { return rootView; }

    public static FragmentWatchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_watch, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static FragmentWatchBinding bind(View view) { return new FragmentWatchBinding(view); }
}
