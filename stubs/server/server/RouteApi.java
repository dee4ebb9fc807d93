// The app's backend stand-in (not the real server): saved routes.
package server;

import static server.Store.obj;
import static server.Store.s;
import static server.Store.set;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Saved routes (路线收藏, roadsave/*): a driver or logistics company keeps the lines it runs, in
 * two kinds, whole-truck (整车, "TOTAL" in the app, myRouteLineAPP!*Entire*) and part-load (零担,
 * "SCATTER", myRouteLineAPP!*Part*), and switches the notices of each on or off.
 *
 * A route record (list "routes") holds:
 * <pre>
 *   id                  "R1001" (store.nextId("R"))
 *   userId              the owner's userId
 *   kind                "entire" | "part"
 *   setoffaddress       departure as the app's place picker gives it, spaces removed:
 *                       province + city + county run together ("浙江省杭州市西湖区"); the city and
 *                       county may be missing ("浙江省", "浙江省杭州市") = the whole province/city
 *   destaddress         destination, same form
 *   setoffaddressdetail, destaddressdetail   "" (the app sends no detail; the list reads the keys)
 *   cartypecode         car type code (settings.carTypes CARTYPECODE), "CT001" = 不限 (any)
 *   carmodelcode        car model code (settings.carModels CARMODELCODE), "CM001" = 不限 (any)
 *   cartypedes, carmodeldes   their names ("不限" for the any codes)
 *   isenable            "true" = open (notices on, the default), "false" = closed
 *   createtime          "yyyy-MM-dd HH:mm:ss"
 * </pre>
 * Counting new deliveries for a user's open routes (routenoprompt): for each route r of
 * store.findAll("routes", "userId", uid) with "true".equals(r.optString("isenable")),
 * RouteApi.matches(r, order). See matches() for the order fields it reads.
 *
 * Paths (all need a logged-in session, else {"message":"ERROR"}):
 *   userEntireMyRouteLines / userPartMyRouteLines  page -> JSON array of the user's routes of the
 *       kind, newest first, PAGE_SIZE a page, each element also carrying the paging keys
 *       totalPage, currentPae, pageSize, countCloums; "[]" when there are none on that page.
 *   addEntireMyRouteLine / addPartMyRouteLine  myRouteLine.setoffaddress, myRouteLine.destaddress,
 *       myRouteLine.cartypecode, myRouteLine.carmodelcode -> {"message":"SUCCESS","id"} or
 *       {"message":"ERROR","reason"}; an identical route of the same owner and kind is not stored
 *       twice (SUCCESS with the existing id).
 *   openAndClose  id -> switches isenable; {"message":"SUCCESS","isenable":new value} or ERROR.
 *   deleteMyRouteLine  id -> {"message":"SUCCESS"} or ERROR.
 */
public class RouteApi {
	public static final int PAGE_SIZE = 10;
	/** Codes the app sends for 不限 (any car type / model). */
	public static final String ANY_CAR_TYPE = "CT001";
	public static final String ANY_CAR_MODEL = "CM001";

	private final Store store;

	public RouteApi(Backend b) {
		this.store = b.store;
		b.on("myRouteLineAPP!userEntireMyRouteLines", r -> page(r, "entire"));
		b.on("myRouteLineAPP!userPartMyRouteLines", r -> page(r, "part"));
		b.on("myRouteLineAPP!addEntireMyRouteLine", r -> add(r, "entire"));
		b.on("myRouteLineAPP!addPartMyRouteLine", r -> add(r, "part"));
		b.on("myRouteLineAPP!openAndClose", this::openAndClose);
		b.on("myRouteLineAPP!deleteMyRouteLine", this::delete);
	}

	/** page -> one page of the user's routes of that kind, with the paging keys in each element. */
	Object page(Request r, String kind) throws Exception {
		JSONObject u = r.mustUser();
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject o : store.findAll("routes", "userId", s(u, "userId"))) {
			if (kind.equals(s(o, "kind"))) {
				mine.add(0, o); // newest first
			}
		}
		int page = 1;
		try {
			page = Math.max(1, Integer.parseInt(r.p("page").trim()));
		} catch (NumberFormatException e) {
			page = 1;
		}
		int count = mine.size();
		int totalPage = (count + PAGE_SIZE - 1) / PAGE_SIZE;
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(count, page * PAGE_SIZE); i++) {
			JSONObject o = mine.get(i);
			JSONObject row = obj("id", s(o, "id"), "setoffaddress", s(o, "setoffaddress"),
					"setoffaddressdetail", s(o, "setoffaddressdetail"), "destaddress", s(o, "destaddress"),
					"destaddressdetail", s(o, "destaddressdetail"), "cartypecode", s(o, "cartypecode"),
					"cartypedes", s(o, "cartypedes"), "carmodelcode", s(o, "carmodelcode"), "carmodeldes",
					s(o, "carmodeldes"), "isenable", "false".equals(s(o, "isenable")) ? "false" : "true", "createtime",
					s(o, "createtime"));
			row.put("totalPage", String.valueOf(totalPage));
			row.put("currentPae", String.valueOf(page));
			row.put("pageSize", String.valueOf(PAGE_SIZE));
			row.put("countCloums", String.valueOf(count));
			out.put(row);
		}
		return out;
	}

	/** myRouteLine.* -> {"message":"SUCCESS","id"} | {"message":"ERROR","reason"}. */
	Object add(Request r, String kind) {
		JSONObject u = r.mustUser();
		if ("factory".equals(s(u, "identitytypecode"))) {
			return obj("message", "ERROR", "reason", "厂家不能搜藏线路");
		}
		String from = place(r.p("myRouteLine.setoffaddress"));
		String to = place(r.p("myRouteLine.destaddress"));
		String type = r.p("myRouteLine.cartypecode").trim();
		String model = r.p("myRouteLine.carmodelcode").trim();
		if (from.isEmpty() || to.isEmpty()) {
			return obj("message", "ERROR", "reason", "出发地和目的地不能为空");
		}
		String typeName = carTypeName(store, type);
		String modelName = carModelName(store, model);
		if (typeName == null || modelName == null) {
			return obj("message", "ERROR", "reason", "车种或车型不对");
		}
		for (JSONObject o : store.findAll("routes", "userId", s(u, "userId"))) {
			if (kind.equals(s(o, "kind")) && from.equals(s(o, "setoffaddress")) && to.equals(s(o, "destaddress"))
					&& type.equals(s(o, "cartypecode")) && model.equals(s(o, "carmodelcode"))) {
				return obj("message", "SUCCESS", "id", s(o, "id"));
			}
		}
		String id = store.nextId("R");
		store.list("routes").put(obj("id", id, "userId", s(u, "userId"), "kind", kind, "setoffaddress", from,
				"setoffaddressdetail", "", "destaddress", to, "destaddressdetail", "", "cartypecode", type,
				"cartypedes", typeName, "carmodelcode", model, "carmodeldes", modelName, "isenable", "true",
				"createtime", store.now()));
		return obj("message", "SUCCESS", "id", id);
	}

	/** id -> the route's isenable switched; {"message":"SUCCESS","isenable"} | ERROR. */
	Object openAndClose(Request r) {
		JSONObject route = own(r);
		if (route == null) {
			return obj("message", "ERROR", "reason", "no such route");
		}
		String now = "false".equals(s(route, "isenable")) ? "true" : "false";
		set(route, "isenable", now);
		return obj("message", "SUCCESS", "id", s(route, "id"), "isenable", now);
	}

	/** id -> the route removed; {"message":"SUCCESS"} | ERROR. */
	Object delete(Request r) {
		JSONObject route = own(r);
		if (route == null) {
			return obj("message", "ERROR", "reason", "no such route");
		}
		JSONArray all = store.list("routes");
		for (int i = 0; i < all.length(); i++) {
			if (all.optJSONObject(i) == route) {
				all.remove(i);
				break;
			}
		}
		return obj("message", "SUCCESS");
	}

	/** The route named by the id param if the logged-in user owns it, else null. */
	private JSONObject own(Request r) {
		JSONObject u = r.mustUser();
		JSONObject route = store.find("routes", "id", r.p("id").trim());
		return route != null && s(u, "userId").equals(s(route, "userId")) ? route : null;
	}

	// ------------------------------------------------------------------ matching orders

	/**
	 * Whether a delivery (an order record as the orders area stores it) fits a saved route:
	 * <ul>
	 * <li>kind: an entire route takes whole-truck deliveries (DeliverEntireGoodsActionAPP, fields
	 * entireGoodsInfo.*), a part route part-load ones (DeliverPartGoodsActionAPP, partGoodsInfo.*);</li>
	 * <li>departure: the order's setoffProvince + setoffCity + setoffCounty, run together without
	 * spaces, starts with the route's setoffaddress (so a route naming only a province or a city
	 * takes every place under it);</li>
	 * <li>destination: the same with destinationProvince/City/County and destaddress;</li>
	 * <li>car type / model: only when the route sets one (not empty, not CT001 / CM001 不限) and the
	 * order sets one too (an order with 不限 takes any truck): the codes are equal.</li>
	 * </ul>
	 * The order's fields are read under the plain names (setoffProvince, cartypecode, ...) or under
	 * the posted names with either prefix (entireGoodsInfo.setoffProvince, ...). Its kind is read
	 * from "kind" ("entire" | "part"), else from "ordertype"/"type"/"goodstype" (ENTIRE/TOTAL/整车 vs
	 * PART/SCATTER/零担), else from which posted prefix its fields carry; an order whose kind cannot
	 * be told is not matched on kind.
	 */
	public static boolean matches(JSONObject route, JSONObject order) {
		if (route == null || order == null) {
			return false;
		}
		String orderKind = orderKind(order);
		String routeKind = s(route, "kind");
		if (orderKind != null && !routeKind.isEmpty() && !routeKind.equals(orderKind)) {
			return false;
		}
		String from = orderField(order, "setoffProvince") + orderField(order, "setoffCity") + orderField(order, "setoffCounty");
		String to = orderField(order, "destinationProvince") + orderField(order, "destinationCity")
				+ orderField(order, "destinationCounty");
		if (!placeFits(s(route, "setoffaddress"), from) || !placeFits(s(route, "destaddress"), to)) {
			return false;
		}
		return codeFits(s(route, "cartypecode"), orderField(order, "cartypecode"), ANY_CAR_TYPE)
				&& codeFits(s(route, "carmodelcode"), orderField(order, "carmodelcode"), ANY_CAR_MODEL);
	}

	/** "entire", "part" or null (unknown). */
	static String orderKind(JSONObject order) {
		String k = s(order, "kind").trim().toLowerCase();
		if (k.equals("entire") || k.equals("part")) {
			return k;
		}
		for (String key : new String[] { "ordertype", "type", "goodstype" }) {
			String v = s(order, key).trim().toUpperCase();
			if (v.startsWith("ENTIRE") || v.equals("TOTAL") || v.equals("整车")) {
				return "entire";
			}
			if (v.startsWith("PART") || v.equals("SCATTER") || v.equals("零担")) {
				return "part";
			}
		}
		boolean entire = false, part = false;
		for (java.util.Iterator<String> it = order.keys(); it.hasNext();) {
			String key = it.next();
			entire |= key.startsWith("entireGoodsInfo.");
			part |= key.startsWith("partGoodsInfo.");
		}
		return entire == part ? null : entire ? "entire" : "part";
	}

	/** The order's field under its plain name or a posted name, "" when absent; spaces removed. */
	static String orderField(JSONObject order, String name) {
		for (String key : new String[] { name, "entireGoodsInfo." + name, "partGoodsInfo." + name, name.toLowerCase() }) {
			String v = s(order, key);
			if (!v.isEmpty()) {
				return place(v);
			}
		}
		return "";
	}

	private static boolean placeFits(String routePlace, String orderPlace) {
		String rp = place(routePlace);
		return !rp.isEmpty() && place(orderPlace).startsWith(rp);
	}

	private static boolean codeFits(String routeCode, String orderCode, String any) {
		if (isAny(routeCode, any) || isAny(orderCode, any)) {
			return true;
		}
		return routeCode.trim().equals(orderCode.trim());
	}

	private static boolean isAny(String code, String any) {
		String c = code == null ? "" : code.trim();
		return c.isEmpty() || c.equals(any) || c.equals("不限");
	}

	/** A place text without any white space ("浙江省 杭州市 西湖区" -> "浙江省杭州市西湖区"). */
	static String place(String text) {
		return text == null ? "" : text.replaceAll("[\\s\u3000]+", "");
	}

	/** The name of a car type code, "不限" for the any code, null when the code is unknown. */
	static String carTypeName(Store store, String code) {
		return codeName(store, "carTypes", "CARTYPECODE", "CARTYPENAME", code, ANY_CAR_TYPE);
	}

	/** The name of a car model code, "不限" for the any code, null when the code is unknown. */
	static String carModelName(Store store, String code) {
		return codeName(store, "carModels", "CARMODELCODE", "CARMODELNAME", code, ANY_CAR_MODEL);
	}

	private static String codeName(Store store, String list, String codeKey, String nameKey, String code, String any) {
		if (code == null || code.trim().isEmpty()) {
			return null;
		}
		JSONArray a = store.settings.optJSONArray(list);
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && code.trim().equals(s(o, codeKey))) {
				return s(o, nameKey);
			}
		}
		return code.trim().equals(any) ? "不限" : null;
	}
}
