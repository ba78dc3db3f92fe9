/*
 * Callbacks that receive a thread with its throwable, or a file.
 */
package com.zaldaza.zybaseandroid.util.androidcrash.log;

import java.io.File;

public interface CrashListener {
	void closeApp(Thread thread, Throwable ex);

	void sendFile(File file);

}
