/*
 * Builds the rows of a user's reply list, each showing the replier, time, the theme being replied
 * to, the reply text, the commented content, a photo link, a voice clip and a divider. Links in
 * the content open in HtmlActivity, and the photo label opens GalleryActivity with all photo URLs.
 * The adapter keeps the most recently tapped voice view so that starting one clip stops the
 * previous one, and pause() can stop it from outside. The avatar and content views are registered
 * as child click targets for the host.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.PicVoiceUrl;
import com.zaldaza.cloudclass.university.model.ThemeCommentVO;
import com.zaldaza.cloudclass.university.ui.base.GalleryActivity;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.zaldaza.zybaseandroid.util.ZYUrlUtils;
import com.zaldaza.zybaseandroid.widget.EllipsizingTextView;
import com.zaldaza.zybaseandroid.widget.VoiceMsgView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回复
 */

public class MyCommReplyAdapter extends BaseQuickAdapter<ThemeCommentVO, BaseViewHolder> {
    /**
     * The voice view tapped most recently, shared across all rows. It stays null until the first
     * tap.
     */
    private VoiceMsgView lastAnimView;

    public MyCommReplyAdapter(Context context, List<ThemeCommentVO> data) {
        super(R.layout.item_my_commreply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ThemeCommentVO vo) {
        helper.setText(R.id.text_userName, vo.getUserName())
                .setText(R.id.text_time, vo.getCtime() == 0 ? "未知" : DateUtil.format(vo.getCtime()))
                .setText(R.id.text_theme_create_name, "@ " + vo.getThemeUserName())//主题用户
                .setText(R.id.text_theme_title, vo.getThemeTitle())
                .addOnClickListener(R.id.image_userIcon)
                .addOnClickListener(R.id.text_content);

        ImageLoader.getInstance().display((ImageView) helper.getView(R.id.image_userIcon), vo.getUserIcon(), R.mipmap.ic_man_circle);
        //评论内容
        EllipsizingTextView replyText = helper.getView(R.id.text_reply_content);
        //已删除
        if ("Y".equals(vo.getReplyDr())) {
            replyText.setText("该评论已被删除");
        } else {
            replyText.setText(vo.getReplyContent());
        }

        // 最多显示两行
        replyText.setEllipsizeLines(2);

        TextView textContent = helper.getView(R.id.text_content);
        // Empty or null content hides the view. Otherwise, URL spans are replaced so that tapping
        // a link passes the URL string to the callback, which opens it in HtmlActivity.
        if (!TextUtils.isEmpty(vo.getContent())) {
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(vo.getContent());
            ZYUrlUtils.replaceUrlSpans(textContent, new CallBack() {
                @Override
                public void callBack(Object value) {
                    openUrl((String) value);
                }

                public void openUrl(String value) {
                    HtmlActivity.start(mContext, value);
                }
            });
        } else {
            textContent.setVisibility(View.GONE);
        }
        TextView photo = helper.getView(R.id.text_photo);
        // A null or empty photo list hides the label. On tap, the listener builds the URL list at
        // that moment by casting each element to PicVoiceUrl, then opens the gallery at index 0.
        if (vo.getPhotoList() != null && vo.getPhotoList().size() != 0) {
            photo.setVisibility(View.VISIBLE);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> paths = new ArrayList<>();
                    for (int i = 0; i < vo.getPhotoList().size(); i++) {
                        paths.add(((PicVoiceUrl) vo.getPhotoList().get(i)).getUrl());
                    }
                    GalleryActivity.start(mContext, paths, 0);
                }
            });
        } else {
            photo.setVisibility(View.GONE);
        }

        // With no reply text, the reply view is hidden and the two theme layouts swap background
        // colours. comment_theme_bg then sits on linearLayout_theme, while relativeLayout_theme
        // turns white; with reply text the reverse holds.
        if (TextUtils.isEmpty(vo.getReplyContent())) {
            helper.setVisible(R.id.text_reply_content, false)
                    .setBackgroundColor(R.id.linearLayout_theme, ContextCompat.getColor(mContext, R.color.comment_theme_bg))
                    .setBackgroundColor(R.id.relativeLayout_theme, ContextCompat.getColor(mContext, R.color.white));
        } else {
            helper.setVisible(R.id.text_reply_content, true)
                    .setBackgroundColor(R.id.linearLayout_theme, ContextCompat.getColor(mContext, R.color.white))
                    .setBackgroundColor(R.id.relativeLayout_theme, ContextCompat.getColor(mContext, R.color.comment_theme_bg));
        }
        // The clip URL and duration are set again on every bind, since the view may be recycled
        // from another row.
        final VoiceMsgView voiceView = helper.getView(R.id.voice_msg);
        voiceView.setVoice(vo.getOssAudioUrl(), vo.getDuration());
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a different voice view stops the one tapped before; tapping the same
                // view only toggles it.
                if (lastAnimView != null && voiceView != lastAnimView)
                    lastAnimView.stop();
                lastAnimView = voiceView;
                voiceView.toggle();
            }
        });
        // Only the row whose adapter position equals the last data index hides its divider.
        if (helper.getAdapterPosition() == getData().size() - 1)
            helper.setVisible(R.id.text_divide, false);
        else
            helper.setVisible(R.id.text_divide, true);
    }

    /**
     * Stops the last tapped voice view if there is one. The reference is kept, so later taps still
     * compare against it.
     */
    public void pause() {
        if (lastAnimView != null)
            lastAnimView.stop();
    }
}
