// The start command's host (run by Start through JUnitCore): the app in Robolectric, driven from stdin.
package com.edmodo.stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.application.env.DebugSettings;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Launches the manifest's launcher activity with the Application, follows the activities it
 * starts, and after each command prints what the top screen shows. Commands (stdin, one a line):
 * {@code type <id> <text>}, {@code click <id, text, description or link>}, {@code enter},
 * {@code scroll [up] [<id or text>]}, {@code back}, {@code quit}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")  // a phone's screen, so that what it shows is printed
public class StartHost {

    /** An activity of the task and the request code it was started with (-1: none). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> task = new ArrayDeque<>();
    private String shown = "";
    private String lastToast;

    @Test
    public void run() throws Exception {
        // -Dedmodo.start.log=true shows the app's log (android.util.Log) on stderr.
        if (Boolean.getBoolean("edmodo.start.log")) ShadowLog.stream = System.err;
        // Animations off, as a device's developer settings can set them (and as the tests run):
        // an endless animation (e.g. a spinner) would keep the main looper busy for good.
        ValueAnimator.setDurationScale(0f);
        // The app's own env setting: every server path goes to 127.0.0.1:<edmodo.localhost.port>.
        AppSettings.setSelectedEnv(AppSettings.ENV_LOCAL);
        // ... and the chat socket, through the app's own debug override of that env.
        DebugSettings.Companion.getINSTANCE().setPipemanServerPath("http://127.0.0.1:" + System.getProperty("edmodo.start.chat.port"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch, -1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            settle();
            print();
            System.out.print("> ");
            System.out.flush();
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) break;
            try {
                command(line.trim());
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
    }

    private void command(String line) {
        String[] word = line.split("\\s+", 3);
        switch (word[0]) {
            case "":
                break; // an empty line only shows the screen again
            case "type":
                View field = find(word[1]);
                if (!(field instanceof EditText)) throw new IllegalArgumentException("no field " + word[1]);
                field.requestFocus();
                ((EditText) field).setText(word.length > 2 ? word[2] : "");
                break;
            case "enter":
                pressEnter();
                break;
            case "scroll":
                boolean up = word.length > 1 && word[1].equals("up");
                String what = line.substring(6).trim().replaceFirst("^up\\b", "").trim();
                scroll(what.isEmpty() ? null : find(what), up ? -1 : 1);
                break;
            case "click":
                String key = line.substring(5).trim();
                View view = find(key);
                if (view != null) click(view);
                else if (!clickLink(key) && !clickMenuItem(key)) throw new IllegalArgumentException("nothing shows " + key);
                break;
            case "back":
                Dialog dialog = topDialog();
                List<View> popups = popups();
                if (!popups.isEmpty()) { // a dropdown closes first
                    View popup = popups.get(popups.size() - 1);
                    popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (dialog != null) {
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (!task.isEmpty()) {
                    Activity top = task.peek().activity();
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            default:
                System.out.println("commands: type <id> <text> | click <id, text, description or link> | enter"
                        + " | scroll [up] [<id or text>] | back | quit");
        }
    }

    /**
     * Runs the main looper and background work until the screen has not changed for 2 s and shows
     * no spinning progress bar (that one is waited for up to 20 s).
     */
    private void settle() throws InterruptedException {
        String last = null;
        long start = System.currentTimeMillis();
        long changed = start;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!task.isEmpty()) scroll(task.peek().activity().getWindow().getDecorView());
            follow();
            String now = render();
            long time = System.currentTimeMillis();
            if (!now.equals(last)) changed = time;
            last = now;
            // a screen that keeps changing (a countdown) counts as settled after 5 s
            if ((time - changed >= 2000 || time - start >= 5000) && (!busy() || time - start >= 20000)) return;
            Thread.sleep(50);
        }
    }

    /** What a frame's drawing does for scrolling views (e.g. a drawer opening): computeScroll. */
    private static void scroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) scroll(group.getChildAt(i));
        }
    }

    /** Whether a spinning progress bar shows (a request is under way). */
    private boolean busy() {
        for (View view : shownViews()) {
            if (view instanceof ProgressBar && ((ProgressBar) view).isIndeterminate()) return true;
        }
        return false;
    }

    /** Starts what the app asked for and drops the activities that finished. */
    private void follow() {
        IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            start(next.intent, next.requestCode);
        }
        List<Screen> finished = new ArrayList<>();
        for (Screen screen : task) {
            if (screen.activity().isFinishing()) finished.add(screen);
        }
        for (Screen screen : finished) {
            boolean wasTop = screen == task.peek();
            task.remove(screen);
            close(screen, wasTop);
            Screen below = task.peek();
            if (wasTop && below != null) {
                Activity done = screen.activity();
                if (screen.requestCode >= 0) {
                    shadowOf(below.activity()).receiveResult(done.getIntent(),
                            shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                below.controller.start().resume();
            }
        }
    }

    /** Ends an activity: the top one is running, the ones below it are stopped. */
    private static void close(Screen screen, boolean top) {
        if (top) screen.controller.pause().stop();
        screen.controller.destroy();
    }

    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
            if (info == null || !info.packageName.equals(app.getPackageName())) {
                System.out.println("(outside the app: " + intent + ")");
                return;
            }
            component = new ComponentName(info.packageName, info.name);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (boolean top = true; !task.isEmpty(); top = false) close(task.pop(), top);
        }
        if (!task.isEmpty()) task.peek().controller.pause().stop();
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            task.push(new Screen(Robolectric.buildActivity(type, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- what the screen shows

    private void print() {
        String now = render();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
            lastToast = toast;
        }
        if (!now.equals(shown)) System.out.print(now);
        else System.out.println("(no change)");
        shown = now;
    }

    private String render() {
        if (task.isEmpty()) return "== (no activity)\n";
        Activity top = task.peek().activity();
        StringBuilder out = new StringBuilder("== " + top.getClass().getSimpleName() + "\n");
        for (View view : visible(top.getWindow().getDecorView())) out.append(describe(view));
        Menu menu = menu(top);
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) out.append("  menu ").append(name(item.getItemId())).append(" \"")
                        .append(item.getTitle()).append("\"\n");
            }
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            out.append("== dialog\n");
            for (View view : visible(dialog.getWindow().getDecorView())) out.append(describe(view));
        }
        for (View popup : popups()) {
            out.append("== popup\n");
            for (View view : visible(popup)) out.append(describe(view));
        }
        return out.toString();
    }

    private String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : name(view.getId());
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        CharSequence hint = view instanceof EditText || view instanceof TextView && empty(text) ? ((TextView) view).getHint() : null;
        // a field in a TextInputLayout: the layout shows (and holds) its hint
        if (view instanceof EditText && empty(hint) && view.getParent() != null
                && view.getParent().getParent() instanceof TextInputLayout) {
            hint = ((TextInputLayout) view.getParent().getParent()).getHint();
        }
        CharSequence description = view.getContentDescription();
        if (id.isEmpty() && empty(text) && empty(hint) && empty(description)) return "";
        // Containers only when they act: clickable or described.
        if (view instanceof ViewGroup && !view.isClickable() && empty(description)
                && !(view instanceof FloatingActionMenu)) return "";
        StringBuilder line = new StringBuilder("  ").append(view.getClass().getSimpleName());
        if (!id.isEmpty()) line.append(" #").append(id);
        if (!empty(text)) line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
        if (!empty(hint)) line.append(" hint \"").append(hint).append('"');
        if (!empty(description)) line.append(" desc \"").append(description).append('"');
        for (String link : links(view).keySet()) line.append(" link \"").append(link).append('"');
        return line.append('\n').toString();
    }

    /** The shown views that lie (partly) on the screen, in drawing order. */
    private static List<View> visible(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        into.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), into);
        }
    }

    // ---- acting on it

    /** The views on screen: a popup's first, then a dialog's, then the top activity's. */
    private List<View> shownViews() {
        List<View> views = new ArrayList<>();
        for (View popup : popups()) views.addAll(visible(popup));
        Dialog dialog = topDialog();
        if (dialog != null) views.addAll(visible(dialog.getWindow().getDecorView()));
        if (!task.isEmpty()) views.addAll(visible(task.peek().activity().getWindow().getDecorView()));
        return views;
    }

    /** The shown view whose id, text or description is the key (a dialog's first). */
    private View find(String key) {
        List<View> views = shownViews();
        for (View view : views) {
            if (view.getId() != View.NO_ID && key.equals(name(view.getId()))) return view;
        }
        for (View view : views) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if (text != null && key.equalsIgnoreCase(text.toString())) return view;
            CharSequence description = view.getContentDescription();
            if (description != null && key.equalsIgnoreCase(description.toString())) return view;
        }
        return null;
    }

    /** Clicks the link (clickable span) whose text is the key; false when none shows. */
    private boolean clickLink(String key) {
        for (View view : shownViews()) {
            for (Map.Entry<String, ClickableSpan> link : links(view).entrySet()) {
                if (key.equalsIgnoreCase(link.getKey().trim())) {
                    link.getValue().onClick(view);
                    return true;
                }
            }
        }
        return false;
    }

    /** The links (clickable spans) of a text view, by their text. */
    private static Map<String, ClickableSpan> links(View view) {
        Map<String, ClickableSpan> links = new LinkedHashMap<>();
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                links.put(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString(), span);
            }
        }
        return links;
    }

    /**
     * Taps the view, or its nearest clickable ancestor at the view's place; a list row goes to its
     * list. A floating action menu is tapped on its own button (the one it makes, without an id).
     */
    private static void click(View view) {
        Map<String, ClickableSpan> links = links(view);
        if (!view.hasOnClickListeners() && links.size() == 1) {
            links.values().iterator().next().onClick(view);
            return;
        }
        if (view instanceof FloatingActionMenu) {
            ViewGroup menu = (ViewGroup) view;
            for (int i = 0; i < menu.getChildCount(); i++) {
                View child = menu.getChildAt(i);
                if (child instanceof FloatingActionButton && child.getId() == View.NO_ID) view = child;
            }
        }
        View target = view;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        while (!target.isClickable() && target.getParent() instanceof View) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            // the same place in the parent's coordinates
            x += target.getX() - ((View) parent).getScrollX();
            y += target.getY() - ((View) parent).getScrollY();
            target = (View) parent;
        }
        tap(target, x, y);
    }

    /** A finger's tap at (x, y) of the view: touch down, then up. */
    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * A finger's swipe over the list (or other scrolling view) that holds the view, or over the
     * biggest one on screen that can go further: it shows what lies below (direction 1) or above (-1).
     */
    private void scroll(View view, int direction) {
        View list = null;
        if (view != null) {
            for (View v = view; list == null && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.canScrollVertically(direction)) list = v;
            }
        } else {
            int biggest = 0;
            for (View v : shownViews()) {
                Rect shown = new Rect();
                v.getGlobalVisibleRect(shown);
                if (v.canScrollVertically(direction) && shown.width() * shown.height() > biggest) {
                    biggest = shown.width() * shown.height();
                    list = v;
                }
            }
        }
        if (list == null) throw new IllegalArgumentException("nothing to scroll " + (direction > 0 ? "down" : "up"));
        Rect shown = new Rect();
        list.getLocalVisibleRect(shown);
        float x = shown.exactCenterX();
        float from = direction > 0 ? shown.top + shown.height() * 0.8f : shown.top + shown.height() * 0.2f;
        float to = direction > 0 ? shown.top + shown.height() * 0.2f : shown.top + shown.height() * 0.8f;
        long time = SystemClock.uptimeMillis();
        int steps = 10;
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float y = from + (to - from) * Math.min(i, steps) / steps;
            MotionEvent event = MotionEvent.obtain(time, time + 30L * Math.min(i, steps), action, x, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Presses the keyboard's Enter key in the focused field: its action (search, send, done, ...)
     * as the field offers it to a keyboard, or a new line in a field of several lines.
     */
    private void pressEnter() {
        Dialog dialog = topDialog();
        View focused = dialog != null ? dialog.getWindow().getDecorView().findFocus()
                : task.isEmpty() ? null : task.peek().activity().getWindow().getDecorView().findFocus();
        if (!(focused instanceof TextView) || !focused.onCheckIsTextEditor()) {
            throw new IllegalArgumentException("no field has the focus");
        }
        EditorInfo info = new EditorInfo();
        InputConnection keyboard = focused.onCreateInputConnection(info);
        if (keyboard != null && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
            keyboard.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        } else {
            focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
    }

    private boolean clickMenuItem(String key) {
        if (task.isEmpty()) return false;
        Activity top = task.peek().activity();
        Menu menu = menu(top);
        if (menu == null) return false;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && (key.equals(name(item.getItemId()))
                    || key.equalsIgnoreCase(String.valueOf(item.getTitle())))) {
                return top.onOptionsItemSelected(item);
            }
        }
        return false;
    }

    private static Menu menu(Activity activity) {
        View toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        if (!(toolbar instanceof Toolbar)) toolbar = findToolbar(activity.getWindow().getDecorView());
        return toolbar instanceof Toolbar ? ((Toolbar) toolbar).getMenu() : null;
    }

    private static View findToolbar(View view) {
        if (view instanceof Toolbar) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findToolbar(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last shown dialog of the top activity that still shows. */
    private Dialog topDialog() {
        if (task.isEmpty()) return null;
        Activity top = task.peek().activity();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && ownerOf(dialog.getContext()) == top) return dialog;
        }
        return null;
    }

    /**
     * The shown popup windows (e.g. a spinner's dropdown) of the top activity or its dialog: the
     * window manager's windows that hang on one of theirs.
     */
    private List<View> popups() {
        List<View> popups = new ArrayList<>();
        if (task.isEmpty()) return popups;
        Dialog dialog = topDialog();
        Object owner = task.peek().activity().getWindow().getDecorView().getWindowToken();
        Object dialogOwner = dialog == null ? null : dialog.getWindow().getDecorView().getWindowToken();
        Object windows = ReflectionHelpers.callStaticMethod(View.class.getClassLoader(),
                "android.view.WindowManagerGlobal", "getInstance");
        for (View root : ReflectionHelpers.<List<View>>callInstanceMethod(windows, "getWindowViews")) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            Object token = params instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) params).token : null;
            if (token != null && (token == owner || token == dialogOwner) && root.isShown()) popups.add(root);
        }
        return popups;
    }

    private static Activity ownerOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private String name(int id) {
        // An id made in code (View.generateViewId, below the resource ids' package byte) has no
        // name: the resources are not asked (they would log "Invalid ID").
        if ((id >>> 24) == 0) return String.valueOf(id);
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    private static boolean empty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
