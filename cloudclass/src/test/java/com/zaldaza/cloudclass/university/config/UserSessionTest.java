package com.zaldaza.cloudclass.university.config;

import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A saved login outlives the process; logging out forgets the user and the password. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private static UserVO user() {
        UserVO user = new UserVO();
        user.setStuId("s1");
        user.setTelphone("13800000000");
        user.setLicenseCode("org1");
        return user;
    }

    @Test
    public void aSavedLoginIsThereAfterARestart() {
        UserSession.save(user());
        PreferenceUtils.getInstance().saveLogin("13800000000", "md5hash");
        UserSession.refresh();

        assertTrue(UserSession.isLogin());
        assertEquals("s1", UserSession.getUserId());
        assertEquals("org1", PreferenceUtils.getInstance().getUser().getLicenseCode());
        assertEquals("md5hash", PreferenceUtils.getInstance().getUserInfo().get("pass"));
    }

    @Test
    public void aClearedSessionDoesNotLogInAgain() {
        UserSession.save(user());
        PreferenceUtils.getInstance().saveLogin("13800000000", "md5hash");

        UserSession.clear();

        assertFalse(UserSession.isLogin());
        assertTrue(UserSession.isGuest());
        Map<String, String> saved = PreferenceUtils.getInstance().getUserInfo();
        assertEquals("13800000000", saved.get("telphone"));
        assertNull(saved.get("pass"));
        assertNull(PreferenceUtils.getInstance().getUser());
    }
}
