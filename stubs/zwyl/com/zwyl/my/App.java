// Stands in for the zwyl base library's Application (com.zwyl.my.App): keeps the application context.
package com.zwyl.my;

import android.app.Application;
import android.content.Context;

import com.zwyl.my.litesuits.android.log.Log;

public class App extends Application {
    public static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    /** Keeps the context the app hands over and sets whether the library's Log prints (tag: the app's name for its log). */
    public void init(Context context, boolean debug, String tag) {
        mContext = context;
        Log.isPrint = debug;
    }
}
