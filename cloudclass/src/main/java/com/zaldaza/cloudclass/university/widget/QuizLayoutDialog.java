/*
 * Shows one quiz, given as a JSON string, inside a dialog fragment. Callers configure it with
 * chained setters before its view is created, picking either showAtCenter or setLocationAnchor for
 * placement. onCreateView binds the views, blocks the back key and calls initView, which sizes the
 * window for the chosen mode and calls initQuiz when a quiz string is set. initQuiz parses the
 * string with createQuiz, adds a view built by QuizViewFactory, and wires the commit button to a
 * confirmation dialog whose callback calls commit, which dismisses the dialog. Subscriptions added
 * through addSubscription are unsubscribed in onDestroy.
 */
package com.zaldaza.cloudclass.university.widget;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.base.GalleryActivity;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.Quiz.BankOption;
import com.zaldaza.zybaseandroid.model.Quiz.BankQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.MultiSelectQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizImage;
import com.zaldaza.zybaseandroid.model.Quiz.QuizOption;
import com.zaldaza.zybaseandroid.model.Quiz.SelectItemQuiz;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.widget.quiz.AbsQuizView;
import com.zaldaza.zybaseandroid.widget.quiz.OnQuizSolvedListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class QuizLayoutDialog extends DialogFragment {

    /**
     * Values of layoutGravity, read in initView. layoutGravity starts at 0, so a dialog that gets
     * no placement call uses the centred layout.
     */
    private static final int GRAVITY_CENTER = 0;
    private static final int GRAVITY_DROPDOWN = 1;
    @BindView(R.id.quizContainer)
    LinearLayout quizContainer;
    @BindView(R.id.quizLayout)
    LinearLayout quizLayout;
    @BindView(R.id.textTitle)
    TextView textTitle;
    /**
     * title, dimAmount, canceledOnTouchOutside, layoutGravity, locationY and quizStr are read only
     * in initView, so setter calls made after the view is created take effect only when the view
     * is built again.
     */
    private String title;
    private View rootView;
    private float dimAmount = 0.2f;

    /**
     * Defaults to false. onCreateView first forces false, then initView applies this value.
     */
    private boolean canceledOnTouchOutside;
    private int layoutGravity;
    private int locationX = 0;
    /**
     * Top offset in pixels for the dropdown mode, computed by setLocationAnchor.
     */
    private int locationY = 0;
    private Context mContext;
    private String quizStr;
    /**
     * Built from quizStr by initQuiz. The commit click reads it at click time to choose the prompt
     * and to get the answer.
     */
    private Quiz quiz;

    /**
     * Created on the first addSubscription call; stays null if none was added.
     */
    private CompositeSubscription compositeSubscription;

    public static QuizLayoutDialog newInstance() {

        return new QuizLayoutDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_quiz_dialog, container, false);

        // Binding has to happen before initView, which writes to textTitle and quizContainer.
        ButterKnife.bind(this, rootView);
        // ColorDrawable takes an ARGB int, and this value has a zero alpha byte, so the window
        // background is transparent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Every BACK key event is consumed by returning true, so the back button never closes this
        // dialog. Other keys return false and get default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK，拦截
                    return true;
                }else {
                    return false; //默认返回 false
                }
            }
        });

        // Taken from the inflated view. It is used for screen size, quiz view creation, and
        // starting the gallery and HTML pages.
        mContext = rootView.getContext();
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    public void initView() {
        // Centred mode makes the window a square with the screen width as its side, for example
        // 1080 by 1080 on a 1080 by 1920 screen. Dropdown mode pins the window to the top at
        // locationY with full screen width and height.
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        int screenHeight = DensityUtil.getScreenHeight(mContext);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        switch (layoutGravity) {
            case GRAVITY_CENTER:
                lp.width = screenWidth;
                lp.height = screenWidth;
                dialogWindow.setAttributes(lp);
                break;
            case GRAVITY_DROPDOWN:
                dialogWindow.setGravity(android.view.Gravity.TOP);//设置固定位置
                lp.y = locationY;// 新位置Y坐标
                lp.width = screenWidth;
                lp.height = screenHeight;
                dialogWindow.setAttributes(lp);
                break;
            default:
                break;
        }
        // Applied after the size switch, whichever mode was chosen.
        dialogWindow.setDimAmount(dimAmount);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        // A null or empty title keeps the layout's own text. A null or empty quizStr leaves the
        // container empty and the commit button without a listener.
        if (!TextUtils.isEmpty(title))
            textTitle.setText(title);
        if (!TextUtils.isEmpty(quizStr))
            initQuiz(quizStr);
    }

    public void initQuiz(String quizStr) {
        // Cleared first so a repeated initQuiz replaces the previous quiz view instead of adding a
        // second one.
        quizContainer.removeAllViews();

        quiz = createQuiz(quizStr);
        // createQuiz returns null for an unrecognised type. In that case nothing is added and the
        // commit button is left unwired.
        if (quiz == null) return;
        AbsQuizView quizView = QuizViewFactory.getInstance().createQuizView(mContext, quiz);
        quizView.setOnQuizSolvedListener(new OnQuizSolvedListener() {
            @Override
            public void onSolved() {

            }

            @Override
            public void onQuizChange(Quiz quiz) {

            }

            @Override
            public void onViewAnswer(AbsQuizView quizView) {
            }

            // Opens the gallery on the tapped image's position within the quiz's image list.
            @Override
            public void openImage(List<String> imgUrls, int pos) {
                GalleryActivity.start(mContext, imgUrls, pos);
            }

            @Override
            public void openUrl(String url) {
                HtmlActivity.start(mContext, url);
            }
        });
        quizContainer.addView(quizView);
        ((ImageView) rootView.findViewById(R.id.image_commit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt depends on quiz.isSolved(): answered quizzes get a plain
                // confirm-submit question, unanswered ones a warning that nothing was answered.
                // commit runs only from the confirm callback.
                MessageUtil.showConfirmDialog(quiz.isSolved() ? "确认提交？" : "您未作答是否提交?", new CB() {
                    @Override
                    public void callBack() {
                        commit(quiz);
                    }
                });
            }
        });
    }


    /**
     * Reads the keys type, cid, cont, optionally imageUrls, then either op1 to op8 or answerOption
     * depending on type. The result is a Quiz subclass, or null.
     */
    private Quiz createQuiz(String cQuiz) {
        // 转换为习题对象
        JSONObject jobj = JSON.parseObject(cQuiz);
        // The JSON must contain type, because switching on a null String below throws
        // NullPointerException.
        String type = jobj.getString("type");
        String serialNo = jobj.getString("cid");
        String content = jobj.getString("cont");
        // When imageUrls is absent the quiz gets a null image list rather than an empty one.
        List<QuizImage> quizImages = jobj.containsKey("imageUrls") ? JSON.parseArray(jobj.getJSONArray("imageUrls").toJSONString(), QuizImage.class) : null;
        // 获取习题选项
        String answer = "";
        List<QuizOption> op = null;
        List<BankOption> op2=null;
        // For types 1 and 2 each present key adds one option, and the letter follows the key, not
        // the position. For example, op1, op2 and op4 yield options A, B and D. Keys beyond op8
        // are ignored.
        if ("1".equals(type) || "2".equals(type)) {
            op = new ArrayList<>();
            if (jobj.containsKey("op1")) {
                QuizOption o = new QuizOption();
                o.setContent(jobj.getString("op1"));
                o.setLetter("A");
                op.add(o);
            }
            if (jobj.containsKey("op2")) {
                QuizOption o = new QuizOption();
                o.setContent(jobj.getString("op2"));
                o.setLetter("B");
                op.add(o);
            }
            if (jobj.containsKey("op3")) {
                QuizOption o = new QuizOption();
                o.setContent(jobj.getString("op3"));
                o.setLetter("C");
                op.add(o);
            }
            if (jobj.containsKey("op4")) {
                QuizOption o = new QuizOption();
                o.setContent(jobj.getString("op4"));
                o.setLetter("D");
                op.add(o);
            }
            if (jobj.containsKey("op5")) {
                QuizOption o = new QuizOption();
                o.setContent(jobj.getString("op5"));
                o.setLetter("E");
                op.add(o);
            }
            if (jobj.containsKey("op6")) {
                QuizOption o = new QuizOption();
                o.setContent(jobj.getString("op6"));
                o.setLetter("F");
                op.add(o);
            }
            if (jobj.containsKey("op7")) {
                QuizOption o = new QuizOption();
                o.setContent(jobj.getString("op7"));
                o.setLetter("G");
                op.add(o);
            }
            if (jobj.containsKey("op8")) {
                QuizOption o = new QuizOption();
                o.setContent(jobj.getString("op8"));
                o.setLetter("H");
                op.add(o);
            }
        }else if("3".equals(type)){
            // Type 3 requires an answerOption array and maps each element to a BankOption.
            op2 = JSON.parseArray(jobj.getJSONArray("answerOption").toString(),BankOption.class);
        }
        // 构建题目对象
        Quiz quiz;
        // Type 1 gives SelectItemQuiz, 2 gives MultiSelectQuiz and 3 gives BankQuiz. Any other
        // type yields null.
        switch (type) {
            case "1":
                quiz = new SelectItemQuiz("", serialNo, content, answer,"", op);
                break;
            case "2":
                quiz = new MultiSelectQuiz("", serialNo, content, answer, "",op);
                break;
            case "3":
                quiz = new BankQuiz("",serialNo,content,answer,op2);
                break;
            default:
                quiz = null;
        }
        if (quiz != null) {
            quiz.setImageUrls(quizImages);
            // 设置是否已作答
            quiz.setSub(false);
        }
        return quiz;
    }


    /**
     * Puts the quiz's string answer under the key userAnswer, serialises the map with Gson and
     * then closes the dialog.
     */
    private void commit(Quiz quiz) {
        Map<String, String> mapCommitAnswer = new HashMap<>();
        mapCommitAnswer.put("userAnswer", quiz.getStringAnswer());
        new Gson().toJson(mapCommitAnswer);
        dismiss();
    }


    /**
     * Each setter returns this so calls can be chained, and each must run before the view is
     * created to have an effect.
     */
    public QuizLayoutDialog setQuiz(String quiz) {
        quizStr = quiz;
        return this;
    }

    public QuizLayoutDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }


    public QuizLayoutDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    public QuizLayoutDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }


    /* 获取location*/
    public QuizLayoutDialog setLocationAnchor(View v) {
        // A null view changes nothing and keeps the previous mode. Otherwise locationY is the
        // anchor's bottom edge in window coordinates minus the status bar height. For example, top
        // 300, height 120 and status bar 60 give 360, and the mode switches to dropdown.
        if (v != null) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            locationY = location[1] + v.getHeight()- DensityUtil.getStatusBarHeight(v.getContext());
            layoutGravity = GRAVITY_DROPDOWN;
        }
        return this;
    }

    public QuizLayoutDialog showAtCenter() {
        // Whichever of this and setLocationAnchor runs last decides the mode.
        layoutGravity = GRAVITY_CENTER;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing the composite ends every subscription added through addSubscription.
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
    }

    public void addSubscription(Subscription subscription) {
        if (compositeSubscription == null)
            compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(subscription);
    }
}
