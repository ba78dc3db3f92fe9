/*
 * Shows a class's members sorted by the first pinyin letter of their names, with a side bar of
 * letters that scrolls the list to that section. onCreate reads the two ids from the intent,
 * builds both lists over empty data in initViews, and then requests the members. handleData
 * appends the result, assigns sort letters in filledData, sorts, rebuilds the deduplicated letter
 * list and refreshes both adapters. alist is the same list object the bar adapter holds, and
 * SourceDateList is the same object as list, so both adapters see changes made in place.
 */
package com.zaldaza.cloudclass.university.ui.classroom.interaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.BarItemAdapter;
import com.zaldaza.cloudclass.university.adapter.SortAdapter;
import com.zaldaza.cloudclass.university.model.StuVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.ExamSortUtil;
import com.zaldaza.cloudclass.university.util.PinyinParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;

public class ClassMembersActivity extends BaseActivity {
    /**
     * Letters shown in the side bar; it must stay the same object given to BarItemAdapter, which
     * holds because removeDuplicate edits and returns its argument.
     */
    private List<String> alist = new ArrayList<>();
    private ListView right_Bar;
    private BarItemAdapter barItemAdapter;


    private ListView sortListView;
    private SortAdapter adapter;
    private PinyinParser characterParser;
    /**
     * Always the same object as list, because filledData returns the list it was given after
     * editing its items.
     */
    private List<StuVO> SourceDateList;
    private List<StuVO> list = new ArrayList<>();
    private String planclassesId;
    private String classesId;
    private static final int UP_ADAPTER = 1;
    private static final int UP_IMAGE = 2;

    /**
     * The extra keys must match the ones onCreate reads back; a missing extra arrives as null and
     * is passed to the request unchanged.
     */
    public static void start(Context mContext, String planclassesId, String classesId) {
        Intent intent = new Intent(mContext, ClassMembersActivity.class);
        intent.putExtra("planclassesId", planclassesId);
        intent.putExtra("classesId", classesId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_members);
        planclassesId = getIntent().getStringExtra("planclassesId");
        classesId = getIntent().getStringExtra("classesId");
        // Order matters: handleData uses the adapters created in initViews, so the views must be
        // set up before the request can deliver data.
        initViews();
        memberInitDate();

    }

    public void memberInitDate() {
        addSubscription(ApiManager.getInstance().getClassMembers(planclassesId, classesId)
                .doOnSubscribe(new Action0() {

                    @Override
                    public void call() {
                        // Loading view appears when the subscription starts and is dismissed in
                        // onCompleted or onError.
                        showLoadingView();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading view closes and a message is shown; the list keeps
                        // whatever rows it already had.
                        dismissLoadingView();
                        Toast.makeText(ClassMembersActivity.this, "获取班级成员失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Unchecked cast: the request must emit a List<StuVO>.
                        List<StuVO> stuList = (List<StuVO>) o;
                        handleData(stuList);
                    }
                }));


    }

    public void handleData(List<StuVO> stuList) {
        // Appends rather than replaces, so rows from every call accumulate in list.
        list.addAll(stuList);
        // 根据a-z进行排序源数据

        SourceDateList = filledData(list);

        // Sort order is whatever ExamSortUtil.compare defines for two StuVO items; the list is
        // sorted in place.
        Collections.sort(SourceDateList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                StuVO l1 = (StuVO) o1;
                StuVO l2 = (StuVO) o2;
                return ExamSortUtil.compare(l1, l2);
            }
        });
        // 从sourcedatelist中提取字母列表
        for (int i = 0; i < SourceDateList.size(); i++) {
            // Collects one letter per student in sorted order, for example A, A, B, # becomes A,
            // B, # after removeDuplicate.
            alist.add(SourceDateList.get(i).getSortLetters());
        }
        alist = removeDuplicate(alist);
        barItemAdapter.notifyDataSetChanged();
        adapter.setList(SourceDateList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the first occurrence of each value and removes later ones in place. Scanning j from
     * the end means a removal never shifts an index still to be checked. Example: [A,B,A,C,B]
     * loses the A at index 2 when i is 0, then the trailing B when i is 1, giving [A,B,C].
     */
    public List<String> removeDuplicate(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);

                }
            }
        }
        DialogUtil.log("list中的元素", list.toString());
        return list;
    }

    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = PinyinParser.getInstance();

        // 侧拉barlist
        right_Bar = (ListView) this.findViewById(R.id.right_Bar);
        barItemAdapter = new BarItemAdapter(this, alist);
        right_Bar.setAdapter(barItemAdapter);

        // barlist监听，跳转相应的首字母
        right_Bar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Uses the first character of the tapped letter to find the first row of that
                // section in SortAdapter, then scrolls the member list there.
                int sectionPosition = adapter.getPositionForSection(alist.get(
                        position).charAt(0));
                if (position != -1) {
                    sortListView.setSelection(sectionPosition);
                }
            }


        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The list is still empty here, so this only gives the adapter its initial backing list.
        SourceDateList = filledData(list);
        // SortAdapter also receives the ListView it is attached to.
        adapter = new SortAdapter(this, SourceDateList, sortListView);


        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });


    }

    /**
     * 为ListView填充数据
     */
    private List<StuVO> filledData(List<StuVO> date) {

        // Edits each StuVO in place: an empty name is replaced by a placeholder, and the sort
        // letter is the upper-cased first pinyin character, or "#" if that is not A–Z. Pinyin
        // starting with "l" gives "L"; pinyin starting with "3" gives "#". getPinyin must return
        // at least one character, or substring throws.
        for (int i = 0; i < date.size(); i++) {
            StuVO stuVO = (StuVO) date.get(i);
            if (TextUtils.isEmpty(stuVO.getStuName())) {
                // The placeholder is written back to the item, so the list shows it and the pinyin
                // lookup has a non-empty name to work from.
                stuVO.setStuName("匿名用户");
            }
            // 汉字转换成拼音
            String pinyin = characterParser.getPinyin(stuVO.getStuName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                stuVO.setSortLetters(sortString.toUpperCase());
            } else {
                stuVO.setSortLetters("#");
            }

        }
        return date;

    }


    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        // Reuses getViewTitle so the toolbar and any other caller of it show the same title.
        toolbar.setTitle(getViewTitle());
    }

    @Override
    protected String getViewTitle() {
        return "班级成员";
    }

}
