/*
 * Creates Retrofit services with the time-outs each caller needs and runs their calls. It can sign
 * form fields with an MD5 over all fields in key order. doDefaultApi maps each reply through
 * HttpResultFunc, so non-200 codes become errors and are posted on EventBus. doDefaultApiAll
 * passes the whole envelope to the success callback.
 */
package com.dorronor.qicourse.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.dorronor.qicourse.BuildConfig;
import com.dorronor.qicourse.MyApp;
import com.lanlalia.frame.http.ApiManager;
import com.lanlalia.frame.http.state.HttpError;
import com.lanlalia.frame.http.state.HttpSucess;
import com.lanlalia.frame.view.state.ViewControl;

import org.jetbrains.annotations.Nullable;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * Builds the services on the server's base URL (system property qicourse.server, else BuildConfig.SERVER_HOST)
 * plus an optional path, and runs their calls through ApiManager: doDefaultApi unwraps the reply with
 * HttpResultFunc, doDefaultApiAll hands on the whole reply whatever its code.
 */
public class ApiUtil {

    /** Form fields of a multipart call, collected by the screen before getSignParams. */
    public static Map<String, String> paramsMap = new HashMap<>();

    /**
     * Default services use 20 seconds for connect, read and write alike.
     */
    public static <T> T createDefaultApi(Class<T> service) {
        return createApi(service, "", 20);
    }

    public static <T> T createDefaultApi(Class<T> service, String basePath) {
        return createApi(service, basePath, 20);
    }

    /** For multipart uploads: longer time-outs. */
    public static <T> T createUploadApi(Class<T> service) {
        return createApi(service, "", 60);
    }

    public static <T> T createUploadApi(Class<T> service, String basePath) {
        return createApi(service, basePath, 60);
    }

    public static <T> T createCustomApi(Class<T> service, int timeoutSeconds) {
        return createApi(service, "", timeoutSeconds);
    }

    /**
     * Builds a new OkHttpClient and Retrofit on every call, with nothing cached, so callers keep
     * the service they get, as the screens below do in a field.
     */
    private static <T> T createApi(Class<T> service, String basePath, int timeoutSeconds) {
        // The property is read each time a service is created, so setting qicourse.server first
        // redirects every service made afterwards.
        String host = System.getProperty("qicourse.server", BuildConfig.SERVER_HOST);
        if (!host.endsWith("/")) host = host + "/";
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(host + basePath)
                .client(client)
                // fastjson: a String field receives an object's JSON text, as HttpResult<String> callers parse it
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    public static <T> void doDefaultApi(Observable<HttpResult<T>> observable, HttpSucess<T> httpSucess) {
        doDefaultApi(observable, httpSucess, null, null);
    }

    public static <T> void doDefaultApi(Observable<HttpResult<T>> observable, HttpSucess<T> httpSucess, @Nullable ViewControl viewControl) {
        doDefaultApi(observable, httpSucess, null, viewControl);
    }

    public static <T> void doDefaultApi(Observable<HttpResult<T>> observable, HttpSucess<T> httpSucess, @Nullable HttpError httpError, @Nullable ViewControl viewControl) {
        // A reply whose code isn't "200" throws inside map, so it reaches ApiManager as an error
        // and httpSucess is not called for it.
        ApiManager.doApi(observable.map(new HttpResultFunc<T>()), httpSucess, httpError, null, viewControl);
    }

    public static <T> void doDefaultApiAll(Observable<HttpResult<T>> observable, HttpSucess<HttpResult<T>> httpSucess, @Nullable ViewControl viewControl) {
        // Nothing is unwrapped here, so non-200 replies also reach httpSucess and are not posted
        // on EventBus; the caller has to check resultCode.
        ApiManager.doApi(observable, httpSucess, null, null, viewControl);
    }

    /**
     * The given fields plus deviceID, appVername, packageName, token, timestamp and sign (MD5 of every field as
     * key=value in key order, joined by "&").
     */
    @SuppressLint("HardwareIds")
    public static Map<String, String> getSignParams(Map<String, String> params) {
        Context context = MyApp.getContext();
        // The TreeMap copies the caller's fields and sorts them by key, so the caller's map is
        // left unchanged. The fields put below replace any caller field with the same name.
        TreeMap<String, String> signParams = new TreeMap<>(params);
        // Concatenating with "" turns a null ANDROID_ID into the text "null" instead of a null
        // value.
        signParams.put("deviceID", "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        signParams.put("appVername", BuildConfig.VERSION_NAME);
        signParams.put("packageName", context.getPackageName());
        signParams.put("token", MyApp.TOKEN);
        // The millisecond timestamp is part of the signed text, so two calls in different
        // milliseconds get different signs.
        signParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder text = new StringBuilder();
        // Keys come out in case-sensitive String order, upper case before lower case. Caller
        // fields a=1 and z=2 give
        // "a=1&appVername=…&deviceID=…&packageName=…&timestamp=…&token=…&z=2".
        for (Map.Entry<String, String> entry : signParams.entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The sign is added only after the text is built, so it is not part of its own input.
        signParams.put("sign", md5(text.toString()));
        return signParams;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 makes the digest a positive number, and %032x pads leading zeros, so the
            // result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Java requires every platform to support MD5 and UTF-8, so this is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A listener for doDefaultApi whose getModel receives the unwrapped data.
     */
    public abstract static class NetStringListener<T> implements HttpSucess<T> {

        public abstract void getModel(T t);

        @Override
        public void onSucess(@Nullable T data) {
            // The data may be null and is passed to getModel as it is.
            getModel(data);
        }
    }
}
