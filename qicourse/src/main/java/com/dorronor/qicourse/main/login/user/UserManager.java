/*
 * Enum singleton holding the current User in memory and mirroring it as JSON under the "USER"
 * shared-preferences key. The enum constructor restores any saved user on first access, add
 * replaces and persists it, and remove clears both copies.
 */
package com.dorronor.qicourse.main.login.user;

import android.text.TextUtils;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.utils.JsonUtil;
import com.dorronor.qicourse.utils.SharedPrefsUtil;
import com.zwyl.my.App;

public enum UserManager {
    INSTANCE;

    private User mUser;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once, when INSTANCE is first touched; an empty stored value means no saved user, so
     * mUser stays null.
     */
    UserManager() {
        String userStr = SharedPrefsUtil.getValue(App.getContext(), "USER", "");
        if (!TextUtils.isEmpty(userStr)) {
            this.mUser = JsonUtil.fromJson(userStr, User.class);
            MyApp.setUser(mUser,false);
        }

    }

    public String getToken() {
        return mUser != null ? mUser.token : "";
    }

    public boolean isLogin() {
        return mUser != null && mUser.isCompleteInfo;
    }

    /**
     * Locks on the passed user, not on the manager, so calls with different User objects do not
     * exclude each other.
     */
    public void add(User user) {
        synchronized (user) {
            this.mUser = user;
            SharedPrefsUtil.putValue(App.getContext(), "USER", JsonUtil.toJson(user));
        }

    }



    public void remove() {
        if (mUser != null) {
            this.mUser = null;
            SharedPrefsUtil.putValue(App.getContext(), "USER", "");
        }
    }

    public User getUser() {
        return mUser;
    }

    /**
     * Returns "" unless isLogin holds, so a user whose isCompleteInfo is false yields no id.
     */
    public String getUserID(){
        return   isLogin()?mUser.userId:"";
    }
}
