/*
 * A composite quiz: a title and HTML content sit above a list of sub-quizzes rendered through
 * QuizAdapter. This view is the sub-quizzes' listener and relays their events upward. When the
 * scroll view passes the combined height of the title and content, both views move out of the
 * scrolling layout into a pinned top panel built in initView, and they move back when scrolled
 * above it. The drag icon toggles that panel between the title height and a capped expanded
 * height. updateAnswerView marks the quiz right only when it is solved and every sub-quiz is
 * right.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.Quiz.CalcQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.util.AnimUtils;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.webview.ZYWebViewListener;
import com.zaldaza.zybaseandroid.webview.ZYWebViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CalcQuizView extends AbsQuizView<CalcQuiz> implements OnQuizSolvedListener {
    private static final String TAG = "CalcQuizView";
    private TextView textQuizNum;
    private WebView webView;
    private LinearLayout layouContent;
    private View topView;
    /**
     * Web content height in view pixels, recomputed on each scroll pass.
     */
    private int webViewHeight;

    /**
     * Collapsed panel height, the title's measured height; 0 means not measured yet, so the first
     * scroll pass measures it.
     */
    private int topContentMin;
    /**
     * Expanded panel height; -1 stays below topContentMin, so the first toggle computes it.
     */
    private int topContentMax = -1;
    private LinearLayout topContent;
    private ViewGroup.LayoutParams topParams;
    private ImageView drag;
    /**
     * Scroll offset at which the title and content pin, equal to the content height plus the title
     * height.
     */
    private int topHeight;
    /**
     * Upper bound for the expanded panel: screen height minus 84dp, the status bar and the
     * navigation bar.
     */
    private int maxHeight;

    public CalcQuizView(Context context, CalcQuiz quiz) {
        super(context, quiz);
        // With no scrollView, no listener is attached and the content never pins.
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                    // Only the new vertical offset matters here.
                    onScroll(i1);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.quiz_view_calc;
    }

    private void onScroll(final int scrollY) {
        // Posted so the work runs after pending layout instead of inside the scroll callback, when
        // measured heights are current.
        post(new Runnable() {
            @Override
            public void run() {
                if (textQuizNum != null) {
                    // The panel is set to the collapsed height once, on the first pass where the
                    // title has been measured.
                    if (topContentMin == 0) {
                        topContentMin = textQuizNum.getMeasuredHeight();
                        topParams.height = topContentMin;
                        topContent.setLayoutParams(topParams);
                    }
                    // getContentHeight is in CSS pixels and the scale converts it to view pixels,
                    // e.g. 500 at 2.0 gives 1000; with a 60px title, topHeight is 1060.
                    webViewHeight = (int) (webView.getContentHeight() * webView.getScale());
                    topHeight = webViewHeight + topContentMin;
                    // The parent check keeps the views from moving twice: pinning happens only
                    // while they still sit in layouContent.
                    if (scrollY >= topHeight && textQuizNum.getParent() == layouContent) {
                        layouContent.removeView(textQuizNum);
                        layouContent.removeView(webView);
                        topContent.addView(textQuizNum);
                        topContent.addView(webView);
                        topView.setVisibility(View.VISIBLE);
                        // Adds topHeight to the top padding so the rest of the list stays where it
                        // was instead of jumping up by the height removed.
                        layouContent.setPadding(layouContent.getPaddingLeft(), layouContent.getPaddingTop() + topHeight, layouContent.getPaddingRight(), layouContent.getPaddingBottom());
                        AnimUtils.fade(topView, 0, 1, 300);
                    } else if (scrollY < topHeight && textQuizNum.getParent() == topContent) {
                        topContent.removeView(textQuizNum);
                        topContent.removeView(webView);
                        // The web view goes in at 0 first and the title at 0 after it, which
                        // restores title-then-content order.
                        layouContent.addView(webView, 0);
                        layouContent.addView(textQuizNum, 0);
                        // Removes the top padding that was added when the views were pinned.
                        layouContent.setPadding(layouContent.getPaddingLeft(), layouContent.getPaddingTop() - topHeight, layouContent.getPaddingRight(), layouContent.getPaddingBottom());
                        // topView is hidden only after the fade finishes, so it stays visible
                        // while fading out.
                        AnimUtils.fade(topView, 1, 0, 300, new CB() {
                            @Override
                            public void callBack() {
                                topView.setVisibility(View.GONE);
                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        post(new Runnable() {
            @Override
            public void run() {
                // Computed after layout because it depends on the context's screen metrics and bar
                // heights.
                maxHeight = DensityUtil.getScreenHeight(getContext()) - DensityUtil.dp2px(getContext(), 84) - DensityUtil.getStatusBarHeight(getContext()) - DensityUtil.getNavigationBarHeight(getContext());
                // Inflated with no parent and added last, so it overlays the other children of
                // this view.
                topView = layoutInflater.inflate(R.layout.quiz_view_calc_top, null);
                topContent = (LinearLayout) topView.findViewById(R.id.layout_top);
                drag = (ImageView) topView.findViewById(R.id.image_drag);
                drag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateTopLayout();
                    }
                });
                addView(topView);
                // Shared with onScroll and updateTopLayout, which change its height.
                topParams = topContent.getLayoutParams();
            }
        });
    }

    private void updateTopLayout() {
        // Computed once, since max starts at -1; e.g. min 60 and webViewHeight 1000 give 1060,
        // capped to maxHeight when that is smaller.
        if (topContentMax <= topContentMin) {
            topContentMax = topContentMin + webViewHeight;
            if (topContentMax > maxHeight) {
                topContentMax = maxHeight;
            }
        }

        // Expands and turns the arrow 0→180 unless topParams.height already equals the expanded
        // height, in which case it collapses and turns 180→360.
        if (topParams.height != topContentMax) {
            AnimUtils.animateHeight(topContent, topContentMin, topContentMax, 300);
            AnimUtils.rotate(drag, 0, 180, 300);
        } else {
            AnimUtils.animateHeight(topContent, topContentMax, topContentMin, 300);
            AnimUtils.rotate(drag, 180, 360, 300);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    protected void initHeaderView(View view) {
        textQuizNum = (TextView) view.findViewById(R.id.text_quiz_num);
        webView = (WebView) view.findViewById(R.id.webView_quiz_content);
        // The header root is itself the scrolling content layout that the title and web view move
        // out of and back into.
        this.layouContent = (LinearLayout) view;
        textQuizNum.setText(quiz.getTitle());
        // Link and image taps inside the content go to the listener when one is set.
        ZYWebViewUtils.loadHtml(webView, quiz.getContent(), new ZYWebViewListener() {
            @Override
            public void openUrl(String href) {
                if (onQuizSolvedListener != null) {
                    onQuizSolvedListener.openUrl(href);
                }
            }

            @Override
            public void openImage(List<String> strings, int pos) {
                if (onQuizSolvedListener != null) {
                    onQuizSolvedListener.openImage(strings, pos);
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // This view is passed as the sub-quizzes' listener, so their events reach the overrides
        // below.
        return new QuizAdapter(quiz.getSubQuizList(), this);
    }

    @Override
    public void updateAnswerView() {
        super.updateAnswerView();
        // Unsolved gives false; solved with three sub-quizzes where one isRight is false also
        // gives false.
        boolean solved = true;
        if (!quiz.isSolved()) {
            solved = false;
        } else {
            for (Quiz subQuiz : quiz.getSubQuizList()) {
                if (!subQuiz.isRight()) {
                    solved = false;
                    break;
                }
            }
        }
        quiz.setRight(solved);
        // Redraws the rows so each sub-quiz shows its updated result.
        baseAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getAnswerOptionText() {
        // There is no single answer to show for the whole quiz.
        return "";
    }

    @Override
    public void onSolved() {
        // Only the first sub-quiz answer marks this quiz solved and notifies upward; later answers
        // add nothing here.
        if (!quiz.isSolved()) {
            quiz.setSolved(true);
            if (onQuizSolvedListener != null) {
                onQuizSolvedListener.onSolved();
            }
        }
    }

    @Override
    public void onQuizChange(Quiz q) {

        // Each change to a sub-quiz is passed upward unchanged.
        if (onQuizSolvedListener != null) {
            onQuizSolvedListener.onQuizChange(q);
        }

    }

    @Override
    public void onViewAnswer(AbsQuizView view) {

    }

    @Override
    public void openImage(List<String> strings, int pos) {
        if (onQuizSolvedListener != null) {
            onQuizSolvedListener.openImage(strings, pos);
        }
    }

    @Override
    public void openUrl(String href) {
        if (onQuizSolvedListener != null) {
            onQuizSolvedListener.openUrl(href);
        }
    }
}
