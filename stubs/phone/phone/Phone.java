/*
 * Stand-in for the phone (the host's part of Android, no more), driven over Robolectric: it starts
 * the manifest's launcher activity, starts the activities the app asks for and hands results back,
 * binds the app's services, lets time pass on the main looper, and reads and drives the screen
 * (the top window: a dialog or popup over the activity). Used by the interactive PhoneSession and
 * by the tests.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class Phone {
	private static final long STEP = 20;
	public final Application app;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Map<Activity, Activity> parents = new HashMap<>();
	private final List<ServiceController<? extends Service>> services = new ArrayList<>();
	private final Map<Activity, Integer> requestCodes = new HashMap<>();
	private int toastsSeen = 0;
	private final List<String> log = new ArrayList<>();

	public Phone(String httpUrl) {
		com.fentazo.weihuobao.util.StaticParams.HTTPURL = httpUrl;
		app = RuntimeEnvironment.getApplication();
		bindServices();
	}

	/** Binds every service of the manifest, as Android does on the first bindService. */
	private void bindServices() {
		// Android does not call onServiceDisconnected on unbindService (Robolectric does unless told not to)
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		try {
			PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
			if (info.services == null) {
				return;
			}
			for (ServiceInfo s : info.services) {
				@SuppressWarnings("unchecked")
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(s.name);
				ServiceController<? extends Service> controller = Robolectric.buildService(cls).create();
				services.add(controller);
				Service service = controller.get();
				IBinder binder = service.onBind(new Intent(app, cls));
				shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), binder);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Ends the app's process: its services are destroyed, so their timers poll no more. */
	public void shutdown() {
		for (ServiceController<? extends Service> controller : services) {
			controller.destroy();
		}
	}

	/** Starts the launcher activity of the manifest and lets the screen settle. */
	public Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		if (found.isEmpty()) {
			throw new IllegalStateException("no launcher activity in the manifest");
		}
		main.setClassName(app, found.get(0).activityInfo.name);
		open(main, null, -1);
		settle(300);
		return top();
	}

	/** Starts an activity of the app by class name (short names are taken inside the app's package). */
	public Activity start(String name, Map<String, Object> extras) {
		String cls = name.startsWith("com.") ? name : app.getPackageName() + "." + name;
		Intent intent = new Intent().setClassName(app, cls);
		if (extras != null) {
			for (Map.Entry<String, Object> e : extras.entrySet()) {
				Object v = e.getValue();
				if (v instanceof Integer) intent.putExtra(e.getKey(), (Integer) v);
				else if (v instanceof Boolean) intent.putExtra(e.getKey(), (Boolean) v);
				else intent.putExtra(e.getKey(), String.valueOf(v));
			}
		}
		open(intent, null, -1);
		settle(300);
		return top();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, Activity parent, int requestCode) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			if (below != null && !below.get().isFinishing()) {
				below.pause();
			}
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			stack.add(c);
			c.setup();
			if (parent != null && requestCode >= 0) {
				parents.put(c.get(), parent);
				requestCodes.put(c.get(), requestCode);
			}
			if (below != null && !below.get().isFinishing()) {
				below.stop();
			}
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public List<Activity> activities() {
		List<Activity> list = new ArrayList<>();
		for (ActivityController<? extends Activity> c : stack) {
			list.add(c.get());
		}
		return list;
	}

	/** Lets about ms of time pass: runs the main looper, starts asked-for activities, closes finished ones. */
	public void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			runningTasks();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			boolean changed = true;
			while (changed) {
				changed = startAskedFor() | closeFinished();
				if (changed) {
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
			try {
				Thread.sleep(STEP);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** What ActivityManager.getRunningTasks tells: the app's task while it has an activity open. */
	private void runningTasks() {
		List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		Activity top = top();
		if (top != null) {
			android.app.ActivityManager.RunningTaskInfo t = new android.app.ActivityManager.RunningTaskInfo();
			t.topActivity = top.getComponentName();
			t.baseActivity = activities().get(0).getComponentName();
			t.numActivities = stack.size();
			tasks.add(t);
		}
		shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/** Waits (up to ms) until the screen shows the text; true if it does. */
	public boolean waitFor(String text, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			settle(100);
			if (allWindows().contains(text) || toastsContain(text)) {
				return true;
			}
		}
		return false;
	}

	private boolean startAskedFor() {
		boolean any = false;
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			any = true;
			Activity caller = top();
			int requestCode = -1;
			if (caller != null) {
				ShadowActivity.IntentForResult r = shadowOf(caller).peekNextStartedActivityForResult();
				if (r != null && r.intent.filterEquals(next)) {
					shadowOf(caller).getNextStartedActivityForResult();
					requestCode = r.requestCode;
				}
			}
			if (next.getComponent() == null) {
				ResolveInfo ri = app.getPackageManager().resolveActivity(next, 0);
				if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName)) {
					next.setClassName(app, ri.activityInfo.name);
				}
			}
			if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())
					&& !isOwnClass(next.getComponent().getClassName())) {
				log.add("phone: no app here for " + next);
				if (caller != null && requestCode >= 0) {
					shadowOf(caller).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
				}
				continue;
			}
			if ((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && caller != null
					&& caller.getClass().getName().equals(next.getComponent().getClassName())) {
				stack.get(stack.size() - 1).newIntent(next);
				continue;
			}
			open(next, caller, requestCode);
		}
		return any;
	}

	private boolean isOwnClass(String name) {
		try {
			Class.forName(name);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	private boolean closeFinished() {
		boolean any = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			Activity a = c.get();
			if (!a.isFinishing() && !a.isDestroyed()) {
				continue;
			}
			any = true;
			boolean wasTop = i == stack.size() - 1;
			stack.remove(i);
			if (!a.isDestroyed()) {
				if (wasTop) {
					c.pause();
				}
				c.stop().destroy();
			}
			Activity parent = parents.remove(a);
			Integer code = requestCodes.remove(a);
			if (parent != null && code != null && !parent.isFinishing()) {
				ShadowActivity sa = shadowOf(a);
				shadowOf(parent).callOnActivityResult(code, sa.getResultCode(), sa.getResultIntent());
			}
			if (wasTop && !stack.isEmpty()) {
				ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
				if (!back.get().isFinishing()) {
					back.restart().resume();
				}
			}
		}
		return any;
	}

	/** The windows on screen, bottom first: the activity's decor view, then dialogs and popups. */
	@SuppressWarnings("unchecked")
	public List<View> windows() {
		List<View> list = new ArrayList<>();
		try {
			Class<?> g = Class.forName("android.view.WindowManagerGlobal");
			Object global = g.getMethod("getInstance").invoke(null);
			Field f = g.getDeclaredField("mViews");
			f.setAccessible(true);
			Activity top = top();
			for (View v : new ArrayList<>((List<View>) f.get(global))) {
				Activity owner = owner(v.getContext());
				for (Activity a : activities()) {
					if (a.getWindow().peekDecorView() == v) {
						owner = a;
					}
				}
				if (v.isAttachedToWindow() && v.isShown() && (owner == null || owner == top)) {
					// the activity's own window lies under its dialogs and popups, as on Android
					if (top != null && top.getWindow().peekDecorView() == v) {
						list.add(0, v);
					} else {
						list.add(v);
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	private static Activity owner(Context c) {
		while (c instanceof android.content.ContextWrapper) {
			if (c instanceof Activity) {
				return (Activity) c;
			}
			c = ((android.content.ContextWrapper) c).getBaseContext();
		}
		return null;
	}

	private View topWindow() {
		List<View> w = windows();
		return w.isEmpty() ? null : w.get(w.size() - 1);
	}

	/** The top window as text: one line a view that has an id or a text. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = top();
		sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName());
		List<View> w = windows();
		if (w.size() > 1) {
			sb.append(" + ").append(w.size() - 1).append(" window(s) over it");
		}
		sb.append('\n');
		View root = topWindow();
		if (root != null) {
			print(root, 0, sb);
		}
		return sb.toString();
	}

	/** Every window of the top activity as text (a dialog need not cover all of the screen). */
	public String allWindows() {
		StringBuilder sb = new StringBuilder();
		for (View w : windows()) {
			print(w, 0, sb);
		}
		return sb.toString();
	}

	private void print(View v, int depth, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		String id = idName(v);
		CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
		if (v instanceof EditText && (text == null || text.length() == 0) && ((EditText) v).getHint() != null) {
			text = "hint: " + ((EditText) v).getHint();
		}
		if (id != null || (text != null && text.length() > 0)) {
			for (int i = 0; i < depth; i++) sb.append("  ");
			sb.append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
			if (text != null && text.length() > 0) sb.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
			if (v instanceof Checkable && ((Checkable) v).isChecked()) sb.append(" [checked]");
			if (!v.isEnabled()) sb.append(" [disabled]");
			sb.append('\n');
			depth++;
		}
		if (v instanceof MapView) {
			MapTouch map = new MapTouch((MapView) v);
			List<Marker> m = map.markers();
			for (int i = 0; i < m.size(); i++) {
				for (int j = 0; j < depth; j++) sb.append("  ");
				android.graphics.Point p = map.pixel(m.get(i).getPosition());
				sb.append("marker").append(i).append(" Marker").append(m.get(i).getTitle() == null ? "" : " \"" + m.get(i).getTitle() + "\"")
						.append(" at ").append(p.x).append(',').append(p.y).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), depth, sb);
			}
		}
	}

	private String idName(View v) {
		if (v.getId() == View.NO_ID) {
			return null;
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return null;
		}
	}

	/** The index-th shown view (0 first) of the top window whose id name or text is key. */
	public View find(String key, int index) {
		List<View> w = windows();
		for (int i = w.size() - 1; i >= 0; i--) {
			List<View> hits = new ArrayList<>();
			collect(w.get(i), key, hits);
			if (hits.size() > index) {
				return hits.get(index);
			}
			if (!hits.isEmpty()) {
				break;
			}
		}
		throw new IllegalArgumentException("no view " + key + (index > 0 ? " #" + index : "") + " on screen");
	}

	private void collect(View v, String key, List<View> hits) {
		if (!v.isShown()) {
			return;
		}
		if (key.equals(idName(v)) || v instanceof TextView && key.equals(((TextView) v).getText().toString())) {
			hits.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), key, hits);
			}
		}
	}

	public void tap(String key) {
		tap(key, 0);
	}

	/** Taps a view: its click listener, or, for a row of a list, the list's item click; on a map, a marker by its title or markerN. */
	public void tap(String key, int index) {
		MapView view = map(topWindow());
		MapTouch map = view == null ? null : new MapTouch(view);
		List<Marker> markers = map == null ? new ArrayList<>() : map.markers();
		for (int i = 0; i < markers.size(); i++) {
			if (key.equals("marker" + i) || key.equals(markers.get(i).getTitle())) {
				map.tap(markers.get(i));
				settle(300);
				return;
			}
		}
		View v = find(key, index);
		View cur = v;
		while (cur != null) {
			if (cur.hasOnClickListeners() || cur instanceof Checkable && cur == v) {
				cur.performClick();
				settle(300);
				return;
			}
			if (cur.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) cur.getParent();
				int pos = list.getPositionForView(cur);
				list.performItemClick(cur, pos, list.getItemIdAtPosition(pos));
				settle(300);
				return;
			}
			cur = cur.getParent() instanceof View ? (View) cur.getParent() : null;
		}
		v.performClick();
		settle(300);
	}

	/** Presses and holds a view (its long-click listener). */
	public void longTap(String key) {
		find(key, 0).performLongClick();
		settle(300);
	}

	/** A finger drags the view down by about half a screen and lets go (a list's pull to refresh). */
	public void pull(String key) {
		View v = find(key, 0);
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 5, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, 5 + i * 80, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x, 805, 0));
		settle(300);
	}

	/** A finger scrolls the list down to its last row. */
	public void scrollToEnd(String key) {
		android.widget.AbsListView list = (android.widget.AbsListView) find(key, 0);
		for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(Math.max(10, list.getHeight() / 3));
			settle(20);
		}
		settle(300);
	}

	/** A finger scrolls the list back up to its first row. */
	public void scrollToTop(String key) {
		android.widget.AbsListView list = (android.widget.AbsListView) find(key, 0);
		for (int i = 0; i < 100 && (list.getFirstVisiblePosition() > 0 || list.getChildCount() > 0 && list.getChildAt(0).getTop() < 0); i++) {
			list.scrollListBy(-Math.max(10, list.getHeight() / 3));
			settle(20);
		}
		settle(300);
	}

	/** A finger drags the map on screen by (dx, dy) pixels. */
	public void drag(int dx, int dy) {
		new MapTouch(map(topWindow())).drag(dx, dy);
		settle(300);
	}

	private static MapView map(View v) {
		if (v instanceof MapView) {
			return (MapView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			MapView m = map(((ViewGroup) v).getChildAt(i));
			if (m != null) {
				return m;
			}
		}
		return null;
	}

	/** Types into a text field; on a Spinner, picks the item with that text; sets a DatePicker (yyyy-MM-dd) or TimePicker (HH:mm). */
	public void type(String key, String text) {
		View v = find(key, 0);
		if (v instanceof DatePicker || v instanceof TimePicker) {
			String[] n = text.split("[-:]");
			if (v instanceof DatePicker) {
				((DatePicker) v).updateDate(Integer.parseInt(n[0]), Integer.parseInt(n[1]) - 1, Integer.parseInt(n[2]));
			} else {
				((TimePicker) v).setHour(Integer.parseInt(n[0]));
				((TimePicker) v).setMinute(Integer.parseInt(n[1]));
			}
			settle(100);
			return;
		}
		if (v instanceof Spinner) {
			Spinner s = (Spinner) v;
			for (int i = 0; i < s.getCount(); i++) {
				if (String.valueOf(s.getItemAtPosition(i)).equals(text)) {
					s.setSelection(i);
					settle(200);
					return;
				}
			}
			throw new IllegalArgumentException("no item " + text + " in " + key);
		}
		((TextView) v).setText(text);
		settle(100);
	}

	/** The back key: to the top window (a dialog) or the top activity. */
	public void back() {
		View w = topWindow();
		if (w != null) {
			w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle(300);
	}

	/** Toasts shown since the last call. */
	public List<String> newToasts() {
		List<String> list = new ArrayList<>();
		List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
		for (int i = toastsSeen; i < shown.size(); i++) {
			list.add(toastText(shown.get(i)));
		}
		toastsSeen = shown.size();
		return list;
	}

	public boolean toastsContain(String text) {
		for (android.widget.Toast t : shadowOf(app).getShownToasts()) {
			if (toastText(t).contains(text)) {
				return true;
			}
		}
		return false;
	}

	private String toastText(android.widget.Toast t) {
		try {
			Field f = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text");
			f.setAccessible(true);
			Object s = f.get(shadowOf(t));
			if (s != null) {
				return s.toString();
			}
		} catch (Exception e) {
			// 自定义视图的提示
		}
		return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : "";
	}

	/** Lines the phone wrote about what it could not do (an intent no app here takes). */
	public List<String> log() {
		return log;
	}

	/** The notifications posted, oldest first. */
	public List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	/** Taps a notification: sends its content intent. */
	public void openNotification(int index) throws Exception {
		notifications().get(index).contentIntent.send();
		settle(500);
	}

	/** Draws the top window into a PNG file. */
	public void shot(File file) throws Exception {
		View root = topWindow();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
