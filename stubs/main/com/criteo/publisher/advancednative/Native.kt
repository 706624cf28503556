// Stand-in for the Criteo SDK's native ad loader; ads load nothing.
package com.criteo.publisher.advancednative

class CriteoNativeAd

class CriteoNativeLoader {
    var ad: CriteoNativeAd? = null
        private set

    companion object {
        // Hands the loader the ad (or null when none came).
        fun a(loader: CriteoNativeLoader, ad: CriteoNativeAd?) {
            loader.ad = ad
        }
    }
}
