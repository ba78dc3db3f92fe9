/*
 * Lists the class activities of the current course packet, filtered by the push status passed in
 * the fragment arguments, in a pull-to-refresh list, and runs the actions a user picks on each
 * item. requestData picks the student or teacher listing endpoint, numbers and expands chapters,
 * folds loose content into leading sections, and hands the resulting tree to RecreateChildAdapter.
 * Each adapter callback, except startWenQuan, is gated on isCanViewDetail from the last loaded
 * response. A callback then either opens another screen with extras, or calls a
 * ClassActivityService endpoint whose success handler rewrites the item's pushStatus or removes it
 * from its list, then redraws. Pull-to-refresh and the two EventBus subscribers all reload through
 * requestData, and the services and ViewControl objects are created lazily and shared by every
 * call.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.lanlalia.frame.view.state.ViewControl;
import com.orhanobut.logger.Logger;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.TitleFragment;
import com.dorronor.qicourse.bean.EventBusMessageModel;
import com.dorronor.qicourse.bean.WheelModel;
import com.dorronor.qicourse.dialog.AddRecreateDialog;
import com.dorronor.qicourse.dialog.CustomDialog;
import com.dorronor.qicourse.dialog.RecreateStartDialog;
import com.dorronor.qicourse.dialog.SelectEndDateDialog;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.listener.OnItem2BtnClickListener;
import com.dorronor.qicourse.listener.OnItem3BtnClickListener;
import com.dorronor.qicourse.listener.OnRecreateItemClickListener;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.AddTopicActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CompileOrAddCaseActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CompileOrVoteActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.QueryActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.RecreateSetActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.RecreateSetActivity2;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.TopicDetailActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.TopicSetActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.VoteStatisticsActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.VoteStuActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters.RecreateChildAdapter;
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionModel;
import com.dorronor.qicourse.main.web.WebViewActivity;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.service.model.CustomerPacketDirectoryDetailModel;
import com.dorronor.qicourse.service.model.TeacherClasseModel;
import com.dorronor.qicourse.utils.NumUtils;
import com.zwyl.my.ZwyOSInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * Instances come from newInstance, which supplies the pushStatus argument that requestData reads.
 * Most adapter callbacks read customerPacketDirectoryDetailModel, so they rely on a successful
 * load having set it first.
 */
public class RecreateChildFragment extends TitleFragment {
	/**
	 * 获取布局文件
	 *
	 * @param inflater              解析布局文件
	 * @param container             父容器
	 * @param savedInstanceState    携带数据
	 */
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching to the container, because the fragment framework adds the
		// returned view itself.
		View view = inflater.inflate(R.layout.fragment_recreate_child, container, false);
		// Both views are kept in fields because initView, requestData, initControl and onDestroy
		// all use them after this method returns.
		nrl_fragment_recreate_child_refresh = (NestRefreshLayout) view.findViewById(R.id.nrl_fragment_recreate_child_refresh);
		lv_fragment_recreate_list= (ListView) view.findViewById(R.id.lv_fragment_recreate_list);
		return view;
	}
	/**
	 * 隐藏标题栏，设置列表适配器及条目点击监听
	 */
	@Override
	protected void initView() {
		getHeadBar().hideHeader();
		// The adapter receives this fragment, and its item actions come back through the listener
		// set below.
		mAdapter= new RecreateChildAdapter(this);
		// Every callback here except startWenQuan first checks isCanViewDetail on the last loaded
		// response. When it is false, the callback shows a toast and stops before any screen opens
		// or request is sent.
		mAdapter.setOnRecreateItemClickListener(new OnRecreateItemClickListener() {
			@Override
			public void addRecreate(int position, @NonNull CoursePackageDetailModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				showAddDialog(item);
			}

			@Override
			public void toRecreate(int position, @NonNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				// Opens the web view with the packet id, the item, its sourceTypeCode as
				// courseType, from "21" and packageType "11". These are the same extras that
				// startWenQuan sends.
				startActivity(createIntent(WebViewActivity.class)
						.putExtra("coursePacketId", MyApp.currentPacketId)
						.putExtra("itemModel", item)
						.putExtra("courseType",item.sourceTypeCode)
						.putExtra("from","21")
						.putExtra("packageType","11")
				);
			}

			@Override
			public void startRecreate(int position, @NonNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				// Starting and setting both open RecreateSetActivity2 with from "23". The settings
				// path below also passes the item's endTime and mutualEvaluationEndTime, plus
				// settings=true.
				startActivity(createIntent(RecreateSetActivity2.class)
											.putExtra("sourceId",item.sourceId)
											.putExtra("from","23"));
			}

			@Override
			public void settingRecreate(int position, @NonNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				startActivity(createIntent(RecreateSetActivity2.class)
											.putExtra("sourceId",item.sourceId)
											.putExtra("endTime",item.endTime)
											.putExtra("mutualEvaluationEndTime",item.mutualEvaluationEndTime)
											.putExtra("settings", true)
											.putExtra("from","23"));
			}

			@Override
			public void deleteRecreate(int position, @NotNull CoursePackageSectionContentModel item, @NotNull ArrayList<CoursePackageSectionContentModel> contentList) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				deleteActivity(item,contentList);
			}

			@Override
			public void stopRecreate(int position, @NonNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				finishActivity(item);
			}

			@Override
			public void stopAnswer(int position, @NonNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				finishAnDiscussion(item);
			}

			@Override
			public void settingAnswer(int position, @NonNull CoursePackageSectionContentModel item, @NonNull String directoryId) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				// Answer settings go to RecreateSetActivity instead, with the directoryId supplied
				// by the adapter and from "25".
				startActivity(createIntent(RecreateSetActivity.class)
											.putExtra("sourceId",item.sourceId)
											.putExtra("directoryId",directoryId)
											.putExtra("from","25"));
			}

			@Override
			public void toAnswer(int position, @NonNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				startActivity(createIntent(QueryActivity.class)
											.putExtra("itemModel",item)
											);
			}

			@Override
			public void stopVote(int position, @NonNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				finishVote(item);
			}

			@Override
			public void statisticsVote(int position, @NonNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				startActivity(createIntent(VoteStatisticsActivity.class).putExtra("itemModel",item));
			}

			@Override
			public void toVote(int position, @NonNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				// The dialog-style ViewControl is created once and shared by every request made
				// from this fragment.
				if (viewControl == null) {
					viewControl = ViewControlUtil.create2Dialog(getActivity());
				}
				// Asks the server whether this student has already answered. A true checkAnswer
				// opens the statistics screen, false opens the voting screen, and a null result
				// opens nothing.
				ApiUtil.doDefaultApi(classActivityService.studentCheckAnswer(MyApp.PHONENO, MyApp.IDENTITY + "",  mClassId, MyApp.currentPacketId, item.sourceId, item.sourceTypeCode), checkAnswerModel -> {
					if (checkAnswerModel == null) {
						return;
					}
					if (checkAnswerModel.checkAnswer) {
						startActivity(createIntent(VoteStatisticsActivity.class).putExtra("itemModel", item));
					} else {
						startActivity(createIntent(VoteStuActivity.class).putExtra("itemModel", item));
					}
				}, viewControl);
			}

			@Override
			public void startTopic(int position, @NotNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				startActivity(createIntent(TopicDetailActivity.class)
								.putExtra("itemModel",item));
			}

			@Override
			public void startWenQuan(int position, @NotNull CoursePackageSectionContentModel item) {
				// Unlike the other callbacks, this one has no isCanViewDetail check, so it also
				// runs before any response has been loaded.
				startActivity(createIntent(WebViewActivity.class)
						.putExtra("coursePacketId", MyApp.currentPacketId)
						.putExtra("itemModel", item)
						.putExtra("courseType",item.sourceTypeCode)
						.putExtra("from","21")
						.putExtra("packageType","11")
				);
			}

			@Override
			public void startInteractiveTopic(int position, @NotNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				// Offers a choice between starting now with the defaults or picking an end date
				// first; see showStartTopicDialog.
				showStartTopicDialog(item);
			}

			@Override
			public void settingInteractiveTopic(int position, @NotNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				// item.pushStatus must be non-null here because equals is called on it. Status
				// 20903 sends from "27"; any other status sends "26".
				String from="";
				if(item.pushStatus.equals("20903")){
					from="27";
				}else {
					from="26";
				}
				startActivity(createIntent(TopicSetActivity.class)
								.putExtra("sourceId",item.sourceId)
								.putExtra("from",from));

			}

			@Override
			public void deleteInteractiveTopic(int position, @NotNull CoursePackageSectionContentModel item, @NotNull ArrayList<CoursePackageSectionContentModel> contentList) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				// Deletion removes the item from contentList only after the server call succeeds.
				deleteTopic(item, contentList);
			}

			@Override
			public void stopInteractiveTopic(int position, @NotNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				finishTopic(item);
			}

			@Override
			public void finishMutualEvaluation(int position, @NotNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				finishMutual(item);
			}

			@Override
			public void startHuping(int position, @NotNull CoursePackageSectionContentModel item) {
				if(!customerPacketDirectoryDetailModel.isCanViewDetail){
					showToast("\u672a\u6388\u6743\u8bf7\u8054\u7cfb\u8001\u5e08");
					return;
				}
				// Asks for confirmation first; the request itself goes through the v2.1 service.
				endActivitySetupAndPush(item);
			}
		});
		lv_fragment_recreate_list.setAdapter(mAdapter);

		// Registration is guarded because EventBus throws if the same subscriber is registered
		// twice, which would happen if initView ran again on this instance.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void initData() {
		// Loading is the same work a pull-to-refresh or an EventBus event triggers.
		requestData();
	}
	/**
	 * Reassigned from MyApp.classId at the start of every load, then reused by all action
	 * requests.
	 */
	String mClassId="";
	private boolean isFirst = true;
	/**
	 * The server-side filter for this tab, read from the arguments on every load. When it is
	 * "20902", requestData also forces every chapter open.
	 */
	private String pushStatus="";
	ClassActivityService classActivityService;
	private ViewControl viewControlList;
	private ListView lv_fragment_recreate_list;
	private RecreateChildAdapter mAdapter;
	private NestRefreshLayout nrl_fragment_recreate_child_refresh;
	/**
	 * Holds the last non-null response; the callbacks' isCanViewDetail checks read it.
	 */
	CustomerPacketDirectoryDetailModel customerPacketDirectoryDetailModel;
	private void requestData() {
		// Requires arguments set by newInstance. A missing key yields null, and the later
		// pushStatus + "" then sends the string "null" to the server.
		pushStatus=getArguments().getString("pushStatus");
		mClassId= MyApp.classId;
		if (viewControlList == null) {
			// List-style ViewControl bound to the refresh layout, with a fixed empty-state text.
			viewControlList = ViewControlUtil.create2View(nrl_fragment_recreate_child_refresh,"\u6682\u65e0\u6570\u636e");
		}
		if (classActivityService == null) {
			classActivityService = ApiUtil.createDefaultApi(ClassActivityService.class);
		}
		if (classActivityService2 == null) {
			// Same service interface but with a v2.1 base path; only endActivitySetupAndPush uses
			// it.
			classActivityService2 = ApiUtil.createDefaultApi(ClassActivityService.class,"qicourse-user/api/v2.1/");
		}
		// These three lists are reset to empty on every load. sectionContentList is appended to
		// packetSource and list to directories, so as reset they add no entries.
		list = new ArrayList<>();
		sectionList = new ArrayList<>();
		sectionContentList = new ArrayList<>();
		Observable<HttpResult<CustomerPacketDirectoryDetailModel>> observable;
		// Students and teachers use different endpoints with identical arguments, and both return
		// the same model type.
		if (MyApp.isStudent()) {
			observable = classActivityService.getStudentActivitiesListByPacketId(MyApp.PHONENO, MyApp.IDENTITY + "",  mClassId, MyApp.currentPacketId,pushStatus + "");
		} else {
			observable = classActivityService.getActivitiesListByPacketId(MyApp.PHONENO, MyApp.IDENTITY + "", mClassId, MyApp.currentPacketId,pushStatus + "");
		}

		ApiUtil.doDefaultApi(observable, mCustomerPacketDirectoryDetailModel -> {
			isFirst = false;
			// The spinner is stopped before the null check, and again in the error handler, so
			// every finished pull ends its refresh animation.
			if (nrl_fragment_recreate_child_refresh.isRefreshing()) {
				nrl_fragment_recreate_child_refresh.onLoadFinished();
			}
			if (mCustomerPacketDirectoryDetailModel == null) {
				return;
			}

			customerPacketDirectoryDetailModel=mCustomerPacketDirectoryDetailModel;

			ArrayList<CoursePackageSectionContentModel>  packetSource=mCustomerPacketDirectoryDetailModel.packetSource;
			packetSource.addAll(sectionContentList);

			ArrayList<CoursePackageDetailModel> directories = mCustomerPacketDirectoryDetailModel.directories;
			// Counts content items whose pushStatus is "20902" at chapter level and at section
			// level. The count is only read by the teacher fallback below.
			int count=0;
			int size=directories.size();
			if(size>0){
				// 章节编号，并展开含推送状态为20902内容的章节
				int num=0;
				for(int i=0;i<size;i++){
					CoursePackageDetailModel chapterModel = directories.get(i);
					num=num+1;
					// Numbers chapters from 1. For example, the third chapter gets num 3,
					// converted by NumUtils.toChineseLower and wrapped between two fixed strings
					// to form directoryNo.
					String chapterNum = NumUtils.toChineseLower(num);
					chapterModel.directoryNo="\u7b2c"+chapterNum+"\u7ae0";
					// When the tab filter itself is "20902", every chapter is opened and the item
					// scan is skipped. In that case count stays 0.
					if("20902".equals(pushStatus)){
						if(!chapterModel.isOpen){
							chapterModel.isOpen=true;
						}
						continue;
					}
					List<CoursePackageSectionContentModel> directorySource = chapterModel.directorySource;
					// A chapter is opened if any of its direct items has pushStatus "20902"; the
					// section loop below applies the same rule to items nested in sections.
					for(CoursePackageSectionContentModel contentModel:directorySource) {
						if("20902".equals(contentModel.pushStatus)){
							count=count+1;
							if(!chapterModel.isOpen){
								chapterModel.isOpen=true;
							}
						}

					}

					List<CoursePackageSectionModel> subjectList = chapterModel.subjects;
					int subjectSize=subjectList.size();
					for(int j=0;j<subjectSize;j++){
						CoursePackageSectionModel sectionModel = subjectList.get(j);
						List<CoursePackageSectionContentModel> subjectSource = sectionModel.subjectSource;
						for(CoursePackageSectionContentModel contentModel:subjectSource) {
							if("20902".equals(contentModel.pushStatus)){
								count=count+1;
								if(!chapterModel.isOpen){
									chapterModel.isOpen=true;
								}
							}

						}
					}

				}

				// Teachers only: when count is 0, the first chapter is opened. For example, a
				// filter of "20903" with no item at "20902" gives count 0, so directories[0]
				// becomes open.
				if(!MyApp.isStudent()){
					if(count <=0 && !directories.isEmpty()){
						directories.get(0).isOpen=true;
					}
				}
			}

			// Packet-level items are wrapped in a section and then a chapter inserted at index 0.
			// This runs after numbering, so the inserted chapter gets no directoryNo here and the
			// real chapters keep their numbers.
			if (packetSource.size()>0) {
				ArrayList<CoursePackageSectionModel> list = new ArrayList<>();
				list.add(new CoursePackageSectionModel(true,"0",packetSource));
				directories.add(0,new CoursePackageDetailModel(true,"0",list));
			}
			// This is the field list reset in requestData, not the local list declared in the
			// block above.
			directories.addAll(list);

			if(directories.size()>0) {
				// For every chapter, including one inserted above, any non-empty directorySource
				// is also added as a new section at index 0 of its subjects.
				for (CoursePackageDetailModel chapterModel : directories) {
					List<CoursePackageSectionContentModel> directorySource = chapterModel.directorySource;
					List<CoursePackageSectionModel> subjectList = chapterModel.subjects;
					if (directorySource.size()>0){
						subjectList.add(0,new CoursePackageSectionModel(true,"0",directorySource));
					}
				}
			}

			// The adapter is given the whole rebuilt tree on each successful load.
			mAdapter.upData(directories);
		}, e -> {
			if (nrl_fragment_recreate_child_refresh.isRefreshing()) {
				nrl_fragment_recreate_child_refresh.onLoadFinished();
			}
		}, viewControlList);
	}

	private ArrayList<CoursePackageDetailModel> list;
	private ArrayList<CoursePackageSectionModel> sectionList;
	private ArrayList<CoursePackageSectionContentModel> sectionContentList;
	/**
	 * 点击事件等监听器
	 */
	@Override
	protected void initControl() {
		// Only pull-to-refresh is enabled, so onLoading is never needed and stays empty.
		nrl_fragment_recreate_child_refresh.setPullRefreshEnable(true);
		nrl_fragment_recreate_child_refresh.setPullLoadEnable(false);
		nrl_fragment_recreate_child_refresh.setOnLoadingListener(new OnPullListener() {
			@Override
			public void onRefresh(AbsRefreshLayout refreshLayout) {
				requestData();
			}

			@Override
			public void onLoading(AbsRefreshLayout refreshLayout) {
			}
		});
	}

	private ClassActivityService classActivityService2;
	/**
	 * Runs on the main thread. The packet id is changed before initData because requestData reads
	 * MyApp.currentPacketId when building the request.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void changePackage(WheelModel selectContent) {
		Logger.i("selectContent = " + selectContent.getContent());
		MyApp.currentPacketId = selectContent.getId();
		initData();
	}

	/**
	 *
	 * @param chapterModel 二级目录
	 */
	final void showAddDialog(CoursePackageDetailModel chapterModel) {
		// The three buttons open topic creation with only the chapter's directoryId, case creation
		// with the whole chapter, or vote creation with the whole chapter. Each button dismisses
		// the dialog after starting its screen.
		final AddRecreateDialog addDialog = new AddRecreateDialog(getActivity());
		addDialog.setOnItem3BtnClickListener(new OnItem3BtnClickListener() {
			@Override
			public void onFirstListener(int requestcode, Object object) {
				startActivity(createIntent(AddTopicActivity.class)
								.putExtra("directoryId",chapterModel.directoryId));
				addDialog.dismiss();
			}
			@Override
			public void onSecondListener(int requestcode, Object object) {
				startActivity(createIntent(CompileOrAddCaseActivity.class)
								.putExtra("chapterModel",chapterModel));
				addDialog.dismiss();
			}
			@Override
			public void onThirdListener(int requestcode, Object object) {
				startActivity(createIntent(CompileOrVoteActivity.class)
								.putExtra("chapterModel",chapterModel));
				addDialog.dismiss();
			}
		});
		addDialog.show();
	}

	/**
	 * The first option starts with default settings and an empty end date. The second opens the
	 * end-date picker, which then calls startActivity or startTopic.
	 */
	private void showStartDialog(CoursePackageSectionContentModel itemModel) {
		final RecreateStartDialog mStartDialog = new RecreateStartDialog(getActivity());
		mStartDialog.setOnItemClickListener(new RecreateStartDialog.OnItemClickListener() {
			@Override
			public void onFirstItemClick() {
				startActivity(itemModel,true,"");
			}

			@Override
			public void onSecondItemClick() {
				showSelectEndDateDialog(itemModel);
			}
		});
		mStartDialog.show();
	}

	/**
	 * Same dialog as showStartDialog, but the first option goes through startTopic.
	 */
	final void showStartTopicDialog(CoursePackageSectionContentModel itemModel) {
		final RecreateStartDialog mStartDialog = new RecreateStartDialog(getActivity());
		mStartDialog.setOnItemClickListener(new RecreateStartDialog.OnItemClickListener() {
			@Override
			public void onFirstItemClick() {
				startTopic(itemModel,true,"");
			}

			@Override
			public void onSecondItemClick() {
				showSelectEndDateDialog(itemModel);
			}
		});
		mStartDialog.show();
	}
	/**
	 * Shared loading dialog for item actions. It is created lazily by whichever action runs first
	 * and cleared in onDestroy.
	 */
	ViewControl viewControl;
	/**
	 * An overload of Fragment.startActivity that takes an item instead of an Intent. It pushes the
	 * activity, and only after the server succeeds does it set pushStatus "20902", collapse the
	 * item and redraw.
	 */
	private void startActivity(CoursePackageSectionContentModel item,boolean isDefault,String endDate) {
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		ApiUtil.doDefaultApi(classActivityService.pushActivity(MyApp.PHONENO, MyApp.IDENTITY + "", mClassId, MyApp.currentPacketId, item.sourceId,isDefault,endDate), successEmptyBean -> {
			item.pushStatus= "20902";
			item.isExpand=false;
			mAdapter.notifyDataSetChanged();
		}, viewControl);

	}

	/**
	 * Removes the item from the contentList handed over by the adapter, and only after the server
	 * confirms the deletion.
	 */
	final void deleteActivity(@NotNull CoursePackageSectionContentModel item,@NotNull ArrayList<CoursePackageSectionContentModel> contentList) {
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		ApiUtil.doDefaultApi(classActivityService.deleteActivity(MyApp.PHONENO, MyApp.IDENTITY + "",mClassId, MyApp.currentPacketId, item.sourceId), successEmptyBean -> {
			contentList.remove(item);
			mAdapter.notifyDataSetChanged();
		}, viewControl);
	}
	/**
	 * Nothing is sent until the user confirms: confirm calls finishAc, cancel only dismisses.
	 */
	final void finishActivity(CoursePackageSectionContentModel item) {
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		CustomDialog.Builder builder=new CustomDialog.Builder(getContext());
		builder.setCloseButton(true)
				.setMessage("\u662f\u5426\u7ed3\u675f\u8be5\u6d3b\u52a8")
				.setMessageBg(R.drawable.shap_2_corners_up_white)
				.setMessageGravity(Gravity.CENTER)
				.setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0)
				.setButtonColor(R.color.c_blue_00a4bf)
				.setCloseButton(false)
				.setPositiveButton("\u786e\u8ba4", (dialog, which) -> {
					finishAc(item);
					dialog.dismiss();
				})
				.setNegativeButton("\u53d6\u6d88", (dialog, which) -> dialog.dismiss());
		CustomDialog confirmDialog = builder.create();
		confirmDialog.show();
	}

	/**
	 * The request uses the v2.1 service and a fixed "20101" in place of MyApp.IDENTITY. On success
	 * the item moves to "20904" and is collapsed.
	 */
	final void endActivitySetupAndPush(CoursePackageSectionContentModel item) {
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		CustomDialog.Builder builder=new CustomDialog.Builder(getContext());
		builder.setCloseButton(true)
				.setMessage("\u662f\u5426\u8fdb\u5165\u4e92\u8bc4\u9636\u6bb5")
				.setMessageBg(R.drawable.shap_2_corners_up_white)
				.setMessageGravity(Gravity.CENTER)
				.setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0)
				.setButtonColor(R.color.c_blue_00a4bf)
				.setCloseButton(false)
				.setPositiveButton("\u786e\u8ba4", (dialog, which) -> {
					ApiUtil.doDefaultApi(classActivityService2.endActivitySetupAndPush(MyApp.PHONENO, "20101", mClassId, MyApp.currentPacketId, item.sourceId),
							list -> {
								item.pushStatus="20904";
								item.isExpand=false;
								mAdapter.notifyDataSetChanged();
							}, viewControl);
					dialog.dismiss();
				})
				.setNegativeButton("\u53d6\u6d88", (dialog, which) -> dialog.dismiss());
		CustomDialog confirmDialog = builder.create();
		confirmDialog.show();
	}
	/**
	 * Uses the viewControl that finishActivity created before showing its dialog. On success the
	 * item becomes "20903".
	 */
	private void finishAc(CoursePackageSectionContentModel item) {
		ApiUtil.doDefaultApi(classActivityService.finishActivity(MyApp.PHONENO, MyApp.IDENTITY + "",  mClassId, MyApp.currentPacketId, item.sourceId), successEmptyBean -> {
			item.pushStatus= "20903";
			mAdapter.notifyDataSetChanged();
		}, viewControl);
	}

	/**
	 * The next step depends on the item's current status, which must be non-null. An item at
	 * "20902" starts mutual evaluation and moves to "20904"; an item at any other status is pushed
	 * and moves to "20902".
	 */
	private void startTopic(CoursePackageSectionContentModel item,boolean isdefault,String endTime) {
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		if(item.pushStatus.equals("20902")){
			ApiUtil.doDefaultApi(classActivityService.startMutualEvaluation(MyApp.PHONENO, mClassId, MyApp.currentPacketId,item.sourceId,isdefault,endTime), successEmptyBean -> {
				item.pushStatus= "20904";
				item.isExpand=false;
				mAdapter.notifyDataSetChanged();
			}, viewControl);
			return;
		}
		ApiUtil.doDefaultApi(classActivityService.pushInteractiveTopic(MyApp.PHONENO, mClassId, MyApp.currentPacketId,item.sourceId,isdefault,endTime), successEmptyBean -> {
			item.pushStatus= "20902";
			item.isExpand=false;
			mAdapter.notifyDataSetChanged();
		}, viewControl);
	}

	/**
	 * Like deleteActivity, but calls the interactive-topic endpoint, which takes no identity
	 * argument.
	 */
	final void deleteTopic(CoursePackageSectionContentModel item,ArrayList<CoursePackageSectionContentModel> contentList) {
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		ApiUtil.doDefaultApi(classActivityService.deleteInterActiveTopic(MyApp.PHONENO,mClassId, MyApp.currentPacketId, item.sourceId), successEmptyBean -> {
			contentList.remove(item);
			mAdapter.notifyDataSetChanged();
		}, viewControl);
	}

	/**
	 * Finishing a topic, a mutual evaluation, a discussion or a vote all set pushStatus "20903"
	 * after the server succeeds.
	 */
	final void finishTopic(CoursePackageSectionContentModel item) {
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		ApiUtil.doDefaultApi(classActivityService.finishInteractiveTopic(MyApp.PHONENO,mClassId, MyApp.currentPacketId, item.sourceId), successEmptyBean -> {
			item.pushStatus= "20903";
			mAdapter.notifyDataSetChanged();
		}, viewControl);
	}

	final void finishMutual(CoursePackageSectionContentModel item) {
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		ApiUtil.doDefaultApi(classActivityService.finishMutualEvaluation(MyApp.PHONENO,mClassId, MyApp.currentPacketId, item.sourceId), successEmptyBean -> {
			item.pushStatus= "20903";
			mAdapter.notifyDataSetChanged();
		}, viewControl);
	}
	final void finishAnDiscussion(CoursePackageSectionContentModel item) {
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		ApiUtil.doDefaultApi(classActivityService.finishAnDiscussion(MyApp.PHONENO, MyApp.IDENTITY + "",mClassId, MyApp.currentPacketId, item.sourceId), successEmptyBean -> {
			item.pushStatus= "20903";
			mAdapter.notifyDataSetChanged();
		}, viewControl);
	}

	final void finishVote(CoursePackageSectionContentModel item) {
		if (viewControl == null) {
			viewControl = ViewControlUtil.create2Dialog(getActivity());
		}
		ApiUtil.doDefaultApi(classActivityService.finishVote(MyApp.PHONENO, MyApp.IDENTITY + "",  mClassId, MyApp.currentPacketId, item.sourceId), s -> {
			item.pushStatus= "20903";
			mAdapter.notifyDataSetChanged();
		}, viewControl);
	}

	/**
	 * The first button only dismisses the dialog. The second expects a String response: a blank
	 * value becomes the current time formatted "yyyy-MM-dd HH:mm", and a null value would throw at
	 * trim.
	 */
	private void showSelectEndDateDialog(CoursePackageSectionContentModel itemModel) {
		final SelectEndDateDialog selectEndDateDialogdialog = new SelectEndDateDialog(getActivity());
		selectEndDateDialogdialog.setOnItem2BtnClickListener(new OnItem2BtnClickListener() {
			@Override
			public void onFirstListener(int type, Object response) {
				selectEndDateDialogdialog.dismiss();
			}

			@Override
			public void onSecondListener(int type, Object response) {
				String date = (String) response;
				if (TextUtils.isEmpty(date.trim())) {
					date = ZwyOSInfo.getCurrentDate("yyyy-MM-dd HH:mm");
				}
				// The sourceTypeCode null check lets items without a type code fall through to
				// startActivity.
				if(itemModel.sourceTypeCode != null && itemModel.sourceTypeCode.equals("1140306")) {// 话题

					startTopic(itemModel,false,date);
				}else{
					startActivity(itemModel,false,date);
				}
				selectEndDateDialogdialog.dismiss();
			}
		});
		selectEndDateDialogdialog.show();

	}

	/**
	 * Any EventBusMessageModel event shows a toast and reloads the whole list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void afterAddCaseOrVote(EventBusMessageModel bean) {
		showToast("\u521b\u5efa\u6210\u529f");
		requestData();
	}

	/**
	 * 释放引用，防止内存泄漏
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both ViewControl fields are cleared so the lazy checks would build new ones if the
		// fragment were used again.
		viewControl = null;
		viewControlList = null;
		// A refresh still in progress is finished before the layout reference is dropped.
		if (nrl_fragment_recreate_child_refresh.isRefreshing()) {
			nrl_fragment_recreate_child_refresh.onLoadFinished();
		}
		nrl_fragment_recreate_child_refresh = null;
	}

	/**
	 * Android needs a public no-argument constructor to recreate the fragment; arguments set by
	 * newInstance are restored along with it.
	 */
	public RecreateChildFragment() {
	}

	/**
	 * Stores pushStatus as a string and classInfo as a Serializable in the arguments bundle;
	 * requestData reads pushStatus back on every load.
	 */
	public static RecreateChildFragment newInstance(TeacherClasseModel classInfo,String pushStatus) {
		Bundle args = new Bundle();
		args.putString("pushStatus", pushStatus);
		args.putSerializable("classInfo", classInfo);
		RecreateChildFragment fragment = new RecreateChildFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
