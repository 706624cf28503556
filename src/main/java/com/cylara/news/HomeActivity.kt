package com.cylara.news

import android.content.Intent
import android.os.Bundle
import com.cylara.news.core.AppEntryPoint
import com.nbcuni.nbcots.nbcnewyork.android.R
import dagger.hilt.android.AndroidEntryPoint

/** The launcher activity: HomeFragment and its navigation. */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (savedInstanceState == null) AppEntryPoint.get(this).analyticsManager().initAnalytics()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (supportFragmentManager.findFragmentById(R.id.homeFragment) as HomeFragment).onNewIntent(intent)
    }

    override fun onSupportNavigateUp() =
        (supportFragmentManager.findFragmentById(R.id.homeFragment) as HomeFragment).navController.navigateUp()
}
