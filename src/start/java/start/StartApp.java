package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/** The app inside Robolectric's sandbox, as {@link Start} hands it the command line. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Results go back to the activity that started the one that finishes. */
    private final Map<Activity, Activity> startedBy = new HashMap<>();

    @Test
    public void start() throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("start.args", "").split("\u0001")));
        args.removeIf(String::isEmpty);
        Application app = RuntimeEnvironment.getApplication();
        ShadowView.setUseRealDrawTraversals(true);   // windows draw as on a device: scrolling views (pagers) move
        Intent intent = new Intent();
        String png = "target/start/screen.png";
        List<String[]> actions = new ArrayList<>();
        String component = null;
        for (int i = 0; i < args.size(); i++) {
            String a = args.get(i);
            switch (a) {
                case "--es": intent.putExtra(args.get(++i), args.get(++i)); break;
                case "--ei": intent.putExtra(args.get(++i), Integer.parseInt(args.get(++i))); break;
                case "--ez": intent.putExtra(args.get(++i), Boolean.parseBoolean(args.get(++i))); break;
                case "-a": intent.setAction(args.get(++i)); break;
                case "--png": png = args.get(++i); break;
                case "--text": case "--click": actions.add(new String[]{a, args.get(++i)}); break;
                case "--back": case "--drawer": actions.add(new String[]{a, null}); break;
                default: component = a;
            }
        }
        if (component == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            component = found.get(0).activityInfo.name;
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Class<?> cls = Class.forName(component);
        intent.setClassName(app, component);
        System.out.println("start: " + component + " " + intent.getExtras());
        if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
            idle();
            if (followStarted() == null) return;
        } else {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activity = (Class<? extends Activity>) cls;
            stack.push(Robolectric.buildActivity(activity, intent).setup());
            idle();
            followStarted();
        }
        for (String[] action : actions) {
            act(action[0], action[1]);
            idle();
            followStarted();
        }
        show(png);
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Opens the activities that the top one started, and hands results back when one finishes, as Android does. */
    private Activity followStarted() {
        for (int guard = 0; guard < 10; guard++) {
            Activity current = top();
            if (current != null && current.isFinishing()) {
                ShadowActivity finished = shadowOf(current);
                stack.pop().pause().stop().destroy();
                Activity requester = startedBy.remove(current);
                if (requester != null && !requester.isDestroyed()) {
                    shadowOf(requester).receiveResult(current.getIntent(), finished.getResultCode(), finished.getResultIntent());
                    idle();
                }
                continue;
            }
            // Robolectric hands the started intents back newest first; Android stacks them oldest first.
            Deque<Intent> started = new ArrayDeque<>();
            for (Intent next; (next = current != null ? shadowOf(current).getNextStartedActivity()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.push(next);
            }
            boolean opened = false;
            for (Intent next : started) {
                if (next.getComponent() == null
                        || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    System.out.println("start: outside the app: " + next);
                    continue;
                }
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    System.out.println("start: opens " + c.getName());
                    stack.push(Robolectric.buildActivity(c, next).setup());
                    if (current != null) startedBy.put(top(), current);
                    idle();
                    opened = true;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (!opened) return current;
        }
        return top();
    }

    private void act(String what, String arg) {
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        switch (what) {
            case "--back":
                if (dialogRoot != null) dialog.dismiss(); else activity.onBackPressed();
                break;
            case "--drawer":
                DrawerLayout drawer = find(root, DrawerLayout.class);
                drawer.openDrawer(GravityCompat.START, false);
                break;
            default:
                String name = what.equals("--text") ? arg.substring(0, arg.indexOf('=')) : arg;
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                View v = dialogRoot != null ? findShown(dialogRoot, id, name) : null;
                if (v == null) v = findShown(root, id, name);
                if (v == null) throw new IllegalArgumentException("no view " + name + " on screen");
                while (id == 0 && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (what.equals("--text")) ((EditText) v).setText(arg.substring(arg.indexOf('=') + 1));
                else v.performClick();
        }
        System.out.println("start: " + what + (arg != null ? " " + arg : ""));
    }

    /**
     * The view with that id that is on screen (layouts may hold hidden views with the same id, a pager its other pages),
     * or when no id has that name, the one showing that text (e.g. a tab).
     */
    private static View findShown(View v, int id, String text) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findShown(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the app and the backend calls it made have settled. The clock moves on by up to
     * three seconds, frame by frame, so that animations (drawer, pager, dialogs) end as they do on a device.
     */
    private static void idle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        long animated = 0;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            } else if (animated < 3000) {
                // Time passes for the other threads' loopers too (e.g. Picasso hands results over in batches).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next > 0 && next <= 16 ? next : 16));
                animated += 16;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void show(String png) throws Exception {
        Activity activity = top();
        System.out.println("== screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        View root = activity.getWindow().getDecorView();
        printTexts(root, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shot = root;
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView(), "");
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, shot.getWidth()), Math.max(1, shot.getHeight()), Bitmap.Config.ARGB_8888);
        shot.draw(new Canvas(bitmap));
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((shot.getWidth() - d.getWidth()) / 2f, (shot.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File file = new File(png);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View v, String indent) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim().replace("\n", " / "));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
