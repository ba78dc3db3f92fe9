/*
 * Lets the user choose how a class is split into groups and returns that choice to the caller.
 * groupType holds the choice as a code: "0" for no groups, "1" for a chosen number of groups, and
 * any other value (set here as "2") for the preset default groups. Starting values come from
 * intent extras, and setGroupSelect refreshes the tick icons. The "1" path opens a
 * SelectGroupNumDialog whose picker list initData builds from the student count. Every path that
 * ends the screen goes through finishWithResult, which adds groupNumber only for code "1".
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.bean.WheelModel;
import com.dorronor.qicourse.dialog.SelectGroupNumDialog;
import com.zwyl.my.litesuits.common.utils.HandlerUtil;

import java.util.ArrayList;

public class SetGroupModeActivity extends MyBaseTitleActivity {

    /**
     * Positive when preset groups exist. Otherwise the default-group row refuses selection.
     */
    private int defaultGroup;
    private String groupType = "0";
    private String groupNumber = "";
    /**
     * Picker entries for the group-count dialog, filled in initData.
     */
    private ArrayList<WheelModel> wheelList = new ArrayList<>();
    @BindView(R.id.iv_activity_setgroupmode_nogroup)
    ImageView mIvActivitySetgroupmodeNogroup;
    @BindView(R.id.rl_activity_setgroupmode_nogroup)
    RelativeLayout rlActivitySetgroupmodeNogroup;

    @Override
    public int setLayoutId() {
        return R.layout.activity_setgroupmode;
    }

    @Override
    public void initView() {
        // groupNumber, groupType and defaultGroup come from the "groupTotal", "groupTypeCode" and
        // "defaultGroup" extras, replacing the field defaults.
        groupNumber = getStringExtra("groupTotal");
        groupType = getStringExtra("groupTypeCode");
        defaultGroup = getIntExtra("defaultGroup");
        tvActivitySetgroupmodeGroupnumber.setText("分成" + groupNumber + "小组");
        setGroupSelect();
    }

    @Override
    public void initData() {
        // Integer.parseInt throws NumberFormatException when "sudentTotal" is missing or not a
        // number.
        int max = Integer.parseInt(getStringExtra("sudentTotal"));
        // Caps the picker at ten entries. For example, 4 students give four entries pairing
        // "0"/"1" through "3"/"4", 25 students give ten entries, and 0 students leave the list
        // empty.
        max = max > 10 ? 10 : max;
        for (int i = 0; i < max; i++) {
            wheelList.add(new WheelModel(i + "", (i + 1) + ""));
        }
    }

    @Override
    public void initControl() {

    }

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("设置小组方式");
    }

    @BindView(R.id.iv_activity_setgroupmode_default)
    ImageView ivActivitySetgroupmodeDefault;
    @BindView(R.id.rl_activity_setgroupmode_default)
    RelativeLayout rlActivitySetgroupmodeDefault;
    @BindView(R.id.tv_activity_setgroupmode_groupnumber)
    TextView tvActivitySetgroupmodeGroupnumber;
    @BindView(R.id.rl_activity_setgroupmode_yesgroup)
    RelativeLayout rlActivitySetgroupmodeYesgroup;

    //无小组
    @OnClick(R.id.rl_activity_setgroupmode_nogroup)
    public void onRlActivitySetgroupmodeNogroupClicked() {
        // No dialog is needed, so the result goes back straight away.
        groupType = "0";
        setGroupSelect();
        finishWithResult();
    }

    //设置小组
    @OnClick(R.id.rl_activity_setgroupmode_yesgroup)
    public void onRlActivitySetgroupmodeYesgroupClicked() {
        // Both tick icons are cleared. The result is returned only once the dialog completes with
        // a non-empty value.
        groupType = "1";
        setGroupSelect();
        SelectGroupNumDialog groupNumDialog = new SelectGroupNumDialog(this, wheelList);
        initDialog(groupNumDialog);
        groupNumDialog.show();
    }

    //默认小组
    @OnClick(R.id.rl_activity_setgroupmode_default)
    public void onRlActivitySetgroupmodeDefaultClicked() {
        // With no preset groups, the code stays unchanged and the screen stays open.
        if (defaultGroup > 0) {
            groupType = "2";
            setGroupSelect();
            finishWithResult();
        } else {
            showToast("暂无设定好的小组");
        }
    }

    /**
     * 设置选中
     */
    private void setGroupSelect() {
        // Only two tick icons exist. "0" ticks the no-group row, "1" clears both, and every other
        // code, "2" included, ticks the default row.
        switch (groupType) {
            case "0":
                ivActivitySetgroupmodeDefault.setBackgroundResource(R.color.transparent);
                mIvActivitySetgroupmodeNogroup.setBackgroundResource(R.drawable.elect_duigou);
                break;
            case "1":
                ivActivitySetgroupmodeDefault.setBackgroundResource(R.color.transparent);
                mIvActivitySetgroupmodeNogroup.setBackgroundResource(R.color.transparent);
                break;
            default:
                ivActivitySetgroupmodeDefault.setBackgroundResource(R.drawable.elect_duigou);
                mIvActivitySetgroupmodeNogroup.setBackgroundResource(R.color.transparent);
                break;
        }
    }

    private void initDialog(final SelectGroupNumDialog selectGroupNumDialog) {
        selectGroupNumDialog.setOnDialogClickListener(new SelectGroupNumDialog.OnDialogClickListener() {

            @Override
            public void onComplete(@NonNull WheelModel wheel) {
                String name = wheel.getContent();
                // groupNumber is overwritten before the empty check, so an empty pick still
                // replaces it even though no result is returned.
                groupNumber = name;
                if (!TextUtils.isEmpty(name)) {

                    tvActivitySetgroupmodeGroupnumber.setText("分成" + groupNumber + "小组");
                    selectGroupNumDialog.dismiss();
                    finishWithResult();
                } else {
                    showToast("选择为空!");
                }

            }

            @Override
            public void onCancle() {
                // Cancelling only closes the dialog. groupType stays "1" and no result is set.
                selectGroupNumDialog.dismiss();
            }
        });
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("groupType", groupType);
        // groupNumber is sent only for code "1". For "0" and "2" the caller gets groupType alone.
        if ("1".equals(groupType)) {
            intent.putExtra("groupNumber", groupNumber);
        }
        setResult(RESULT_OK, intent);
        // finish() is handed to HandlerUtil with a 500 delay instead of being called directly. The
        // result is already set before that call.
        HandlerUtil.runOnUiThreadDelay(() -> finish(), 500);
    }
}
