package com.zaldaza.cloudclass.university.config;

import com.zaldaza.cloudclass.university.model.OrgInfoVO;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.model.netSchool.NetSchoolInfo;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;

import rx.functions.Action1;
import rx.functions.Actions;

/**
 * The logged-in user, their organisation and net school. The user is kept in the preferences, so
 * it outlives the process; clear() logs out.
 */
public class UserSession {

    private static UserVO user;
    private static OrgInfoVO orgInfo;
    private static NetSchoolInfo netSchool;

    /** Keeps the user who logged in, and asks for their net school's token. */
    public static void save(UserVO userVO) {
        user = userVO;
        PreferenceUtils.getInstance().saveUser(userVO);
        refreshNetSchool();
    }

    public static void saveUser(UserVO userVO) {
        save(userVO);
    }

    /** Reads the user saved at the last login again. */
    public static void refresh() {
        user = PreferenceUtils.getInstance().getUser();
    }

    public static UserVO getUser() {
        if (user == null) refresh();
        return user;
    }

    public static UserVO get() {
        return getUser();
    }

    public static UserVO getCurrentUser() {
        return getUser();
    }

    public static boolean isLogin() {
        return getUser() != null;
    }

    public static boolean isGuest() {
        return !isLogin();
    }

    /** A trial user ("意向学员") may look but not take part. */
    public static boolean isProspectiveStudent() {
        return isLogin() && getUser().isTrial();
    }

    public static boolean shouldSkipRequest() {
        return isGuest() || isProspectiveStudent();
    }

    public static String getUserId() {
        return isLogin() ? getUser().getStuId() : "";
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    /** The phone number the user logs in with; "" for a guest. */
    public static String getAccount() {
        if (!isLogin()) return "";
        String account = getUser().getTelphone();
        if (account == null) account = PreferenceUtils.getInstance().getUserInfo().get("telphone");
        return account == null ? "" : account;
    }

    /** Prefix for values kept per user in the preferences. */
    public static String getKeyPrefix() {
        return getUserId() + "_";
    }

    /** Logs out: forgets the user, their organisation and the saved password. */
    public static void clear() {
        user = null;
        orgInfo = null;
        netSchool = null;
        PreferenceUtils.getInstance().saveUser(null);
        PreferenceUtils.getInstance().clearPassword();
    }

    public static void setOrgInfo(OrgInfoVO vo) {
        orgInfo = vo;
    }

    public static OrgInfoVO getOrgInfo() {
        return orgInfo;
    }

    public static OrgInfoVO getOrg() {
        return orgInfo;
    }

    public static OrgInfoVO getCurrent() {
        return orgInfo;
    }

    public static OrgInfoVO getCurrentSchool() {
        return orgInfo;
    }

    public static OrgInfoVO getLicense() {
        return orgInfo;
    }

    public static boolean isNetClassEnabled() {
        return isLogin() && getUser().hasNetSchool();
    }

    public static NetSchoolInfo getNetSchool() {
        return netSchool;
    }

    public static NetSchoolInfo getNetSchoolInfo() {
        return netSchool;
    }

    /** Asks the server for a fresh net-school token; getNetSchool() has it once the reply is in. */
    public static void refreshNetSchool() {
        if (!isNetClassEnabled()) return;
        final UserVO requester = getUser();
        ApiManager.getInstance().getNetSchoolToken().subscribe(new Action1<NetSchoolInfo>() {
            @Override
            public void call(NetSchoolInfo info) {
                if (user != requester) return;
                netSchool = info;
            }
        }, Actions.empty());
    }

    public static void refreshNetSchoolInfo() {
        refreshNetSchool();
    }

    /** Nothing here asks whether the user is in a live lesson, so the value is not kept. */
    public static void setLiving(boolean isLiving) {
    }
}
