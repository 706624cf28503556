/*
 * Produces one line of diagnostic text for a feedback report, chosen by kind: OS release (0),
 * device model (1), a value read through UAirship (2), the stored twcId (3) or the current
 * connection type (any other kind). Each value goes into its own string resource through the
 * appContext of ReportingUtils. Kinds 0 to 3 replace a null or empty value with "(Unknown)", while
 * the connection branch falls back to "Unknown" without parentheses.
 */
package app.feedback

import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.os.Build
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_GSM
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_TD_SCDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import com.cylara.news.core.utils.ReportingUtils
import com.nbcuni.nbcots.nbcnewyork.android.R
import com.urbanairship.UAirship

class FeedbackInfoSupplier(val reportingUtils: ReportingUtils, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> with(reportingUtils) {
            // isNullOrEmpty catches both null and "", so the format argument is never missing; an
            // empty release string gives "(Unknown)".
            val localOsVersion = Build.VERSION.RELEASE.let { if (it.isNullOrEmpty()) "(Unknown)" else it }
            appContext.getString(R.string.feedback_os_version, localOsVersion)
        }
        1 -> with(reportingUtils) {
            val localPhoneVersion = Build.MODEL.let { if (it.isNullOrEmpty()) "(Unknown)" else it }
            appContext.getString(R.string.feedback_device_version, localPhoneVersion)
        }
        2 -> with(reportingUtils) {
            // The same fallback applies to the UAirship value, which is read again on each call.
            val airshipId = UAirship.i().i.i.c().let { if (it.isNullOrEmpty()) "(Unknown)" else it }
            appContext.getString(R.string.feedback_urban_airship, airshipId)
        }
        3 -> with(reportingUtils) {
            val twcId = preferences.twcId.let { if (it.isNullOrEmpty()) "(Unknown)" else it }
            appContext.getString(R.string.feedback_twc_id, twcId)
        }
        else -> with(reportingUtils) {
            val connectivityManager = (appContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager)
            // Reads the legacy NetworkInfo of the default network; a null result or a network that
            // is not connected yields "Unknown".
            val activeNetwork = connectivityManager.activeNetworkInfo
            val connectionType = when {
                // Only WIFI and MOBILE are classified; any other transport type, such as ethernet,
                // ends in "Unknown".
                activeNetwork != null && activeNetwork.isConnected -> when (activeNetwork.type) {
                    TYPE_WIFI -> {
                        "WIFI"
                    }
                    TYPE_MOBILE -> {
                        // The mobile subtype is bucketed by radio generation: for example HSPAP
                        // gives "3G", LTE gives "4G", NR gives "5G", and any unlisted subtype
                        // gives "Unknown".
                        when (activeNetwork.subtype) {
                            NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN, NETWORK_TYPE_GSM -> {
                                "2G"
                            }
                            NETWORK_TYPE_UMTS, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_HSPAP, NETWORK_TYPE_TD_SCDMA, NETWORK_TYPE_EHRPD -> {
                                "3G"
                            }
                            // IWLAN is counted with LTE, so such a connection reports "4G".
                            NETWORK_TYPE_LTE, NETWORK_TYPE_IWLAN -> {
                                "4G"
                            }
                            NETWORK_TYPE_NR -> {
                                "5G"
                            }
                            else -> {
                                "Unknown"
                            }
                        }
                    }
                    else -> {
                        "Unknown"
                    }
                }
                else -> "Unknown"
            }
            appContext.getString(R.string.feedback_connection_name, connectionType)
        }
    }
}
