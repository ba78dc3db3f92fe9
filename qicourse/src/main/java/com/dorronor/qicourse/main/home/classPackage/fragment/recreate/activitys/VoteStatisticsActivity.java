/*
 * Shows the results of a vote: its text, an optional image carousel and one progress-bar row per
 * option. initView places a CycleViewPager fragment in the frame, and initHead reads the vote id
 * and title from the itemModel extra. initData then requests getVoteDetail with that id. The
 * response fills the text, turns the image URLs into ADInfo entries and carousel pages (or hides
 * the frame when there are none), then rebuilds the option rows.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.VoteStatisticsModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.utils.ViewUtil;
import com.dorronor.qicourse.views.cycleviewpager.ADInfo;
import com.dorronor.qicourse.views.cycleviewpager.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

public class VoteStatisticsActivity extends MyBaseTitleActivity {
	private CycleViewPager cycleViewPager;

	@BindView(R.id.fragment_cycle_viewpager_vote_statistics)
	FrameLayout mFragmentCycleViewpagerVoteStatistics;

	@BindView(R.id.ll_vote_statistics)
	LinearLayout llVoteStatistics;

	@BindView(R.id.tv_vote_statistics_content)
	TextView tvVoteStatisticsContent;

	private ViewControl viewControl;
	/**
	 * Refilled from each response. initialize reads its first and last entries, so it has to be
	 * non-empty by then; the size check in initData guarantees that.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private ClassActivityService api = null;
	/**
	 * Clicks on carousel images are ignored.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {

		}

	};
	/**
	 * Both values are read from MyApp when the activity object is created.
	 */
	private String classId = MyApp.classId;
	private String customerPacketId = MyApp.currentPacketId;
	/**
	 * Stays empty unless initHead finds an itemModel extra. initData sends it as the vote id.
	 */
	private String sourceId = "";


	@Override
	public int setLayoutId() {
		return R.layout.activity_vote_statistics;
	}

	@Override
	public void initHead() {
		super.initHead();
		CoursePackageSectionContentModel model = (CoursePackageSectionContentModel) getSerializableExtra("itemModel");
		if (model != null) {
			sourceId = model.sourceId;
			setCenterTitlte(model.sourceTitle);
		} else {
			setCenterTitlte("投票统计");
		}
	}

	@Override
	public void initView() {

		cycleViewPager = new CycleViewPager();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// commit schedules the replacement rather than running it immediately. initialize later
		// feeds pages to this same fragment instance.
		fragmentTransaction.replace(R.id.fragment_cycle_viewpager_vote_statistics, cycleViewPager);
		fragmentTransaction.commit();

	}

	@Override
	public void initData() {
		api = ApiUtil.createDefaultApi(ClassActivityService.class);
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		ApiUtil.doDefaultApi(api.getVoteDetail(MyApp.PHONENO, "" + MyApp.IDENTITY, this.classId, this.customerPacketId, sourceId), model -> {
			Log.d("-------", "****" + String.valueOf(model));
			// A null model leaves the screen as laid out, with no text and no option rows.
			if (model != null) {
				tvVoteStatisticsContent.setText(model.discussionVoteContent);
				if (null != model.images && model.images.size() > 0) {
					int size = model.images.size();
					infos.clear();
					for (int i = 0; i < size; i++) {
						// Each entry's id is its position as a string, for example "0", "1", "2"
						// for three images.
						infos.add(new ADInfo("" + i, model.images.get(i)));
					}
					initialize();
				} else {
					mFragmentCycleViewpagerVoteStatistics.setVisibility(View.GONE);
				}
				setView(model.voteItems);
			}

		}, viewControl);
	}

	private void setView(List<VoteStatisticsModel.VoteItemsModel> list) {
		int i = 0;
		// Clearing first means a repeated response replaces the rows instead of appending to them.
		llVoteStatistics.removeAllViews();
		for (VoteStatisticsModel.VoteItemsModel model : list) {
			View view = ViewUtil.inflate(R.layout.item_vote_statistics, null);
			llVoteStatistics.addView(view);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_item_vote_statistics);
			TextView tvRatio = (TextView) view.findViewById(R.id.tv_item_vote_statistics_ratio);
			TextView tvPeople = (TextView) view.findViewById(R.id.tv_item_vote_statistics_people);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_vote_statistics_title);

			// The letter comes from the position: the first option is 'A', and the third is 'A' +
			// 2 = 'C'.
			char el = (char) ('A' + i);
			tvTitle.setText(el + "." + model.voteContent);
			i++;
			tvRatio.setText(model.voteTotalPercentage + "");
			tvPeople.setText(model.voteTotal + "人");
			// The percentage string is parsed after removing "%". For example, "45%" gives
			// progress 45 and the blue drawable, while "50%" or more gets the red drawable.
			progressBar.setProgress(Integer.parseInt(model.voteTotalPercentage.replace("%", "")));
			if (50 > Integer.parseInt(model.voteTotalPercentage.replace("%", ""))) {
				progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_blue_vote_statistics));
			} else {
				progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_red_vote_statistics));
			}

		}
	}

	private void initialize() {
		List<ImageView> views = new ArrayList<ImageView>();
		// 将最后一个ImageView添加进来
		views.add(getImageView(infos.get(infos.size() - 1).getSrcUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(getImageView(infos.get(i).getSrcUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(getImageView(infos.get(0).getSrcUrl()));
		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// 设置轮播
		cycleViewPager.setWheel(true);

		// 设置轮播时间
		cycleViewPager.setTime(3000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();

	}

	/**
	 * 获取ImageView视图的同时加载显示url
	 */
	private ImageView getImageView(String url) {
		// Inflated with no parent, so the root of view_banner has to be an ImageView or the cast
		// fails. Glide shows the placeholder until the URL has loaded.
		ImageView imageView = (ImageView) LayoutInflater.from(this)
			.inflate(R.layout.view_banner, null);
		GlideApp.with(this)
			.load(url)
			.placeholder(R.drawable.portrait_80).into(imageView);
		return imageView;
	}

	@Override
	public void initControl() {

	}

}
