// The app's backend stand-in (not the real server): one request (params, session, user).
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

/**
 * One request as a handler sees it: the params of the query string and the form (or the text
 * parts of a multipart body) in one map, the session and its user, the raw body and the uploaded
 * file.
 */
public class Request {
	public final Backend backend;
	public final Store store;
	public final String method;
	public final String action;
	/** Query and form params; a name without "=" has the value "". */
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** The JSESSIONID the app sent, or null. */
	public final String cookieSession;
	/** The session of this request (valid id), or null. */
	public String sessionId;
	public JSONObject session;
	/** The logged-in user of the session, or null. */
	public JSONObject user;
	public final byte[] body;
	/** The "file" part of a multipart upload, or null, and its file name. */
	public byte[] file;
	public String fileName = "";

	Request(Backend backend, HttpExchange ex, String action, byte[] body) {
		this.backend = backend;
		this.store = backend.store;
		this.method = ex.getRequestMethod();
		this.action = action;
		this.body = body;
		parse(ex.getRequestURI().getRawQuery(), params);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			parseMultipart(type);
		} else if (body.length > 0) {
			parse(new String(body, StandardCharsets.UTF_8), params);
		}
		cookieSession = cookie(ex.getRequestHeaders().getFirst("Cookie"), "JSESSIONID");
		session = cookieSession == null ? null : store.sessions.get(cookieSession);
		if (session != null) {
			sessionId = cookieSession;
			user = store.user(session.optString("userId", ""));
		}
	}

	/** The param's value, or "" when it is missing. */
	public String p(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** The logged-in user; answers {"message":"ERROR"} when there is none. */
	public JSONObject mustUser() {
		if (user == null) {
			throw new Backend.Fail(Store.obj("message", "ERROR", "reason", "not logged in"));
		}
		return user;
	}

	/** The id of this request's session, opening an anonymous one when it has none. */
	public String sessionOrNew() {
		if (session == null) {
			sessionId = store.newSession("");
			session = store.sessions.get(sessionId);
		}
		return sessionId;
	}

	/** The params for the log line. */
	String logText() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getKey().equals("sub") || e.getKey().equals("SUBFLAG")) {
				continue;
			}
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		if (file != null) {
			sb.append(sb.length() == 0 ? "" : " ").append("[file ").append(fileName).append(", ").append(file.length).append(" bytes]");
		}
		return sb.length() > 200 ? sb.substring(0, 200) + "..." : sb.toString();
	}

	static void parse(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String cookie(String header, String name) {
		if (header == null) {
			return null;
		}
		for (String part : header.split(";")) {
			String p = part.trim();
			if (p.startsWith(name + "=")) {
				return p.substring(name.length() + 1);
			}
		}
		return null;
	}

	/** Splits a multipart body: the part named "file" is the upload, text parts become params. */
	private void parseMultipart(String type) {
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = type.substring(b + 9).trim();
		if (boundary.startsWith("\"")) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the boundary
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, start);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int from = headEnd + 4;
			int to = next - 2; // CRLF before the next boundary
			byte[] content = java.util.Arrays.copyOfRange(body, from, Math.max(from, to));
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (filename != null || "file".equals(name)) {
				file = content;
				fileName = filename == null ? "" : filename;
			} else if (name != null) {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + name.length() + 3;
		int e = head.indexOf('"', s);
		return e < 0 ? null : head.substring(s, e);
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
