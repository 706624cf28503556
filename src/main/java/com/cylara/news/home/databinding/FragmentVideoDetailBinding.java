/*
 * Binds the video detail layout under a LinearLayout root: the media player view, the title and
 * the up-next accordion, each found once by id. The casts tie this binding to the view classes
 * used in that layout. inflate inflates without attaching, adds the root to parent when attach is
 * true, and binds.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import com.cylara.news.news.ui.atoms.UpNextAccordionView;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class FragmentVideoDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final PlayerView playerView;
    public final TextView title;
    public final UpNextAccordionView upNext;

    private FragmentVideoDetailBinding(View root) {
        rootView = (LinearLayout) root;
        // Typed as the media3 PlayerView, so the layout must use that class for this id.
        playerView = root.findViewById(R.id.playerView);
        title = root.findViewById(R.id.title);
        upNext = root.findViewById(R.id.upNext);
    }

    @Override
    public LinearLayout getRoot() { return rootView; }

    public static FragmentVideoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static FragmentVideoDetailBinding bind(View view) { return new FragmentVideoDetailBinding(view); }
}
