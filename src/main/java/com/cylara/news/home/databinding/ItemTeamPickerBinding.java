/*
 * Binds one team picker row whose whole layout is a single TextView, so the root and the name
 * field are the same view. It also carries a nullable view model that callers set and read; the
 * binding itself never reads it. inflate adds the root to parent itself when attachToParent is
 * true.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cylara.news.news.ui.adapter.viewholders.TeamViewModel;
import com.nbcuni.nbcots.nbcnewyork.android.R;

public final class ItemTeamPickerBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView name;
    @Nullable private TeamViewModel viewModel;

    private ItemTeamPickerBinding(View root) {
        rootView = (TextView) root;
        // Same view as rootView, so setting the name text changes the root itself.
        name = (TextView) root;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    @Nullable
    public TeamViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable TeamViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static ItemTeamPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_team_picker, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemTeamPickerBinding bind(View rootView) {
        return new ItemTeamPickerBinding(rootView);
    }
}
