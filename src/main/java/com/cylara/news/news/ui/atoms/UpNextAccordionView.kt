package com.cylara.news.news.ui.atoms

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feedback.ReportingActionFunction
import com.nbcuni.nbcots.nbcnewyork.android.R

class UpNextAccordionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Public so the host can set its adapter, as VideoDetailFragment does.
     */
    val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    init {
        orientation = VERTICAL
        addView(TextView(context).apply {
            setText(R.string.up_next)
            // Tapping the header shows or hides the list; it starts shown.
            setOnClickListener { list.isVisible = !list.isVisible }
        })
        addView(list)
        // The decoration comes from a ReportingActionFunction built with this view's context and
        // the view itself.
        list.addItemDecoration(ReportingActionFunction(context, 2, this).invoke() as RecyclerView.ItemDecoration)
    }
}
