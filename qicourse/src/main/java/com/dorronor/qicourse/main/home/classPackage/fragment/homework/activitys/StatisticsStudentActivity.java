/*
 * The student's own result for one homework packet. A header with score, accuracy, time and rank
 * is inflated into the list and handed to the adapter, and the question rows come from a string
 * array on the adapter. initView sets up the list with no rows, and initData loads the result,
 * fills the header and replaces the array. itemModel has to be read in initView before initData
 * uses it.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.adapter.StatisticsStudentAdapter;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.service.ClassWorkService;
import com.dorronor.qicourse.utils.ViewUtil;

/**
 * 作业统计 (学生): 头部为得分、正确率、用时、排名, 下面每行一道题.
 */
public class StatisticsStudentActivity extends MyBaseTitleActivity {
    /**
     * The adapter's texts field is replaced as a whole on each load, not edited in place.
     */
    private StatisticsStudentAdapter adapter;
    private View headView;
    private CoursePackageSectionContentModel itemModel;
    private ClassWorkService api;
    private ViewControl viewControl;

    @Override
    public int setLayoutId() {
        return R.layout.activity_statistics_student;
    }

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("作业统计");
    }

    @Override
    public void initView() {
        itemModel = (CoursePackageSectionContentModel) getSerializableExtra("itemModel");
        RecyclerView recyclerView = findViewById(R.id.rv_statistics_student);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Kept in a field so the load callback can fill the header's text views.
        headView = ViewUtil.inflate(R.layout.head_statistics_student, recyclerView);
        adapter = new StatisticsStudentAdapter(this);
        adapter.setHeadView(headView);
        // Starts with an empty array, so there are no question rows until the reply arrives.
        adapter.texts = new String[0];
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The service is created once and reused if initData runs again.
        if (api == null) {
            api = ApiUtil.createDefaultApi(ClassWorkService.class);
        }
        viewControl = ViewControlUtil.create2Dialog(this);
        // Same arguments as the teacher's screen, sent to the student endpoint. The callback runs
        // only when the reply's code is "200".
        ApiUtil.doDefaultApi(api.getStudentExercisesPacketResult(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, itemModel.sourceId), model -> {
            ((TextView) headView.findViewById(R.id.tv_statistics_student_score)).setText("得分: " + model.getScore + "/" + model.totalScore);
            ((TextView) headView.findViewById(R.id.tv_statistics_student_right)).setText("答对" + model.rightTotal + "题  答错" + model.wrongTotal + "题  正确率" + model.rightPrcentage + "%");
            ((TextView) headView.findViewById(R.id.tv_statistics_student_time)).setText("用时: " + model.spentTime);
            ((TextView) headView.findViewById(R.id.tv_statistics_student_rank)).setText("排名: " + model.rank + "/" + model.classMembersTotal);
            // A null datas is treated as empty: size 0 gives an empty array, which clears any
            // earlier rows.
            int size = model.datas == null ? 0 : model.datas.size();
            String[] texts = new String[size];
            for (int i = 0; i < size; i++) {
                // Numbering starts at 1. Two questions with isScore true then false give "1. title
                // ✓" and "2. title  ✗".
                texts[i] = (i + 1) + ". " + model.datas.get(i).exercisesTitle + (model.datas.get(i).isScore ? "  ✓" : "  ✗");
            }
            adapter.texts = texts;
            // The array is swapped first and then every row is redrawn; no per-row change is
            // reported.
            adapter.notifyDataSetChanged();
        }, viewControl);
    }

    /**
     * This screen sets no click handlers.
     */
    @Override
    public void initControl() {
    }
}
