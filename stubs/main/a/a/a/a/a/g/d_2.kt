// Stand-in for OneTrust's shrunk preferences holder a.a.a.a.a.g.d_2.
package a.a.a.a.a.g

import android.content.Context
import android.content.SharedPreferences

class d_2(private val context: Context) {
    fun a(): SharedPreferences = context.getSharedPreferences("OTT_DEFAULT_USER", Context.MODE_PRIVATE)
}
