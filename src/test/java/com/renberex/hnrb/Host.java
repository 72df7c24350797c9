package com.renberex.hnrb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.renberex.hnrb.requestbean.BeanGetMemberLogin;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetMemberLoginBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part: starts the server stand-in and the app as Android would, and acts as a user on its screens. */
public class Host {
    /**
     * The port is fixed. A second Robolectric sandbox in the same JVM finds it taken and goes on
     * with the server already running.
     */
    public static final int PORT = 18080;
    private static StubServer server;
    /**
     * Screens run from bottom to top. requests holds one entry per screen, at the same index.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    /** For each screen of the stack, the intent that started it when it was started for a result. */
    final List<Intent> requests = new ArrayList<Intent>();

    /** The app of the test that last used the server. */
    private static App served;

    public static void startServer() {
        // Each test gets a new App. When it has changed, the last one's queue is emptied and
        // stopped before this test goes on.
        if (served != null && served != App.getInstance()) stop(served);
        served = App.getInstance();
        try {
            // A running server is kept, with its data, across tests. Only offline(false) after
            // offline(true) starts one fresh from its seed.
            if (server == null) server = StubServer.start(PORT);
        } catch (RuntimeException e) {
            // the port is taken by the server of another Robolectric sandbox in this JVM
        }
    }

    /** The network drops (true): the server stand-in stops, so requests fail; or comes back (false), fresh from its seed. */
    public static void offline(boolean down) {
        if (!down) startServer();
        else if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Cancels what an earlier test's app still has in flight, so that no late reply lands in this test. */
    private static void stop(App app) {
        try {
            // Reads App's private field named "queue". Renaming that field makes every test fail
            // here.
            Field queue = App.class.getDeclaredField("queue");
            queue.setAccessible(true);
            ((RequestQueue) queue.get(app)).cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    // Matches every request.
                    return true;
                }
            });
            ((RequestQueue) queue.get(app)).stop();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until a reply has come (bounded in time). */
    public static <T> T await(AtomicReference<T> reply) throws InterruptedException {
        // Makes at most 250 rounds with a 20 ms sleep, about 5 s. Each round runs the main looper,
        // where Volley delivers its replies.
        for (int i = 0; i < 250 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (reply.get() == null) throw new AssertionError("no reply");
        return reply.get();
    }

    /** Logs a reader in through the server's login call and stores him, as the login screen does. */
    public static void login(String user, String password) throws InterruptedException {
        startServer();
        final AtomicReference<BaseBean1<SetMemberLoginBean>> reply = new AtomicReference<BaseBean1<SetMemberLoginBean>>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", user);
        params.put("password", password);
        App.getInstance().requestJsonDataPostClassNotGet(params, new BeanGetMemberLogin(),
                new Response.Listener<BaseBean1<SetMemberLoginBean>>() {
                    @Override
                    public void onResponse(BaseBean1<SetMemberLoginBean> response) {
                        reply.set(response);
                    }
                }, null);
        App.getInstance().setUser(await(reply).Info);
    }

    /** The launcher intent of the manifest, as the home screen sends it. */
    public Activity launch() throws Exception {
        startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage card
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) throws Exception {
        return start(intent, false);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent, boolean forResult) throws Exception {
        // Takes only explicit intents, since the component's class is loaded by name.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The screen being covered is paused and stopped first, as Android does.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requests.add(forResult ? intent : null);
        // Idles even when nothing is pending, and follows any screen this one starts, so start can
        // nest through idle.
        idle(3000);
        return top();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until the replies have arrived (bounded in time), then follows started activities. */
    public void idle(long millis) throws Exception {
        // The loop runs at least once. Each pass moves the looper clock 40 ms and sleeps 20 ms, so
        // idle(1500) makes at most 75 passes, or 3000 ms of looper time.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            frame();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // Only one started screen is followed per call; its own start idles and follows the next.
        // An intent without a component is taken off the queue and dropped.
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next != null && next.getComponent() != null)
            start(next, shadowOf(top()).getNextStartedActivityForResult() != null);
        // Finished screens are popped from the top, but the bottom one is never removed. The
        // screen below is then restarted and resumed.
        while (stack.size() > 1 && top().isFinishing()) {
            Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
            Intent request = requests.remove(requests.size() - 1);
            if (request != null) // its result goes back to the screen that asked for it
                shadowOf(top()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /** Robolectric's TabHost keeps each tab's indicator in the TabHost itself: docked in the tab bar, as on Android. */
    static void dockTabs(View v) {
        if (v instanceof TabHost) {
            TabHost tabs = (TabHost) v;
            // Moves every child after the first into the tab widget. Zero width with weight 1
            // gives the indicators equal shares.
            while (tabs.getChildCount() > 1 && tabs.getTabWidget() != null) {
                View indicator = tabs.getChildAt(1);
                tabs.removeViewAt(1);
                indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                tabs.getTabWidget().addView(indicator);
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dockTabs(((ViewGroup) v).getChildAt(i));
    }

    private Canvas screen;

    /** A display frame: draws the screen, which runs the views' scrolls and animations. */
    void frame() {
        View v = top().getWindow().getDecorView();
        dockTabs(v);
        // One 480×800 canvas is made once and drawn on for every frame.
        if (screen == null) screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        v.draw(screen);
    }

    View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered. A dialog owned by a screen lower in the stack is
        // skipped.
        if (d != null && d.isShowing() && (owner(d) == null || owner(d) == top()))
            return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** The screen whose window a dialog belongs to. */
    static Activity owner(Dialog d) {
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    static String idName(View v) {
        // A view with no id (View.NO_ID is -1) gives an empty name.
        if (v.getId() <= 0) return "";
        try {
            // Ids made at run time have no resource entry, so this lookup can throw.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    /** Shown and not beside the screen (as the pages of a pager that are not the current one). */
    static boolean seen(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        // Only horizontal placement is checked. A view scrolled below the bottom edge still
        // counts.
        return v.isShown() && xy[0] < v.getRootView().getWidth() && xy[0] + v.getWidth() > 0;
    }

    /** The visible view with this id name, else the visible view whose text is this. */
    public View find(String key) {
        // An id match anywhere in the tree wins over a text match. Within each pass, the first
        // match in depth-first order wins.
        View v = find(root(), key, true);
        return v != null ? v : find(root(), key, false);
    }

    private View find(View v, String key, boolean byId) {
        // A hidden or off-screen view hides its whole subtree.
        if (!seen(v)) return null;
        if (byId ? key.equals(idName(v)) : v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), key, byId);
            if (f != null) return f;
        }
        return null;
    }

    private View need(String key) {
        View v = find(key);
        if (v == null) throw new IllegalArgumentException("no view " + key);
        return v;
    }

    public void click(String key) throws Exception {
        View v = need(key);
        // a tap on a view that takes no clicks itself reaches its topmost child that does
        if (!v.isClickable() && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            View top = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
            if (top.isClickable()) v = top;
        }
        // Climbs to a clickable ancestor but stops at a list, since rows are picked through
        // item(), not performClick.
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.isEnabled()) v.performClick(); // a tap on a disabled view does nothing
        idle(1500);
    }

    /** A finger drawn dy pixels down (up when negative) from the middle of the view, as a pull or a scroll. */
    public void drag(String key, int dy) throws Exception {
        View v = need(key), window = root();
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Coordinates are in window space because the events go to the root view.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Makes 20 moves over 400 ms, then lifts at 500 ms. For dy 600, each step is 30 px.
        for (int i = 1; i <= 20; i++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(1500);
    }

    /** A pull down on the list; what the refresh head reads once it has closed again (bounded in time). */
    public String pullDown(String list) throws Exception {
        drag(list, 600);
        TextView state = (TextView) need("mPulltoRefresh").findViewById(R.id.state_tv);
        // Waits up to 40 times 250 ms for the head to read its idle text, and returns whatever it
        // reads then.
        for (int i = 0; i < 40 && !"下拉刷新".contentEquals(state.getText()); i++) idle(250);
        return state.getText().toString();
    }

    /** Picks item n (from 0) of the list with this id name, or of the first visible list. */
    public void item(int n, String list) throws Exception {
        AdapterView<?> a = (AdapterView<?>) (list == null ? firstList(root()) : need(list));
        // A fresh row view is built for the click. For a ListView with headers, the adapter is the
        // header wrapper, so n counts header rows.
        a.performItemClick(a.getAdapter().getView(n, null, a), n, a.getAdapter().getItemId(n));
        idle(1500);
    }

    private AdapterView<?> firstList(View v) {
        if (!seen(v)) return null;
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> f = firstList(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Sets the text directly, with no key events and no idle.
     */
    public void type(String key, String text) {
        ((EditText) need(key)).setText(text);
    }

    /** The back key as Android delivers it: down and up through the window of the dialog or screen on top. */
    public void back() throws Exception {
        View window = root();
        // Sent to the root, so a showing dialog gets the key before the screen does.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
    }

    /** Each visible view with an id or a text: id name, class, text. */
    private Toast shownToast;

    public void show(PrintStream out) {
        print(out, false);
    }

    /** The screen; the latest toast too when it is new, or always for a test. */
    private void print(PrintStream out, boolean anyToast) {
        out.println("== " + top().getClass().getSimpleName());
        Toast toast = ShadowToast.getLatestToast();
        // In test mode, the latest toast is always printed and not marked as shown, so the
        // interactive print still shows it later.
        if (toast != null && (anyToast || toast != shownToast)) {
            if (!anyToast) shownToast = toast;
            out.println("toast \"" + ShadowToast.getTextOfLatestToast() + '"');
        }
        show(root(), 0, out);
    }

    private void show(View v, int depth, PrintStream out) {
        if (!seen(v)) return;
        String id = idName(v);
        // Newlines become spaces so each view keeps one line. Tests match lines such as zan2
        // CheckedTextView "9".
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
        if (id.length() > 0 || text.length() > 0 || v instanceof AdapterView || v instanceof ImageView) {
            StringBuilder s = new StringBuilder();
            // Indents one space per tree level, counting levels that print nothing.
            for (int i = 0; i < depth; i++) s.append(' ');
            s.append(id.length() > 0 ? id : "-").append(' ').append(v.getClass().getSimpleName());
            if (text.length() > 0) s.append(" \"").append(text).append('"');
            // Uses getCount, which for a ListView includes header and footer rows.
            if (v instanceof AdapterView) s.append(" [").append(((AdapterView<?>) v).getCount()).append(" items]");
            out.println(s);
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            show(((ViewGroup) v).getChildAt(i), depth + 1, out);
    }

    /** All visible texts and the latest toast, for tests. */
    public String texts() {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        print(new PrintStream(b), true);
        return b.toString();
    }

    /** Idles until the screen shows this text (replies can be slow while the JVM warms up). */
    public boolean waitFor(String text) throws Exception {
        // Waits up to 60 times 250 ms. Returns false, not an exception, when the text never
        // appears.
        for (int i = 0; i < 60 && !texts().contains(text); i++) idle(250);
        return texts().contains(text);
    }

    /** Idles until the list with this id name holds n items (bounded in time): a reply has come. */
    public void waitForItems(String list, int n) throws Exception {
        // Does not fail when the count is not reached; the caller asserts it.
        for (int i = 0; i < 60 && ((AdapterView<?>) need(list)).getCount() != n; i++) idle(250);
    }

    public void png(String file) throws Exception {
        View v = root();
        // Uses at least 1×1, since a bitmap cannot have a zero side before the first layout.
        Bitmap bm = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bm));
        FileOutputStream f = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, f);
        f.close();
    }
}
