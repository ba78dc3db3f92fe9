package com.zaldaza.cloudclass.university.util;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.model.netSchool.NetSchoolInfo;
import com.zaldaza.zybaseandroid.model.BaseList;
import com.zaldaza.zybaseandroid.model.BaseVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's calls to its server. Each call adds who is asking (stuId, token, licenseCode), sends
 * the form, and hands on the reply once its envelope says success; a refusal or a failed
 * connection ends the Observable with an error whose message the screens show.
 */
public class ApiManager {

    /** Shown when the server cannot be reached or answers with an HTTP error. */
    public static final String NETWORK_ERROR = "网络连接失败，请稍后重试";

    private static ApiManager instance;
    private final String baseUrl;
    private final RxService service;

    private ApiManager(String baseUrl) {
        this.baseUrl = baseUrl;
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(Retrofit2ConverterFactory.create()
                        .setParserFeatures(new Feature[]{Feature.SupportNonPublicField}))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(RxService.class);
    }

    /** Built on the server address of the setting "cloudclass.server" (AppConfig.BASE_URL when unset). */
    public static synchronized ApiManager getInstance() {
        String url = System.getProperty("cloudclass.server", AppConfig.BASE_URL);
        if (!url.endsWith("/")) url += "/";
        if (instance == null || !instance.baseUrl.equals(url)) instance = new ApiManager(url);
        return instance;
    }

    /** A refusal by the server, with its message. */
    public static class ApiException extends RuntimeException {
        public ApiException(String message) {
            super(message);
        }
    }

    // ---- the envelope ----

    /** The form of a call: who is asking, then the given keys and values. */
    private static Map<String, String> form(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        UserVO user = UserSession.getUser();
        if (user != null) {
            map.put("stuId", nonNull(user.getStuId()));
            map.put("token", nonNull(user.getToken()));
            map.put("licenseCode", nonNull(user.getLicenseCode()));
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], nonNull(keyValues[i + 1]));
        }
        return map;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** The reply once its envelope says success; otherwise an error with the server's message. */
    static <T extends BaseVO> Observable<T> unwrap(Observable<T> reply) {
        return reply.onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
            @Override
            public Observable<T> call(Throwable e) {
                return Observable.error(e instanceof IOException || e instanceof HttpException
                        ? new ApiException(NETWORK_ERROR) : e);
            }
        }).map(new Func1<T, T>() {
            @Override
            public T call(T vo) {
                if (vo == null || !vo.isSuccess()) {
                    throw new ApiException(vo == null || vo.getMsg() == null ? NETWORK_ERROR : vo.getMsg());
                }
                return vo;
            }
        });
    }

    /** The items of a list reply; none when the server sends no list. */
    static <T> Observable<List<T>> items(Observable<BaseList<T>> reply) {
        return unwrap(reply).map(new Func1<BaseList<T>, List<T>>() {
            @Override
            public List<T> call(BaseList<T> list) {
                return list.getList() == null ? new ArrayList<T>() : list.getList();
            }
        });
    }

    // ---- account ----

    public Observable<UserVO> login(String account, String md5Pass, String licenseCode) {
        return unwrap(service.login(form("account", account, "pass", md5Pass, "licenseCode", licenseCode)));
    }

    public Observable<NetSchoolInfo> getNetSchoolToken() {
        return unwrap(service.getNetSchoolToken(form()));
    }
}
