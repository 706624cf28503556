// Stand-in for OneTrust's consent SDK: keeps the consent it is given.
package com.onetrust.otpublishers.headless.Public

import org.json.JSONArray

class OTPublishersHeadlessSDK {
    // Keyed by "vendorType:vendorId" for vendors ("vendorType:*" for all of a type) and by id for SDKs.
    val consent = mutableMapOf<String, Boolean>()

    fun updateVendorConsent(vendorType: String, vendorId: String, consent: Boolean) {
        this.consent["$vendorType:$vendorId"] = consent
    }

    fun updateAllSDKConsentStatus(ids: JSONArray, consent: Boolean) {
        for (index in 0 until ids.length()) this.consent[ids.getString(index)] = consent
    }

    fun updateAllVendorsConsentLocal(vendorType: String?, consent: Boolean) {
        this.consent.keys.filter { it.startsWith("$vendorType:") }.forEach { this.consent[it] = consent }
        this.consent["$vendorType:*"] = consent
    }
}
