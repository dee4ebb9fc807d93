// The app's backend stand-in (not the real server): its state in memory.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state of the backend stand-in, in memory, as org.json objects so that areas can add fields
 * freely.
 *
 * Data file (all keys optional):
 * <pre>
 * {
 *   "settings": { "staticParams": {...}, "version": {...}, ... },   merged over defaultSettings()
 *   "users": [ {"userId":"U1", "username":..., "password":..., "identitytypecode":"driver", "isenble":"true", ...} ],
 *   "pictures": { "P1": {"name":"a.jpg", "base64":"..."} },
 *   "smsCodes": { "13800000001": "123456" },
 *   "messages": [...], "comments": [...], "payments": [...] (loaded unpaid), "orders": [...], any other collection
 * }
 * </pre>
 * New ids (nextId) are numbered above every number that ends an id field of the loaded data.
 */
public class Store {
	/** An uploaded picture: its file name (for the extension) and its bytes. */
	public record Picture(String name, byte[] bytes) {
	}

	/** The collections by name ("users", "messages", "orders", ...), each a JSONArray of records. */
	public final JSONObject data = new JSONObject();
	/** Same object as list("users"). */
	public final JSONArray users;
	/** Static params, version info, industries, car types, car models, pay ways, ... */
	public final JSONObject settings;
	/** sessionId -> session {"userId": id or "" for an anonymous session, other per-session values}. */
	public final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	/** phone -> the last SMS code sent to it. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** picture id -> picture. */
	public final Map<String, Picture> pictures = new HashMap<String, Picture>();
	private long seq = 1000;

	public Store() {
		settings = defaultSettings();
		users = list("users");
	}

	public static Store load(File file) throws IOException {
		Store s = new Store();
		try {
			JSONObject in = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			for (Iterator<String> it = in.keys(); it.hasNext();) {
				String key = it.next();
				Object value = in.get(key);
				if (key.equals("settings")) {
					s.mergeSettings((JSONObject) value);
				} else if (key.equals("pictures")) {
					JSONObject pics = (JSONObject) value;
					for (Iterator<String> p = pics.keys(); p.hasNext();) {
						String id = p.next();
						Object v = pics.get(id);
						String name = v instanceof JSONObject ? ((JSONObject) v).optString("name", id + ".jpg") : id + ".jpg";
						String b64 = v instanceof JSONObject ? ((JSONObject) v).optString("base64", "") : v.toString();
						s.pictures.put(id, new Picture(name, Base64.getMimeDecoder().decode(b64)));
					}
				} else if (key.equals("smsCodes")) {
					JSONObject codes = (JSONObject) value;
					for (Iterator<String> p = codes.keys(); p.hasNext();) {
						String phone = p.next();
						s.smsCodes.put(phone, codes.getString(phone));
					}
				} else if (key.equals("payments")) {
					// only test code pays (markPaid): records loaded from a data file stay unpaid
					JSONArray arr = (JSONArray) value;
					for (int i = 0; i < arr.length(); i++) {
						s.list("payments").put(((JSONObject) arr.get(i)).put("paid", "false"));
					}
				} else if (key.equals("users")) {
					JSONArray arr = (JSONArray) value;
					for (int i = 0; i < arr.length(); i++) {
						s.users.put(arr.get(i));
					}
				} else {
					s.data.put(key, value);
				}
			}
			s.seq = Math.max(s.seq, maxIdNumber(in, "", 0));
			for (String id : s.pictures.keySet()) {
				s.seq = Math.max(s.seq, trailingNumber(id));
			}
		} catch (JSONException e) {
			throw new IOException("bad data file " + file + ": " + e.getMessage(), e);
		}
		return s;
	}

	/** The collection of that name, created empty on first use. */
	public JSONArray list(String name) {
		JSONArray a = data.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			set(data, name, a);
		}
		return a;
	}

	/** A new id: the prefix and a number not used before, e.g. nextId("U") gives "U1001". */
	public String nextId(String prefix) {
		return prefix + (++seq);
	}

	/** The first record of the collection whose field equals value, or null. */
	public JSONObject find(String list, String key, String value) {
		JSONArray a = list(list);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && value != null && value.equals(o.optString(key, null))) {
				return o;
			}
		}
		return null;
	}

	/** All records of the collection whose field equals value. */
	public List<JSONObject> findAll(String list, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = list(list);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && value != null && value.equals(o.optString(key, null))) {
				out.add(o);
			}
		}
		return out;
	}

	public JSONObject user(String userId) {
		return userId == null || userId.isEmpty() ? null : find("users", "userId", userId);
	}

	/** The user whose field (username, telephone, ...) equals value, or null. */
	public JSONObject userBy(String key, String value) {
		return value == null || value.isEmpty() ? null : find("users", key, value);
	}

	/** Opens a session for the user ("" for anonymous) and gives its id. */
	public String newSession(String userId) {
		String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(id, obj("userId", userId, "created", now()));
		return id;
	}

	/** Marks a payment record (list "payments", field "tn") paid, as the bank would. Test use. */
	public boolean markPaid(String tn) {
		JSONObject p = find("payments", "tn", tn);
		if (p == null) {
			return false;
		}
		set(p, "paid", "true");
		set(p, "paidtime", now());
		return true;
	}

	public String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Merges a data file's settings over the defaults; objects are merged one level deep. */
	private void mergeSettings(JSONObject in) throws JSONException {
		for (Iterator<String> it = in.keys(); it.hasNext();) {
			String key = it.next();
			Object v = in.get(key);
			JSONObject old = settings.optJSONObject(key);
			if (old != null && v instanceof JSONObject) {
				JSONObject o = (JSONObject) v;
				for (Iterator<String> k = o.keys(); k.hasNext();) {
					String kk = k.next();
					old.put(kk, o.get(kk));
				}
			} else {
				settings.put(key, v);
			}
		}
	}

	private static final Pattern TRAILING = Pattern.compile("(\\d{1,15})$");

	private static long trailingNumber(String s) {
		Matcher m = TRAILING.matcher(s);
		return m.find() ? Long.parseLong(m.group(1)) : 0;
	}

	/** The largest number ending a value of an id field ("id", "userId", "orderid", ...). */
	private static long maxIdNumber(Object v, String key, long max) throws JSONException {
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				max = maxIdNumber(o.get(k), k, max);
			}
		} else if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.length(); i++) {
				max = maxIdNumber(a.get(i), key, max);
			}
		} else if (key.toLowerCase().endsWith("id") || key.equals("tn")) {
			max = Math.max(max, trailingNumber(String.valueOf(v)));
		}
		return max;
	}

	/** A JSONObject of name/value pairs: obj("message", "SUCCESS", "sessionId", id). */
	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			set(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	/** JSONObject.put without the checked exception. */
	public static void set(JSONObject o, String key, Object value) {
		try {
			o.put(key, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The field as text, "" when it is missing or null. */
	public static String s(JSONObject o, String key) {
		if (o == null || o.isNull(key)) {
			return "";
		}
		return o.optString(key, "");
	}

	public static JSONObject defaultSettings() {
		try {
			return new JSONObject(DEFAULTS);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Default settings. staticParams: the answer of loginAPP!returnStaticParams (deposits in yuan,
	 * times in seconds). version: VersionActionAPP; "file" is a path served by app/downapp.action.
	 * newUserIsenble: isenble of new registrations ("false" = waits for review).
	 */
	static final String DEFAULTS = """
			{
				"staticParams": {
					"QDENTIREDBJ": "100", "QDPARTDBJ": "50", "CJENTIREDBJ": "100", "CJPARTDBJ": "50",
					"CORPCANCELORDER": "3", "CORPCANCELORDERTODRIVER": "50",
					"CANCELORDERENTIRE": "50", "CANCELORDERPART": "20", "DBRATE": "0.05",
					"REGISTERMONEY": "200",
					"INFOTIME": "30", "SYSTIME": "60", "DRIVERTIME": "30", "HWTIME": "60"
				},
				"version": {"versionname": "1.0", "ismustupdate": "false", "description": "", "file": ""},
				"newUserIsenble": "false",
				"industries": [
					{"CODE": "IC01", "INDUSTRYDES": "制造业", "identitytypecode": "factory"},
					{"CODE": "IC02", "INDUSTRYDES": "物流运输", "identitytypecode": "logistics"},
					{"CODE": "IC03", "INDUSTRYDES": "化工", "identitytypecode": "factory"},
					{"CODE": "IC04", "INDUSTRYDES": "商贸", "identitytypecode": "factory"}
				],
				"carTypes": [
					{"CARTYPECODE": "CT001", "CARTYPENAME": "不限"},
					{"CARTYPECODE": "CT002", "CARTYPENAME": "厢式车"},
					{"CARTYPECODE": "CT003", "CARTYPENAME": "平板车"},
					{"CARTYPECODE": "CT004", "CARTYPENAME": "高栏车"},
					{"CARTYPECODE": "CT005", "CARTYPENAME": "冷藏车"}
				],
				"carModels": [
					{"CARMODELCODE": "CM001", "CARMODELNAME": "不限"},
					{"CARMODELCODE": "CM002", "CARMODELNAME": "4.2米"},
					{"CARMODELCODE": "CM003", "CARMODELNAME": "6.8米"},
					{"CARMODELCODE": "CM004", "CARMODELNAME": "9.6米"},
					{"CARMODELCODE": "CM005", "CARMODELNAME": "13米"}
				],
				"payWays": [
					{"code": "PW001", "name": "货到付款"},
					{"code": "PW002", "name": "货到(传回单)打卡"},
					{"code": "PW003", "name": "(预付油卡)货到打卡押回单"}
				]
			}
			""";
}
