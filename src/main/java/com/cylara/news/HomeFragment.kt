package com.cylara.news

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.dispatch.LambdaDispatcher
import app.dispatch.TaskRunnable
import com.nbcuni.nbcots.nbcnewyork.android.R

/** Holds the app's navigation host; a deep link in the launch intent opens its section. */
class HomeFragment : Fragment(R.layout.fragment_home) {
    val navController by lazy(LambdaDispatcher(8, this) as () -> NavController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // TaskRunnable's last branch opens the section named by the link's first path segment.
        val link = requireActivity().intent.data
        if (savedInstanceState == null && link != null && link.pathSegments.isNotEmpty()) view.post(TaskRunnable(link.host to link, 29, this))
    }
}
