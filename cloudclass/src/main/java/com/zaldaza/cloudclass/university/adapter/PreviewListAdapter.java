/*
 * Flattens a class, chapter and KnowVO hierarchy into one list of rows, choosing each row's layout
 * by the row object's type. KnowVO rows are rebuilt on every bind with one sub-row per document,
 * video, exam and topic, each with its own click handler. Document, video and topic clicks fetch
 * the full resource through ApiManager and show the shared loading dialog while the request runs.
 * On success they open the matching activity on the main thread. Exam clicks open NewExamActivity
 * directly. The RecyclerView passed in serves only as the anchor for error Snackbars.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ChapterVo;
import com.zaldaza.cloudclass.university.model.ClassInfo;
import com.zaldaza.cloudclass.university.model.KnowVO;
import com.zaldaza.cloudclass.university.ui.classroom.exam.NewExamActivity;
import com.zaldaza.cloudclass.university.ui.classroom.res.DocActivity;
import com.zaldaza.cloudclass.university.ui.classroom.res.VideoActivity;
import com.zaldaza.cloudclass.university.ui.classroom.topic.TopicDetailActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

public class PreviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_CLASS or TYPE_CHAPTER as TYPE_KNOW.
     */
    public static final int TYPE_CLASS = 0;
    public static final int TYPE_CHAPTER = 1;
    public static final int TYPE_KNOW = 2;

    /**
     * Mixed list of ClassInfo, ChapterVo and KnowVO objects in display order; adapter position n
     * is index n here.
     */
    private List<Object> datas = new ArrayList<>();
    private Context mContext;
    private RecyclerView recycleView;
    /**
     * Created on first use and reused by every later request.
     */
    private MaterialDialog loadingDialog;

    public PreviewListAdapter(Context context, RecyclerView recycleView) {
        mContext = context;
        this.recycleView=recycleView;
    }

    public void setData(List<ClassInfo> data) {
        // Example: one class whose chapters hold 2 and 1 KnowVOs becomes [class, chapter1, know1,
        // know2, chapter2, know3], which is six rows. The for-each loops require data and every
        // getList() to be non-null.
        this.datas.clear();
        for(ClassInfo classInfo:data){
            datas.add(classInfo);
            for(ChapterVo chapterVo:classInfo.getList()){
                datas.add(chapterVo);
                datas.addAll(chapterVo.getList());
                //给每个课件信息添加班级信息
                for(KnowVO knowVO:chapterVo.getList()){
                    // These class fields are set after addAll, yet they still reach the rows,
                    // because the list holds the same objects. The exam, resource and topic click
                    // handlers later read them.
                    knowVO.setClassesName(classInfo.getClassesName());
                    knowVO.setClassesId(classInfo.getClassesId());
                    knowVO.setPlanclassesId(classInfo.getPlanclassesId());
                }
            }
        }
        // Full refresh, because rows of any type may have been added, removed or reordered.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //按数据类型区分视图类型
        if(datas.get(position) instanceof ClassInfo){
            return TYPE_CLASS;
        }else if(datas.get(position) instanceof ChapterVo){
            return TYPE_CHAPTER;
        }else{
            // Any object that is neither ClassInfo nor ChapterVo is treated as a KnowVO and cast
            // as one when bound, so the list may hold only these three types.
            return TYPE_KNOW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_CLASS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_course_name, parent, false);
            holder = new ClassViewHolder(itemView);
        } else if (viewType == TYPE_CHAPTER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_chapter_name, parent, false);
            holder = new ChapterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_know_name, parent, false);
            holder = new KnowViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //绑定视图
        if (holder instanceof ClassViewHolder) {
            ClassViewHolder classViewHolder = (ClassViewHolder) holder;
            ClassInfo model = (ClassInfo) datas.get(position);
            classViewHolder.tvClassName.setText(model.getClassesName());
        } else if (holder instanceof ChapterViewHolder) {
            ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
            ChapterVo model = (ChapterVo) datas.get(position);
            chapterViewHolder.tvChapterName.setText(model.getChapterName());
        } else if (holder instanceof KnowViewHolder) {
            final KnowViewHolder knowViewHolder = (KnowViewHolder) holder;
            final KnowVO model = (KnowVO) datas.get(position);
            knowViewHolder.tvKnowName.setText(model.getKnowName());
            // A recycled holder still contains the sub-rows from its previous bind; clearing first
            // keeps them from piling up. The sub-rows are then added in this order: documents,
            // videos, exams, topics.
            knowViewHolder.liPreview.removeAllViewsInLayout();
            //文档
            if (model.getDocUrl() != null && model.getDocUrl().size() != 0) {
                //按seq升序排序
                Collections.sort(model.getDocUrl(), new Comparator(){
                    @Override
                    public int compare(Object o, Object o2) {
                        return compareSeq((ResData) o, (ResData) o2);
                    }

                    public int compareSeq(ResData p1,ResData p2){
                        return p1.getSeq().compareTo(p2.getSeq());
                    }

                });
                // The sort above reorders the model's own docUrl list in place, so index i here
                // and in the click handler both refer to the sorted order. Every seq must be
                // non-null for compareTo.
                for(int i=0;i<model.getDocUrl().size();i++){
                    addItemView(knowViewHolder.liPreview,model,i,2);
                }
            }
            //视频
            if (model.getVideoUrl() != null && model.getVideoUrl().size() != 0) {
                //按seq升序排序
                Collections.sort(model.getVideoUrl(), new Comparator(){
                    @Override
                    public int compare(Object o, Object o2) {
                        return compareSeq((ResData) o, (ResData) o2);
                    }

                    public int compareSeq(ResData p1,ResData p2){
                        return p1.getSeq().compareTo(p2.getSeq());
                    }

                });
                for(int i=0;i<model.getVideoUrl().size();i++){
                    addItemView(knowViewHolder.liPreview,model,i,3);
                }
            }
            //作业
            if (model.getExam() != null && model.getExam().size() != 0) {
                // Exams and topics are not sorted and keep their list order.
                for(int i=0;i<model.getExam().size();i++){
                    addItemView(knowViewHolder.liPreview,model,i,1);
                }
            }
            //话题
            if (model.getTopicUrl() != null && model.getTopicUrl().size() != 0) {
                for(int i=0;i<model.getTopicUrl().size();i++){
                    addItemView(knowViewHolder.liPreview,model,i,4);
                }
            }
        }
    }

    /**
     * Inflates one item_preview row for entry i of the list chosen by type (1 exam, 2 document, 3
     * video, any other value topic) and appends it to layout. The click listeners keep knowVO and
     * i and read the list again when tapped.
     */
    private void addItemView(LinearLayout layout, final KnowVO knowVO, final int i, final int type) {
        final View itemView= View.inflate(mContext, R.layout.item_preview,null);
        TextView textTitle= (TextView) itemView.findViewById(R.id.text_title);
        TextView textTimeLong= (TextView) itemView.findViewById(R.id.text_time_long);
        ImageView imageIcon= (ImageView) itemView.findViewById(R.id.image_icon);
        LinearLayout itemPreview= (LinearLayout) itemView.findViewById(R.id.item_preview);
        if(type==1) {//作业
            textTimeLong.setVisibility(View.VISIBLE);
            imageIcon.setImageResource(R.drawable.icon_preview_task);
            String timeStr;
            // A status of "0" shows the not-completed label and any other value shows completed;
            // both use the same red via Html.fromHtml. getStatus must not return null here.
            if(knowVO.getExam().get(i).getStatus().equals("0")){
                timeStr="完成情况："+"<font color='#e51c23'>"+"未完成"+"</font>";
            }else{
                timeStr="完成情况："+"<font color='#e51c23'>"+"已完成"+"</font>";
            }
            textTimeLong.setText(Html.fromHtml(timeStr));
            textTitle.setText(knowVO.getExam().get(i).getTitle());
            itemPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The exam entry is updated in place with the class fields copied by setData
                    // and a type of "2" before it is passed to NewExamActivity.
                    ExamInfo info=knowVO.getExam().get(i);
                    info.setClassesId(knowVO.getClassesId());
                    info.setPlanclassesId(knowVO.getPlanclassesId());
                    info.setType("2");
                    info.setClassesName(knowVO.getClassesName());
                    NewExamActivity.start(mContext,info );
                }
            });
        }else if(type==2){//文档
            textTimeLong.setVisibility(View.GONE);
            imageIcon.setImageResource(R.drawable.icon_preview_doc);
            textTitle.setText(knowVO.getDocUrl().get(i).getTitle());
            itemPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUrlDocVedeo(knowVO.getDocUrl().get(i),knowVO);
                }
            });
        }else if(type==3){//视频
            textTimeLong.setVisibility(View.VISIBLE);
            imageIcon.setImageResource(R.drawable.icon_preview_video);
            String duration=knowVO.getVideoUrl().get(i).getDuration();
            // Example: a duration of "0" or an empty string hides the text with INVISIBLE, which
            // keeps its space, unlike the GONE used for documents.
            if(!TextUtils.isEmpty(duration) && !"0".equals(duration)){
                textTimeLong.setVisibility(View.VISIBLE);
                textTimeLong.setText("时长："+DateUtil.formatDuration(duration));
            }else{
                textTimeLong.setVisibility(View.INVISIBLE);
            }
            textTitle.setText(knowVO.getVideoUrl().get(i).getTitle());
            itemPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUrlDocVedeo(knowVO.getVideoUrl().get(i),knowVO);
                }
            });
        }else{//话题
            textTimeLong.setVisibility(View.VISIBLE);
            imageIcon.setImageResource(R.drawable.icon_preview_topic);
            // A topic without a publish date removes the time text with GONE; otherwise DateUtil
            // formats the date.
            if(TextUtils.isEmpty(knowVO.getTopicUrl().get(i).getPublishDate())){
                textTimeLong.setVisibility(View.GONE);
            }else{
                textTimeLong.setVisibility(View.VISIBLE);
                textTimeLong.setText(DateUtil.formatPublishDate(knowVO.getTopicUrl().get(i).getPublishDate()));
            }

            textTitle.setText(knowVO.getTopicUrl().get(i).getTitle());
            itemPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are passed separately so getUrlTopData can copy them onto the
                    // fetched topic.
                    getUrlTopData(knowVO.getPlanclassesId(),knowVO.getClassesId(),knowVO.getTopicUrl().get(i));
                }
            });
        }
        layout.addView(itemView);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView tvClassName;

        public ClassViewHolder(View view) {
            super(view);
            tvClassName = (TextView) view.findViewById(R.id.text_class_name);
        }
    }

    class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView tvChapterName;

        public ChapterViewHolder(View view) {
            super(view);
            tvChapterName = (TextView) view.findViewById(R.id.text_chapter_name);
        }
    }

    /**
     * liPreview is emptied and refilled with sub-rows on every bind.
     */
    class KnowViewHolder extends RecyclerView.ViewHolder {
        TextView tvKnowName;
        LinearLayout liPreview;

        public KnowViewHolder(View view) {
            super(view);
            tvKnowName = (TextView) view.findViewById(R.id.text_know_name);
            liPreview = (LinearLayout) view.findViewById(R.id.Li_preview);
        }
    }

    /***
     *获取资源地址
     * @param resData
     */
    private void getUrlDocVedeo(ResData resData, final KnowVO knowVO) {
        // doOnSubscribe shows the dialog as the chain is subscribed from the click. observeOn
        // moves the later steps, including the database save in map, onto the main thread. onNext
        // receives whatever saveResData returns, and an exception from the request or the save
        // ends in onError.
        ApiManager.getInstance().getResData(resData.getUrl(),resData.getBackUpUrl(),resData.getSeq()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog(null);
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Func1() {
            @Override
            public Object call(Object o) {
                return saveResData((ResData) o);
            }

            public ResData saveResData(ResData resData) {
                return DatabaseManager.getInstance().saveResData(resData);
            }
        }).subscribe(new Subscriber(){
            @Override
            public void onNext(Object o) {
                loadResData((ResData) o);

            }

            @Override
            public void onCompleted() {
                // Dismissed when the stream completes, after onNext has started the activity.
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Both failure paths close the dialog and report through a Snackbar anchored on
                // the RecyclerView.
                dismissLoadingDialog();
                Snackbar.make(recycleView,"获取资源出错，请重试",Snackbar.LENGTH_SHORT).show();
            }

            public void loadResData(ResData resData) {
                // Type "1" opens DocActivity with the record unchanged. Any other type first
                // receives the KnowVO's plan class id, class id, know id and class name, then
                // opens VideoActivity.
                if (resData.getType().equals("1")) {
                    DocActivity.start(mContext, resData);
                } else {
                    resData.setPlanclassesId(knowVO.getPlanclassesId());
                    resData.setClassesId(knowVO.getClassesId());
                    resData.setKnowId(knowVO.getKnowId());
                    resData.setClassName(knowVO.getClassesName());
                    VideoActivity.start(mContext, resData, "1");
                }
            }
        });

    }

    /**
     * 获取后台话题资源
     * @param topicVO
     */
    private void getUrlTopData(final String planClassesId,final String classesId,final TopicVO topicVO) {
        // Same loading-dialog pattern as getUrlDocVedeo, but nothing is saved; the fetched topic
        // goes straight to openTopic on the main thread.
        ApiManager.getInstance().getTopicData(topicVO.getUrl(),topicVO.getBackUpUrl(),topicVO.getPublishDate()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog(null);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber(){
            @Override
            public void onNext(Object o) {
                openTopic((TopicVO) o);

            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                Snackbar.make(recycleView,"获取话题出错，请重试",Snackbar.LENGTH_SHORT).show();
            }

            public void openTopic(TopicVO fetchedTopic) {
                // The fetched topic takes the row's ids plus the zan and comment counts of the
                // listed topicVO before TopicDetailActivity starts.
                fetchedTopic.setPlanclassesId(planClassesId);
                fetchedTopic.setClassesId(classesId);
                fetchedTopic.setZanNum(topicVO.getZanNum());
                fetchedTopic.setCommentNum(topicVO.getCommentNum());
                TopicDetailActivity.start(mContext, fetchedTopic);
            }
        });
    }

    protected void showLoadingDialog(String msg) {

        // Built once and reused; later calls only update the text and show it again.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(mContext).progress(true, 0).progressIndeterminateStyle(true).build();
        }
        // A null or empty msg falls back to the default text, which is what both request methods
        // get, since they pass null.
        if (TextUtils.isEmpty(msg)) {
            msg = "请稍候...";
        }
        loadingDialog.setContent(msg);
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Does nothing if no request has created the dialog yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
