/*
 * Reads the installed package's version name and code, shows one of three update prompts, and on
 * confirmation downloads an APK over HTTP into the app's external downloads folder and hands it to
 * the system installer. Every dialog's confirm button calls loadNewVersionProgress, which shows a
 * horizontal progress dialog and starts a worker thread that runs getFileFromServer and then
 * installApk. The downloaded file is also kept in the static field file, which every call shares.
 * installApk and getInstallAppIntent pick a FileProvider content URI on Android N and later and a
 * plain file URI before that.
 */
package com.dorronor.qicourse.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Holds only static methods and static fields, so callers use it without an instance; the dialog
 * methods need a Context that can host a window, such as an Activity.
 */
public class VersionUtil {

    //获取应用的版本名
    public static String getVersionName(Context mContext) throws Exception {
        //获取包管理器
        PackageManager pm = mContext.getPackageManager();
        //获取包信息
        PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
        //返回包信息
        Log.e("TAG",  "版本号" + packageInfo.versionCode);
        // Both values are logged at error level on every call; if the package lookup fails,
        // getPackageInfo throws NameNotFoundException, which passes out through throws Exception.
        Log.e("TAG",  "版本名" + packageInfo.versionName);

        return packageInfo.versionName;
    }

    //获取应用的版本号
    public static int getVersionCode(Context mContext) throws Exception {
        //获取包管理器
        PackageManager pm = mContext.getPackageManager();
        //获取包信息
        PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
        //返回包信息
        Log.e("TAG",  "版本号" + packageInfo.versionCode);
        Log.e("TAG",  "版本名" + packageInfo.versionName);
        // Returns the integer build number rather than the display name, so callers can compare
        // versions numerically.
        return packageInfo.versionCode;
    }

    /**
     * 当版本比当前低但不强制更新，需提示用户可以更新
     */
    public static void showDialogUpdateSuggest(final Context context, final String downLoadUrl, String message, String messageUp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发现新版本！请及时更新")
                .setMessage(messageUp)
                .setPositiveButton("去更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Runs on the UI thread inside the click callback; loadNewVersionProgress
                        // moves the download itself to a worker thread.
                        loadNewVersionProgress(context, downLoadUrl);
                    }
                }).setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //关闭对话框
                    }
                });
        AlertDialog dialog = builder.create();
        // With Back and outside touches both disabled, the user has to tap one of the two buttons;
        // the negative handler adds nothing to the dialog's default dismissal.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * 当版本比当前低但不强制更新，需询问用户是否更新
     */
    public static void showDialogUpdateCheck(final Context context, final String downLoadUrl, String messageUp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发现新版本！是否更新")
                .setMessage(messageUp)
                .setPositiveButton("去更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        loadNewVersionProgress(context, downLoadUrl);
                    }
                }).setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        // Unlike the other two dialogs, this one stays cancelable by default, so Back closes the
        // prompt; only outside touches are blocked.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 提示用户版本过低，需更新后才可使用
     */
    public static void showDialogUpdateForce(final Context context, final String downLoadUrl, String messageUp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发现新版本！请及时更新")
                .setMessage(messageUp)
                .setPositiveButton("去更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        loadNewVersionProgress(context, downLoadUrl);
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Ends the whole process with status 0, so from this dialog the user
                        // cannot keep using the current version.
                        System.exit(0);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //加载进度条
    private static void loadNewVersionProgress(final Context context, final String uri) {
        final ProgressDialog pd;
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        // Only outside touches are blocked; Back can still dismiss the progress dialog, and the
        // download thread keeps running after that.
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // Network and disk I/O must stay off the main thread, so each confirmation starts a new
        // thread for the download and the install.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The result goes into the shared static field before installing, so code that
                    // reads VersionUtil.file sees the latest downloaded APK.
                    file = getFileFromServer(context, uri, pd);
                    installApk(context, file);
                    pd.dismiss();
                } catch (Exception e) {
                    Log.i("versionUtil:::", e.toString());
                    // The progress dialog is dismissed on both the success path and the exception
                    // path.
                    pd.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Request code passed to startActivityForResult when opening the unknown-sources settings
     * screen, so the result can be matched in onActivityResult.
     */
    private static int REQUEST_CODE_INSTALL = 1005;

    /**
     * Written by the download thread after each download; because it is public and static, it
     * holds only the most recent APK across all calls.
     */
    public static File file;

    /**
     * 从服务器中下载APK
     */
    public static File getFileFromServer(Context mContext, String downloadUrl, ProgressDialog pd) throws Exception {
        URL url = new URL(downloadUrl);
        // 开启连接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Limits only the connection phase to 5000 ms; reads keep the default timeout.
        conn.setConnectTimeout(5000);
        //设置进度条的最大值
        pd.setMax(conn.getContentLength());
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            is = conn.getInputStream();
            long timeStamp = System.currentTimeMillis();
            // The millisecond prefix gives each download a new name of the form
            // <millis>updata.apk, so earlier downloads are not overwritten and stay in the
            // app-specific folder.
            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), timeStamp + "updata.apk");
            fos = new FileOutputStream(file);
            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            // count adds up the bytes written so far; after three full 1024-byte reads it is 3072,
            // and the bar shows that value.
            int len, count = 0;
            //读取下载文件
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                count += len;
                //设置当前进度
                pd.setProgress(count);
            }
            // The finally block still runs after this return, so the streams are closed before the
            // caller gets the file.
            return file;
        } finally {
            // Closes the output, then the buffered input, then the raw input, then disconnects; if
            // one close throws, the later ones are skipped.
            if (fos != null) fos.close();
            if (bis != null) bis.close();
            if (is != null) is.close();
            conn.disconnect();
        }
    }

    /**
     * 安装APK
     */
    public static void installApk(Context mContext, File file) {
        //核心是使用系统的安装器，安装apk
        //调用系统的隐式意图，打开安装器，并且开始安装
        Intent installIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.setAction(Intent.ACTION_INSTALL_PACKAGE);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared for the app, otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.dorronor.qicourse.fileprovider", file);
            // On this branch SDK_INT is at least N, so the type always comes from getMimeType.
            installIntent.setDataAndType(contentUri, Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? "application/vnd.android.package-archive" : getMimeType(file.getPath()));

        } else {
            // Before N, ACTION_VIEW with a plain file URI and the package-archive MIME type opens
            // the installer.
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // FLAG_ACTIVITY_NEW_TASK is set on both branches because the caller may be a non-Activity
        // context, such as the one the download thread captured.
        mContext.startActivity(installIntent);
    }

    private static String getMimeType(String filePath) {
        // Takes the text after the last dot; for example, a path ending in 123updata.apk gives
        // apk, which is then looked up in the platform's MIME table.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Builds an ACTION_VIEW intent for the APK and starts it at once, returning nothing. Below M
     * the MIME type is fixed; from M on it is looked up from the apk extension.
     */
    public static void getInstallAppIntent(final Context context, final File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            type = "application/vnd.android.package-archive";
        } else {
            type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension("apk");
        }
        // The read grant is set only on N and later, where the content URI needs it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.dorronor.qicourse.fileprovider", file);
            intent.setDataAndType(contentUri, type);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
        // addFlags keeps the read grant set above, where setFlags would have replaced it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Opens the system page where the user lets this package install unknown apps, which exists
     * from Android O on; the cast throws ClassCastException unless context is an Activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Context context) {
        Uri packageURI = Uri.parse("package:com.dorronor.qicourse");
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_INSTALL);

    }
}
