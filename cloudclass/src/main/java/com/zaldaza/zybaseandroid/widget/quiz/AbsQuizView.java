/*
 * Builds the shared view for one quiz. The constructor inflates a layout and fills it in a fixed
 * order: the title and content, a horizontal strip of images, an option list whose adapter a
 * subclass supplies, and the answer and analysis block. For teachers it then appends a bar chart.
 * The quiz object decides every visibility, and updateAnswerView can be called again to switch
 * between hidden and shown answers. Image taps and the view-answer button are passed out through
 * OnQuizSolvedListener. Unless the quiz is a sub-question, the content is wrapped in a
 * NestedScrollView.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizImage;
import com.zaldaza.zybaseandroid.model.Quiz.QuizType;
import com.zaldaza.zybaseandroid.util.ChartUtils;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsQuizView<Q extends Quiz> extends FrameLayout {

    protected final Q quiz;
    protected final LayoutInflater layoutInflater;
    protected OnQuizSolvedListener onQuizSolvedListener;

    protected Context context;

    /**
     * initView runs inside this constructor, before any subclass field initializers. getAdapter
     * and getAnswerOptionText may therefore use only quiz, context and layoutInflater, and a
     * subclass field with an initializer would overwrite what they set.
     */
    public AbsQuizView(Context context, Q quiz) {
        super(context);
        this.context = context;
        this.quiz = quiz;
        this.layoutInflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Called once from initOptionListView, and only when the layout contains the recycleView list.
     */
    protected abstract BaseQuickAdapter getAdapter();

    protected abstract String getAnswerOptionText();

    public Q getQuiz() {
        return this.quiz;
    }

    // 设置布局
    protected int getLayoutId() {
        return R.layout.quiz_view_simple;
    }

    protected void initView() {
        // Inflated with no parent, so the root's layout params from XML are dropped and replaced
        // by the MATCH_PARENT params below.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(getLayoutId(), null);
        // 初始化题目头部内容
        initHeaderView(linearLayout);
        // 初始化题目横向滚动图片
        initHorizontalImageView(linearLayout);
        // 初始化题目选项
        initOptionListView(linearLayout);
        // 初始化题目答案和解析
        initAnalysisView(linearLayout);
        // Must run after initAnalysisView: addChartView appends to the end of the layout, so the
        // chart sits below the analysis. The chart heading is shown only when there is chart data.
        if (quiz.isTeacher()) {
            // 添加图表
            BarData barData = QuizViewFactory.getInstance().createBarData(quiz);
            if (barData != null) {
                ((TextView) linearLayout.findViewById(R.id.text_chart)).setVisibility(VISIBLE);
                addChartView(linearLayout, newChartView(barData));
            }
        }
        // Sub-questions are added without their own scroll container, so scrollView stays null for
        // them.
        if (quiz.isSub()) {
            this.addView(linearLayout,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            this.scrollView = new NestedScrollView(getContext());
            scrollView.addView(linearLayout,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.addView(scrollView,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The chart is 200dp tall, with margins of 16dp left and right (p * 2) and 8dp top and bottom,
     * converted to pixels for the current screen density.
     */
    public void addChartView(LinearLayout linearLayout, BarChart barChart) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 200.0F));
        int p = DensityUtil.dp2px(getContext(), 8.0F);
        params.setMargins(p * 2, p, p * 2, p);
        linearLayout.addView(barChart, params);
        barChart.invalidate();
    }

    protected RecyclerView horizontalImage;
    protected BaseQuickAdapter baseAdapter;
    protected TextView textAnalysis;
    protected ImageView imageIsRight;
    protected TextView textOption;

    protected void initHeaderView(View parent) {
        TextView textView = parent.findViewById(R.id.text_quiz_num);
        TextView contentView = parent.findViewById(R.id.text_quiz_content);
        textView.setText(quiz.getTitle());
        contentView.setText(quiz.getContent());
        View qView = parent.findViewById(R.id.layout_help);
        if (qView != null) {
            // INVISIBLE rather than GONE, so the header keeps the same layout whether or not the
            // help is shown.
            qView.setVisibility(showOrderHelpView() ? VISIBLE : INVISIBLE);
        }

    }

    protected void initHorizontalImageView(View parent) {
        horizontalImage = parent.findViewById(R.id.horizontal_image);
        final List<QuizImage> imageUrls = quiz.getImageUrls();
        // A null or empty image list leaves the strip with whatever visibility the layout gives
        // it, and no adapter is set.
        if (imageUrls != null && imageUrls.size() > 0) {
            horizontalImage.setVisibility(VISIBLE);
            horizontalImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            HorizontalImageAdapter imageAdapter = new HorizontalImageAdapter(imageUrls);
            horizontalImage.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The URL list is built in the same order as the adapter data, so the clicked
                    // position points at the same image in it. The click is dropped if no listener
                    // is set.
                    List<String> list = new ArrayList<>();
                    for (QuizImage i : imageUrls) {
                        list.add(i.getUrl());
                    }
                    if (onQuizSolvedListener != null) {
                        onQuizSolvedListener.openImage(list, position);
                    }
                }
            });
        }
    }

    protected RecyclerView recyclerView;

    /**
     * The layout may have no option list. Then getAdapter is never called and baseAdapter stays
     * null, which updateAnswerView allows for.
     */
    protected void initOptionListView(View parent) {
        recyclerView = parent.findViewById(R.id.recycleView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Nested scrolling is turned off so the enclosing NestedScrollView, when there is one,
            // handles the scroll instead of the list.
            recyclerView.setNestedScrollingEnabled(false);
            baseAdapter = getAdapter();
            recyclerView.setAdapter(baseAdapter);
        }
    }

    protected RelativeLayout layoutAnalysis;
    protected TextView viewAnswer;
    protected NestedScrollView scrollView;

    /**
     * Needs initOptionListView to have run first: updateAnswerView locks the options through
     * baseAdapter, and a null adapter would skip that step.
     */
    protected void initAnalysisView(View parent) {
        //答案解析
        layoutAnalysis = (RelativeLayout) parent.findViewById(R.id.layout_analysis);
        textOption = parent.findViewById(R.id.text_option);
        textAnalysis = parent.findViewById(R.id.text_analysis);
        imageIsRight = parent.findViewById(R.id.image_is_right);

        viewAnswer = (TextView) parent.findViewById(R.id.text_viewAnswer_AbsQuiz);
        if (viewAnswer != null) {
            viewAnswer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onQuizSolvedListener != null) {
                        onQuizSolvedListener.onViewAnswer(AbsQuizView.this);
                    }
                }
            });
        }
        updateAnswerView();
    }

    /**
     * Public so it can be called again after the quiz's answer, solved or save state changes. It
     * reads only the quiz and the views found in initAnalysisView.
     */
    public void updateAnswerView() {
        //答案解析
        if (quiz.isShowAnswer() || quiz.isTeacher()) {
            if (viewAnswer != null) {
                viewAnswer.setVisibility(GONE);
            }
            // Unless isMate is true, the subclass's listeners are replaced: taps do nothing, long
            // presses on children return false, and dragging is turned off. This stops the options
            // from changing once answers are shown.
            if (!quiz.isMate()) {
                if (baseAdapter != null) {
                    baseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            //接收事件
                        }
                    });
                    baseAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                        @Override
                        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                            return false;
                        }
                    });
                    if (baseAdapter instanceof BaseItemDraggableAdapter) {
                        ((BaseItemDraggableAdapter) baseAdapter).disableDragItem();
                    }
                }
            }
            //答案解析
            if (layoutAnalysis != null) {
                layoutAnalysis.setVisibility(VISIBLE);
                if (textOption != null) {
                    textOption.setText("正确答案：" + getAnswerOptionText());
                }
                if (textAnalysis != null) {
                    textAnalysis.setText(quiz.getAnalysis());
                }
                // Teachers see the correct answer and analysis but no result icon. Students get
                // unsolved, right or wrong, and isRight is checked only when the quiz is solved.
                if (!quiz.isTeacher()) {
                    if (imageIsRight != null) {
                        if (!quiz.isSolved()) {
                            imageIsRight.setImageResource(R.drawable.quiz_answer_unsolved);
                        } else {
                            if (quiz.isRight()) {
                                imageIsRight.setImageResource(R.drawable.quiz_answer_right);
                            } else {
                                imageIsRight.setImageResource(R.drawable.quiz_answer_wrong);
                            }
                        }
                    }
                }
            }
        } else {
            // The view-answer button is shown only for a saved quiz; otherwise this call leaves
            // its visibility unchanged.
            if (quiz.isSave() && viewAnswer != null) {
                viewAnswer.setVisibility(VISIBLE);
            }
            if (layoutAnalysis != null) {
                layoutAnalysis.setVisibility(GONE);
            }
        }
    }

    /**
     * True only for an ORDER quiz whose answers are not yet shown.
     */
    private boolean showOrderHelpView() {
        if (quiz.isShowAnswer()) {
            return false;
        }
        return quiz.getType().equals(QuizType.ORDER);
    }

    public void setOnQuizSolvedListener(OnQuizSolvedListener onQuizSolvedListener) {
        this.onQuizSolvedListener = onQuizSolvedListener;
    }

    /**
     * The chart ignores taps and pinch zoom, has no legend and hides the right axis. The left axis
     * starts at 0 and formats its labels with ChartUtils.ChartValueFormatter. Bars grow in over
     * 1000 ms. Values are drawn on the bars only while fewer than 60 entries are visible.
     */
    public BarChart newChartView(BarData quizBarData) {
        BarChart barChart = new BarChart(getContext());
        barChart.setDescription("");
        barChart.setMaxVisibleValueCount(60);
        barChart.setBorderWidth(20);
        // 不能缩放
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setClickable(false);
        barChart.setDrawValueAboveBar(false);
        barChart.setDrawHighlightArrow(false);
        barChart.setNoDataText("没有数据");
        barChart.getLegend().setEnabled(false);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setValueFormatter(new ChartUtils.ChartValueFormatter());
        leftAxis.setAxisMinValue(0f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawZeroLine(false);
        rightAxis.setEnabled(false);
        rightAxis.setAxisLineWidth(20);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        barChart.animateY(1000);
        barChart.setData(quizBarData);
        return barChart;
    }

    /**
     * An inner class, so each instance is tied to its AbsQuizView. Each item shows the image's
     * description and loads its URL through ImageLoader into image_content.
     */
    public class HorizontalImageAdapter extends BaseQuickAdapter<QuizImage, BaseViewHolder> {


        public HorizontalImageAdapter(List<QuizImage> data) {
            super(R.layout.que_item_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuizImage item) {
            helper.setText(R.id.text_desc, item.getDesc());
            ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.image_content), item.getUrl());
        }
    }

}
