/*
 * Drives audio playback for a book through one MediaPlayer. It shows the player's state on a seek
 * bar, a floating play/pause button and an elapsed/total text, all supplied by the caller through
 * chained setters. setFile starts asynchronous preparation, and onPrepared sizes the seek bar in
 * whole seconds and jumps to the book's saved position; after that the button toggles start and
 * stop. While playing, a background thread ticks every 100 ms and posts to a Handler, which
 * refreshes the views on the handler's thread. The three views must be attached before setFile,
 * because the prepare and reset paths write to them without null checks.
 */
package com.zaldaza.cloudclass.university.widget.bookView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.util.DateUtil;

import java.io.File;
import java.io.IOException;

/**
 * 音频控制
 */
public class BookControl implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener {

    private Context context;
    private SeekBar seekBar;
    private FloatingActionButton floatingButton;
    private TextView textProgress;

    /**
     * Created lazily by prepare() and set to null by release(), so a later setFile builds a fresh
     * player.
     */
    private MediaPlayer mediaPlayer;

    private Thread thread;

    /**
     * False from setDataSource until onPrepared; start() does nothing while it is false, so a
     * click that comes too early is ignored.
     */
    private boolean ready;

    /**
     * Last known position in milliseconds, updated by updateView and onPrepared;
     * getCurrentPosition() returns this cached value instead of asking the player.
     */
    private int currentDuration;

    private int totalDuration;

    private File file;

    private EBook eBook;

    public BookControl(Context context) {
        this.context = context;
    }

    public BookControl seekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        this.seekBar.setOnSeekBarChangeListener(this);
        return this;
    }

    public BookControl textProgress(TextView textProgress) {
        this.textProgress = textProgress;
        return this;
    }

    public BookControl floatingButton(FloatingActionButton floatingButton) {
        this.floatingButton = floatingButton;
        // The toggle reads mediaPlayer, so the button relies on setFile having created the player
        // before it is clicked.
        this.floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                } else {
                    stop();
                }
            }
        });
        return this;
    }

    public void setBook(EBook eBook) {
        this.eBook = eBook;
    }

    public void setFile(File file) {
        this.file = file;
        prepare();
    }

    /**
     * MediaPlayer accepts setDataSource only in its idle state, so a player that already holds a
     * file needs reset() before it loads another. Preparation is asynchronous and finishes in
     * onPrepared. An IOException is only printed and leaves ready false.
     */
    public void prepare() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }

        try {
            ready = false;
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the player to idle so prepare() can take a new file, and hides the button and text
     * with zeroed labels; the seek bar keeps its visibility.
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        ready = false;
        floatingButton.setVisibility(View.INVISIBLE);
        floatingButton.setImageResource(R.drawable.ic_book_voice_start);
        textProgress.setVisibility(View.INVISIBLE);
        textProgress.setText("00:00/00:00");
        seekBar.setProgress(0);
    }

    /**
     * After this the player is gone, and setOnErrorListener and the button click need a new
     * prepare() first.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ready = true;

        totalDuration = mediaPlayer.getDuration();

        // The seek bar counts whole seconds: a 185400 ms track gives a max of 185.
        seekBar.setMax(totalDuration / 1000);
        /* 恢复上次播放位置 */
        if (eBook != null) {
            // Without a book, currentDuration keeps its previous value, so the next file is sought
            // to where the last one was.
            currentDuration = eBook.getLastVoiceTime();
        }
        seekTo(currentDuration);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Pauses and rewinds to 0 but keeps the player prepared, so the next click plays from the
        // start.
        stop();
        seekTo(0);
    }

    public void start() {
        if (ready) {
            mediaPlayer.start();
            floatingButton.setImageResource(R.drawable.ic_book_voice_stop);

            // Each start spawns a new polling thread; stop() interrupts the latest one.
            thread = new Thread(playThread);
            thread.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (thread != null) {
            thread.interrupt();
        }
        floatingButton.setImageResource(R.drawable.ic_book_voice_start);
    }

    /**
     * Positions past the end wrap to 0: a saved 200000 ms on a 185400 ms track restarts at the
     * beginning. A seek the player rejects in its current state throws IllegalStateException,
     * which is only printed.
     */
    public void seekTo(int msec) {
        try {
            if (msec > totalDuration) {
                msec = 0;
            }
            mediaPlayer.seekTo(msec);
            updateView();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void updateView() {
        if (mediaPlayer != null) {
            currentDuration = mediaPlayer.getCurrentPosition();

            if (currentDuration > totalDuration) {
                currentDuration = 0;
            }

            // The division is done in int before Double.valueOf, so fractions of a second are
            // dropped: 65999 ms is formatted as 65 seconds.
            textProgress.setText(String.format("%s/%s", DateUtil.formatTime(
                    Double.valueOf(currentDuration / 1000)),
                    DateUtil.formatTime(Double.valueOf(totalDuration / 1000))));
            seekBar.setProgress(currentDuration / 1000);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                updateView();
            }
        }
    };

    private Runnable playThread = new Runnable() {
        @Override
        public void run() {
            MediaPlayer player;
            // Reads the field once into a local, so the null check and isPlaying() use the same
            // instance even if release() nulls the field in between.
            while ((player = mediaPlayer) != null && player.isPlaying()) {
                try {
                    Thread.sleep(100);
                    //发送消息
                    playHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    // The interrupt from stop() cuts the sleep short. The flag is restored, and
                    // the loop condition then finds the player paused and exits.
                    Thread.currentThread().interrupt();
                }
            }
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Converts seconds back to milliseconds: progress 42 seeks to 42000. Only user drags
            // seek, so the setProgress calls in updateView do not loop back into seekTo.
            seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setVisibility(int visibility) {
        floatingButton.setVisibility(visibility);
        textProgress.setVisibility(visibility);
        seekBar.setVisibility(visibility);
    }

    /**
     * Takes effect only once prepare() has created the player; a listener set earlier is dropped.
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(listener);
        }
    }

    public int getCurrentPosition() {
        return currentDuration;
    }
}
