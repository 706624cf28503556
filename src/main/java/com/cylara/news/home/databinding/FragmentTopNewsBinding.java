/*
 * Binds the top news list layout: a FrameLayout root holding a loading bar, the list, a retry view
 * and the swipe-to-refresh container. Each is found once by id. Every field is cast to its
 * declared class on assignment, so each id must name a view of that class. inflate adds the root
 * to parent itself when attach is true, so a parent must be given then.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class FragmentTopNewsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ContentLoadingProgressBar loadingView;
    public final RecyclerView recyclerView;
    public final View retry;
    public final SwipeRefreshLayout swipeRefreshLayout;

    private FragmentTopNewsBinding(View root) {
        rootView = (FrameLayout) root;
        loadingView = root.findViewById(R.id.loadingView);
        recyclerView = root.findViewById(R.id.recyclerView);
        retry = root.findViewById(R.id.retry);
        // findViewById searches the root's whole subtree, so a view nested inside the refresh
        // layout is still found.
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    public FrameLayout getRoot() { return rootView; }

    public static FragmentTopNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_top_news, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static FragmentTopNewsBinding bind(View view) { return new FragmentTopNewsBinding(view); }
}
