/*
 * Shows topic replies in a RecyclerView as two groups, teacher replies first and then student
 * replies, each led by a header row. Header rows are plain TopicCommentVO objects whose section
 * text is set. getDefItemViewType uses that text to pick the header or reply layout, and convert
 * fills each kind. Reply rows carry linkified text, a quoted reply, a voice clip, an avatar and an
 * image grid. All rows share one last-played voice view, so starting a clip stops the one before.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.TopicCommentVO;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.widget.NineGridLayout;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.zaldaza.zybaseandroid.webview.ZYWebViewUtils;
import com.zaldaza.zybaseandroid.widget.EllipsizingTextView;
import com.zaldaza.zybaseandroid.widget.VoiceMsgView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentAdapter extends BaseQuickAdapter<TopicCommentVO, BaseViewHolder> {

    /**
     * View type ids; any row whose section is empty counts as TYPE_ITEM.
     */
    private final int TYPE_SECTION = 0;
    private final int TYPE_ITEM = 1;
    /**
     * Header rows reused on every setData call; their section text is what marks them as headers.
     */
    private TopicCommentVO studentSection = new TopicCommentVO();
    private TopicCommentVO teacherSection = new TopicCommentVO();
    /**
     * The clip started most recently, shared by all rows so that starting another one can stop it.
     */
    private VoiceMsgView lastPlayView;

    /**
     * Flattened list of headers and replies handed to the adapter; it is cleared and rebuilt on
     * each setData.
     */
    private List<TopicCommentVO> commentVOs = new ArrayList<>();

    public TopicCommentAdapter() {
        super(R.layout.item_topic_comment_detail, new ArrayList<TopicCommentVO>());
        studentSection.setSection("学生回复");
        teacherSection.setSection("教师回复");
    }

    /**
     * Rebuilds the rows as the teacher header plus teacher replies, then the student header plus
     * student replies, skipping a group and its header when it is empty. Example: two teacher
     * replies and no student replies give three rows, with the header at 0 and replies at 1 and 2.
     * Both lists must be non-null.
     */
    public void setData(List<TopicCommentVO> SVo,List<TopicCommentVO> TVo){
        this.commentVOs.clear();
        //教师在前，学生在后
        if(TVo.size()>0){
            this.commentVOs.add(teacherSection);
            this.commentVOs.addAll(TVo);
        }
        if(SVo.size()>0){
            this.commentVOs.add(studentSection);
            this.commentVOs.addAll(SVo);
        }
        super.setNewData(this.commentVOs);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Header rows inflate the section layout; every other view type uses the reply layout.
        if (viewType == TYPE_SECTION) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_comment_section, parent, false));
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_comment_detail, parent, false));
    }

    @Override
    protected int getDefItemViewType(int position) {
        TopicCommentVO vo = getData().get(position);
        return TextUtils.isEmpty(vo.getSection()) ? TYPE_ITEM : TYPE_SECTION;
    }


    @Override
    protected void convert(final BaseViewHolder holder, final TopicCommentVO vo) {
        int state = holder.getItemViewType();
        if (state == TYPE_ITEM) {
            // The option button shows only for rows whose type is "student". Clicks on the option
            // button, avatar and content are registered as child clicks for the adapter's
            // listener. The floor number is set but kept hidden.
            holder.setText(R.id.textUserName, vo.getUserName())
                    .setText(R.id.textContent, DialogUtil.formatContent(vo.getContent()))
                    .setVisible(R.id.textContent, !TextUtils.isEmpty(vo.getContent()))
                    .setText(R.id.textSeq, vo.getSeq() + "楼")
                    .setVisible(R.id.textSeq, false)
                    .addOnClickListener(R.id.imageOption)
                    .addOnClickListener(R.id.imageIcon)
                    .addOnClickListener(R.id.textContent)
                    .setVisible(R.id.imageOption, "student".equals(vo.getType()))
                    .setVisible(R.id.textReplyContent,!TextUtils.isEmpty(vo.getReplyContent()))
                    .setText(R.id.textReplyContent, DialogUtil.formatContent(vo.getReplyContent()))
                    .setText(R.id.textCreateTime, DateUtil.formatTime(vo.getCtime()));

            // Links found in the content open in HtmlActivity; the callback receives the link as a
            // String.
            ZYWebViewUtils.linkifyTextView(((TextView)holder.getView(R.id.textContent)), new CallBack() {
                @Override
                public void callBack(Object o) {
                    openHtml((String) o);
                }

                public void openHtml(String url) {
                    HtmlActivity.start(mContext, url);
                }
            });

            EllipsizingTextView textReply= holder.getView(R.id.textReplyContent);
            // A deleted quoted reply shows a fixed notice instead of its content, replacing the
            // text set above; the reply is cut to two lines.
            textReply.setText(vo.isReplyDr()?"该评论已被删除":DialogUtil.formatContent(vo.getReplyContent()));
            textReply.setEllipsizeLines(2);

            final VoiceMsgView voiceView = holder.getView(R.id.voiceView);

            voiceView.setVoice(vo.getOssAudioUrl(), vo.getDuration());
            voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the previously played clip when a different row's clip is tapped;
                    // tapping the same clip again just toggles it.
                    if (lastPlayView != null && voiceView != lastPlayView)
                        lastPlayView.stop();

                    lastPlayView = voiceView;
                    voiceView.toggle();
                }
            });

            ImageView imageIcon = holder.getView(R.id.imageIcon);
            ImageLoader.getInstance().displayImage(imageIcon, vo.getUserIcon(), R.mipmap.ic_man_circle);
            NineGridLayout gridImage = holder.getView(R.id.grid_image_view);
            // Shows the row's photo list, with a cap of 9 images.
            gridImage.setImages(vo.getPhotoList(), 9);

        } else {
            if("教师回复".equals(vo.getSection())){
            }
            // Header rows get the role icon and show the section label as their title.
            holder.setImageResource(R.id.ivRoleIcon,R.drawable.ic_teacher);
            holder.setText(R.id.tvResponseType, vo.getSection());

        }
    }

}
