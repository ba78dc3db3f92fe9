/*
 * Help-center screen that lists question categories fetched from the server. Tapping a category
 * opens HelpCenterChildActivity with that category's name and id. Tapping the search row or the
 * search input opens it with no arguments. initView must run before initData and initControl,
 * because both use the adapter, API and view control it creates.
 */
package com.dorronor.qicourse.main.left;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.left.adatpers.QuestionsTypeAdapter;
import com.dorronor.qicourse.service.QuestionPageService;
import com.dorronor.qicourse.service.model.QuestionTypeModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class HelpCenterActivity extends MyBaseTitleActivity {
    @BindView(R.id.et_search_input)
    EditText etSearchInput;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.fl_search_rv)
    RecyclerView rv;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    private ViewControl viewControl;
    /**
     * Starts empty so the adapter has a list before the response arrives; the response callback
     * reassigns it.
     */
    private List<QuestionTypeModel.QuestionTypeData> mList = new ArrayList<>();
    private QuestionsTypeAdapter mRvAdapter;

    private QuestionPageService api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("帮助中心");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_helpcenter_layout;
    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        mRvAdapter = new QuestionsTypeAdapter(mList,this);
        rv.setAdapter(mRvAdapter);
        // The service is created with the "qicourse-user/" path prefix.
        api = ApiUtil.createDefaultApi(QuestionPageService.class,"qicourse-user/");
        viewControl = ViewControlUtil.create2View(rv, "");
    }

    @Override
    public void initData() {
        // The role selects one of two type codes: "14303" for students and "14302" otherwise.
        ApiUtil.doDefaultApi(api.getQuestionType(MyApp.organizationID,
                MyApp.isStudent() ? "14303" : "14302"),model -> {
            // mList is reassigned to the response list, which may be null. The adapter is updated
            // only when that list has rows, so an empty reply leaves the current rows on screen.
            mList=model.getQaTypeList();
            if(mList!=null&&mList.size()>0){
                mRvAdapter.upData(mList);
            }
        },viewControl);
        // Pushes whatever mList holds right now to the adapter: the initial empty list, or the
        // response list if the callback has already run.
        mRvAdapter.upData(mList);
    }

    @Override
    public void initControl() {
        mRvAdapter.setmOnItemClickListener(new QuestionsTypeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String questionName,String questionId) {
                // Passes the tapped category's name and id to the child screen.
                HelpCenterChildActivity.Companion.start(HelpCenterActivity.this,questionName,questionId);
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the child screen with no category, just like tapping the input below.
                startActivity(createIntent(HelpCenterChildActivity.class));
            }
        });
        etSearchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(createIntent(HelpCenterChildActivity.class));
            }
        });
    }
}
