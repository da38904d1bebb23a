// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zx.zxutils.forutil.ZXRecordListener;

import java.io.File;
import java.io.IOException;

/**
 * Press-to-record (AMR) on a bound view, and playback of a recorded file. The constructor only
 * keeps the activity, so it can run from a field initialiser before onCreate.
 */
public class ZXRecordUtil {
    private static final int PERMISSION_REQUEST = 0x5a0;
    private static final long MIN_DURATION_MS = 1000;

    private final Activity activity;
    private ZXRecordListener listener;
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;
    private MediaPlayer player;

    public ZXRecordUtil(Activity activity) {
        this.activity = activity;
    }

    /** Recording runs while the view is held down; releasing it saves the file. */
    public void bindView(LinearLayout view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (startRecord()) {
                        v.setAlpha(0.6f);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setAlpha(1f);
                    stopRecord(true);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    stopRecord(false);
                    return true;
                default:
                    return true;
            }
        });
    }

    public void setOnRecordListener(ZXRecordListener listener) {
        this.listener = listener;
    }

    /** Plays the file from the start, stopping whatever this helper was playing. */
    public void playMedia(String path) {
        releasePlayer();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.setOnCompletionListener(done -> releasePlayer());
            mp.prepare();
            mp.start();
            player = mp;
        } catch (IOException | RuntimeException e) {
            mp.release();
            toast("播放失败");
        }
    }

    private boolean startRecord() {
        if (listener == null || recorder != null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST);
            return false;
        }
        String path = listener.onInitPath();
        if (path == null) {
            return false;
        }
        recordFile = new File(path);
        File parent = recordFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        MediaRecorder mr = new MediaRecorder();
        try {
            recordFile.createNewFile(); // as the recorder does when it opens its output
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(recordFile.getAbsolutePath());
            mr.prepare();
            mr.start();
        } catch (IOException | RuntimeException e) {
            mr.release();
            recordFile.delete();
            recordFile = null;
            toast("录音失败");
            return false;
        }
        recorder = mr;
        recordStart = SystemClock.elapsedRealtime();
        toast("正在录音，松开结束");
        return true;
    }

    private void stopRecord(boolean keep) {
        if (recorder == null) {
            return;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false; // stop() fails when nothing was recorded
        }
        recorder.release();
        recorder = null;
        File file = recordFile;
        recordFile = null;
        boolean tooShort = SystemClock.elapsedRealtime() - recordStart < MIN_DURATION_MS;
        if (keep && ok && !tooShort && file.length() > 0) {
            listener.onSuccess(file);
        } else {
            file.delete();
            if (keep) {
                toast("录音时间太短");
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // already stopped
            }
            player.release();
            player = null;
        }
    }

    private void toast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
