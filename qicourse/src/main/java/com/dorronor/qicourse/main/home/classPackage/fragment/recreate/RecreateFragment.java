/*
 * Tabbed screen on BaseTabVpFragment. The base class takes tab titles from setTitData and pages
 * from setFragmentList. Each page is a RecreateChildFragment filtered by a status string. Students
 * see three tabs and everyone else sees four. After the base class builds the pager, swiping is
 * switched off, and there is no bottom tab row. showAddDialog offers three kinds of new item. Each
 * choice opens its own editor activity and closes the dialog.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.base.BaseTabVpFragment;
import com.dorronor.qicourse.bean.WheelModel;
import com.dorronor.qicourse.dialog.AddRecreateDialog;
import com.dorronor.qicourse.listener.OnItem3BtnClickListener;
import com.dorronor.qicourse.main.home.classPackage.ClassCoursePackageKtActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.AddTopicActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CompileOrAddCaseActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CompileOrVoteActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.fragments.RecreateChildFragment;
import com.dorronor.qicourse.service.model.TeacherClasseModel;

import java.util.ArrayList;
import java.util.List;

public class RecreateFragment extends BaseTabVpFragment {
    /**
     * Read once when the fragment is constructed, so the tab set reflects the role at that moment;
     * both list builders below depend on it.
     */
    private boolean isStudent = MyApp.isStudent();
    private TeacherClasseModel classInfo;
    private String customerPacketName;
    private ArrayList<WheelModel> coursePackageList;

    public RecreateFragment() {
    }

    @Override
    public void initHead() {
        super.initHead();
    }

    public void showAddDialog() {
        AddRecreateDialog addRecreateDialog = new AddRecreateDialog(getActivity());
        addRecreateDialog.setOnItem3BtnClickListener(new OnItem3BtnClickListener() {
            @Override
            public void onFirstListener(int position, Object template) {
                // The empty directoryId extra is read by AddTopicActivity into customerDirectoryId
                // and sent to the server as that field.
                startActivity(createIntent(AddTopicActivity.class).putExtra("directoryId", ""));
                // Dismissed after launching so the dialog is not left over the new screen; each of
                // the three handlers follows this order.
                addRecreateDialog.dismiss();
            }

            @Override
            public void onSecondListener(int position, Object template) {
                startActivity(createIntent(CompileOrAddCaseActivity.class));
                addRecreateDialog.dismiss();
            }

            @Override
            public void onThirdListener(int position, Object template) {
                startActivity(createIntent(CompileOrVoteActivity.class));
                addRecreateDialog.dismiss();
            }
        }).show();
    }

    @Override
    protected List<String> setTitData() {
        // Titles must match setFragmentList index for index. Students get All, Started, Ended (3
        // tabs); others get All, Not started, In progress, Ended (4 tabs). Adding a tab here
        // without a page there would misalign them.
        List<String> tabTitle = new ArrayList<>();
        tabTitle.add("全部");
        if (!isStudent) {
            tabTitle.add("未开始");
        }
        if (isStudent) {
            tabTitle.add("已开始");
        } else {
            tabTitle.add("进行中");
        }
        tabTitle.add("已结束");
        return tabTitle;
    }

    @Override
    protected List<Fragment> setFragmentList() {
        // Each page gets the same classInfo plus a status filter; the empty string on the first
        // page means no status filter, for the All tab.
        List<Fragment> fragments = new ArrayList<>();
        //全部
        fragments.add(RecreateChildFragment.newInstance(classInfo, ""));
        //未开始
        if (!isStudent) {
            // Only added for non-students, in the same position as the extra title, keeping four
            // titles paired with four pages.
            fragments.add(RecreateChildFragment.newInstance(classInfo, "20901"));
        }
        //已开始/进行中
        fragments.add(RecreateChildFragment.newInstance(classInfo, "20902"));
        //已结束
        fragments.add(RecreateChildFragment.newInstance(classInfo, "20905"));
        return fragments;
    }

    @Override
    public void setViewPager() {
        super.setViewPager();
        // Must run after the base setup so the pager exists; pages then change only through the
        // tab bar.
        getViewPager().setScrollEnabled(false);
    }

    @Override
    protected List<String> setTitDataBottom() {
        // An empty list plus setBottom returning false means no bottom tabs are built.
        return new ArrayList<>();
    }

    @Override
    protected Boolean setBottom() {
        return false;
    }

    /**
     * Stores the host activity as a Parcelable argument under "activity" before the fragment is
     * attached.
     */
    public static RecreateFragment newInstance(ClassCoursePackageKtActivity activity) {
        Bundle args = new Bundle();
        args.putParcelable("activity", activity);
        RecreateFragment fragment = new RecreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
