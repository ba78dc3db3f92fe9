/*
 * Provides a self-contained audio bar: a FrameLayout that inflates its own play button,
 * current-time text, seek bar and total-time text, and owns a MediaPlayer created in the
 * constructor. setFile prepares the file asynchronously, and onPrepared sets the total length and
 * restores the book's saved position. The button toggles playback by the isPlay flag. While isPlay
 * is true, a worker thread posts every 100 ms to a Handler that refreshes the time text and seek
 * bar. release() resets and frees the player, after which the view holds no player.
 */
package com.zaldaza.cloudclass.university.widget.bookView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.util.DateUtil;

import java.io.File;
import java.io.IOException;

/**
 * 音频控制View
 */
public class BookVoiceView extends FrameLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "BookVoiceView";

    private MediaPlayer mediaPlayer;

    private ImageView imagePlay;

    private TextView textNow;

    private SeekBar seekBar;

    private TextView textTotal;

    private boolean ready;

    private Thread thread;

    /**
     * Volatile because the polling thread reads it in its loop while the UI side sets it in start,
     * stop and reset.
     */
    private volatile boolean isPlay;

    /**
     * Last position in milliseconds, cached by updateView and onPrepared and returned by
     * getCurrentPosition().
     */
    private int currentDuration;

    private int totalDuration;

    private File file;

    private EBook eBook;

    public BookVoiceView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BookVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);

        // Inflated with attachToRoot false and added explicitly below, at full width and wrapped
        // height.
        View view = LayoutInflater.from(context).inflate(R.layout.view_book_voice, this, false);
        this.imagePlay = (ImageView) view.findViewById(R.id.image_play);
        this.textNow = (TextView) view.findViewById(R.id.text_now);
        this.seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        this.textTotal = (TextView) view.findViewById(R.id.text_total);

        this.imagePlay.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void seekTo(int msec) {
        try {
            mediaPlayer.seekTo(msec);
            updateView();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The seek bar works in whole seconds: 185400 ms gives a max of 185 and a total label built
     * from 185, because both values are divided as ints.
     */
    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
        this.textTotal.setText(DateUtil.formatTime(Double.valueOf(totalDuration / 1000)));
        this.seekBar.setMax(totalDuration / 1000);
        updateView();
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mediaPlayer.setOnErrorListener(listener);
    }

    private void updateView() {
        currentDuration = mediaPlayer.getCurrentPosition();

        // Only positions before the end are shown; at or past the total, the label and seek bar
        // keep their last values while currentDuration still updates.
        if (currentDuration < totalDuration) {
            this.textNow.setText(DateUtil.formatTime(Double.valueOf(currentDuration / 1000)));
            this.seekBar.setProgress(currentDuration / 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles by the flag rather than by asking the player whether it is playing.
        if (!isPlay) {
            start();
        } else {
            stop();
        }
    }

    private void stop() {
        mediaPlayer.pause();
        // Called from a click while isPlay is true or on completion, and both follow a start(),
        // which sets thread.
        thread.interrupt();
        imagePlay.setImageResource(R.drawable.ic_book_voice_start);
        isPlay = false;
    }

    private void start() {
        // Clicks before onPrepared do nothing.
        if (ready) {
            mediaPlayer.start();
            isPlay = true;
            imagePlay.setImageResource(R.drawable.ic_book_voice_stop);

            thread = new Thread(playThread);
            thread.start();
            isPlay = true;
        }
    }

    public void release() {
        // reset() runs first so isPlay turns false, ending the polling loop, and the UI returns to
        // its start state before the player is freed.
        reset();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Seconds back to milliseconds: progress 42 seeks to 42000; programmatic setProgress
            // calls are not fed back.
            seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @SuppressLint("HandlerLeak")
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A tick queued just before stop() is ignored, because isPlay is already false.
            if (isPlay) {
                updateView();
            }
        }
    };

    private Runnable playThread = new Runnable() {
        @Override
        public void run() {
            // The loop ends when isPlay turns false; the interrupt from stop() only shortens the
            // current sleep.
            while (isPlay) {
                try {
                    Thread.sleep(100);
                    //发送消息
                    playHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    };

    /**
     * Returns the player to idle, which setDataSource requires before another file can load. The
     * total label and seek bar max keep their values until the next onPrepared.
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        ready = false;
        isPlay = false;
        imagePlay.setImageResource(R.drawable.ic_book_voice_start);
        textNow.setText("00:00");
        seekBar.setProgress(0);
    }

    public void setEBook(EBook eBook) {
        this.eBook = eBook;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ready = true;
        // The total has to be set before the saved position is compared against it below.
        setTotalDuration(mediaPlayer.getDuration());
        /* 恢复上次播放位置 */
        if (eBook != null) {
            currentDuration = eBook.getLastVoiceTime();
            // A saved position at or past the end is skipped, so playback starts at 0.
            if (currentDuration < totalDuration) {
                seekTo(currentDuration);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Pauses and rewinds but keeps the player prepared, so the next click plays from the
        // start.
        stop();
        seekTo(0);
    }

    public void setFile(File file) {
        this.file = file;
        prepare();
    }

    /**
     * An IOException is only printed and leaves ready false, so clicks stay ignored.
     */
    public void prepare() {
        try {
            ready = false;
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getCurrentPosition() {
        return currentDuration;
    }
}
