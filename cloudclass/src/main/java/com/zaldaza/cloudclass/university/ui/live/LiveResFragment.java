/*
 * Shows a live session's materials in one list: an optional e-book row, then resource, exam and
 * topic entries, reloaded by the retry button, pull-to-refresh and load-more alike. The session
 * arrives as the "liveVo" argument; onViewCreated builds the adapter and its click handlers, and
 * lazyLoadData starts the first fetch, so views and liveVo must be ready before loadData runs.
 * loadData fetches an index, fetches the four parts in parallel and rebuilds the shared items
 * list, which notifications later patch row by row. Clicks reach the host when it implements
 * OnResItemListener, gated by the session's trial and open-resource flags.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.EBookViewProvider;
import com.zaldaza.cloudclass.university.adapter.ExamViewProvider;
import com.zaldaza.cloudclass.university.adapter.ResViewProvider;
import com.zaldaza.cloudclass.university.adapter.TopicViewProvider;
import com.zaldaza.cloudclass.university.listener.ViewProviderListener;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.model.AllResInfo;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.widget.DividerItemDecoration;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func4;

public class LiveResFragment extends BaseFragment implements IObserver, OnLoadMoreListener, OnRefreshListener {
	@BindView(R.id.swipe_target)
	RecyclerView recycleView;
	@BindView(R.id.button_refresh)
	Button buttonRefresh;
	@BindView(R.id.layout_empty_view)
	LinearLayout layoutEmptyView;
	@BindView(R.id.swipeToLoadLayout)
	SwipeToLoadLayout swipeToLoadLayout;

	private MultiTypeAdapter adapter;
	/**
	 * Backing list shared by the adapter, the load pipeline and notification; mergeResults
	 * rebuilds it wholesale and notification patches single rows by index.
	 */
	private Items items;
	/**
	 * Row that stands for the class e-book; it carries only the class name, and clicking it hands
	 * over classVO instead of this object.
	 */
	private EBook eBook;

	private boolean isTrial;
	private LiveVo liveVo;
	/**
	 * Fetched on the first load and reused afterwards; while it is null the size shortcut in
	 * loadAllRes is skipped and e-book clicks are dropped.
	 */
	private ClassVO classVO;
	private OnResItemListener itemListener;
	/**
	 * Holds the most recent load so that onDestroyView can cancel it.
	 */
	private Subscription loadSubscription;


	/**
	 * The session travels as a Parcelable under "liveVo" and is read back in processExtraData.
	 */
	public static LiveResFragment newInstance(LiveVo liveVo) {
		LiveResFragment fragment = new LiveResFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("liveVo", liveVo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void processExtraData(Bundle savedInstanceState) {
		super.processExtraData(savedInstanceState);
		// liveVo must be present here, since isTrialClass is called on it with no null check.
		liveVo = savedInstanceState.getParcelable("liveVo");
		if (liveVo.isTrialClass())
			isTrial = true;
		else
			isTrial = false;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_live_res;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
		recycleView.addItemDecoration(new DividerItemDecoration(getContext(), null));
		items = new Items();
		adapter = new MultiTypeAdapter(items);
		eBook=new EBook();
		eBook.setName(liveVo.getClassesName());
		adapter.register(ExamInfo.class, new ExamViewProvider(new ViewProviderListener() {
			@Override
			public void onItemClick(Object item) {
				handleExamClick(( ExamInfo) item);
			}

			public void handleExamClick(ExamInfo item) {
				if (itemListener != null) {
					// A trial session whose openRes is "0" shows a toast instead of calling back;
					// every other case forwards the item. The resource and topic handlers below
					// apply the same rule.
					if (liveVo.isTrialClass()) {
						if ("0".equals(liveVo.getOpenRes())) {
							MessageUtil.showToast(getDecorView(), "本次直播不允许查看资源", MessageUtil.TOAST_SHORT);
						} else {
							itemListener.examItemClick(item);
						}
					} else {
						itemListener.examItemClick(item);
					}
				}
			}
		}));
		adapter.register(ResData.class, new ResViewProvider(new ViewProviderListener() {
			@Override
			public void onItemClick(Object item) {
				handleResClick(( ResData) item);
			}

			public void handleResClick(ResData item) {
				if (itemListener != null) {
					if (liveVo.isTrialClass()) {
						if ("0".equals(liveVo.getOpenRes())) {
							MessageUtil.showToast(getDecorView(), "本次直播不允许查看资源", MessageUtil.TOAST_SHORT);
						} else {
							itemListener.resItemClick(item);
						}
					} else {
						itemListener.resItemClick(item);
					}
				}
			}
		}));
		adapter.register(TopicVO.class, new TopicViewProvider(new ViewProviderListener() {
			@Override
			public void onItemClick(Object item) {
				handleTopicClick(( TopicVO) item);
			}

			public void handleTopicClick(TopicVO item) {
				if (itemListener != null) {
					if (liveVo.isTrialClass()) {
						if ("0".equals(liveVo.getOpenRes())) {
							MessageUtil.showToast(getDecorView(), "本次直播不允许查看资源", MessageUtil.TOAST_SHORT);
						} else {
							itemListener.topicItemClick(item);
						}
					} else {
						itemListener.topicItemClick(item);
					}
				}
			}
		}));
		adapter.register(EBook.class, new EBookViewProvider(new ViewProviderListener() {
			@Override
			public void onItemClick(Object item) {
				handleEBookClick(( EBook ) item);
			}

			public void handleEBookClick(EBook item) {
				// E-book clicks skip the trial rule and are dropped until classVO has loaded.
				if(classVO!=null && itemListener != null)
				itemListener.eBookItemClick(classVO);

			}
		}));
		recycleView.setAdapter(adapter);

		// reaching the bottom while idle starts the load-more indicator
		recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
					swipeToLoadLayout.setLoadingMore(true);
				}
			}
		});
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
	}

	@Override
	protected void lazyLoadData() {
		super.lazyLoadData();
		loadData();
	}

	public void loadData() {
		// The index request yields an AllResInfo whose URLs feed the follow-up requests;
		// doOnSubscribe shows the refresh spinner and hides the empty view before anything is
		// fetched.
		loadSubscription = ApiManager.getInstance().getLiveRes(liveVo.getPlanclassesId(), liveVo.getScheduleId())
			.doOnSubscribe(new Action0() {
				@Override
				public void call() {
					swipeToLoadLayout.setRefreshing(true);
					layoutEmptyView.setVisibility(View.GONE);
				}
			})
			.subscribeOn(AndroidSchedulers.mainThread())
			.flatMap(new Func1<Object, Observable<Integer>>() {
				@Override
				public Observable<Integer> call(Object o) {
					return loadAllRes((AllResInfo) o);
				}

				public Observable<Integer> loadAllRes(AllResInfo allResInfo) {
					// skip reloading when the shown item count already matches
					if (classVO != null) {
						// Expected row count is the index size plus one for the e-book row: 5
						// entries with an ebook count of 2 give 6, and if 6 rows are already shown
						// the size is emitted without any further requests.
						int size=allResInfo.getSize();
						if(classVO.getEbookNum()>0)
							size+=1;
						if (size == items.size()) {
							return Observable.just(items.size());
						}
					}
					// Exams, resources, topics and the e-book flag are requested together; zip
					// emits only after all four have produced, and a failure in any of them goes
					// to onError.
					return Observable.zip(
						ApiManager.getInstance().getExams(allResInfo.getExamUrl(), liveVo.getPlanclassesId(), liveVo.getClassesId(), liveVo.getClassesName(), isTrial, false),
						ApiManager.getInstance().getResList(allResInfo.getResUrl()),
						ApiManager.getInstance().getTopics(allResInfo.getTopicUrl(), liveVo.getPlanclassesId(), liveVo.getClassesId()),
						classVO == null ? ApiManager.getInstance().getClassInfo(liveVo.getClassesId()).map(new Func1<Object, Boolean>() {
							@Override
							public Boolean call(Object o) {
								return applyClassInfo((ClassVO) o);
							}

							public Boolean applyClassInfo(ClassVO o) {
								classVO = o;
								classVO.setId(liveVo.getClassesId());
								classVO.setClassName(liveVo.getClassesName());
								classVO.setPlanclassesId(liveVo.getPlanclassesId());
								classVO.setPlanclassesName(liveVo.getPlanclassesName());
								// The trial state is stored as the string "1" or "0".
								classVO.setIsTrialClass(isTrial ? "1" : "0");
								return o.getEbookNum() > 0;
							}
						}) : Observable.just(classVO.getEbookNum() > 0), new Func4<List<ExamInfo>, List<ResData>, List<TopicVO>, Boolean, Integer>() {
							@Override
							public Integer call(List<ExamInfo> exams, List<ResData> res, List<TopicVO> topics, Boolean hasEBook) {
								return mergeResults(exams, res, topics, hasEBook);
							}

							public Integer mergeResults(List<ExamInfo> exams, List<ResData> res, List<TopicVO> topics, Boolean hasBook) {
								// Rows go in a fixed order: e-book, resources, exams, topics. The
								// returned size decides between redrawing the list and showing the
								// empty view.
								items.clear();
								if(hasBook){
									items.add(eBook);
								}
								items.addAll(res);
								items.addAll(exams);
								items.addAll(topics);
								return items.size();
							}
						});
				}
			})
			.observeOn(AndroidSchedulers.mainThread()).
				subscribe(new Subscriber<Integer>() {
					@Override
					public void onNext(Integer integer) {
						showCount(integer);
					}

					@Override
					public void onCompleted() {
						swipeToLoadLayout.setRefreshing(false);
						swipeToLoadLayout.setLoadingMore(false);
					}

					@Override
					public void onError(Throwable e) {
						// A failed reload leaves the existing rows on screen; the empty view
						// appears only when the list holds no rows.
						if (items.size() == 0) {
							layoutEmptyView.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
						swipeToLoadLayout.setLoadingMore(false);
					}

					// A count of zero shows the empty view without notifying the adapter; the
					// shortcut path in loadAllRes also ends here with the unchanged size.
					public void showCount(Integer integer) {
						if (integer > 0) {
							adapter.notifyDataSetChanged();
						} else {
							layoutEmptyView.setVisibility(View.VISIBLE);
						}

					}
				});

	}

	@Override
	public void notification(String id, Object userInfo) {
		// Each event finds its row with indexOf, which uses the model's equals, swaps in the new
		// object and redraws only that row; objects not in the list are ignored.
		switch (id) {
			case "update_res":
				ResData resData = (ResData) userInfo;
				int i = items.indexOf(resData);
				if (i != -1) {
					items.set(i, resData);
					adapter.notifyItemChanged(i);
				}
				break;
			case "update_topic":
				TopicVO topic = (TopicVO) userInfo;
				i = items.indexOf(topic);
				if (i != -1) {
					items.set(i, topic);
					adapter.notifyItemChanged(i);
				}
				break;
			case "exam_finish":
				ExamInfo examInfo = (ExamInfo) userInfo;
				i = items.indexOf(examInfo);
				if (i != -1) {
					items.set(i, examInfo);
					adapter.notifyItemChanged(i);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Callbacks go only to a host that implements OnResItemListener; otherwise itemListener
		// stays null and every item click is ignored.
		if (context instanceof OnResItemListener) {
			itemListener = ( OnResItemListener ) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		itemListener = null;
	}

	@Override
	public void onDestroyView() {
		// Cancels a load that is still running so its callbacks no longer reach the views being
		// torn down.
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void registerNotification() {
		super.registerNotification();
		// These event ids must match the cases in notification and the removals in
		// unRegisterNotification.
		NotificationCenter.getInstance().addObserver("update_res", this);
		NotificationCenter.getInstance().addObserver("update_topic", this);
		NotificationCenter.getInstance().addObserver("exam_finish", this);
	}

	@Override
	protected void unRegisterNotification() {
		super.unRegisterNotification();
		NotificationCenter.getInstance().removeObserver("update_res", this);
		NotificationCenter.getInstance().removeObserver("update_topic", this);
		NotificationCenter.getInstance().removeObserver("exam_finish", this);
	}

	@OnClick(R.id.button_refresh)
	public void onClick() {
		loadData();
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Load-more reruns the full load instead of fetching another page.
		loadData();
	}

	/**
	 * Host callbacks for row clicks; eBookItemClick receives the class info, not an EBook.
	 */
	public interface OnResItemListener {
		void resItemClick(ResData item);

		void examItemClick(ExamInfo item);

		void topicItemClick(TopicVO item);

		void eBookItemClick(ClassVO eBook);
	}
}
