/*
 * Dagger module that returns the one application instance it was built with under two types,
 * Application and MelsazaBeinApplication, and supplies an event bus.
 */
package com.galvimex.andbeinsports_v2.arch.module

import android.app.Application

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication

import dagger.Module
import dagger.Provides

import org.greenrobot.eventbus.EventBus

@Module
class ApplicationModule(val application: MelsazaBeinApplication) {

    @Provides
    internal fun provideApplication(): Application {
        return application
    }

    /**
     * getDefault() hands every caller the same process-wide bus.
     */
    @Provides
    fun provideEventBus(): EventBus {
        return EventBus.getDefault()
    }

    @Provides
    internal fun provideMelsazaBeinApplication(): MelsazaBeinApplication {
        return application
    }
}
