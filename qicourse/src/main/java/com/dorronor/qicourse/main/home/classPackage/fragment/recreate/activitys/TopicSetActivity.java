/*
 * Lets the user configure an interactive topic (grouping, participation score, evaluation mode and
 * end time) and then start it on the server. Each option row opens a picker activity for a result
 * with request code 1, 2 or 3. onActivityResult writes the choice into both a field and the row's
 * label. The start button requires a non-empty score label, then uses the "from" extra to pick one
 * of two ClassActivityService requests and finishes once that request succeeds.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.dialog.SelectEndDateDialog;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.listener.OnItem2BtnClickListener;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.model.ClassStudents;
import com.zwyl.my.ZwyOSInfo;

import java.util.Date;

public class TopicSetActivity extends MyBaseTitleActivity {
	@BindView(R.id.tv_activity_topicSet_grouptype)
	TextView tvActivityActivitysetGrouptype;

	@BindView(R.id.ll_activity_topicSet_grouptype)
	LinearLayout llActivityActivitysetGrouptype;

	@BindView(R.id.tv_activity_topicSet_grad)
	TextView tvActivityActivitysetGrad;

	@BindView(R.id.ll_activity_topicSet_grad)
	LinearLayout llActivityActivitysetGrad;

	@BindView(R.id.tv_activity_topicSet_evaluate)
	TextView tvActivityActivitysetEvaluate;

	@BindView(R.id.ll_activity_topicSet_evaluate)
	LinearLayout llActivityActivitysetEvaluate;

	@BindView(R.id.btn_topicSet_setAndStart)
	Button btnActivitysetSetAndStart;

	@BindView(R.id.tv_activity_topicSet_endTime)
	TextView tvActivityActivitysetEndTime;

	@BindView(R.id.ll_activity_topicSet_endTime)
	LinearLayout llActivityActivitysetEndTime;

	/**
	 * Created on the first start click and reused as the progress dialog by both request methods.
	 */
	private ViewControl viewControl;
	private ClassActivityService api = null;

	/**
	 * Read from MyApp once, when the activity object is constructed.
	 */
	private String classId = MyApp.classId;
	private String customerPacketId = "";
	private String activityId = "";
	private String endTime = "";
	/**
	 * Passed back to SetGroupModeActivity together with groupTotal, so the picker receives the
	 * current choice. Both fields start as "0".
	 */
	private String groupTypeCode = "0";
	private String groupTotal = "0";
	/**
	 * The start check reads the score label's text, not this field. A score therefore has to be
	 * picked through request code 2 before starting, even though this field starts at 5.
	 */
	private int score = 5;
	private String activityEvaluationCode = "10901";
	private String userStudentId = "";
	boolean startRightNow = true;
	private String mFrom;

	@Override
	public int setLayoutId() {
		return R.layout.activity_topic_set;
	}

	@Override
	public void initView() {
		// Overwrites the empty initial value with MyApp's packet id as it stands when initView
		// runs.
		customerPacketId = MyApp.currentPacketId;
		String sourceId = getStringExtra("sourceId");
		mFrom = getStringExtra("from");
		setCenterTitlte("互动话题设置");

		if (!TextUtils.isEmpty(sourceId)) {
			activityId = sourceId;
		}

		// Builds the service with the upload API factory. VoteStatisticsActivity builds the same
		// service with createDefaultApi.
		api = ApiUtil.createUploadApi(ClassActivityService.class);

	}

	@Override
	public void initControl() {
		btnActivitysetSetAndStart.setOnClickListener(v -> {
			// The score label is filled only by onActivityResult for request code 2.
			if ("".equals((tvActivityActivitysetGrad.getText().toString()))) {
				showToast("请设置参与分数");
			} else {
				if (viewControl == null) {
					viewControl = ViewControlUtil.create2Dialog(getActivity());
				}
				// Only "26" and "27" send a request. With any other value, or no "from" extra at
				// all, the click creates the dialog and then does nothing more.
				if ("26".equals(mFrom)) {
					settingAndStartActivity();
				} else if ("27".equals(mFrom)) {
					createAndStartMutual();
				}
			}
		});

		llActivityActivitysetEndTime.setOnClickListener(v -> showSelectEndDateDialog());
	}

	@Override
	public void initData() {

	}

	@OnClick(R.id.ll_activity_topicSet_grouptype)
	public void onLlActivityActivitysetGrouptypeClicked() {
		// As in RecreateSetActivity: the class's students and default groups are fetched first.
		ApiUtil.doDefaultApi(ApiUtil.createDefaultApi(ClassMemberService.class).getClassGroupDetail(MyApp.PHONENO, MyApp.IDENTITY + "", classId), detail -> {
			// If detail is null or the class has zero students, a toast is shown instead of
			// opening the group picker.
			if (detail != null && detail.studentTotal > 0) {
				startActivityForResult(createIntent(SetGroupModeActivity.class).putExtra("groupTotal", groupTotal)
						.putExtra("groupTypeCode", groupTypeCode).putExtra("sudentTotal", detail.studentTotal + "")
						.putExtra("defaultGroup", detail.groupTotal), 1);
			} else {
				showToast("此班级没有学生,不能分组");
			}
		}, ViewControlUtil.create2Dialog(this, "获取学生信息中.."));
	}

	@OnClick(R.id.ll_activity_topicSet_grad)
	public void onLlActivityActivitysetGradClicked() {
		startActivityForResult(createIntent(SetGradeActivity.class), 2);
	}

	@OnClick(R.id.ll_activity_topicSet_evaluate)
	public void onLlActivityActivitysetEvaluateClicked() {
		startActivityForResult(createIntent(SetEvaluateModeActivity.class), 3);
	}

	private void settingAndStartActivity() {
		ApiUtil.doDefaultApi(api.pushInteractiveTopic(MyApp.PHONENO, classId, customerPacketId,
			activityId, startRightNow, endTime), model -> {
				// On success the response is only logged before the screen closes.
				Log.d("-------", "****" + String.valueOf(model));
				finish();
			}, viewControl);
	}

	private void createAndStartMutual() {
		ApiUtil.doDefaultApi(api.startMutualEvaluation(MyApp.PHONENO, classId, customerPacketId,
			activityId, startRightNow, endTime), model -> {
				// Same flow as settingAndStartActivity, but it calls the mutual evaluation
				// endpoint with identical arguments.
				Log.d("-------", "****" + String.valueOf(model));
				finish();
			}, viewControl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker leaves every field and label unchanged.
		if (resultCode == Activity.RESULT_OK) {
			// 分组方式
			if (1 == requestCode) {
				// A code other than "0", "1" or "2" still replaces groupTypeCode but leaves the
				// label as it was. groupTotal changes only for "1"; for example, a groupNumber of
				// "3" builds the label from the prefix, 3 and the suffix.
				groupTypeCode = data.getStringExtra("groupType");
				if ("0".equals(groupTypeCode)) {
					tvActivityActivitysetGrouptype.setText("不分组");
				}
				if ("1".equals(groupTypeCode)) {
					groupTotal = data.getStringExtra("groupNumber");
					tvActivityActivitysetGrouptype.setText("分" + groupTotal + "小组");
				}
				if ("2".equals(groupTypeCode)) {
					tvActivityActivitysetGrouptype.setText("默认分组");
				}
			}

			// 参与分数
			if (2 == requestCode) {
				// A missing "grade" extra yields 0. That still sets the label to "0", which passes
				// the start button's emptiness check.
				score = data.getIntExtra("grade", 0);
				tvActivityActivitysetGrad.setText("" + score);
			}

			// 评价方式
			if (3 == requestCode) {
				String evaluateCode = data.getStringExtra("evaluateMode");
				if ("1".equals(evaluateCode)) {
					tvActivityActivitysetEvaluate.setText("老师评价");
					activityEvaluationCode = "10901";
				}
				if ("2".equals(evaluateCode)) {
					tvActivityActivitysetEvaluate.setText("学生评价");
					activityEvaluationCode = "10902";
				}
				// 指定评价
				if ("3".equals(evaluateCode)) {
					activityEvaluationCode = "10904";
					// If no student comes back, the code still becomes "10904", but userStudentId
					// and the label keep their earlier values.
					ClassStudents classStudents = (ClassStudents) data.getSerializableExtra("classStudents");
					if (classStudents != null) {
						userStudentId = classStudents.studentId;
						tvActivityActivitysetEvaluate.setText("指定" + classStudents.name + "评价");
					}
				}
			}
		}
	}

	private void showSelectEndDateDialog() {
		SelectEndDateDialog dialog = new SelectEndDateDialog(getActivity());
		// The first button only closes the dialog. The second button takes the picked object as
		// the end time string.
		dialog.setOnItem2BtnClickListener(new OnItem2BtnClickListener() {
			@Override
			public void onFirstListener(int position, Object object) {
				dialog.dismiss();
			}

			@Override
			public void onSecondListener(int position, Object object) {
				endTime = (String) object;
				// A blank or whitespace-only pick falls back to the current time, formatted as
				// yyyy-MM-dd HH:mm.
				if (TextUtils.isEmpty(endTime.trim())) {
					endTime = ZwyOSInfo.getDateToString(new Date(), "yyyy-MM-dd HH:mm");
				}
				tvActivityActivitysetEndTime.setText(endTime);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
