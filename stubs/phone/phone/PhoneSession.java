/*
 * The phone stand-in's screen and keys: runs the app under Robolectric, prints the top window after
 * each command and takes typed commands from standard input (see HELP). Started by phone.Main.
 */
package phone;

import android.app.Application;
import android.app.Notification;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {
	static final String HELP = "commands: tap ID|TEXT [N] | hold ID|TEXT | type ID TEXT | pull ID | scroll ID [up] | drag DX DY | back | wait MS"
			+ " | start ACTIVITY [key=value ...] | picture FILE | notices | notice N | shot FILE.png | screen | quit";
	/** The app's stored data (preferences, files) kept between two starts, as a phone keeps it. */
	static final File KEPT = new File("target/phone-data");

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		copy(KEPT, app.getDataDir());
		// the native graphics load here on the main thread: loaded first by an app's worker thread, they abort the JVM
		File empty = File.createTempFile("phone", ".png");
		android.graphics.BitmapFactory.decodeFile(empty.getPath());
		empty.delete();
		Phone phone = new Phone(System.getProperty("phone.backend"));
		phone.launch();
		show(phone);
		System.out.println(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while (true) {
			System.out.print("> ");
			System.out.flush();
			line = in.readLine();
			if (line == null || line.trim().equals("quit")) {
				break;
			}
			String[] w = line.trim().split("\\s+", 3);
			try {
				switch (w[0]) {
				case "tap":
					String[] t = line.trim().split("\\s+");
					if (t.length > 2 && t[t.length - 1].matches("\\d+")) {
						phone.tap(line.trim().substring(4, line.trim().lastIndexOf(' ')).trim(), Integer.parseInt(t[t.length - 1]));
					} else {
						phone.tap(line.trim().substring(4).trim());
					}
					break;
				case "type":
					phone.type(w[1], w.length > 2 ? w[2] : "");
					break;
				case "hold":
					phone.longTap(line.trim().substring(5).trim());
					break;
				case "pull":
					phone.pull(w[1]);
					break;
				case "scroll":
					if (w.length > 2 && w[2].equals("up")) phone.scrollToTop(w[1]);
					else phone.scrollToEnd(w[1]);
					break;
				case "drag":
					phone.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
					break;
				case "picture":
					File picture = new File(line.trim().substring(8).trim());
					File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
					camera.mkdirs();
					Files.copy(picture.toPath(), new File(camera, picture.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
					System.out.println("copied to " + camera);
					continue;
				case "back":
					phone.back();
					break;
				case "wait":
					phone.settle(Long.parseLong(w[1]));
					break;
				case "start":
					Map<String, Object> extras = new LinkedHashMap<>();
					String[] parts = line.trim().split("\\s+");
					for (int i = 2; i < parts.length; i++) {
						String[] kv = parts[i].split("=", 2);
						if (kv[0].endsWith(":i")) extras.put(kv[0].substring(0, kv[0].length() - 2), Integer.valueOf(kv[1]));
						else if (kv[0].endsWith(":b")) extras.put(kv[0].substring(0, kv[0].length() - 2), Boolean.valueOf(kv[1]));
						else extras.put(kv[0], kv.length > 1 ? kv[1] : "");
					}
					phone.start(w[1], extras);
					break;
				case "notices":
					List<Notification> list = phone.notifications();
					for (int i = 0; i < list.size(); i++) {
						Notification n = list.get(i);
						System.out.println(i + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
								+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
					}
					continue;
				case "notice":
					phone.openNotification(Integer.parseInt(w[1]));
					break;
				case "shot":
					phone.shot(new File(w[1]));
					System.out.println("saved " + w[1]);
					continue;
				case "screen":
					break;
				default:
					System.out.println(HELP);
					continue;
				}
			} catch (Exception e) {
				System.out.println("phone: " + e);
			}
			show(phone);
		}
		if (KEPT.isDirectory()) {
			try (Stream<Path> old = Files.walk(KEPT.toPath())) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		copy(app.getDataDir(), KEPT);
	}

	/** Copies the folder's contents into the other folder. */
	private static void copy(File from, File to) throws IOException {
		if (!from.isDirectory()) {
			return;
		}
		try (Stream<Path> all = Files.walk(from.toPath())) {
			for (Path p : (Iterable<Path>) all::iterator) {
				Path t = to.toPath().resolve(from.toPath().relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(t);
				} else {
					Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	private void show(Phone phone) {
		phone.settle(200);
		for (String s : phone.log()) {
			System.out.println(s);
		}
		phone.log().clear();
		for (String t : phone.newToasts()) {
			System.out.println("toast: " + t);
		}
		System.out.print(phone.screen());
	}
}
