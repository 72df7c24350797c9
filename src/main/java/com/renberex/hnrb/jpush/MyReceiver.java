/*
 * Turns push broadcasts into notifications and screen changes. Custom messages and an
 * offline-download-finished action are posted as local notifications by notice, each carrying its
 * text and extras in an ACTION_SHOW_MSG broadcast; tapping one sends that broadcast back to
 * onReceive. That branch, and the opening of a notification shown by the push service, go to
 * HBPush, which parses the extras JSON into a PushMessage and starts MainActivity_ with it. Other
 * actions are only logged.
 */
package com.renberex.hnrb.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.MainActivity_;
import com.renberex.hnrb.R;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    public static  String OFFLINE_OK_MSG="com.renberex.hnrb.downok";
    private String ACTION_SHOW_MSG = "com.renberex.hnrb.push";
    /**
     * Counter shared by all receiver instances (the system makes one per broadcast), used as both the
     * notification id and the PendingIntent request code so each notification keeps its own intent.
     */
    static int noticeId=1;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            System.err.println("ACTION_REGISTRATION_ID");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            System.err.println("ACTION_MESSAGE_RECEIVED");
            // Custom messages are shown through notice, which keeps their text and extras for the
            // tap.
            notice(bundle.getString(JPushInterface.EXTRA_MESSAGE), context, bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            System.err.println("ACTION_NOTIFICATION_RECEIVED");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            System.err.println("ACTION_NOTIFICATION_OPENED");
            // The alert text is read from the bundle and the extras from the intent; HBPush acts
            // only when both are non-null.
            HBPush(bundle.getString(JPushInterface.EXTRA_ALERT), context,intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        } else if (ACTION_SHOW_MSG.equals(intent.getAction())) {
            System.err.println("ACTION_SHOW_MSG");
            // The message's JSON extras came with the notification's intent.
            HBPush(intent.getStringExtra("msg"), context, intent.getStringExtra("extras"));
        }else if (OFFLINE_OK_MSG.equals(intent.getAction())) {
            System.err.println("OFFLINE_OK_MSG");
            // With null extras, a tap on this notification reaches HBPush and stops at its null
            // check, so it opens nothing.
            notice(intent.getStringExtra("msg"), context, null);
        }else if(JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            System.err.println("ACTION_RICHPUSH_CALLBACK");
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            System.err.println("ACTION_CONNECTION_CHANGE");
        } else {
            System.err.println("else");
        }
    }

    void notice(String msgs,Context context,String extras){
        if(msgs!=null){
            NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 取第二个"|"之后的内容作为提示文字
            String tickerText=msgs.substring(msgs.indexOf("|",msgs.indexOf("|")+1)+1);
            long when = System.currentTimeMillis();
            Notification notification = new Notification();
            notification.icon = R.drawable.icon120;// 设置顶部状态栏中显示的图标
            notification.tickerText = tickerText;
            notification.when = when;

            notification.defaults|= Notification.DEFAULT_SOUND;//铃声
            notification.defaults|= Notification.DEFAULT_VIBRATE;//振动
            notification.defaults|= Notification.DEFAULT_LIGHTS;
            notification.flags|= Notification.FLAG_AUTO_CANCEL;

            // The tap intent is a broadcast with ACTION_SHOW_MSG, so it returns to onReceive
            // instead of going straight to an activity.
            Intent notificationIntent = new Intent(ACTION_SHOW_MSG);
            notificationIntent.putExtra("msg",msgs);
            notificationIntent.putExtra("extras",extras);
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, noticeId, notificationIntent,PendingIntent.FLAG_ONE_SHOT);
            notification.contentIntent = contentIntent;
            nManager.notify(noticeId, notification);// 创建通知
            // Incrementing after notify gives the next message a fresh id while the static field
            // lives.
            noticeId++;
        }
    }
    void HBPush(String msgs,Context context,String extras){
        if(msgs!=null&&extras!=null){
            PushMessage mMessage=JSON.parseObject(extras,new TypeReference<PushMessage>() {});
            if(mMessage!=null) {
                Intent intent = new Intent(context, MainActivity_.class);
                // Passing the object as an extra relies on PushMessage being Serializable.
                intent.putExtra("message",mMessage);
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
