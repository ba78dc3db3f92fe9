/*
 * The teacher's statistics for one homework packet. initView reads the itemModel extra and sets up
 * the views. initData loads the results for the current class and packet and fills four summary
 * lines plus one list row per question. initControl opens the score list and the unfinished
 * members, passing the item's sourceId to each. itemModel must be read before initData or
 * initControl run.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.activitys;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.service.ClassWorkService;
import com.dorronor.qicourse.service.model.TeacherExercisesPacketResultModel;

import java.util.ArrayList;

/**
 * 作业统计 (老师): 提交人数、平均分、最高分、各题错误率; 进入成绩列表和未完成作答成员.
 */
public class ExercisesStatisticsActivity extends MyBaseTitleActivity {
    private TextView tvSum;
    private TextView tvAvg;
    private TextView tvMax;
    private TextView tvUnfinished;
    /**
     * A plain string list that starts empty and is refilled on each load.
     */
    private ArrayAdapter<String> adapter;
    private CoursePackageSectionContentModel itemModel;
    private ClassWorkService api;
    private ViewControl viewControl;

    @Override
    public int setLayoutId() {
        return R.layout.activity_exercises_statistics;
    }

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("作业统计");
    }

    @Override
    public void initView() {
        // The extra must be present: initData and both click handlers read itemModel.sourceId.
        itemModel = (CoursePackageSectionContentModel) getSerializableExtra("itemModel");
        tvSum = findViewById(R.id.tv_exercises_statistics_sum);
        tvAvg = findViewById(R.id.tv_exercises_statistics_avg);
        tvMax = findViewById(R.id.tv_exercises_statistics_max);
        tvUnfinished = findViewById(R.id.tv_exercises_statistics_unfinished);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.lv_exercises_statistics)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The service is created once and reused if initData runs again.
        if (api == null) {
            api = ApiUtil.createDefaultApi(ClassWorkService.class);
        }
        // A new ViewControl is made for each load and handed to ApiUtil with the call.
        viewControl = ViewControlUtil.create2Dialog(this);
        // Identity is sent as text through + "". The callback runs only for resultCode "200",
        // because doDefaultApi unwraps the reply and turns other codes into errors.
        ApiUtil.doDefaultApi(api.getExercisesPacketResult(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, itemModel.sourceId), model -> {
            tvSum.setText("提交人数: " + model.sum);
            tvAvg.setText("平均分: " + model.avg);
            tvMax.setText("最高分: " + model.max);
            tvUnfinished.setText("未完成: " + model.noNum + "人");
            // Clearing first keeps a reload from duplicating rows.
            adapter.clear();
            // A null resultList leaves the list empty.
            if (model.resultList != null) {
                for (TeacherExercisesPacketResultModel.ResultListModel result : model.resultList) {
                    // For exercisesNo 3, wrongNo 4, percent 20 and noNum 1, the row reads "第3题
                    // 错误4人  错误率20%  未答1人".
                    adapter.add("第" + result.exercisesNo + "题  错误" + result.wrongNo + "人  错误率" + result.exercisesWrongPercent + "%  未答" + result.noNum + "人");
                }
            }
        }, viewControl);
    }

    @Override
    public void initControl() {
        // Both screens get the item's sourceId under the key exercisesPacketId.
        findViewById(R.id.tv_exercises_statistics_performance).setOnClickListener(v ->
                startActivity(createIntent(PerformanceListKtActivity.class).putExtra("exercisesPacketId", itemModel.sourceId)));
        tvUnfinished.setOnClickListener(v ->
                startActivity(createIntent(UnfinishedPeopleKtActivity.class).putExtra("exercisesPacketId", itemModel.sourceId)));
    }
}
