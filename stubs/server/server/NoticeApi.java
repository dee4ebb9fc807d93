// The app's backend stand-in (not the real server): notices.
package server;

import static server.Store.obj;
import static server.Store.s;
import static server.Store.set;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order notices (InfoNoticeActionAPP; notice/*, serivce/MainService, baseActivity/BaseAppActivity),
 * counted from the order events Orders records (list "orderevents") and the user's marks (list
 * "noticemarks", see Orders).
 *
 * A user has a notice on an order when an event of the order (a state move, a price report, a
 * comment, ...) made by someone else named the user among its parties after the user last handled
 * the order, and the order is still one of the user's (OrderApi.mine: posted by it, grabbed by it,
 * or reported on and not grabbed by another); acting on the order (any order or payment step of
 * the user on it) handles it.
 * <pre>
 * findAllInfoNotice {page}  -> rows of Orders.row (the "my orders" shape, with paging keys) of the
 *     orders with notices, latest event first
 * getInfoNotice -> [{"infonoticecount": orders with notices, "infonoticeprompt": of those, the ones
 *     with an event since the last updateInfoNoticePrompt, "routenoprompt": open deliveries posted
 *     by others since the last updatePushInfoPrompt (and after the route was saved) that fit one
 *     of the user's open routes (list "routes", RouteApi.matches)}], counts as text
 * updateInfoNoticePrompt -> {"message":"SUCCESS"}: the order notices so far are prompted
 * updatePushInfoPrompt   -> {"message":"SUCCESS"}: the notices and route matches so far are pushed
 * </pre>
 */
public class NoticeApi {
	private final Store store;

	public NoticeApi(Backend b) {
		this.store = b.store;
		b.on("InfoNoticeActionAPP!findAllInfoNotice", this::findAll);
		b.on("InfoNoticeActionAPP!getInfoNotice", this::counts);
		b.on("InfoNoticeActionAPP!updateInfoNoticePrompt", r -> mark(r, "promptedseq"));
		b.on("InfoNoticeActionAPP!updatePushInfoPrompt", r -> {
			mark(r, "pushedseq");
			return mark(r, "routepushedseq");
		});
	}

	/** Order id -> seq of its latest unhandled event told to the user, latest first. */
	Map<String, Long> unhandled(JSONObject user) {
		String userId = Orders.uid(user);
		JSONObject seen = Orders.marks(store, userId).optJSONObject("seen");
		Map<String, Long> latest = new LinkedHashMap<String, Long>();
		JSONArray a = store.list("orderevents");
		for (int i = a.length() - 1; i >= 0; i--) {
			JSONObject e = a.optJSONObject(i);
			if (e == null || userId.equals(s(e, "actorid")) || !told(e, userId)) {
				continue;
			}
			String orderId = s(e, "orderid");
			if (latest.containsKey(orderId) || Orders.seqOf(e) <= seen.optLong(orderId, 0)) {
				continue;
			}
			JSONObject o = Orders.byId(store, orderId);
			if (o == null || !OrderApi.mine(o, user)) {
				continue;
			}
			latest.put(orderId, Orders.seqOf(e));
		}
		return latest;
	}

	private static boolean told(JSONObject event, String userId) {
		JSONArray p = event.optJSONArray("parties");
		for (int i = 0; p != null && i < p.length(); i++) {
			if (userId.equals(p.optString(i))) {
				return true;
			}
		}
		return false;
	}

	Object findAll(Request r) {
		JSONObject u = r.mustUser();
		Orders.sweep(store);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String orderId : unhandled(u).keySet()) {
			rows.add(Orders.row(store, Orders.byId(store, orderId), u));
		}
		return Orders.page(rows, r.p("page"));
	}

	Object counts(Request r) {
		JSONObject u = r.mustUser();
		Orders.sweep(store);
		String uid = Orders.uid(u);
		JSONObject m = Orders.marks(store, uid);
		Map<String, Long> open = unhandled(u);
		long prompted = m.optLong("promptedseq", 0);
		int prompt = 0;
		for (long seq : open.values()) {
			if (seq > prompted) {
				prompt++;
			}
		}
		return new JSONArray().put(obj("infonoticecount", String.valueOf(open.size()), "infonoticeprompt",
				String.valueOf(prompt), "routenoprompt", String.valueOf(routeMatches(u, m.optLong("routepushedseq", 0)))));
	}

	/** Open deliveries of others posted after seq (and after the route) that fit an open route. */
	int routeMatches(JSONObject u, long afterSeq) {
		String uid = Orders.uid(u);
		List<JSONObject> routes = new ArrayList<JSONObject>();
		for (JSONObject route : store.findAll("routes", "userId", uid)) {
			if (!"false".equals(s(route, "isenable"))) {
				routes.add(route);
			}
		}
		if (routes.isEmpty()) {
			return 0;
		}
		int n = 0;
		JSONArray a = store.list("orderevents");
		for (int i = 0; i < a.length(); i++) {
			JSONObject e = a.optJSONObject(i);
			if (e == null || !"post".equals(s(e, "action")) || Orders.seqOf(e) <= afterSeq || uid.equals(s(e, "actorid"))) {
				continue;
			}
			JSONObject o = Orders.byId(store, s(e, "orderid"));
			if (o == null || !GoodsApi.open(o)) {
				continue;
			}
			for (JSONObject route : routes) {
				if (s(o, "createtime").compareTo(s(route, "createtime")) >= 0 && RouteApi.matches(route, o)) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	Object mark(Request r, String key) {
		JSONObject u = r.mustUser();
		set(Orders.marks(store, Orders.uid(u)), key, Orders.lastSeq(store));
		return obj("message", "SUCCESS");
	}
}
