/*
 * Wraps a loading layout that is a single ContentLoadingProgressBar, so the root and loadingView
 * are one view. There is no inflate method; the binding is built only through bind from an
 * existing view, as FragmentWatchBinding does.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

public final class LayoutLoadingBinding implements ViewBinding {
    private final ContentLoadingProgressBar rootView;
    public final ContentLoadingProgressBar loadingView;

    private LayoutLoadingBinding(View root) {
        rootView = (ContentLoadingProgressBar) root;
        loadingView = (ContentLoadingProgressBar) root;
    }

    @Override
    public ContentLoadingProgressBar getRoot() { return rootView; }

    public static LayoutLoadingBinding bind(View view) { return new LayoutLoadingBinding(view); }
}
