/*
 * A hold-to-talk button that records audio through an injected RecordStrategy while the finger is
 * down and reports the finished file to a RecordListener. A press shows a progress dialog and
 * starts the recorder and a ticker thread. Sliding up past a threshold marks the take as
 * cancelled. Releasing then discards the take, rejects it as too short, or hands back the file
 * path and rounded seconds. The ticker thread and a UI-thread Handler share recordState,
 * recordeTime, voiceValue and isCanceled; each tick updates the level image and stops the take
 * once maxTime is reached.
 */
package com.zaldaza.cloudclass.university.widget.RecordButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.widget.RecordButton.RecordStrategy;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class RecordButton extends AppCompatButton {
    /**
     * Shortest accepted take in seconds; a release at recordeTime 0.9, after nine ticks, deletes
     * the file and shows the too-short notice.
     */
    private static final int MIN_RECORD_TIME = 1;
    private static final int RECORD_OFF = 0;
    private static final int RECORD_ON = 1;
    /**
     * Request code passed with the permission request; the result goes to the hosting Activity,
     * not to this view.
     */
    private static final int RC_RECORD = 124;
    private static final String[] permissions = {
            WRITE_EXTERNAL_STORAGE, RECORD_AUDIO,
    };
    /**
     * Written on the UI thread and read by the ticker loop as its run condition, so switching it
     * to RECORD_OFF is what ends the loop.
     */
    private int recordState = RECORD_OFF;
    /**
     * Elapsed seconds, grown by 0.1 per ticker pass and reset to zero when a new ticker starts.
     */
    private float recordeTime = 0.0f;
    /**
     * Latest recorder amplitude; zeroed on each stop so the next dialog opens at the lowest level
     * image.
     */
    private double voiceValue = 0.0;
    /**
     * True while the finger is slid far enough up; it suppresses ticks to the handler and makes a
     * release discard the file.
     */
    private boolean isCanceled = false;
    private Dialog mRecordDialog;
    private ImageView dialogImg;
    private TextView dialogTextView;
    private TextView dialogDuration;
    private Context mContext;
    private RecordStrategy mAudioRecorder;
    private RecordListener listener;
    private Thread mRecordThread;
    private float downY;
    /**
     * Length limit in seconds; the handler stops and delivers the take once recordeTime reaches
     * it, after about 600 ticks.
     */
    private float maxTime = 60f;
    /**
     * When false, the button's own label is left unchanged, while the dialog text and state
     * listener are still updated.
     */
    private boolean showText = true;
    private StateListener stateListener;
    private Runnable recordThread = new Runnable() {
        @Override
        public void run() {
            recordeTime = 0.0f;
            while (recordState == RECORD_ON) {
                try {
                    // The 100 ms sleep sets the tick rate; an interrupt from a stop cuts it short
                    // and lands in the catch.
                    Thread.sleep(100);
                    recordeTime += 0.1;
                    // While cancelled, no amplitude is read and no message is sent, so neither the
                    // level image nor the max-time stop runs during that time.
                    if (!isCanceled) {
                        voiceValue = mAudioRecorder.getAmplitude();
                        recordHandler.sendEmptyMessage(1);
                    }

                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the loop then ends because each stop path sets
                    // recordState off before interrupting.
                    Thread.currentThread().interrupt();
                }
            }
        }
    };
    /**
     * Bound to the thread that constructs the view, so ticker messages are handled where the
     * dialog and label can be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setDialogImage();
            // Stop automatically once the maximum recording time is reached
            if ((recordeTime == maxTime || recordeTime > maxTime) && recordState == RECORD_ON) {
                // Set off first so the ticker loop exits and a later release finds no running take
                // and only closes the dialog.
                recordState = RECORD_OFF;
                if (mRecordDialog.isShowing()) {
                    mRecordDialog.dismiss();
                }
                mAudioRecorder.stop();
                mRecordThread.interrupt();
                voiceValue = 0.0;

                if (listener != null) {
                    // Seconds are rounded, so a take stopped at 60.0 reports 60.
                    listener.recordEnd(mAudioRecorder.getFilePath(), Math.round(recordeTime));
                }

                isCanceled = false;
                if (showText) setText("按住 说话");
            }
        }
    };

    public RecordButton(Context context) {
        super(context);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void addStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    /**
     * Stores the context for building the dialog later; showText is still its default true here,
     * as setShowText can only run after construction.
     */
    private void init(Context context) {
        mContext = context;
        if (showText) setText("按住 说话");
    }

    /**
     * Recorder used for every take; without one a press shows the dialog but never records.
     */
    public void setAudioRecord(RecordStrategy mAudioRecorder) {
        this.mAudioRecorder = mAudioRecorder;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the dialog on first use and reuses it after that. flag 1 is the slide-to-cancel look,
     * 2 the too-short notice, any other value the normal recording look; each also pushes its
     * label to the state listener.
     */
    private void showVoiceDialog(int flag) {
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(mContext, R.style.DialogStyle);
            mRecordDialog.setContentView(R.layout.chat_record_voice_dialog);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_text);
            dialogDuration = (TextView) mRecordDialog.findViewById(R.id.record_dialog_duration);
        }
        switch (flag) {
            case 1:
                dialogImg.setImageResource(R.drawable.chat_record_cancel);
                dialogTextView.setText("松开手指可取消录音");
                if (showText) setText("松开手指 取消录音");
                if (stateListener != null) stateListener.change("松开手指 取消录音");
                break;
            case 2:
                dialogImg.setImageResource(R.drawable.chat_recordvoice_to_short);
                dialogTextView.setText("时间太短  录音失败");
                if (stateListener != null) stateListener.change("时间太短  录音失败");
                // Keeps the too-short notice up for one second; getHandler is the view's own
                // handler, so the view must be attached.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the dismiss if a new take started within that second, so the fresh
                        // dialog stays up.
                        if (recordState != RECORD_ON) mRecordDialog.dismiss();
                    }
                }, 1000);
                break;
            default:
                dialogImg.setImageResource(R.drawable.chat_record_animate_01);
                dialogTextView.setText("向上滑动可取消录音");
                if (showText) setText("松开手指 完成录音");
                if (stateListener != null) stateListener.change("松开手指 完成录音");
                break;
        }
        dialogTextView.setTextSize(14);
        mRecordDialog.show();
    }

    /**
     * A new Thread is made for each take because a Thread can be started only once.
     */
    private void callRecordTimeThread() {
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A take still running when the view leaves the window is stopped and its file deleted
        // instead of delivered.
        if (recordState == RECORD_ON) {
            recordState = RECORD_OFF;
            mAudioRecorder.stop();
            mRecordThread.interrupt();
            voiceValue = 0.0;
            mAudioRecorder.deleteOldFile();
            isCanceled = false;
            if (mRecordDialog.isShowing()) {
                mRecordDialog.dismiss();
            }
        }
        super.onDetachedFromWindow();
    }

    // Picks the level image matching the current amplitude
    private void setDialogImage() {
        // Amplitude bands map to 14 images; 1500 falls in 1400 to 1600 and shows image 05, and
        // anything from 12000 up shows image 14.
        if (voiceValue < 600.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_01);
        } else if (voiceValue >= 600.0 && voiceValue < 1000.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_02);
        } else if (voiceValue >= 1000.0 && voiceValue < 1200.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_03);
        } else if (voiceValue >= 1200.0 && voiceValue < 1400.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_04);
        } else if (voiceValue >= 1400.0 && voiceValue < 1600.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_05);
        } else if (voiceValue >= 1600.0 && voiceValue < 1800.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_06);
        } else if (voiceValue >= 1800.0 && voiceValue < 2000.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_07);
        } else if (voiceValue >= 2000.0 && voiceValue < 3000.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_08);
        } else if (voiceValue >= 3000.0 && voiceValue < 4000.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_09);
        } else if (voiceValue >= 4000.0 && voiceValue < 6000.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_10);
        } else if (voiceValue >= 6000.0 && voiceValue < 8000.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_11);
        } else if (voiceValue >= 8000.0 && voiceValue < 10000.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_12);
        } else if (voiceValue >= 10000.0 && voiceValue < 12000.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_13);
        } else if (voiceValue >= 12000.0) {
            dialogImg.setImageResource(R.drawable.chat_record_animate_14);
        }
        // Whole seconds by rounding, so 2.6 shows as 3s.
        dialogDuration.setText(Math.round(recordeTime) + "s");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both permissions must be granted. Until then each press only asks for them and never
        // records. getContext() must be an Activity for this cast.
        if ((ContextCompat.checkSelfPermission(getContext(),
                WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(getContext(),
                        RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ActivityCompat.requestPermissions((Activity) getContext(),
                        permissions, RC_RECORD);
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (recordState != RECORD_ON) {
                        showVoiceDialog(0);
                        downY = event.getY();
                        // Without a recorder the dialog still shows, but recordState stays off, so
                        // the release only dismisses it and resets the duration text.
                        if (mAudioRecorder != null) {
                            mAudioRecorder.ready();
                            recordState = RECORD_ON;
                            mAudioRecorder.start();
                            callRecordTimeThread();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    // An upward slide of more than 50 px cancels: with downY 400, a move to 340
                    // gives 60.
                    if (recordState == RECORD_ON && downY - moveY > 50) {
                        isCanceled = true;
                        showVoiceDialog(1);
                    }
                    // Returning within 20 px, e.g. to 390 (diff 10), restores the normal state;
                    // diffs from 20 to 50 keep whichever state is current.
                    if (recordState == RECORD_ON && downY - moveY < 20) {
                        isCanceled = false;
                        showVoiceDialog(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (recordState == RECORD_ON) {
                        recordState = RECORD_OFF;
                        if (mRecordDialog.isShowing()) {
                            mRecordDialog.dismiss();
                        }
                        mAudioRecorder.stop();
                        mRecordThread.interrupt();
                        voiceValue = 0.0;
                        // Cancellation is checked before length, so a cancelled take is deleted
                        // without the too-short notice.
                        if (isCanceled) {
                            mAudioRecorder.deleteOldFile();
                        } else if (recordeTime < MIN_RECORD_TIME) {
                            // Reopens the dialog just dismissed to show the notice, which closes
                            // itself a second later.
                            showVoiceDialog(2);
                            mAudioRecorder.deleteOldFile();
                        } else {
                            // Only here and in the max-time path is a file handed to the listener.
                            if (listener != null) {
                                listener.recordEnd(mAudioRecorder.getFilePath(),
                                        Math.round(recordeTime));
                            }
                        }

                        isCanceled = false;
                        if (showText) setText("按住 说话");
                    } else if (mRecordDialog.isShowing()) {
                        mRecordDialog.dismiss();
                    }
                    // Resets the duration so the next dialog does not open with the old time.
                    dialogDuration.setText("0s");
                    break;
                // A cancelled gesture always stops and discards a running take, whether or not
                // slide-to-cancel applied.
                case MotionEvent.ACTION_CANCEL:
                    if (mRecordDialog.isShowing()) {
                        mRecordDialog.dismiss();
                    }
                    if (recordState == RECORD_ON) {
                        recordState = RECORD_OFF;
                        mAudioRecorder.stop();
                        mRecordThread.interrupt();
                        // Unlike ACTION_UP, this path neither shows the too-short notice nor calls
                        // the listener.
                        mAudioRecorder.deleteOldFile();
                    }
                    voiceValue = 0.0;
                    isCanceled = false;
                    if (showText) setText("按住 说话");
                    break;
                default:
                    break;
            }
        }
        // Consumes every event, even while permissions are missing, so the rest of the gesture
        // keeps arriving here.
        return true;
    }

    /**
     * Receives the path from getFilePath and the length rounded to whole seconds.
     */
    public interface RecordListener {
        void recordEnd(String filePath, int recordTime);
    }

    /**
     * Receives each dialog-state label, whether or not showText is set.
     */
    public interface StateListener {
        void change(String state);
    }
}
