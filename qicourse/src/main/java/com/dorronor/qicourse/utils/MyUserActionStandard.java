package com.dorronor.qicourse.utils;

import android.util.Log;

import cn.jzvd.JZUserAction;

/**
 * Logs what the user does with the courseware video player.
 */
public class MyUserActionStandard implements JZUserAction {

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        Log.i("USER_EVENT", "type " + type + " url " + url + " screen " + screen);
    }
}
