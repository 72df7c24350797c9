/*
 * Feeds a JPush custom-message broadcast to the Robolectric application and checks that it posts a
 * notification whose ticker is the message's title. It then sends that notification's content
 * PendingIntent and follows the activity it starts into the article screen. The main looper is
 * idled after the broadcast and again after the send, so the queued work runs before each check.
 */
package com.renberex.hnrb;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pushed message becomes a notification; tapping it opens the pushed article. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void tappingAPushedMessagesNotificationOpensItsArticle() throws Exception {
        Host.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The title checked below is the last |-separated field of the message.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "1|news|全省经济工作会议召开")
                .putExtra(JPushInterface.EXTRA_EXTRA,
                        "{\"is_link\":0,\"content_type\":\"content_hybrid\",\"content_id\":\"101\",\"list_type\":\"news\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws when nothing was posted, so an unhandled broadcast fails here.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("全省经济工作会议召开", n.tickerText.toString());
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Host host = new Host();
        host.start(shadowOf(app).getNextStartedActivity());
        assertEquals("ActivityNewsDetails_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("全省经济工作会议召开 部署明年重点任务"));
    }
}
