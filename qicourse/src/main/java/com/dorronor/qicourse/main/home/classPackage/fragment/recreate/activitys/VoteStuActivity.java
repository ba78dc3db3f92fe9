/*
 * Shows a student one vote and sends their choice. The source id and title come from the
 * "itemModel" intent extra. initData uses that id to load the vote detail, then fills the content
 * text, the image carousel and one radio button per vote item. Clicking a button records that
 * item's id in voteItemId. The submit button checks that an option is chosen, asks for
 * confirmation, sends the vote, and closes the activity when the request succeeds.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlalia.frame.http.state.HttpSucess;
import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.dialog.CustomDialog;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.VoteItemStuModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.views.cycleviewpager.ADInfo;
import com.dorronor.qicourse.views.cycleviewpager.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

public class VoteStuActivity extends MyBaseTitleActivity {

    @BindView(R.id.tv_vote_stu_content)
    TextView tvVoteStuContent;
    @BindView(R.id.rg_vote_stu)
    RadioGroup rgVoteStu;
    @BindView(R.id.tv_vote_stu_btn)
    TextView tvVoteStuBtn;
    @BindView(R.id.fragment_cycle_viewpager_vote_stu)
    FrameLayout mFragmentCycleViewpagerVoteStu;

    private ViewControl viewControl;

    /**
     * Stays null until initData creates it, and the confirm handler in initControl calls it to
     * send the vote.
     */
    private ClassActivityService  api = null;

    private CycleViewPager cycleViewPager;
    /**
     * Carousel pages in looped order, so it holds two more entries than infos.
     */
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();

     /**
      * Stays "0" when the intent carries no itemModel, and is sent with both the detail and vote
      * requests.
      */
     private String  sourceId="0";
  @Override
    public void initHead() {
        super.initHead();
      // A single extra supplies both the id used by the requests and the screen title.
      CoursePackageSectionContentModel mIntentBundle = (CoursePackageSectionContentModel) getSerializableExtra("itemModel");
      if (mIntentBundle != null) {
          sourceId = mIntentBundle.sourceId;

          setCenterTitlte(mIntentBundle.sourceTitle);
      } else {
          setCenterTitlte("投票");
      }
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_vote_stu;
    }


    @Override
    public void initView() {
        // 设置广告条
        cycleViewPager = new CycleViewPager();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Puts the carousel fragment into the frame layout. commit schedules the transaction
        // rather than running it at once.
        fragmentTransaction.replace(R.id.fragment_cycle_viewpager_vote_stu, cycleViewPager);
        fragmentTransaction.commit();


    }

    /**
     * Id of the chosen option. An empty string means nothing is chosen yet, which the submit
     * button rejects.
     */
    String voteItemId = "";
    @Override
    public void initData() {
        api = ApiUtil.createDefaultApi(ClassActivityService.class);
// Reuses an existing view control, so a repeated call does not create a second dialog helper.
if (viewControl==null){
    viewControl = ViewControlUtil.create2Dialog(getActivity());
}

        final VoteStuActivity activity = this;

        // Loads the vote detail for the current user, class, packet and sourceId.
        ApiUtil.doDefaultApi(api.studentGetVoteDetail(MyApp.PHONENO, MyApp.IDENTITY + "",
                MyApp.classId, MyApp.currentPacketId, sourceId), new HttpSucess<VoteItemStuModel>() {
            @Override
            public void onSucess(@Nullable final VoteItemStuModel model) {
                if (model != null) {
                    Log.d("-------", "****" + model);


                    tvVoteStuContent.setText(model.discussionVoteContent);
                    if (model.images != null && model.images.size() > 0) {

                        int size = model.images.size();

                        // Clears earlier entries so a second load does not append duplicate
                        // images.
                        infos.clear();

                        for (int i = 0; i < size; i++) {
                            // Each entry's id is its index as text, for example "0", "1", "2" for
                            // three images.
                            infos.add(new ADInfo("" + i, model.images.get(i)));
                        }
                        initialize();
                    }else{
                        // With no images the carousel frame is hidden and initialize is never
                        // called.
                        mFragmentCycleViewpagerVoteStu.setVisibility(View.GONE);
                    }




                    // Adds one radio button to the group for each vote item, in server order.
                    int size = model.voteItems.size();

                    for (int i = 0; i < size; i++) {

                        final VoteItemStuModel.VoteItemsModel voteItem = model.voteItems.get(i);

                        RadioButton bt = new RadioButton(VoteStuActivity.this);
                        bt.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                        bt.setPadding(10, 20, 0, 20);
                        bt.setButtonDrawable(R.drawable.selector_check_item_selectmember);
                        bt.setTextColor(getResources().getColorStateList(R.color.selector_radiobutton_textcolor_votestu));
                        bt.setText(voteItem.voteContent);
                        bt.setTextSize(14);
                        // The button's id is its position in voteItems.
                        bt.setId(i);

                        bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Selection is recorded only through this click, which keeps
                                // voteItemId in step with the checked button.
                                voteItemId = voteItem.voteItemId;
                            }
                        });

                        rgVoteStu.addView(bt);
                    }


                }
            }
        }, viewControl);
    }
        /**
         * Passed to the carousel in initialize. Image clicks do nothing.
         */
        private com.dorronor.qicourse.views.cycleviewpager.CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

            @Override
            public void onImageClick(ADInfo info, int position, View imageView) {



            }

        };



    @Override
    public void initControl() {
        tvVoteStuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Stops before any dialog or request when no option has been clicked.
                if (TextUtils.isEmpty(voteItemId)) {
                    showToast("您未选择任何选项");
                    return;
                }

                CustomDialog.Builder builder = new CustomDialog.Builder(VoteStuActivity.this);
                builder.setMessageBg(R.drawable.shap_2_corners_up_white);
                builder.setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0);
                builder.setButtonColor(R.color.c_blue_00a4bf);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        //确认按钮
                        if (viewControl ==null){
                            viewControl  = ViewControlUtil.create2Dialog(getActivity());
                        }

                        // Sends the option last stored by a radio button click, together with the
                        // same identifiers used to load the detail.
                        ApiUtil.doDefaultApi(api.studentDoVote(MyApp.PHONENO, MyApp.IDENTITY + "",
                                MyApp.classId, MyApp.currentPacketId, sourceId,voteItemId)

                                , new HttpSucess<String>() {
                            @Override
                            public void onSucess(@Nullable String model) {


                                // On success the confirm dialog is closed before the activity
                                // finishes.
                                dialog.dismiss();
                                VoteStuActivity.this.finish();

                            }
                        }, viewControl);

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消按钮
                        dialog.dismiss();
                    }
                });
                builder.setMessage("您只有一次投票机会，投票后将不可更改，现在是否提交？");
                builder.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                builder.create().show();

            }
        });
    }


    /**
     * Builds the carousel pages, and needs infos to be non-empty. The last image goes first, then
     * every image, then the first image. With images A, B and C the views are C, A, B, C, A, while
     * infos stays A, B, C.
     */
    private void initialize() {
        views.clear();
        //将最后一个ImageView添加进来

        views.add(getImageView(infos.get(infos.size() - 1).getSrcUrl()));

        for (int i = 0; i < infos.size(); i++) {
            views.add(getImageView(infos.get(i).getSrcUrl()));
        }
//将第一个ImageView添加进来
        views.add(getImageView(infos.get(0).getSrcUrl()));

        // 在加载数据前设置是否循环
        cycleViewPager.setCycle(true);

        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        // 设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(3000);
        //设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * 获取ImageView视图的辅助方法
     */
    private ImageView getImageView(String drawableRes) {
        // Inflated with no parent, so the carousel decides where the view is attached.
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.view_banner, null);
        // Glide loads the URL into the view asynchronously and shows the placeholder until the
        // image arrives.
        GlideApp.with(this).load(drawableRes)
                .placeholder(R.drawable.portrait_80).into(imageView);
        return imageView;
    }
}
