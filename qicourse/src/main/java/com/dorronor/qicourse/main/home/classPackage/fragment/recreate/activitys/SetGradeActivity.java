/*
 * Lets the user pick a grade from 1 to 5 and returns it to the caller. The starting grade is 5
 * unless the launching intent carries "in" equal to "RecreateSetActivity", in which case its
 * "grade" extra is used. initView then shows a tick on the matching row. Tapping any of the five
 * rows does four things at once: it stores the value in grade, moves the tick to that row, puts
 * the value in the result intent under "grade" with RESULT_OK, and closes the screen.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;

public class SetGradeActivity extends MyBaseTitleActivity {
    @BindView(R.id.iv_activity_setgrade1)
    ImageView ivActivitySetgrade1;
    @BindView(R.id.rl_activity_setgrade1)
    RelativeLayout rlActivitySetgrade1;
    @BindView(R.id.iv_activity_setgrade2)
    ImageView ivActivitySetgrade2;
    @BindView(R.id.rl_activity_setgrade2)
    RelativeLayout rlActivitySetgrade2;
    @BindView(R.id.iv_activity_setgrade3)
    ImageView ivActivitySetgrade3;
    @BindView(R.id.rl_activity_setgrade3)
    RelativeLayout rlActivitySetgrade3;
    @BindView(R.id.iv_activity_setgrade4)
    ImageView ivActivitySetgrade4;
    @BindView(R.id.rl_activity_setgrade4)
    RelativeLayout rlActivitySetgrade4;
    @BindView(R.id.iv_activity_setgrade5)
    ImageView ivActivitySetgrade5;
    @BindView(R.id.rl_activity_setgrade5)
    RelativeLayout rlActivitySetgrade5;
    /**
     * Caller tag from the "in" extra. Only the exact string "RecreateSetActivity" lets the
     * incoming grade be read.
     */
    private String in;
    /**
     * Selected grade, expected 1 to 5. It stays 5 when the caller tag doesn't match or no "grade"
     * extra is present.
     */
    private int grade= 5;

    @Override
    public int setLayoutId() {
        return R.layout.activity_setgrade;
    }

    @Override
    public void initHead() {
        super.initHead();
        getHeadBar().getCenterViewContainer().setText("设置分数");
    }

    @Override
    public void initView() {
        in = getIntent().getStringExtra("in");
        // equals is called on the constant, so a missing "in" extra (null) skips this branch
        // instead of throwing.
        if("RecreateSetActivity".equals(in)){
            grade = getIntent().getIntExtra("grade", 5);
        }

        // Only the tick is set here and no icon is cleared, since none has been set yet. A grade
        // outside 1 to 5 from the extra leaves every row unticked.
        if(1 == grade){
            ivActivitySetgrade1.setBackgroundResource(R.drawable.elect_duigou);
        }
        if(2 == grade){
            ivActivitySetgrade2.setBackgroundResource(R.drawable.elect_duigou);
        }
        if(3 == grade){
            ivActivitySetgrade3.setBackgroundResource(R.drawable.elect_duigou);
        }
        if(4 == grade){
            ivActivitySetgrade4.setBackgroundResource(R.drawable.elect_duigou);
        }
        if(5 == grade){
            ivActivitySetgrade5.setBackgroundResource(R.drawable.elect_duigou);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initControl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers through SetGradeActivity_ViewBinding.
        // Until this runs, the ImageView fields are null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_activity_setgrade1)
    public void onRlActivitySetgrade1Clicked() {
        // Each handler writes the field before passing it on, so the field and the returned value
        // match. For example, tapping the third row gives grade 3 and a result extra of 3.
        grade= 1;
        setGrade(grade);
    }

    @OnClick(R.id.rl_activity_setgrade2)
    public void onRlActivitySetgrade2Clicked() {
        grade=2;
        setGrade(grade);
    }

    @OnClick(R.id.rl_activity_setgrade3)
    public void onRlActivitySetgrade3Clicked() {
        grade=3;
        setGrade(grade);
    }

    @OnClick(R.id.rl_activity_setgrade4)
    public void onRlActivitySetgrade4Clicked() {
        grade=4;
        setGrade(grade);
    }

    @OnClick(R.id.rl_activity_setgrade5)
    public void onRlActivitySetgrade5Clicked() {
        grade=5;
        setGrade(grade);
    }

    /**
     * The parameter shadows the field. Every branch sets all five icons, so exactly one row shows
     * the tick. A value outside 1 to 5 changes no icon but is still returned.
     */
    private void setGrade(int grade) {
        if(1 == grade){
            ivActivitySetgrade1.setBackgroundResource(R.drawable.elect_duigou);
            ivActivitySetgrade2.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade3.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade4.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade5.setBackgroundResource(R.color.transparent);
        }
        if(2 == grade){
            ivActivitySetgrade1.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade2.setBackgroundResource(R.drawable.elect_duigou);
            ivActivitySetgrade3.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade4.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade5.setBackgroundResource(R.color.transparent);
        }
        if(3 == grade){
            ivActivitySetgrade1.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade2.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade3.setBackgroundResource(R.drawable.elect_duigou);
            ivActivitySetgrade4.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade5.setBackgroundResource(R.color.transparent);
        }
        if(4 == grade){
            ivActivitySetgrade1.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade2.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade3.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade4.setBackgroundResource(R.drawable.elect_duigou);
            ivActivitySetgrade5.setBackgroundResource(R.color.transparent);
        }
        if(5 == grade){
            ivActivitySetgrade1.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade2.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade3.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade4.setBackgroundResource(R.color.transparent);
            ivActivitySetgrade5.setBackgroundResource(R.drawable.elect_duigou);
        }
        // The result is set before finish(), so the caller's onActivityResult receives RESULT_OK
        // with the "grade" int extra.
        Intent intent = new Intent();
        intent.putExtra("grade",grade);
        setResult(RESULT_OK,intent);
        finish();
    }
}
