// The app's backend stand-in (not the real server): orders, their states and events, shared by the areas.
package server;

import static server.Store.obj;
import static server.Store.s;
import static server.Store.set;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.LongSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The order model shared by the goods, order, payment and notice areas (GoodsApi, OrderApi, PayApi,
 * NoticeApi): the stored record, its state moves with their event log, the 5-minute pay window of
 * a grab, and the two row shapes the app parses.
 *
 * <h3>Order record (list "orders")</h3>
 * Posted fields, named as the app posts them without the entireGoodsInfo./partGoodsInfo. prefix
 * (RouteApi.matches reads these names):
 * <pre>
 *   id "O1001", odernumber "20250101001001", kind "entire" | "part", isentiregoods "true"|"false",
 *   ownerid (poster's userId), createtime "yyyy-MM-dd HH:mm:ss",
 *   setoffProvince, setoffCity, setoffCounty, setoffSTREET,
 *   destinationProvince, destinationCity, destinationCounty, destinationSTREET,
 *   shipmentTime "yyyy-MM-dd", goodstypedes, weight, volume, cartypecode, carmodelcode,
 *   cartypedes, carmodeldes (names from settings), biddingpricecode PW001|PW002|PW003,
 *   goodspicid, commentinfo, ispickupgoods, isdelivergoods
 * </pre>
 * State and flags ("true"/"false" text, as the app compares them):
 * <pre>
 *   orderstatecode OS001..OS011, statetime, deleted (poster removed an unbid order),
 *   reports [{userid, username, money, time}]           drivers' price reports (reoportmoney)
 *   pendingbid {...}  a bid waiting for its deposit (CJ); biddingpaid
 *   isbided, biddingmoney, totalmoney, differmoney ("0" = none), ispadfunded,
 *   isoilcard, oilcardmoney, signreceiptmoney, punchcardmoney,
 *   isgrabed, grabuserid, grabtime, grabdeadline (ms), grabpaycode, grabpaid, differmoneyconfirm,
 *   bothconfirm, bothconfirmtime, driverarrivalgoodsconfirm, corparrivalgoodsconfirm,
 *   receiptorderpicid, driverreceiptorderconfirm, corpreceiptorderconfirm, receiptorderconfirm,
 *   tradefinishedconfirm, isdrivercomment, iscompanycomment,
 *   isinsure, insurepicid, insurance {packname, insuranceusername, insurancemoney, premium, insurancetype, rate},
 *   cancelledby, canceltime, hiddenfor [userIds that removed it from their own lists]
 * </pre>
 * Refund requests (the bank card form, BankCarActionAPP!addBankCard with a refund or cancel type)
 * are kept in list "refunds" (UserApi's shape: id, userId, orderid, type, infoid, picid,
 * createtime, card...); a row's transactionInfo is "true" for a user who has one for the order.
 * <pre>
 * </pre>
 *
 * <h3>States</h3>
 * OS001 posted, no bid (drivers may report prices) -> OS002 the poster's bid is in force (its
 * deposit CJ paid) -> OS003 grabbed, the grabber's deposit (QD, or QAC with the difference) due
 * within 5 minutes, else back to OS002 -> OS004 deposit paid -> OS005 both confirmed (PW002/PW003:
 * the poster paid the freight CR) -> OS006 driver arrived -> PW001/PW002: poster confirms arrival
 * -> OS009 finished; PW003: poster confirms arrival -> OS007 -> driver's receipt -> OS008 ->
 * poster confirms the receipt -> OS009. OS010 cancelled by the poster, OS011 cancelled by the
 * finder (grabber).
 *
 * <h3>Events (list "orderevents")</h3>
 * Every move and price report: {id, seq (number, grows), orderid, from, to, action, actorid, time,
 * parties [userIds told: poster, grabber, reporters, without the actor]}. The notices area counts
 * them per user; list "noticemarks" holds per user {userid, seen {orderid: seq}, promptedseq,
 * pushedseq, routepushedseq}: an order's notices are seen (handled) once the user acts on it.
 */
public final class Orders {
	private Orders() {
	}

	/**
	 * The clock of the pay window, the dates and the times of records; tests may replace it to let
	 * time pass (e.g. Orders.clock = () -> System.currentTimeMillis() + 6 * 60 * 1000).
	 */
	public static LongSupplier clock = System::currentTimeMillis;
	static final long PAY_WINDOW_MS = 5 * 60 * 1000L;
	static final int PAGE_SIZE = 10;

	static final String[] STATES = { "OS001", "OS002", "OS003", "OS004", "OS005", "OS006", "OS007", "OS008", "OS009",
			"OS010", "OS011" };

	// ------------------------------------------------------------------ small helpers

	static boolean t(JSONObject o, String key) {
		return "true".equals(s(o, key));
	}

	static String state(JSONObject o) {
		return s(o, "orderstatecode");
	}

	static boolean in(JSONObject o, String... states) {
		String st = state(o);
		for (String x : states) {
			if (x.equals(st)) {
				return true;
			}
		}
		return false;
	}

	static String uid(JSONObject user) {
		return s(user, "userId");
	}

	static String role(JSONObject user) {
		return s(user, "identitytypecode").trim();
	}

	/** A driver or a logistics company: the ones who find goods, report prices and grab. */
	static boolean finderRole(JSONObject user) {
		return role(user).equals("driver") || role(user).equals("logistics");
	}

	/** A factory or a logistics company: the ones who post goods. */
	static boolean posterRole(JSONObject user) {
		return role(user).equals("factory") || role(user).equals("logistics");
	}

	static boolean isOwner(JSONObject o, JSONObject user) {
		return user != null && !uid(user).isEmpty() && uid(user).equals(s(o, "ownerid"));
	}

	static boolean isGrabber(JSONObject o, JSONObject user) {
		return user != null && t(o, "isgrabed") && !uid(user).isEmpty() && uid(user).equals(s(o, "grabuserid"));
	}

	static JSONObject report(JSONObject o, String userId) {
		JSONArray a = o.optJSONArray("reports");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject rep = a.optJSONObject(i);
			if (rep != null && userId.equals(s(rep, "userid"))) {
				return rep;
			}
		}
		return null;
	}

	static boolean hiddenFor(JSONObject o, String userId) {
		JSONArray a = o.optJSONArray("hiddenfor");
		for (int i = 0; a != null && i < a.length(); i++) {
			if (userId.equals(a.optString(i))) {
				return true;
			}
		}
		return false;
	}

	static void hide(JSONObject o, String userId) {
		JSONArray a = o.optJSONArray("hiddenfor");
		if (a == null) {
			a = new JSONArray();
			set(o, "hiddenfor", a);
		}
		if (!hiddenFor(o, userId)) {
			a.put(userId);
		}
	}

	/** The order of that id, not deleted, or null. */
	static JSONObject byId(Store store, String id) {
		JSONObject o = store.find("orders", "id", id == null ? "" : id.trim());
		return o == null || t(o, "deleted") ? null : o;
	}

	/** Every stored order that is not deleted, newest first. */
	static List<JSONObject> all(Store store) {
		JSONArray a = store.list("orders");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = a.length() - 1; i >= 0; i--) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && !t(o, "deleted")) {
				out.add(o);
			}
		}
		return out;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(clock.getAsLong()));
	}

	static String nowText() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(clock.getAsLong()));
	}

	/** A date the app sends ("2025-01-31", "2025年01月31日", "2025-1-31 ...") as "yyyy-MM-dd", or "". */
	static String day(String text) {
		if (text == null) {
			return "";
		}
		String t = text.trim().replace('年', '-').replace('月', '-').replace("日", "").replace('/', '-');
		if (t.length() > 10 && t.charAt(10) == ' ') {
			t = t.substring(0, 10);
		}
		String[] p = t.split("-");
		if (p.length < 3) {
			return "";
		}
		try {
			int y = Integer.parseInt(p[0].trim()), m = Integer.parseInt(p[1].trim()), d = Integer.parseInt(p[2].trim().split(" ")[0]);
			if (y < 1900 || m < 1 || m > 12 || d < 1 || d > 31) {
				return "";
			}
			return String.format("%04d-%02d-%02d", y, m, d);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** A positive number as the app sends it ("12", "12.5"), or -1. */
	static double amount(String text) {
		try {
			double v = Double.parseDouble(text.trim());
			return v > 0 && !Double.isInfinite(v) ? v : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * The difference as rows give it: "0.0" (a double, as the app's detail screens test for it)
	 * when there is none, else the stored text.
	 */
	static String difference(JSONObject o) {
		return amount(s(o, "differmoney")) > 0 ? s(o, "differmoney") : "0.0";
	}

	/** A money value as text without a needless ".0" (500.0 -> "500", 12.5 -> "12.5"). */
	static String money(double v) {
		if (v == Math.rint(v) && Math.abs(v) < 1e15) {
			return String.valueOf((long) v);
		}
		return String.valueOf(v);
	}

	static String staticParam(Store store, String key, String dflt) {
		JSONObject p = store.settings.optJSONObject("staticParams");
		String v = p == null ? "" : s(p, key);
		return v.isEmpty() ? dflt : v;
	}

	// ------------------------------------------------------------------ events and moves

	static long seqOf(JSONObject event) {
		return event.optLong("seq", 0);
	}

	/** The seq of the last event, 0 when there is none. */
	static long lastSeq(Store store) {
		JSONArray a = store.list("orderevents");
		JSONObject last = a.length() == 0 ? null : a.optJSONObject(a.length() - 1);
		return last == null ? 0 : seqOf(last);
	}

	/** The users concerned by an order: the poster, the grabber and the reporters. */
	static List<String> parties(JSONObject o) {
		List<String> out = new ArrayList<String>();
		addOnce(out, s(o, "ownerid"));
		addOnce(out, s(o, "grabuserid"));
		JSONArray a = o.optJSONArray("reports");
		for (int i = 0; a != null && i < a.length(); i++) {
			addOnce(out, s(a.optJSONObject(i), "userid"));
		}
		return out;
	}

	private static void addOnce(List<String> l, String v) {
		if (v != null && !v.isEmpty() && !l.contains(v)) {
			l.add(v);
		}
	}

	/**
	 * Records an event of the order (state move or report) for its parties other than the actor,
	 * and marks the order seen for the actor. extra: more users to tell (e.g. a released grabber).
	 */
	static JSONObject event(Store store, JSONObject o, String from, String action, String actorId, String... extra) {
		List<String> told = parties(o);
		for (String e : extra) {
			addOnce(told, e);
		}
		told.remove(actorId == null ? "" : actorId);
		long seq = lastSeq(store) + 1;
		JSONObject ev = obj("id", store.nextId("E"), "seq", seq, "orderid", s(o, "id"), "from", from, "to", state(o),
				"action", action, "actorid", actorId == null ? "" : actorId, "time", nowText(), "parties", new JSONArray(told));
		store.list("orderevents").put(ev);
		if (actorId != null && !actorId.isEmpty()) {
			seen(store, actorId, s(o, "id"));
		}
		return ev;
	}

	/** Moves the order to a state and records the move. */
	static void move(Store store, JSONObject o, String to, String action, JSONObject actor, String... extra) {
		String from = state(o);
		set(o, "orderstatecode", to);
		set(o, "statetime", nowText());
		event(store, o, from, action, actor == null ? "" : uid(actor), extra);
	}

	/** The notice marks of a user, created on first use. */
	static JSONObject marks(Store store, String userId) {
		JSONObject m = store.find("noticemarks", "userid", userId);
		if (m == null) {
			m = obj("userid", userId, "seen", new JSONObject(), "promptedseq", 0, "pushedseq", 0, "routepushedseq", 0);
			store.list("noticemarks").put(m);
		}
		if (m.optJSONObject("seen") == null) {
			set(m, "seen", new JSONObject());
		}
		return m;
	}

	/** The user has handled the order: its notices so far are seen. */
	static void seen(Store store, String userId, String orderId) {
		if (userId == null || userId.isEmpty()) {
			return;
		}
		set(marks(store, userId).optJSONObject("seen"), orderId, lastSeq(store));
	}

	/**
	 * The pay window: a grab whose deposit is not paid by its deadline is released (back to OS002,
	 * the grabber told); one whose deposit record is paid moves on to OS004 as if confirmed.
	 */
	static void sweep(Store store) {
		long now = clock.getAsLong();
		for (JSONObject o : all(store)) {
			if (!in(o, "OS003") || t(o, "grabpaid")) {
				continue;
			}
			String grabber = s(o, "grabuserid");
			JSONObject paid = PayApi.paidRecord(store, s(o, "id"), grabber, "QD", "QAC");
			if (paid != null) {
				grabPaid(store, o, paid, null);
			} else if (o.optLong("grabdeadline", Long.MAX_VALUE) <= now) {
				set(o, "isgrabed", "false");
				set(o, "grabuserid", "");
				set(o, "grabtime", "");
				set(o, "grabdeadline", 0);
				set(o, "grabpaycode", "");
				move(store, o, "OS002", "grabexpired", null, grabber);
			}
		}
	}

	/** The grab's deposit is paid: OS003 -> OS004 (with the difference confirmed when QAC). */
	static void grabPaid(Store store, JSONObject o, JSONObject payment, JSONObject actor) {
		set(o, "grabpaid", "true");
		if ("QAC".equals(s(payment, "paycode"))) {
			set(o, "differmoneyconfirm", "true");
		}
		move(store, o, "OS004", "grabpaid", actor);
	}

	// ------------------------------------------------------------------ rows

	static JSONObject userOf(Store store, String id) {
		JSONObject u = store.user(id);
		return u == null ? new JSONObject() : u;
	}

	/** The reports as {reporter name: money} (the app's "reoportmoney"), "" when there are none. */
	static Object reportMoney(Store store, JSONObject o) {
		JSONArray a = o.optJSONArray("reports");
		if (a == null || a.length() == 0) {
			return "";
		}
		JSONObject m = new JSONObject();
		for (int i = 0; i < a.length(); i++) {
			JSONObject rep = a.optJSONObject(i);
			String name = s(userOf(store, s(rep, "userid")), "username");
			if (name.isEmpty()) {
				name = s(rep, "username");
			}
			if (name.isEmpty()) {
				name = s(rep, "userid");
			}
			set(m, name, s(rep, "money"));
		}
		return m;
	}

	/**
	 * A row of the "my orders" lists and the notice list (myorder/MyOderActivity.geListMap,
	 * notice/MessageNoticActivity.geListMap): every key they read, as text. orderFeature is
	 * PUTORDER when the viewer posted the order, else SCRAMBLEORDER; transactionInfo is "true" when
	 * the viewer has asked for the refund of this order (then a cancelled row shows no refund
	 * button), transactionInfos the failed refunds (none: []).
	 */
	static JSONObject row(Store store, JSONObject o, JSONObject viewer) {
		JSONObject owner = userOf(store, s(o, "ownerid"));
		JSONObject grabber = t(o, "isgrabed") ? userOf(store, s(o, "grabuserid")) : new JSONObject();
		boolean refunded = false;
		for (JSONObject x : store.findAll("refunds", "orderid", s(o, "id"))) {
			refunded |= s(x, "userId").equals(uid(viewer));
		}
		String companyTel = s(owner, "companyTel").isEmpty() ? s(owner, "telephone") : s(owner, "companyTel");
		JSONObject r = obj("id", s(o, "id"), "odernumber", s(o, "odernumber"),
				"setoffaddress", s(o, "setoffCity"), "setoffprivace", s(o, "setoffProvince"), "setoffcountry",
				s(o, "setoffCounty"), "setoffaddressdetail", s(o, "setoffSTREET"),
				"destinationaddress", s(o, "destinationCity"), "destinationprivace", s(o, "destinationProvince"),
				"destinationcountry", s(o, "destinationCounty"), "destinationaddressdetail", s(o, "destinationSTREET"),
				"goodstypedes", s(o, "goodstypedes"), "carmodeldes", s(o, "carmodeldes"), "cartypes", s(o, "cartypedes"),
				"shipmenttime", s(o, "shipmentTime"), "weight", s(o, "weight"), "volume", s(o, "volume"));
		for (String k : new String[] { "isbided", "isgrabed", "differmoneyconfirm", "bothconfirm",
				"driverarrivalgoodsconfirm", "corparrivalgoodsconfirm", "receiptorderconfirm", "tradefinishedconfirm",
				"isdrivercomment", "ispadfunded", "driverreceiptorderconfirm", "corpreceiptorderconfirm",
				"iscompanycomment", "ispickupgoods", "isdelivergoods", "isentiregoods", "isinsure" }) {
			set(r, k, t(o, k) ? "true" : "false");
		}
		set(r, "biddingmoney", s(o, "biddingmoney"));
		set(r, "differmoney", difference(o));
		set(r, "biddingpricecode", s(o, "biddingpricecode"));
		set(r, "receiptorderpicid", s(o, "receiptorderpicid"));
		set(r, "commentinfo", s(o, "commentinfo"));
		set(r, "goodspicid", s(o, "goodspicid"));
		set(r, "companyname", s(owner, "username"));
		set(r, "companytelpho", companyTel);
		set(r, "companyUserid", s(o, "ownerid"));
		set(r, "orderstatecode", state(o));
		set(r, "punchcardmoney", s(o, "punchcardmoney"));
		set(r, "signreceiptmoney", s(o, "signreceiptmoney"));
		set(r, "oilcardmoney", s(o, "oilcardmoney"));
		set(r, "totalmoney", s(o, "totalmoney"));
		set(r, "insurepicid", s(o, "insurepicid"));
		set(r, "transactionInfo", refunded ? "true" : "false");
		set(r, "transactionInfos", new JSONArray());
		set(r, "grabuserid", t(o, "isgrabed") ? s(o, "grabuserid") : "");
		set(r, "grabusername", s(grabber, "username"));
		set(r, "grabusertel", s(grabber, "telephone"));
		set(r, "grabuserCarno", s(grabber, "picNoCarId"));
		set(r, "grabuserDriver", s(grabber, "picDriverCarId"));
		set(r, "grabuserDriverListen", s(grabber, "picDriverClientCarId"));
		set(r, "orderFeature", isOwner(o, viewer) ? "PUTORDER" : "SCRAMBLEORDER");
		set(r, "reoportmoney", reportMoney(store, o));
		set(r, "createtime", s(o, "createtime"));
		return r;
	}

	/**
	 * A row of the goods lists (onlinegoods/OnlineGoodsActivity.geListMap and
	 * OnlineDealGoodsActivity): isreport is "true" when the viewer has reported a price on it.
	 */
	static JSONObject seekRow(Store store, JSONObject o, JSONObject viewer) {
		JSONObject r = obj("id", s(o, "id"), "ordernumber", s(o, "odernumber"), "shipmenttime", s(o, "shipmentTime"),
				"isbided", t(o, "isbided") ? "true" : "false", "biddingmoney", s(o, "biddingmoney"),
				"setoffaddressprovince", s(o, "setoffProvince"), "setoffaddresscity", s(o, "setoffCity"),
				"setoffaddresscounty", s(o, "setoffCounty"), "setoffaddresstreet", s(o, "setoffSTREET"),
				"destinationaddressprovince", s(o, "destinationProvince"), "destinationaddresscity",
				s(o, "destinationCity"), "destinationaddresscounty", s(o, "destinationCounty"),
				"destinationaddresstreet", s(o, "destinationSTREET"),
				"signreceiptmoney", s(o, "signreceiptmoney"), "punchcardmoney", s(o, "punchcardmoney"),
				"oilcardmoney", s(o, "oilcardmoney"), "commentinfo", s(o, "commentinfo"),
				"carmodeldes", s(o, "carmodeldes"), "cartypedes", s(o, "cartypedes"),
				"biddingpricecode", s(o, "biddingpricecode"), "goodstypedes", s(o, "goodstypedes"),
				"goodspicid", s(o, "goodspicid"),
				"isreport", viewer != null && report(o, uid(viewer)) != null ? "true" : "false",
				"weight", s(o, "weight"), "volume", s(o, "volume"),
				"isentiregoods", t(o, "isentiregoods") ? "true" : "false",
				"ispickupgoods", t(o, "ispickupgoods") ? "true" : "false",
				"ispadfunded", t(o, "ispadfunded") ? "true" : "false",
				"differmoney", difference(o),
				"isdelivergoods", t(o, "isdelivergoods") ? "true" : "false",
				"totalmoney", s(o, "totalmoney"), "bothconfirmtime", s(o, "bothconfirmtime"),
				"orderstatecode", state(o));
		return r;
	}

	/**
	 * One page of rows, each carrying the paging keys the app reads from every element: totalPage,
	 * currentPae (sic), pageSize, countCloums (the number of rows in all pages). "[]" past the end.
	 */
	static JSONArray page(List<JSONObject> rows, String pageParam) {
		int page = 1;
		try {
			page = Math.max(1, Integer.parseInt(pageParam.trim()));
		} catch (Exception e) {
			page = 1;
		}
		int total = rows.size();
		int pages = (total + PAGE_SIZE - 1) / PAGE_SIZE;
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(total, page * PAGE_SIZE); i++) {
			JSONObject r = rows.get(i);
			set(r, "totalPage", pages);
			set(r, "currentPae", page);
			set(r, "pageSize", PAGE_SIZE);
			set(r, "countCloums", total);
			out.put(r);
		}
		return out;
	}

	/** A deep copy (for replies built from stored records). */
	static JSONObject copy(JSONObject o) {
		JSONObject c = new JSONObject();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			set(c, k, o.opt(k));
		}
		return c;
	}
}
