/*
 * Shows a document resource page by page in a DocPagerView and lets the user add notes to pages
 * and browse them. setupView fills the pager from pages cached in DatabaseManager or, when none
 * are cached, from the server's page URL list, sorted by seq and saved first. Each page change
 * updates pageIndex and reloads that page's notes. The all-notes tab lists the resource's notes by
 * page, and tapping one jumps there. On destroy the last page is saved into the resource and
 * broadcast as "update_res", which registered instances use to move their pager.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.DocNoteAdapter;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ResNoteVO;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.model.GetUrl;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.ResDocVo;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.orientation.ZYOrientationUtils;
import com.zaldaza.zybaseandroid.util.ConvertUtil;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;
import com.zaldaza.zybaseandroid.util.ZYKeyboardHelp;
import com.zaldaza.zybaseandroid.utilcode.util.SpUtils;
import com.zaldaza.zybaseandroid.widget.docView.DocPagerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 文档
 */

public class DocActivity extends BaseActivity {

    /**
     * Zero-based position in the pager data. saveNote uses it to choose the page a new note
     * belongs to, and onDestroy stores it as the resource's last page.
     */
    private int pageIndex = 0;  //当前页面
    private DocPagerView docPagerView;
    private ZYOrientationUtils orientationUtils;
    /**
     * The resource received under the "resVo" intent key. It is replaced when an "update_res"
     * notification arrives.
     */
    private ResData resVO;

    public static void start(Context ctx, ResData res) {
        Intent intent = new Intent(ctx, DocActivity.class);
        // The resource is stored under the same "resVo" key that processExtraData reads back.
        intent.putExtra("resVo", res);
        intent.putExtra("isEnter", true);
        ctx.startActivity(intent);
    }

    @Override
    protected void processExtraData(Intent extras) {
        super.processExtraData(extras);
        // setupToolbar and setupView both read resVO, so this value must be in place before they
        // run.
        resVO = getIntent().getParcelableExtra("resVo");
    }

    @BindView(R.id.layout_doc)
    RelativeLayout layoutDoc;
    @BindView(R.id.action_help)
    TextView actionHelp;
    @BindView(R.id.text_comment)
    TextView textComment;
    @BindView(R.id.recycleView)
    RecyclerView recycleViewNote;
    private DocNoteAdapter noteAdapter;

    @BindView(R.id.cardView_input)
    LinearLayout cardViewInput;
    @BindView(R.id.editText_input)
    EditText editTextInput;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.text_all_notes)
    TextView textAllNotes;
    /**
     * Built by allNote and sorted in place by sortByPage before the adapter receives it.
     */
    private List<ResNoteVO> resDocNoteList;

    /**
     * This is the adapter's first backing list. Later loads replace it through setNewData.
     */
    private List<ResNoteVO> notes = new ArrayList<>();

    /**
     * True while the all-notes tab is showing. In that mode an item click jumps the pager to the
     * note's page instead of only closing open items.
     */
    private Boolean allNoteSelector = false;

    /**
     * In each tab pair, the press colours mark the selected tab and the normal colours mark the
     * other one.
     */
    private int normalColor = Color.parseColor("#e7e9fd");
    private int normalTextColor = Color.parseColor("#80757575");
    private int pressColor = Color.parseColor("#c842bcd3");
    private int pressTextColor = Color.parseColor("#ffffffff");

    private SpUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation handling is enabled only between onResume and onPause.
        if (orientationUtils != null) {
            orientationUtils.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause(); 
        if (orientationUtils != null) {
            orientationUtils.setEnabled(false);
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle(resVO.getName());
    }

    @Override
    protected void setupView() {
        super.setupView();
        spUtils = new SpUtils();
        orientationUtils = new ZYOrientationUtils(this);
        if(resVO != null) {
            // Resumes from the page saved in onDestroy. handleDocUrls later passes this index to
            // the pager.
            pageIndex = resVO.getLastPage();
        }
        editTextInput.addTextChangedListener(textWatcher);
        editTextInput.setHorizontallyScrolling(false);
        editTextInput.setMaxLines(4);
        btnDone.setEnabled(false);
        // The input shows up to four lines while the keyboard is up and collapses to one
        // ellipsized line when the keyboard hides.
        ZYKeyboardHelp.attach(this, new ZYKeyboardHelp.KeyboardListener() {
            @Override
            public void onShow() {
                editTextInput.setMaxLines(4);
            }

            @Override
            public void onHide() {
                editTextInput.setMaxLines(1);
                editTextInput.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
        // Stays empty when no current school is set. It is the second argument of the watermark
        // text.
        String schoolName = "";
        if (UserSession.getCurrentSchool() != null) {
            schoolName = UserSession.getCurrentSchool().getShortName();
        }
        docPagerView = new DocPagerView(mContext);
        docPagerView.setWaterText("示例学堂", schoolName)
                .showTitleView(false)
                .showAutoScollIcon(true)
                .showCopyRightText(true)
                .showFullScreenIcon(true)
                .setOnDocViewListener(new DocPagerView.OnDocViewListener() {
                    @Override
                    public void onChange(int pageIndex, ResDocVo resDocVO) {
                        // The pager reports every page change here, and the note list switches
                        // back to the current-page tab for the new page.
                        DocActivity.this.pageIndex = pageIndex;
                        updateNoteAdapter();
                    }

                    @Override
                    public void onClick() {
                        // A tap on the document closes any open items in the note list.
                        noteAdapter.closeAllItems();
                    }
                });
        layoutDoc.addView(docPagerView, DensityUtil.getLayoutParams(mContext, 16, 9));

        docPagerView.setOrientationUtils(orientationUtils);

        recycleViewNote.setLayoutManager(new LinearLayoutManager(this));

        noteAdapter = new DocNoteAdapter(notes);
        recycleViewNote.setAdapter(noteAdapter);
        // The empty view appears while the adapter's list has no notes.
        noteAdapter.setEmptyView(DialogUtil.createEmptyView(mContext));

        // The current-page tab starts selected.
        textComment.setBackgroundColor(pressColor);
        textComment.setTextColor(pressTextColor);
        textAllNotes.setBackgroundColor(normalColor);
        textAllNotes.setTextColor(normalTextColor);

        // 本地没有缓存的文档页时从服务器获取
        List<ResDocVo> docVoList = DatabaseManager.getInstance().getDocs(resVO.getId());
        // A cache miss triggers the network load. That load saves each page, so the next visit to
        // this resource takes the cached branch.
        if (docVoList.size() == 0) {
            loadDataFromServer();
        } else {
            handleDocUrls(docVoList);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        editTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action saves a note. Returning true consumes every editor action,
                // so the keyboard's default handling never runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveNote();
                }
                return true;
            }
        });


        noteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResNoteVO data = (ResNoteVO) noteAdapter.getItem(position);
                if (!allNoteSelector) {
                    noteAdapter.closeAllItems();
                } else {
                    // Note pages are 1-based because allNote sets them that way. changeNoteAdapter
                    // converts them back to the pager's 0-based index.
                    changeNoteAdapter(data.getPage());
                }
            }
        });

        recycleViewNote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Open items close on ACTION_DOWN. Returning false lets the RecyclerView still
                // handle the scroll or click.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    noteAdapter.closeAllItems();
                }
                return false;
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Done is enabled only while the field holds some text. Whitespace-only text still
            // enables it, and saveNote then rejects that text with a toast.
            if (TextUtils.isEmpty(editTextInput.getText().toString())) {
                btnDone.setTextColor(ContextCompat.getColor(mContext, R.color.md_grey_500));
                btnDone.setEnabled(false);
                btnDone.setBackgroundResource(R.drawable.bg_rectange);
            } else {
                btnDone.setTextColor(ContextCompat.getColor(mContext, R.color.textColorPrimary));
                btnDone.setEnabled(true);
                btnDone.setBackgroundResource(R.drawable.bg_rectange_unable);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return hideKeyboardOnTouchBlank(event);
    }

    /**
     * Fetches the page URL list for resVO's url and emits the entries sorted by seq. Each entry
     * becomes a ResDocVo tagged with this resource id and the current account and is saved to the
     * database. The complete list is then delivered on the main thread to handleDocUrls.
     */
    private void loadDataFromServer() {
        addSubscription(ApiManager.getInstance().getDocUrls(resVO.getUrl())
                .concatMap(new Func1<List<GetUrl>, Observable<GetUrl>>() {
                    @Override
                    public Observable<GetUrl> call(List<GetUrl> getUrlList) {
                        // 按 seq 排序后逐个发出
                        return Observable.from(getUrlList)
                                .toSortedList(new Func2<GetUrl, GetUrl, Integer>() {
                                    @Override
                                    public Integer call(GetUrl getUrl, GetUrl getUrl2) {
                                        // Each seq is converted with a default of 0, and the
                                        // difference orders the pages ascending. For example, seq
                                        // "3" against "1" gives 2, so "1" comes first, and "3",
                                        // "1", "2" sort as 1, 2, 3.
                                        return ConvertUtil.toIntOrDefault(getUrl.getSeq(), 0) - ConvertUtil.toIntOrDefault(getUrl2.getSeq(), 0);
                                    }
                                })
                                .concatMap(new Func1<List<GetUrl>, Observable<GetUrl>>() {
                                    @Override
                                    public Observable<GetUrl> call(List<GetUrl> getUrls) {
                                        return Observable.from(getUrls);
                                    }
                                });
                    }
                })
                .map(new Func1<GetUrl, ResDocVo>() {
                    @Override
                    public ResDocVo call(GetUrl getUrl) {
                        ResDocVo docVO = new ResDocVo(getUrl);
                        docVO.setResId(resVO.getId());
                        docVO.setAccount(UserSession.getAccount());
                        // Saving here fills the cache that setupView checks first on later visits.
                        DatabaseManager.getInstance().saveDoc(docVO);
                        return docVO;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ResDocVo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ResDocVo> docVOList) {
                        handleDocs(docVOList);
                    }

                    private void handleDocs(List<ResDocVo> docVOList) {
                        handleDocUrls(docVOList);
                    }

                }));
    }

    private void handleDocUrls(List<ResDocVo> docVOList) {
        // With no pages the help action is hidden and the pager is given no data.
        if (docVOList.size() == 0) {
            actionHelp.setVisibility(View.GONE);
        } else {
            // pageIndex is applied after setData so the pager opens on the restored page.
            docPagerView.setData(resVO.getName(), docVOList).setPageIndex(pageIndex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar and the note input and shows the pager's title row. Portrait
        // reverses all three.
        if (DensityUtil.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
            docPagerView.showTitleView(true);
            cardViewInput.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else {
            docPagerView.showTitleView(false);
            cardViewInput.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // The pager handles back first. The activity closes only when the pager returns false.
        boolean isMax = docPagerView.onBackPressed();
        if (!isMax) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores the reading position and modification time in the database, then broadcasts the
        // updated resource under "update_res".
        resVO.setLastPage(pageIndex);
        resVO.setModTime(new Long(DateUtil.now()).intValue());
        DatabaseManager.getInstance().saveRes(resVO);
        NotificationCenter.getInstance().post("update_res", resVO);
    }


    @Override
    public void notification(String key, Object object) {
        super.notification(key, object);
        switch (key) {
            case "update_res":
                // The broadcast resource becomes resVO, and the pager moves to its saved last
                // page.
                resVO = (ResData) object;
                docPagerView.setPageIndex(resVO.getLastPage());
                break;
        }
    }

    /**
     * Switches to the current-page tab. It resets the tab colours, leaves all-notes mode and loads
     * only the notes of the page the pager shows. With an empty pager the list keeps its previous
     * contents.
     */
    protected void updateNoteAdapter() {
        textComment.setBackgroundColor(pressColor);
        textComment.setTextColor(pressTextColor);
        textAllNotes.setBackgroundColor(normalColor);
        textAllNotes.setTextColor(normalTextColor);
        allNoteSelector = false;
        if (docPagerView.getCount() > 0) {
            ResDocVo currentDocVO = docPagerView.getCurrentItem();
            // The adapter receives "0" for this tab and "1" for the all-notes tab.
            noteAdapter.setNoteType("0");
            noteAdapter.setNewData(DatabaseManager.getInstance()
                    .getNotesByDoc(currentDocVO.getResId(), currentDocVO.getId()));
        }
    }

    /**
     * index is a 1-based page number from allNote, so a note on page 3 moves the pager to index 2.
     * Auto scroll stops and both flags reset, as in onStop.
     */
    protected void changeNoteAdapter(int index) {
        docPagerView.setPageIndex(index - 1);
        docPagerView.stopAutoScroll();
        spUtils.putBoolean("MARKFlag", false);
        spUtils.putBoolean("MARKNewFlag", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doc_all_picture, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_all_ppt:
                // The thumbnail grid opens only once pages are loaded.
                if (docPagerView.getData().size() != 0) {
                    DocAllPictureActivity.start(mContext, resVO, docPagerView.getData());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.text_comment, R.id.text_all_notes, R.id.btn_done, R.id.action_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_comment:
                updateNoteAdapter();

                break;
            case R.id.text_all_notes:
                // The note type and tab colours are set before allNote replaces the list.
                noteAdapter.setNoteType("1");
                textComment.setBackgroundColor(normalColor);
                textComment.setTextColor(normalTextColor);
                textAllNotes.setBackgroundColor(pressColor);
                textAllNotes.setTextColor(pressTextColor);
                allNote();
                break;


            case R.id.btn_done:

                saveNote();
                break;
        }
    }

    /**
     * Loads all notes of the resource and gives each one the 1-based position of its document in
     * the pager data. For example, a note whose docId matches the item at index 0 gets page 1. A
     * note with no matching document keeps its page value unchanged.
     */
    private void allNote() {
        resDocNoteList = DatabaseManager.getInstance().getNotesByRes(resVO.getId());
        for (ResNoteVO resDocNoteVO : resDocNoteList) {
            for (int i = 0; i < docPagerView.getData().size(); i++) {
                if (resDocNoteVO.getDocId().equals(docPagerView.getData().get(i).getId())) {
                    resDocNoteVO.setPage(i + 1);
                }
            }
        }
        sortByPage();
        noteAdapter.setNewData(resDocNoteList);
        allNoteSelector = true;
    }

    private void sortByPage() {
        // Sorts ascending by page, and equal pages compare as 0. Collections.sort is stable, so
        // notes on the same page keep their database order.
        Collections.sort(resDocNoteList, new Comparator() {

            private int compareByPage(ResNoteVO resDocNoteVO, ResNoteVO t2) {
                return resDocNoteVO.getPage() > t2.getPage() ? 1 : resDocNoteVO.getPage() == t2.getPage() ? 0 : -1;
            }

            @Override
            public int compare(Object o1, Object o2) {
                ResNoteVO resDocNoteVO = (ResNoteVO) o1;
                ResNoteVO t2 = (ResNoteVO) o2;
                return compareByPage(resDocNoteVO, t2);

            }
        });
    }


    /**
     * Saves a non-blank note for the page at pageIndex, appends it to the list and clears the
     * input. It then hides the keyboard and reloads the current page's notes, which replaces the
     * appended list. When the pager has no pages nothing happens, not even the toast.
     */
    private void saveNote() {
        if (docPagerView.getData().size() != 0) {
            String content = editTextInput.getText().toString();
            if (!"".equals(content.trim())) {
                ResNoteVO resDocNoteVO = new ResNoteVO();
                // The text is stored untrimmed. trim only decides whether the note counts as
                // empty.
                resDocNoteVO.setContent(content);
                resDocNoteVO.setResId(docPagerView.getData().get(pageIndex).getResId());
                resDocNoteVO.setDocId(docPagerView.getData().get(pageIndex).getId());
                resDocNoteVO.setCreateTime(DateUtil.now());
                resDocNoteVO.setId(DialogUtil.generateId());
                resDocNoteVO.setAccount(UserSession.getAccount());
                DatabaseManager.getInstance().saveNote(resDocNoteVO);
                noteAdapter.add(noteAdapter.getData().size(), resDocNoteVO);
                editTextInput.setText("");
            } else {
                android.widget.Toast.makeText(this, "内容不能为空", android.widget.Toast.LENGTH_SHORT).show();
            }
            KeyboardUtil.hideKeyboard(mActivity);
            // This also runs after the empty-content toast, so either way the view returns to the
            // current-page tab.
            updateNoteAdapter();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Whenever the activity stops, auto scroll stops and the two flags are reset.
        docPagerView.stopAutoScroll();
        spUtils.putBoolean("MARKFlag", false);
        spUtils.putBoolean("MARKNewFlag", false);
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        // This is the key that onDestroy posts and notification handles.
        NotificationCenter.getInstance().register("update_res", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().unregister("update_res", this);
    }


}
