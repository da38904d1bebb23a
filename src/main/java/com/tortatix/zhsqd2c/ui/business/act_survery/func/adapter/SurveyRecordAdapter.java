/*
 * Lists recordings as rows named 录音1, 录音2 and so on, and plays one at a time. A tap stops any
 * running playback and animation. Then, if the tapped row is not already playing and its file is
 * in the cache directory, startPlaying creates a new MediaPlayer, starts a frame animation and
 * runs a Timer that counts the remaining seconds down on that row. The player, timer, handler,
 * animation and countdown are single fields shared by all rows, so starting one row replaces
 * whatever the previous row left there. The only per-row state is the holder's isPlaying flag.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.func.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.zx.zxutils.other.ZXRecyclerAdapter.ZXRecycleSimpleAdapter;
import com.zx.zxutils.util.ZXFileUtil;
import com.zx.zxutils.util.ZXToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SurveyRecordAdapter extends ZXRecycleSimpleAdapter {
    private Context mContext;
    private ArrayList<String> dataList;
    private MediaPlayer mediaPlayer;
    /**
     * Remaining playback seconds: startPlaying sets it and the timer thread decrements it once per
     * tick.
     */
    private int duration;
    private Timer timer;
    /**
     * Belongs to the row started last; the click handler uses it to reset that row to its stopped
     * look.
     */
    private Handler handler;
    private AnimationDrawable animation;

    public SurveyRecordAdapter(Context mContext, ArrayList<String> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        mediaPlayer = null;
        timer = null;
    }

    @Override
    public RecyclerView.ViewHolder onItemHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_survey_record, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyHolder holder = (MyHolder) viewHolder;
        holder.tvName.setText("录音" + (position + 1));
        holder.rlItem.setOnClickListener(view -> {

            if (animation != null && animation.isRunning()) {
                animation.stop();
            }

            // Stops the current playback and sends the old row's handler a what 1 message to show
            // it as stopped. That message is handled after this click returns, so when the tapped
            // row is the one playing, isPlaying is still true below and the tap only stops
            // playback instead of restarting it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                timer.cancel();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
            // The cache is looked up by the URL's last path segment: a URL ending in /a/rec1.amr
            // is checked as rec1.amr in the cache directory, and nothing is played from the
            // network.
            if (ZXFileUtil.isFileExists(Constants.getCachePath() + dataList.get(position).substring(dataList.get(position).lastIndexOf("/") + 1))) {
                if (!holder.isPlaying) {
                    startPlaying(holder, position);
                }

            } else {
                ZXToastUtil.showToast("该录音文件出错，暂时无法播放！");
            }

        });
    }

    private void startPlaying(MyHolder holder, int position) {
        holder.isPlaying = true;
        // Switching to the animated drawable makes getDrawable below return an AnimationDrawable.
        holder.ivRecord.setImageResource(R.drawable.record_anim);
        holder.tvTime.setVisibility(View.VISIBLE);
        animation = (AnimationDrawable) holder.ivRecord.getDrawable();
        animation.start();
        // The previous player, stopped or finished, is released before the next one is made.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(new File(Constants.getCachePath() + dataList.get(position).substring(dataList.get(position).lastIndexOf("/") + 1))));
        // A file the device cannot decode gives no player: the row goes back to stopped.
        if (mediaPlayer == null) {
            animation.stop();
            holder.isPlaying = false;
            holder.ivRecord.setImageResource(R.drawable.record_stop);
            holder.tvTime.setVisibility(View.GONE);
            ZXToastUtil.showToast("该录音文件出错，暂时无法播放！");
            return;
        }
        // getDuration is in milliseconds, so 75400 becomes 75 whole seconds, the start of the
        // countdown.
        duration = mediaPlayer.getDuration() / 1000;
        // When playback ends on its own, the timer is cancelled and the row returns to the stop
        // icon with the time hidden.
        mediaPlayer.setOnCompletionListener(player -> {
            animation.stop();
            timer.cancel();
            holder.isPlaying = false;
            holder.ivRecord.setImageResource(R.drawable.record_stop);
            holder.tvTime.setVisibility(View.GONE);
        });
        // Created on the main thread during a click, so messages sent from the Timer thread are
        // handled there, where views may be changed. what 0 carries the countdown text, and any
        // other value resets the row.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    holder.tvTime.setText(msg.obj.toString());
                } else {
                    holder.isPlaying = false;
                    holder.tvTime.setVisibility(View.GONE);
                    holder.ivRecord.setImageResource(R.drawable.record_stop);
                }

            }
        };
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // counts the remaining seconds down once per second
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks every 1000 ms starting at once, so the first tick shows the full length;
                // at zero the timer cancels itself without sending a final message.
                if (duration == 0) {
                    timer.cancel();
                } else {
                    String time = "";
                    // Duration 75 gives minute 1 and secend 15, shown as 01:15; duration 605 gives
                    // minute 10 and secend 5, shown as 10:05.
                    int secend = duration % 60;
                    int minute = duration / 60;
                    if (minute < 10) {

                        if (secend < 10) {
                            time = "0" + minute + ":0" + secend;
                        } else {
                            time = "0" + minute + ":" + secend;
                        }
                    } else if (minute >= 10 && minute < 60) {
                        if (secend < 10) {
                            time = minute + ":0" + secend;
                        } else {
                            time = minute + ":" + secend;
                        }
                    }
                    Message message = new Message();
                    message.what = 0;
                    message.obj = time;
                    handler.sendMessage(message);

                    // Decremented after sending, so each tick shows the seconds remaining at that
                    // moment.
                    duration--;
                }


            }
        }, 0, 1000);
    }

    @Override
    public List onItemList() {
        return dataList;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlItem;
        private TextView tvName, tvTime;
        private ImageView ivRecord;
        /**
         * Set while this row plays. It is cleared on completion, on a failed create, or by a what
         * 1 message.
         */
        private boolean isPlaying = false;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_record_name);
            ivRecord = itemView.findViewById(R.id.iv_item_record_img);
            tvTime = itemView.findViewById(R.id.tv_item_record_time);
            rlItem = itemView.findViewById(R.id.rl_item_record);
        }
    }


}
