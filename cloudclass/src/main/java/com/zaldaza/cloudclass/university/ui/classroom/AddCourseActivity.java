/*
 * Lets a user join a course by typing a 12-character course code. A tap on the add button checks
 * the length, asks the server for the classes behind the code, and either joins at once or first
 * shows a dialog to pick a class. A successful join copies the returned student id and token into
 * the session user, saves it, posts update_my_class, and after a short message closes the screen
 * with RESULT_OK; failures and cancellation show their message in a snackbar.
 */
package com.zaldaza.cloudclass.university.ui.classroom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AddCourseActivity extends BaseActivity {

    @BindView(R.id.text_add_course)
    TextView textAddCourse;
    @BindView(R.id.edit_course_code)
    EditText editCourseCode;
    /**
     * Session user loaded in onCreate; a successful join updates and saves this same object.
     */
    private UserVO userVO;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddCourseActivity.class);
        // Callers using this overload receive RESULT_OK under request code 1501 after a successful
        // join.
        activity.startActivityForResult(intent, 1501);
    }

    public static void start(Context context) {
        // Started this way, no caller waits for the result.
        context.startActivity(new Intent(context, AddCourseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_course);
        userVO = UserSession.getUser();
    }

    @OnClick({R.id.text_add_course})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.text_add_course:
            // The keyboard is hidden after the request is started; the request itself runs
            // asynchronously.
            addCourse();
            KeyboardUtil.hideKeyboard(mActivity);
            break;
        }
    }

    private void addCourse() {
        final String courseCode = editCourseCode.getText().toString().trim();
        // The trimmed code must be exactly 12 characters; anything else only shows the length
        // hint.
        if (courseCode.length() == 12) {
            // observeOn to the main thread comes before flatMap because the class dialog is built
            // and shown inside it.
            addSubscription(ApiManager.getInstance().getClassesByCode(courseCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<List<ClassVO>, Observable<UserVO>>() {
                        @Override
                        public Observable<UserVO> call(final List<ClassVO> planclassesDetailList) {
                            // A null or empty class list means there is nothing to choose, so the
                            // join request is sent directly.
                            if (planclassesDetailList == null || planclassesDetailList.size() == 0) {
                                return ApiManager.getInstance().joinCourse(courseCode);
                            }
                            // 弹出对话框给用户选择班级
                            return Observable.create(new Observable.OnSubscribe<ClassVO>() {
                                @Override
                                public void call(Subscriber<? super ClassVO> subscriber) {
                                    showClassDialog(subscriber);
                                }

                                private void showClassDialog(final Subscriber<? super ClassVO> subscriber) {

                                    // Dialog rows follow the list order, so the row index which
                                    // maps straight back to planclassesDetailList.
                                    String[] classes = new String[planclassesDetailList.size()];
                                    for (int i = 0; i < planclassesDetailList.size(); i++) {
                                        classes[i] = planclassesDetailList.get(i).getPlanclassesName();
                                    }
                                    // The positive button is labelled 取消 and acts as cancel;
                                    // pressing it or dismissing the dialog ends the stream with an
                                    // error whose message 已取消 then shows in the snackbar.
                                    new MaterialDialog.Builder(mContext)
                                            .title("选择班级")
                                            .items(classes)
                                            .positiveText("取消")
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    // Emits the picked class and completes, which lets
                                                    // the following flatMap send the join request.
                                                    subscriber.onNext(planclassesDetailList.get(which));
                                                    subscriber.onCompleted();
                                                }
                                            }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Cancel ends the stream with an error without emitting
                                            // a class, so no join request is sent from here.
                                            subscriber.onError(new Exception("已取消"));
                                        }
                                    }).cancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            // Dismissing the dialog, e.g. with back, is handled
                                            // the same as the cancel button.
                                            subscriber.onError(new Exception("已取消"));
                                        }
                                    }).show();
                                }
                            }).flatMap(new Func1<ClassVO, Observable<UserVO>>() {
                                @Override
                                public Observable<UserVO> call(ClassVO planclassesDetail) {
                                    // The join request is made with the entered course code.
                                    return ApiManager.getInstance().joinCourse(courseCode);
                                }
                            });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserVO>() {
                        // Runs after onNext has saved the join result; the one-second delay lets
                        // the success snackbar show before the screen closes with RESULT_OK.
                        @Override
                        public void onCompleted() {
                            MessageUtil.showSnackbar(getDecorView(), "添加成功", MessageUtil.LENGTH_SHORT);
                            handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final Intent intent = new Intent();
                                    mActivity.setResult(Activity.RESULT_OK, intent);
                                    mActivity.finish();
                                }
                            }, 1000);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Covers request failures and dialog cancellation alike; the snackbar
                            // shows the throwable's message.
                            Snackbar.make(toolbar, e.getMessage(), Snackbar.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(UserVO userVO) {
                            saveJoinResult(userVO);

                        }

                        // Copies only student id and token from the response into the session
                        // user, marks it as not a trial, persists it, and notifies update_my_class
                        // listeners.
                        public void saveJoinResult(UserVO newUserVO) {
                            userVO.setStuId(newUserVO.getStuId());
                            userVO.setToken(newUserVO.getToken());
                            userVO.setIsTrial("N");
                            UserSession.saveUser(userVO);
                            NotificationCenter.getInstance().postNotification("update_my_class", null);
                        }
                    }));
        } else {
            Snackbar.make(toolbar, "请输入12位长度的课程码", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins with the given code directly, with the same success and error handling as addCourse.
     */
    private void joinPlanclasses(String planclassCode) {
        addSubscription(ApiManager.getInstance().joinCourse(planclassCode)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserVO>() {
                    @Override
                    public void onCompleted() {
                        MessageUtil.showSnackbar(getDecorView(), "添加成功", MessageUtil.LENGTH_SHORT);
                        handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final Intent intent = new Intent();
                                mActivity.setResult(Activity.RESULT_OK, intent);
                                mActivity.finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Snackbar.make(toolbar, e.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(UserVO userVO) {
                        saveJoinResult(userVO);

                    }

                    public void saveJoinResult(UserVO newUserVO) {
                        userVO.setStuId(newUserVO.getStuId());
                        userVO.setToken(newUserVO.getToken());
                        userVO.setIsTrial("N");
                        UserSession.saveUser(userVO);
                        NotificationCenter.getInstance().postNotification("update_my_class", null);
                    }
                }));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Title for the toolbar set up by the base activity.
        toolbar.setTitle("添加课程");
    }

}
