/*
 * Binds the news app bar, whose root must be an AppBarLayout, holding the tab strip and an
 * optional discover icon. FragmentNewsBinding builds it through bind from a view inside its own
 * layout. inflate inflates without attaching and adds the root to parent when asked.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class LayoutNewsAppbarBinding implements ViewBinding {
    private final AppBarLayout rootView;
    public final TabLayout tabs;
    @Nullable public final View discoverIcon;

    private LayoutNewsAppbarBinding(View root) {
        rootView = (AppBarLayout) root;
        tabs = root.findViewById(R.id.tabs);
        // Null when the layout has no view with this id.
        discoverIcon = root.findViewById(R.id.discoverIcon);
    }

    @Override
    public AppBarLayout getRoot() { return rootView; }

    public static LayoutNewsAppbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.layout_news_appbar, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static LayoutNewsAppbarBinding bind(View view) { return new LayoutNewsAppbarBinding(view); }
}
