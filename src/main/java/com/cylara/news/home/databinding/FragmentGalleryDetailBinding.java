/*
 * Binds one gallery slide layout under a FrameLayout root: the caption, the zoomable image, and
 * the credit and title texts, each found once by id. bind casts the given view to FrameLayout, so
 * it must be that layout's root. inflate inflates without attaching, adds the root to parent when
 * attach is true, then binds.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylara.news.ui.view.ZoomImageView;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class FragmentGalleryDetailBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView caption;
    public final ZoomImageView slideImage;
    public final TextView textPhotoCredit;
    public final TextView textTitle;

    private FragmentGalleryDetailBinding(View root) {
        rootView = (FrameLayout) root;
        caption = root.findViewById(R.id.caption);
        // The result is cast to ZoomImageView on assignment, so the view with this id must be that
        // class or a subclass, else a ClassCastException follows.
        slideImage = root.findViewById(R.id.slideImage);
        textPhotoCredit = root.findViewById(R.id.textPhotoCredit);
        textTitle = root.findViewById(R.id.textTitle);
    }

    @Override
    public FrameLayout getRoot() { return rootView; }

    public static FragmentGalleryDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_gallery_detail, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static FragmentGalleryDetailBinding bind(View view) { return new FragmentGalleryDetailBinding(view); }
}
