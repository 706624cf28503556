package com.cylara.news.utils

import android.content.Context
import android.content.Intent
import com.cylara.news.HomeActivity

object IntentUtils {
    /** Opens the launcher activity, reusing the one already on top of the task. */
    fun getLaunchIntent(context: Context) = Intent(context, HomeActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    fun getShareIntent(subject: String?, extraText: String?): Intent = Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, extraText),
        null,
    )
}
