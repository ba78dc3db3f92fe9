package com.zaldaza.cloudclass.university.ui;

import com.zaldaza.cloudclass.server.CloudclassServer;
import com.zaldaza.cloudclass.university.config.UserSession;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

/** For tests of the screens: a fresh backend stand-in and no session before each test; the screens closed after it. */
public abstract class StandInTest {
    protected CloudclassServer server;

    @Before
    public void startServer() throws IOException {
        server = new CloudclassServer();
        System.setProperty("cloudclass.server", server.url());
        UserSession.clear();
    }

    @After
    public void stopServer() {
        Screens.closeAll();
        server.stop();
        System.clearProperty("cloudclass.server");
    }
}
