/*
 * Binds the news screen layout; its root is taken as a plain ViewGroup. The app bar is bound
 * through its own binding, and the pager and toolbar are looked up directly. The three @Nullable
 * fields mark views a given layout may not include, in which case they hold null.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.cylara.news.ui.view.NbcDrawerLayout;
import com.cylara.news.ui.view.NbcToolbar;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class FragmentNewsBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final LayoutNewsAppbarBinding appbarLayout;
    /**
     * Null when the inflated layout has no view with this id.
     */
    @Nullable public final View contentContainer;
    @Nullable public final View discoverContainer;
    @Nullable public final NbcDrawerLayout navMenuContainer;
    public final ViewPager2 newsPager;
    public final NbcToolbar toolbar;

    private FragmentNewsBinding(View root) {
        rootView = (ViewGroup) root;
        // The layout must include the appbarLayout id. Without it, bind would receive null and
        // fail on its own first lookup.
        appbarLayout = LayoutNewsAppbarBinding.bind(root.findViewById(R.id.appbarLayout));
        contentContainer = root.findViewById(R.id.contentContainer);
        discoverContainer = root.findViewById(R.id.discoverContainer);
        navMenuContainer = root.findViewById(R.id.navMenuContainer);
        newsPager = root.findViewById(R.id.newsPager);
        toolbar = root.findViewById(R.id.toolbar);
    }

    @Override
    public ViewGroup getRoot() { return rootView; }

    public static FragmentNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_news, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static FragmentNewsBinding bind(View view) { return new FragmentNewsBinding(view); }
}
