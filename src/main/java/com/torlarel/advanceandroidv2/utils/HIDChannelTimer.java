/*
 * Handles per-command timeouts for the native layer. start arms a java.util.Timer for a
 * (cmd_packet, cmd) pair, and end disarms it. If the timer fires first, the handler reports the
 * pair once to the native outTimerBlock.
 */
package com.torlarel.advanceandroidv2.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HIDChannelTimer {
    private static final String TAG = "HIDChannelTimer";

   static{
       System.loadLibrary("advancelib");
   }
    public native static void outTimerBlock(int tag, int CMD);
    public static List<HIDChannelData> channels_Custom = new ArrayList<HIDChannelData>();
    public static class HIDChannelData{
        public int cmd_packet;
        public int CMD;
        public Timer timer;
    }
    /**
     * Each call creates a new Timer thread, and the task repeats every timeout milliseconds until
     * the handler cancels it. Starting the same pair twice keeps two entries.
     */
    public static void start(final int cmd_packet, final int cmd, int timeout){

        final HIDChannelData channelData = new HIDChannelData();
        Timer timer = new Timer();

        channelData.CMD = cmd;
        channelData.cmd_packet = cmd_packet;
        channelData.timer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = channelData;
                handler.sendMessage(msg);
            }
        }, timeout, timeout);
        channels_Custom.add(channelData);
    }
    /**
     * Only the first matching entry is cancelled. The break also avoids a
     * ConcurrentModificationException from removing inside the for-each.
     */
    public static void end(int cmd_packet, int cmd){
        for (HIDChannelData channelData : channels_Custom){
            if(channelData.cmd_packet == cmd_packet && channelData.CMD == cmd){
                channelData.timer.cancel();
                channels_Custom.remove(channelData);
                break;
            }
        }
    }

    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "发送超时回调: ");
            HIDChannelData channelData = (HIDChannelData) msg.obj;
            channelData.timer.cancel();
            // A failed remove means end already ran or a repeated fire queued a second message.
            // Either way, outTimerBlock runs at most once per start.
            if (!channels_Custom.remove(channelData)) return;
            outTimerBlock(channelData.cmd_packet, channelData.CMD);
            return;
        }
    };
}
