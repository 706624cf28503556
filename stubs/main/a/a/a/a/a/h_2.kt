// Stand-in for OneTrust's shrunk helper a.a.a.a.a.h_2: open a link, test for an empty string.
package a.a.a.a.a

import android.content.Context
import android.content.Intent
import android.net.Uri

object h_2 {
    fun j(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun k(value: String?) = value.isNullOrEmpty()
}
