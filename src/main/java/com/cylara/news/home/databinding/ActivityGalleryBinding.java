/*
 * Holds the inflated gallery activity layout, whose root is cast to FrameLayout; no child views
 * are kept. inflate inflates without attaching, then adds the root to parent itself when attach is
 * true. A null parent therefore needs attach false, which the one-argument overload passes.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class ActivityGalleryBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityGalleryBinding(View root) {
        rootView = (FrameLayout) root;
    }

    @Override
    public FrameLayout getRoot() { return rootView; }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_gallery, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityGalleryBinding bind(View view) { return new ActivityGalleryBinding(view); }
}
