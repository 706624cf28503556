/*
 * Binds the detail fragment layout, whose root must be a ScrollContainer or the constructor's cast
 * fails. Each child is looked up once by id and kept in a public field. findViewById returns null
 * for an id the layout lacks. inflate inflates without attaching, adds the root to parent itself
 * when attach is true, then binds.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.cylara.news.ui.view.PageIndicator;
import com.cylara.news.ui.view.ScrollContainer;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class FragmentDetailBinding implements ViewBinding {
    private final ScrollContainer rootView;
    public final View articleBottomView;
    public final View closeButton;
    public final PageIndicator indicator;
    public final View resetSize;
    public final ScrollContainer scrollContainer;
    public final View share;
    public final TextView tvLatestVideo;
    public final ViewPager2 viewPager;

    private FragmentDetailBinding(View root) {
        rootView = (ScrollContainer) root;
        articleBottomView = root.findViewById(R.id.articleBottomView);
        closeButton = root.findViewById(R.id.closeButton);
        indicator = root.findViewById(R.id.indicator);
        resetSize = root.findViewById(R.id.resetSize);
        // findViewById checks the view it is called on first, so if the root carries this id the
        // field is the same view as rootView.
        scrollContainer = root.findViewById(R.id.scrollContainer);
        share = root.findViewById(R.id.share);
        tvLatestVideo = root.findViewById(R.id.tvLatestVideo);
        viewPager = root.findViewById(R.id.viewPager);
    }

    @Override
    public ScrollContainer getRoot() { return rootView; }

    public static FragmentDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_detail, parent, false);
        // parent must be non-null when attach is true. Inflating against parent with attachToRoot
        // false still applies parent's layout params before the manual add.
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static FragmentDetailBinding bind(View view) { return new FragmentDetailBinding(view); }
}
