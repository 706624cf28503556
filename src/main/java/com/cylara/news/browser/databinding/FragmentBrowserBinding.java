/*
 * View binding for the browser fragment's layout. inflate builds the view tree, and the
 * constructor looks up the toolbar and the web view once and keeps them as fields. The cast fails
 * unless the layout's root is a LinearLayout.
 */
package com.cylara.news.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class FragmentBrowserBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    private FragmentBrowserBinding(View root) {
        rootView = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        webView = root.findViewById(R.id.webView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the next line decides attachment; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_browser, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentBrowserBinding(root);
    }
}
