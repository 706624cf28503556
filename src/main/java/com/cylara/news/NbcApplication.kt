package com.cylara.news

import com.cylara.news.data.room.NbcRoomDatabase
import com.urbanairship.UAirship
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class NbcApplication : Hilt_NbcApplication() {
    override fun onCreate() {
        super.onCreate()
        // The DAOs' callers reach the database through getInstance() without a context.
        NbcRoomDatabase.getInstance(this)
        UAirship.takeOff(this)
    }
}
