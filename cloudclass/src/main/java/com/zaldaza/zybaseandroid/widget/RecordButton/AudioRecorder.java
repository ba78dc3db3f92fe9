/*
 * Wraps a MediaRecorder for one take at a time: ready() picks a new file named by the current time
 * and configures the recorder, start() prepares and starts it, and stop() ends and releases it.
 * The recorder field is null outside a take, which lets start and stop return early, and recording
 * tells whether stop may call MediaRecorder.stop.
 */
package com.zaldaza.zybaseandroid.widget.RecordButton;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message from the microphone into an AMR file in the app's cache folder.
 */
public class AudioRecorder implements RecordStrategy {

    private final Context context;
    private MediaRecorder recorder;
    private String filePath;
    private boolean recording;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    @Override
    public void ready() {
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The output format has to be set before the encoder, and both before setOutputFile and
        // prepare, as MediaRecorder's state machine requires.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
    }

    @Override
    public void start() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            // On failure the take is dropped: the recorder is released, any file is removed, and
            // getFilePath then returns null.
            recorder.release();
            recorder = null;
            deleteOldFile();
            filePath = null;
        }
    }

    @Override
    public void stop() {
        if (recorder == null) {
            return;
        }
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped too soon after start: nothing was recorded
                deleteOldFile();
            }
        }
        // Release happens on both paths, so the next take needs ready() again after stop.
        recorder.release();
        recorder = null;
        recording = false;
    }

    /** The loudness now, 0 while not recording. */
    @Override
    public double getAmplitude() {
        return recording ? recorder.getMaxAmplitude() : 0;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public void deleteOldFile() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }
}
