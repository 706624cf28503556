// Stand-in for OneTrust's shrunk a.a.a.a.a.c classes: n logs the Google ad consent state, u_2 reads a LiveData.
package a.a.a.a.a.c

import android.content.Context
import androidx.lifecycle.LiveData
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import org.json.JSONObject

class n {
    companion object {
        fun b(context: Context, json: JSONObject?, isLimitAdTrackingEnabled: Boolean) {
            OTLogger.a(4, "GoogleAdInfo", "Consent log: isLimitAdTrackingEnabled = $isLimitAdTrackingEnabled, profile = $json")
        }
    }
}

object u_2 {
    fun <T> c(data: LiveData<T>): T? = data.value
}
