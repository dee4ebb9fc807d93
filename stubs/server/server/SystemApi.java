// The app's backend stand-in (not the real server): static parameters, version, system messages.
package server;

import static server.Store.obj;
import static server.Store.s;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the platform itself says: the static params, the app version and its download, and the
 * system messages (list "messages": {id, title, content, launchdate "yyyy-MM-dd HH:mm:ss", source,
 * to: "" or "all" for everyone, else an identity type code or a userId}).
 */
public class SystemApi {
	private final Store store;

	public SystemApi(Backend b) {
		this.store = b.store;
		b.on("loginAPP!returnStaticParams", this::staticParams);
		b.on("VersionActionAPP!getNewVersion", this::getNewVersion);
		b.on("VersionActionAPP!isMustUpdate", r -> obj("ismustupdate", "true".equals(s(version(), "ismustupdate")) ? "true" : "false"));
		b.on("downapp", this::downapp);
		b.on("MessageInformationActionAPP!getAllMessageInfomations", this::messages);
		b.on("MessageInformationActionAPP!getAllMessageInfomationsCount", this::messageCount);
		b.on("MessageContent!findMessageInfomationById", this::messagePage);
	}

	/** -> settings.staticParams, every value as text (QDENTIREDBJ ... HWTIME). */
	Object staticParams(Request r) throws Exception {
		JSONObject out = new JSONObject();
		JSONObject p = store.settings.optJSONObject("staticParams");
		for (Iterator<String> it = p.keys(); it.hasNext();) {
			String k = it.next();
			out.put(k, p.get(k).toString());
		}
		return out;
	}

	private JSONObject version() {
		JSONObject v = store.settings.optJSONObject("version");
		return v == null ? new JSONObject() : v;
	}

	/**
	 * version (the app's versionName) -> {"versionname": the newer version, "" when the app is
	 * current, "description"}.
	 */
	Object getNewVersion(Request r) {
		String latest = s(version(), "versionname");
		boolean newer = !latest.isEmpty() && compare(latest, r.p("version").trim()) > 0;
		return obj("versionname", newer ? latest : "", "description", s(version(), "description"));
	}

	/** Compares dotted versions by number ("1.10" > "1.9"), else as text. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(p), Long.parseLong(q));
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** GET app/downapp.action -> the file settings.version.file, or a small placeholder body. */
	Object downapp(Request r) throws Exception {
		String path = s(version(), "file");
		byte[] body = !path.isEmpty() && new File(path).isFile() ? Files.readAllBytes(new File(path).toPath())
				: ("weihuobao " + s(version(), "versionname") + " (stand-in app file)\n").getBytes(StandardCharsets.UTF_8);
		return Backend.Reply.bytes("application/vnd.android.package-archive", body);
	}

	/** The messages the request's user may see, newest first. */
	private List<JSONObject> visible(Request r) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = store.list("messages");
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject m = all.optJSONObject(i);
			String to = s(m, "to");
			if (m != null && (to.isEmpty() || to.equals("all")
					|| (r.user != null && (to.equals(s(r.user, "identitytypecode")) || to.equals(s(r.user, "userId")))))) {
				out.add(m);
			}
		}
		out.sort((a, b) -> s(b, "launchdate").compareTo(s(a, "launchdate")));
		return out;
	}

	/** -> [{id, title, launchdate, source}], newest first. */
	Object messages(Request r) {
		JSONArray out = new JSONArray();
		for (JSONObject m : visible(r)) {
			out.put(obj("id", s(m, "id"), "title", s(m, "title"), "launchdate", date(m), "source", s(m, "source")));
		}
		return out;
	}

	/** -> {"messageCount": how many, "title": the newest one's title}. */
	Object messageCount(Request r) {
		List<JSONObject> v = visible(r);
		return obj("messageCount", String.valueOf(v.size()), "title", v.isEmpty() ? "" : s(v.get(0), "title"));
	}

	/** The launch date, at least "yyyy-MM-dd" long (the list cuts it to 10 characters). */
	private String date(JSONObject m) {
		String d = s(m, "launchdate");
		return d.length() >= 10 ? d : store.now();
	}

	/** GET app2/MessageContent!findMessageInfomationById.action?id= -> the message as an HTML page. */
	Object messagePage(Request r) {
		JSONObject m = store.find("messages", "id", r.p("id").trim());
		if (m == null) {
			return new Backend.Reply(404, "text/html;charset=UTF-8",
					page("消息不存在", "<p>消息不存在</p>").getBytes(StandardCharsets.UTF_8));
		}
		String body = "<h3>" + esc(s(m, "title")) + "</h3>\n<p style=\"color:#888\">" + esc(date(m)) + " " + esc(s(m, "source"))
				+ "</p>\n<div>" + esc(s(m, "content")).replace("\n", "<br/>") + "</div>";
		return Backend.Reply.html(page(s(m, "title"), body));
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
