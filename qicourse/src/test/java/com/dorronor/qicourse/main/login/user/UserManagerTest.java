/*
 * Simulates an app restart inside one JVM. restart builds a class loader that defines the app's
 * own packages anew from the same class files, so their statics start from scratch, while Android
 * and the libraries, and with them the stored settings, stay shared. The tests save a user through
 * MyApp.setUser, optionally remove it, restart, and then read UserManager and MyApp's fields
 * reflectively from the new classes.
 */
package com.dorronor.qicourse.main.login.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorronor.qicourse.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The signed-in user across a restart: MyApp.setUser saves it through UserManager, and a fresh start (the app's
 * classes loaded again, so its statics and the UserManager singleton begin anew, on the same stored settings)
 * restores it; MyApp.removeUser leaves nothing to restore.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void signedInUserIsRestoredAfterRestart() throws Exception {
        MyApp.setUser(user());

        ClassLoader restarted = restart();
        // The restarted classes are distinct from the ones this test compiles against, so a cast
        // to UserManager would fail; every call therefore goes through reflection.
        Object manager = restarted.loadClass(UserManager.class.getName()).getMethod("getInstance").invoke(null);
        assertTrue((Boolean) manager.getClass().getMethod("isLogin").invoke(manager));
        assertEquals("u-7", manager.getClass().getMethod("getUserID").invoke(manager));
        Class<?> myApp = restarted.loadClass(MyApp.class.getName());
        assertEquals("13800000002", myApp.getField("PHONENO").get(null));
        assertEquals("t-2", myApp.getField("TOKEN").get(null));
        // userTypeCode 20101 comes back as the int IDENTITY 20101, which the field read boxes to
        // compare with the expected value.
        assertEquals(20101, myApp.getField("IDENTITY").get(null));
        assertEquals("o-1", myApp.getField("organizationID").get(null));
    }

    @Test
    public void signedOutUserIsNotRestored() throws Exception {
        MyApp.setUser(user());
        MyApp.removeUser();

        ClassLoader restarted = restart();
        Object manager = restarted.loadClass(UserManager.class.getName()).getMethod("getInstance").invoke(null);
        assertFalse((Boolean) manager.getClass().getMethod("isLogin").invoke(manager));
        // After removeUser, a freshly loaded MyApp has an empty PHONENO.
        assertEquals("", restarted.loadClass(MyApp.class.getName()).getField("PHONENO").get(null));
    }

    private static User user() {
        User user = new User();
        user.isCompleteInfo = true;
        user.userId = "u-7";
        user.phoneNo = "13800000002";
        user.userTypeCode = "20101";
        user.token = "t-2";
        user.organizationId = "o-1";
        return user;
    }

    /**
     * A new process for the app's own classes (com.dorronor.qicourse and com.zwyl.my); Android and the libraries
     * stay shared. App.mContext is set as the restarted Application would set it.
     */
    private static ClassLoader restart() throws Exception {
        ClassLoader parent = UserManagerTest.class.getClassLoader();
        ClassLoader loader = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Any class outside the app's two package prefixes goes to the parent, so
                // framework and library classes exist only once.
                if (!name.startsWith("com.dorronor.qicourse.") && !name.startsWith("com.zwyl.my.")) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    // The lock together with this check keeps a class from being defined twice in
                    // this loader, which defineClass would reject.
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    // The bytes come from the parent's own class files, so each new class is the
                    // same code but a separate copy with fresh statics.
                    try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) throw new ClassNotFoundException(name);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                        return defineClass(name, bytes.toByteArray(), 0, bytes.size());
                    } catch (java.io.IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        // Set on the new loader's App class; the test's own App is a different class, and its
        // static field is not the one read after the restart.
        loader.loadClass("com.zwyl.my.App").getField("mContext").set(null, RuntimeEnvironment.getApplication());
        return loader;
    }
}
