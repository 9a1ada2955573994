package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;
import org.xmlpull.v1.XmlPullParser;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

/** The app inside Robolectric's sandbox, as {@link Start} hands it the command line. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Results go back to the activity that started the one that finishes. */
    private final Map<Activity, Activity> startedBy = new HashMap<>();
    /** The widgets placed on the home screen, by provider, and the one on screen (0: none). */
    private final Map<String, Integer> widgets = new HashMap<>();
    private int widgetShown;
    /** How many times an activity was opened or handed a new intent. */
    private int launches;
    /** The last permission request that waits for the user's answer, and the activity that asked. */
    private Intent asked;
    private Activity askedBy;
    /** The text field that --text filled last (the keyboard's action key goes to it). */
    private EditText typedIn;
    /** What the phone does outside the app's screen. */
    private static final List<String> OFF_SCREEN = Arrays.asList("--widget", "--launch", "--push", "--token", "--notification", "--location");
    /** Android's permission dialog (PackageManager's hidden action and extras). */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /** How many of the toasts shown so far are printed. */
    private static int toastsPrinted;
    /** The rows' drag handle (the shop widget configuration's list). */
    private static final String HANDLE = "reorderImage";

    @Test
    public void start() throws Exception {
        String line = System.getProperty("start.args", "");
        List<String> args = line.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(line.split("\u0001", -1)));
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
                case "--text": case "--click": case "--widget": case "--page": case "--link": actions.add(new String[]{a, args.get(++i)}); break;
                case "--push": case "--token": case "--location": case "--swipe": case "--drag": actions.add(new String[]{a, args.get(++i), args.get(++i)}); break;
                case "--call": actions.add(new String[]{a, args.get(++i), args.get(++i), args.get(++i)}); break;
                case "--back": case "--drawer": case "--allow": case "--deny": case "--launch": case "--submit": actions.add(new String[]{a}); break;
                case "--finger": actions.add(i + 1 < args.size() && args.get(i + 1).equals("other") ? new String[]{a, args.get(++i)} : new String[]{a}); break;
                case "--notification": actions.add(new String[]{a, args.get(++i), i + 1 < args.size() && !args.get(i + 1).startsWith("-") ? args.get(++i) : null}); break;
                default: component = a;
            }
        }
        if (actions.stream().anyMatch(action -> action[0].equals("--finger"))) {
            // A phone with a fingerprint reader, one finger enrolled and the app allowed to use it.
            shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
            reader().setIsHardwareDetected(true);
            reader().setDefaultFingerprints(1);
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
        } else {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activity = (Class<? extends Activity>) cls;
            opened(Robolectric.buildActivity(activity, intent).setup());
            idle();
        }
        followStarted();
        for (String[] action : actions) {
            // The last activity finished: the app has ended (the phone may still place a widget, open the app, push...).
            if (top() == null && widgetShown == 0 && !OFF_SCREEN.contains(action[0])) return;
            int before = launches;
            act(action);
            idle();
            followStarted();
            if (launches != before) widgetShown = 0;   // the app came to the front
        }
        if (top() != null || widgetShown != 0) show(png);
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Opens the activities that the top one started, and hands results back when one finishes, as Android does. */
    private void followStarted() {
        Application app = RuntimeEnvironment.getApplication();
        for (int guard = 0; guard < 10; guard++) {
            Activity current = top();
            if (current != null && current.isFinishing()) {
                ShadowActivity finished = shadowOf(current);
                stack.pop().pause().stop().destroy();
                Activity requester = startedBy.remove(current);
                if (requester != null && !requester.isDestroyed()) {
                    shadowOf(requester).receiveResult(current.getIntent(), finished.getResultCode(), finished.getResultIntent());
                    idle();
                } else if (stack.isEmpty()) {
                    Intent data = finished.getResultIntent();
                    System.out.println("== finished: " + current.getClass().getName() + " result " + finished.getResultCode()
                            + " " + (data != null ? data.getExtras() : null));
                }
                continue;
            }
            // Robolectric hands the started intents back newest first; Android stacks them oldest first.
            Deque<Intent> started = new ArrayDeque<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.push(next);
            }
            boolean opened = false;
            for (Intent next : started) {
                if (REQUEST_PERMISSIONS.equals(next.getAction())) {
                    asked = next;
                    askedBy = current;
                    System.out.println("start: asks for " + Arrays.toString(next.getStringArrayExtra(PERMISSION_NAMES)) + " (--allow or --deny)");
                    continue;
                }
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("start: outside the app: " + next);
                    continue;
                }
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    boolean singleTop = (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                            || app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
                    if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(a -> a.get().getClass() == c)) {
                        // Those above the activity's instance close; without single top, that instance closes too.
                        while (top().getClass() != c) stack.pop().pause().stop().destroy();
                        if (!singleTop) stack.pop().pause().stop().destroy();
                    }
                    if (singleTop && top() != null && top().getClass() == c) {
                        System.out.println("start: new intent for " + c.getName());
                        stack.peek().newIntent(next);
                    } else {
                        System.out.println("start: opens " + c.getName());
                        opened(Robolectric.buildActivity(c, next).setup());
                        if (current != null && !current.isDestroyed()) startedBy.put(top(), current);
                    }
                    idle();
                    opened = true;
                    launches++;
                } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (!opened) return;
        }
    }

    /** Puts the activity on top; a Flutter host's engine gets the Dart side's printing handlers. */
    private void opened(ActivityController<? extends Activity> controller) {
        stack.push(controller);
        if (controller.get() instanceof FlutterFragmentActivity) {
            for (String channel : new String[]{"oblazo_flutter_plugin", "home_widget/background"}) {
                dart().setDartMethodCallHandler(channel, (call, result) ->
                        System.out.println("dart <- " + channel + " " + call.method + " " + JSONObject.wrap(call.arguments)));
            }
        }
    }

    /** The engine of the Flutter activity on screen, as the host caches it. */
    private DartExecutor dart() {
        if (!(top() instanceof FlutterFragmentActivity)) throw new IllegalArgumentException("no Flutter activity on screen");
        return FlutterEngineCache.getInstance().get("template-flutter-engine").getDartExecutor();
    }

    private static ShadowFingerprintManager reader() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    private static ShadowAppWidgetManager widgetManager() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private void act(String[] action) throws Exception {
        String what = action[0];
        String arg = action.length > 1 ? action[1] : null;
        Application app = RuntimeEnvironment.getApplication();
        if (what.equals("--click") && widgetShown != 0) {
            // A tap on the home screen's widget: its PendingIntent is sent.
            View widget = widgetManager().getViewFor(widgetShown);
            int id = app.getResources().getIdentifier(arg, "id", app.getPackageName());
            View v = widget.findViewById(id);
            if (id == 0 || v == null) throw new IllegalArgumentException("no view " + arg + " on the widget");
            v.performClick();
            System.out.println("start: --click " + arg + " on the widget");
            return;
        }
        switch (what) {
            case "--widget": {
                Integer placed = widgets.get(arg);
                if (placed == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) Class.forName(arg);
                    placed = widgetManager().createWidget(provider, initialLayout(new ComponentName(app, provider)));
                    widgets.put(arg, placed);
                }
                widgetShown = placed;
                System.out.println("start: --widget " + arg + " (widget " + placed + ")");
                return;
            }
            case "--call": {
                DartExecutor dart = dart();
                Object arguments = javaValue(new JSONTokener(action[3]).nextValue());
                String[] reply = {"no reply"};
                dart.invokeFromDart(arg, action[2], arguments, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply[0] = "result " + JSONObject.wrap(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply[0] = "error " + errorCode + ": " + errorMessage;
                    }

                    @Override
                    public void notImplemented() {
                        reply[0] = "not implemented";
                    }
                });
                idle();
                System.out.println("start: --call " + arg + " " + action[2] + " " + action[3] + " -> " + reply[0]);
                return;
            }
            case "--push": {
                NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
                int shown = manager.getActiveNotifications().length;
                @SuppressWarnings("unchecked")
                Service service = Robolectric.setupService((Class<? extends Service>) Class.forName(arg));
                JSONObject data = new JSONObject(action[2]);
                Bundle message = new Bundle();
                if (service instanceof com.huawei.hms.push.HmsMessageService) {
                    message.putString("data", data.toString());   // HMS hands the data map as JSON text
                    ((com.huawei.hms.push.HmsMessageService) service).onMessageReceived(new com.huawei.hms.push.RemoteMessage(message));
                } else {
                    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        message.putString(key, data.get(key).toString());
                    }
                    ((com.google.firebase.messaging.FirebaseMessagingService) service)
                            .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(message));
                }
                System.out.println("start: --push " + arg + " " + action[2]);
                idle();
                StatusBarNotification[] active = manager.getActiveNotifications();
                for (int i = shown; i < active.length; i++) {
                    Notification notification = active[i].getNotification();
                    StringBuilder buttons = new StringBuilder();
                    for (Notification.Action button : notification.actions != null ? notification.actions : new Notification.Action[0]) {
                        buttons.append(" [").append(button.title).append("]");
                    }
                    System.out.println("notification " + active[i].getId() + ": " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + buttons);
                }
                return;
            }
            case "--token": {
                @SuppressWarnings("unchecked")
                Service service = Robolectric.setupService((Class<? extends Service>) Class.forName(arg));
                if (service instanceof com.huawei.hms.push.HmsMessageService) {
                    ((com.huawei.hms.push.HmsMessageService) service).onNewToken(action[2]);
                } else {
                    ((com.google.firebase.messaging.FirebaseMessagingService) service).onNewToken(action[2]);
                }
                System.out.println("start: --token " + arg + " " + action[2]);
                return;
            }
            case "--notification": {
                // A tap on a shown notification (or on one of its buttons): its PendingIntent is sent.
                NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
                StatusBarNotification tapped = null;
                for (StatusBarNotification shown : manager.getActiveNotifications()) {
                    if (String.valueOf(shown.getId()).equals(arg)) tapped = shown;
                }
                if (tapped == null) throw new IllegalArgumentException("no notification " + arg + " shown");
                Notification notification = tapped.getNotification();
                PendingIntent tap = action[2] == null ? notification.contentIntent : null;
                for (Notification.Action button : notification.actions != null ? notification.actions : new Notification.Action[0]) {
                    if (String.valueOf(button.title).equals(action[2])) tap = button.actionIntent;
                }
                if (tap == null) throw new IllegalArgumentException("nothing to tap on notification " + arg + (action[2] != null ? " " + action[2] : ""));
                System.out.println("start: --notification " + arg + (action[2] != null ? " " + action[2] : ""));
                tap.send();
                if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(tapped.getTag(), tapped.getId());
                return;
            }
            case "--location": {
                // The phone's GPS reports a fix to what asked the location manager for updates, when their next update
                // is due: the clock moves on by the interval they asked for.
                LocationManager locations = app.getSystemService(LocationManager.class);
                long interval = 0;
                for (android.location.LocationRequest request : shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER)) {
                    interval = Math.max(interval, request.getIntervalMillis());
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval));
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(arg));
                fix.setLongitude(Double.parseDouble(action[2]));
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                System.out.println("start: --location " + arg + " " + action[2]);
                shadowOf(locations).simulateLocation(fix);
                return;
            }
            case "--launch": {
                // The launcher icon: a new task when the app has none, else its task comes to the front as it was.
                launches++;
                if (!stack.isEmpty()) {
                    System.out.println("start: --launch: the app's task comes to the front");
                    return;
                }
                Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                System.out.println("start: --launch " + main.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(main.getComponent().getClassName());
                opened(Robolectric.buildActivity(launcher, main).setup());
                return;
            }
            default:
        }
        widgetShown = 0;   // what follows is done on the app's screen
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = dialogOnTop();
        View dialogRoot = dialog != null ? dialog.getWindow().getDecorView() : null;
        switch (what) {
            case "--back":
                if (dialogRoot != null) dialog.onBackPressed(); else activity.onBackPressed();
                break;
            case "--drawer":
                DrawerLayout drawer = find(root, DrawerLayout.class);
                drawer.openDrawer(GravityCompat.START, false);
                break;
            case "--finger":
                if (arg != null) reader().authenticationFails(); else reader().authenticationSucceeds();
                break;
            case "--allow": case "--deny": {
                // The user answers the permission dialog; the asking activity gets the result as Android hands it.
                if (asked == null) throw new IllegalArgumentException("no permission asked");
                String[] names = asked.getStringArrayExtra(PERMISSION_NAMES);
                int[] results = new int[names.length];
                Arrays.fill(results, what.equals("--allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (what.equals("--allow")) shadowOf(app).grantPermissions(names); else shadowOf(app).denyPermissions(names);
                shadowOf(askedBy).receiveResult(asked, Activity.RESULT_OK,
                        new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
                asked = null;
                break;
            }
            case "--link": {
                // The page follows a link: the web view's client decides; a link it leaves to the view loads in it.
                WebView web = find(root, WebView.class);
                if (web == null) throw new IllegalArgumentException("no web view on screen");
                Uri url = Uri.parse(arg);
                WebResourceRequest request = new WebResourceRequest() {
                    @Override public Uri getUrl() { return url; }
                    @Override public boolean isForMainFrame() { return true; }
                    @Override public boolean isRedirect() { return false; }
                    @Override public boolean hasGesture() { return true; }
                    @Override public String getMethod() { return "GET"; }
                    @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
                };
                if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request)) {
                    // The view loads it itself: the app's own loadUrl (and its headers) is not called.
                    Method load = ShadowWebView.class.getDeclaredMethod("loadUrl", String.class);
                    load.setAccessible(true);
                    load.invoke(shadowOf(web), arg);
                }
                break;
            }
            case "--swipe": {
                View v = findShown(root, activity.getResources().getIdentifier(arg, "id", activity.getPackageName()), arg);
                if (v == null) throw new IllegalArgumentException("no view " + arg + " on screen");
                int[] at = new int[2];
                v.getLocationInWindow(at);
                float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f, dx = 0, dy = 0;
                switch (action[2]) {
                    case "left": dx = -0.4f * v.getWidth(); break;
                    case "right": dx = 0.4f * v.getWidth(); break;
                    case "up": dy = -0.4f * v.getHeight(); break;
                    case "down": dy = 0.4f * v.getHeight(); break;
                    default: throw new IllegalArgumentException("a swipe goes left, right, up or down: " + action[2]);
                }
                touch(activity, x - dx, y - dy, x + dx, y + dy);
                break;
            }
            case "--drag": {
                // The finger presses the row's drag handle and moves it into the other row, past its middle.
                View from = row(root, arg), to = row(root, action[2]);
                View handle = from.findViewById(activity.getResources().getIdentifier(HANDLE, "id", activity.getPackageName()));
                int[] a = new int[2], b = new int[2];
                handle.getLocationInWindow(a);
                to.getLocationInWindow(b);
                float x = a[0] + handle.getWidth() / 2f, y = a[1] + handle.getHeight() / 2f;
                float target = b[1] + to.getHeight() / 2f + Math.signum(b[1] - a[1]) * to.getHeight() / 4f;
                touch(activity, x, y, x, target);
                break;
            }
            case "--submit":
                // The keyboard's action key on the field typed in last.
                if (typedIn == null) throw new IllegalArgumentException("no text typed");
                typedIn.onEditorAction(typedIn.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            case "--page": {
                // The page calls its JavaScript bridge (window.app.sendData) from the web view's own thread.
                WebView web = find(root, WebView.class);
                if (web == null) throw new IllegalArgumentException("no web view on screen");
                Object bridge = shadowOf(web).getJavascriptInterface("app");
                Thread page = new Thread(() -> {
                    try {
                        bridge.getClass().getMethod("sendData", String.class).invoke(bridge, arg);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }, "JavaBridge");
                page.start();
                page.join();
                break;
            }
            default:
                String name = what.equals("--text") ? arg.substring(0, arg.indexOf('=')) : arg;
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                View v = dialogRoot != null ? findShown(dialogRoot, id, name) : null;
                DrawerLayout layout = find(root, DrawerLayout.class);
                for (int i = 0; v == null && layout != null && i < layout.getChildCount(); i++) {
                    // An open drawer covers the screen: its items come first.
                    View panel = layout.getChildAt(i);
                    boolean isDrawer = ((DrawerLayout.LayoutParams) panel.getLayoutParams()).gravity != Gravity.NO_GRAVITY;
                    if (isDrawer && layout.isDrawerOpen(panel)) v = findShown(panel, id, name);
                }
                if (v == null) v = findShown(root, id, name);
                if (v == null) throw new IllegalArgumentException("no view " + name + " on screen");
                while (id == 0 && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (what.equals("--text")) {
                    typedIn = (EditText) v;
                    typedIn.setText(arg.substring(arg.indexOf('=') + 1));
                } else {
                    v.performClick();
                }
        }
        System.out.println("start: " + String.join(" ", Arrays.stream(action).filter(Objects::nonNull).toArray(String[]::new)));
    }

    /** The dialog shown over the activity on top (one of an activity below it is covered). */
    private Dialog dialogOnTop() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && owner == top()) return shown.get(i);
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows that text. */
    private static View row(View root, String text) {
        View v = findShown(root, 0, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new IllegalArgumentException("no row " + text + " on screen");
        return v;
    }

    /** A finger on the screen: down at one point, moving to the other frame by frame, up; the window hands on the events. */
    private static void touch(Activity activity, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 20; step++) {
            int type = step == 0 ? MotionEvent.ACTION_DOWN : step < 20 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), type, x0 + (x1 - x0) * step / 20, y0 + (y1 - y0) * step / 20, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            activity.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The layout that the widget provider's meta-data gives a newly placed widget. */
    private static int initialLayout(ComponentName provider) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getReceiverInfo(provider, PackageManager.GET_META_DATA);
        XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (xml.next() != XmlPullParser.START_TAG) {
            // up to <appwidget-provider>
        }
        return xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
    }

    /** A JSON value as Flutter's codec hands it to the platform: lists, maps, strings, numbers, booleans, null. */
    private static Object javaValue(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, javaValue(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(javaValue(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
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
            printToasts();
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

    /** Prints the toasts shown since the last call, in the order they were shown. */
    private static void printToasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < shown.size(); toastsPrinted++) {
            try {
                // Robolectric keeps a toast's text in its shadow only.
                Field text = ShadowToast.class.getDeclaredField("text");
                text.setAccessible(true);
                System.out.println("toast: " + text.get(Shadow.extract(shown.get(toastsPrinted))));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void show(String png) throws Exception {
        Bitmap bitmap;
        if (widgetShown != 0) {
            // The widget on a home screen: as wide as the screen less its margins, as high as it needs.
            View widget = widgetManager().getViewFor(widgetShown);
            System.out.println("== widget: " + widgetManager().getAppWidgetProviderFor(widgetShown).getClass().getName());
            widget.measure(View.MeasureSpec.makeMeasureSpec(328, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
            printTexts(widget, false);
            bitmap = Bitmap.createBitmap(360, widget.getMeasuredHeight() + 32, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.rgb(38, 50, 56));
            canvas.translate(16, 16);
            widget.draw(canvas);
        } else {
            Activity activity = top();
            System.out.println("== screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
            View shot = activity.getWindow().getDecorView();
            printTexts(shot, true);
            Dialog dialog = dialogOnTop();
            if (dialog != null) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView(), true);
            }
            bitmap = Bitmap.createBitmap(Math.max(1, shot.getWidth()), Math.max(1, shot.getHeight()), Bitmap.Config.ARGB_8888);
            shot.draw(new Canvas(bitmap));
            if (dialog != null) {
                View d = dialog.getWindow().getDecorView();
                Canvas canvas = new Canvas(bitmap);
                canvas.drawARGB(120, 0, 0, 0);
                canvas.translate((shot.getWidth() - d.getWidth()) / 2f, (shot.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
            }
        }
        File file = new File(png);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    /** The texts of the views that show (in a window, or in a widget's view that no window holds). */
    private static void printTexts(View v, boolean inWindow) {
        boolean shows = inWindow ? v.isShown() : v.getVisibility() == View.VISIBLE;
        if (v instanceof WebView && shows) {
            // Robolectric loads no page (a web view holds no content then): what it was asked to load, with which headers.
            System.out.println("web: " + shadowOf((WebView) v).getLastLoadedUrl() + " " + shadowOf((WebView) v).getLastAdditionalHttpHeaders());
        }
        if (!shows || inWindow && !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim().replace("\n", " / "));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i), inWindow);
            }
        }
    }
}
