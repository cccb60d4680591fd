/*
 * Broadcast receiver that reacts only to JPush's custom-message action. For that action it posts
 * an empty MessageEvent on the default EventBus, so subscribers get a signal with no payload.
 */
package com.obnezo.schoolbus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.obnezo.schoolbus.bean.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 收到极光推送的自定义消息后通知界面显示未读标记
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new MessageEvent());
        }
    }
}
