/*
 * Loads the course list from ApiManager and shows it in a RecyclerView inside a
 * SwipeRefreshLayout. setupView builds the adapter and wires up pull-to-refresh. It also posts one
 * first load onto the refresh layout. Each loadData call shows the spinner when it subscribes,
 * replaces the adapter's data on success, and hides the spinner on completion or error.
 * CourseAdapter draws each row and picks one of two cover images by row position.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.CourseInfoVO;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;

public class CourseListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private CourseAdapter adapter;

    public static CourseListFragment newInstance() {
        return new CourseListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list_with_refresh;
    }

    @Override
    protected void setupView(View view) {
        adapter = new CourseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The handler reads the tapped item and view id but takes no action with them.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseInfoVO vo = (CourseInfoVO) adapter.getItem(position);
                int id = view.getId();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getSchemeColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Posting delays the first load until the refresh layout has been laid out, so the spinner
        // that doSubscribe turns on can be drawn.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    private void loadData() {
        addSubscription(
                ApiManager.getInstance().getCourseList()
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                swipeRefreshLayout.setRefreshing(true);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<CourseInfoVO>>() {
                            @Override
                            public void onNext(List<CourseInfoVO> result) {
                                // setNewData replaces all rows, so a refresh shows only the latest
                                // result and never appends to it.
                                adapter.setNewData(result);
                            }

                            @Override
                            public void onCompleted() {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the spinner is cleared and the old rows stay in
                                // place.
                                swipeRefreshLayout.setRefreshing(false);
                                MessageUtil.show(getActivity().getWindow().getDecorView(), "加载课程列表失败", MessageUtil.ERROR);
                            }
                        })
        );
    }

    /**
     * Builds ten sample courses named course0 to course9, with class time 0 to 9 and every row
     * marked as signed up.
     */
    private List<CourseInfoVO> getAnalog() {
        List<CourseInfoVO> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CourseInfoVO vo = new CourseInfoVO();
            vo.setClassesName("course" + i);
            vo.setLecturerName("教师" + i);
            vo.setClassTime(i + "");
            vo.setSignUp("1");
            list.add(vo);
        }
        return list;
    }

    private class CourseAdapter extends BaseQuickAdapter<CourseInfoVO, BaseViewHolder> {
        public CourseAdapter() {
            // The adapter starts with an empty list, so nothing shows until the first load
            // returns.
            super(R.layout.item_course_central_list, new ArrayList<CourseInfoVO>());
        }

        @Override
        protected void convert(BaseViewHolder holder, CourseInfoVO item) {
            // A click on layoutContainer goes to the item-child listener set in setupView. The
            // divider shows only on the first row, and the sign-up badge only when getSignUp
            // equals "1". Covers alternate by layout position: positions 0 and 2 get cover A, and
            // positions 1 and 3 get cover B.
            holder.addOnClickListener(R.id.layoutContainer)
                    .setText(R.id.tvClassName, item.getClassesName())
                    .setText(R.id.tvCourseNum, item.getClassTime() + "课时")
                    .setText(R.id.tvLecturerName, item.getLecturerName())
                    .setVisible(R.id.vDivider, holder.getAdapterPosition() == 0)
                    .setVisible(R.id.ivCourseSignUp, "1".equals(item.getSignUp()))
                    .setImageResource(R.id.ivCourseCover,
                            holder.getLayoutPosition() % 2 == 0
                                    ? R.drawable.ic_course_cover_a
                                    : R.drawable.ic_course_cover_b);
        }
    }
}
