// Stand-in for the Adobe SDK's V4 data migrator: there is never V4 data to move.
package com.adobe.marketing.mobile.internal.migration

class V4Migrator {
    fun a() {}
}
