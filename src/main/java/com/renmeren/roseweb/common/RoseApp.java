package com.renmeren.roseweb.common;

import android.app.Application;
import android.content.Context;

/**
 * The application. Code without a context of its own (preferences, providers, network) reaches
 * the application context through getContext().
 */
public class RoseApp extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
