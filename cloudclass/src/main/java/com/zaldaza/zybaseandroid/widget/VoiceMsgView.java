/*
 * Shows a voice message bubble whose layout, send or receive, is chosen by the isSend attribute
 * and whose width grows with the message length. setVoice stores the path and length. toggle
 * starts or stops playback through ActivityTracker and swaps the indicator between an animation
 * and a static frame. isPlaying tracks the state and is cleared by the completion callback.
 */
package com.zaldaza.zybaseandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.util.ActivityTracker;
import com.zaldaza.zybaseandroid.util.DensityUtil;

/**
 * 语音消息View
 */
public class VoiceMsgView extends FrameLayout {

    private int length;
    private TextView textTime;
    private View contentView,viewAnim;
    private boolean isPlaying;
    private String path;
    private int bgResId = R.drawable.voice_msg_bg;
    private Drawable background;
    private boolean isSend;
    public VoiceMsgView(Context context) {
        this(context,null);
    }

    public VoiceMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attributes are read before inflating because isSend decides which layout is used.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VoiceMsgView, 0, 0);
        try{
            isSend = a.getBoolean(R.styleable.VoiceMsgView_isSend,false);
            background = a.getDrawable(R.styleable.VoiceMsgView_msgBg);
        }finally {
            a.recycle();
        }

        if (isSend){
            // With a root given, inflate returns the root itself. So contentView is this view, and
            // the background and width set later apply to it.
            contentView = LayoutInflater.from(context).inflate(R.layout.view_voice_msg_send,this);
        }else {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_voice_msg_receive,this);
        }

        // Falls back to the default bubble drawable when msgBg is not set.
        if(background==null)background = ContextCompat.getDrawable(context, R.drawable.voice_msg_bg);
        contentView.setBackground(background);

        viewAnim = findViewById(R.id.view_anim);
        textTime = (TextView) findViewById(R.id.text_time);
    }

    public void toggle() {
        if (isPlaying){
            stop();

        }else {
            start();

        }
    }

    public void stop() {
        isPlaying = false;
        viewAnim.setBackgroundResource(R.drawable.voice_msg_3);
        ActivityTracker.stopPlaying();
    }

    private void start() {
        isPlaying = true;
        viewAnim.setBackgroundResource(R.drawable.voice_msg_anim);
        // The cast holds only while the resource set just above is an AnimationDrawable.
        final AnimationDrawable animation = (AnimationDrawable) viewAnim.getBackground();

        animation.start();
        // The callback resets the state only when playback ends on its own; stop handles a manual
        // stop.
        ActivityTracker.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                animation.stop();
                viewAnim.setBackgroundResource(R.drawable.voice_msg_3);
            }
        });
    }

    public void setVoice(String path, int length){
        this.path = path;
        this.length = length;
        // A length of zero or an empty path hides the view and skips the text and width updates.
        if(length==0||TextUtils.isEmpty(path)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        textTime.setText(length+"″");
        setVoiceWidth();
    }

    public void setVoiceWidth(){
        int minvalue = DensityUtil.dip2px(getContext(),60);
        // k is pixels per unit of length, set so that a length of 60 reaches 200 dp. If dip2px
        // gives 120 and 400 px, k is 280/60 ≈ 4.67, and a length of 30 gives 120 + 140 = 260 px.
        // Lengths above 60 grow past 200 dp.
        double k = (DensityUtil.dip2px(getContext(),200)-minvalue)/60.0;
        contentView.getLayoutParams().width = minvalue+(int)(k*length);
    }
}
