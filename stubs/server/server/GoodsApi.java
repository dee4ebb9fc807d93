// The app's backend stand-in (not the real server): posting and finding goods.
package server;

import static server.Store.obj;
import static server.Store.s;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Goods: what the posting screens offer (car types, car models, pay ways), posting a whole-truck or
 * part-load delivery, and the goods lists drivers look through (sendgoods/*, findgoods/*,
 * onlinegoods/*). The order record and its rows are described in Orders.
 *
 * Paths:
 * <pre>
 * LoadDeliverGoodsPageActionAPP!getCarType   -> [{CARTYPECODE, CARTYPENAME}]   (settings.carTypes)
 * LoadDeliverGoodsPageActionAPP!getCarModel  -> [{CARMODELCODE, CARMODELNAME}] (settings.carModels)
 * LoadDeliverGoodsPageActionAPP!getPriceWays -> [{BIDDINGPRICECODE, BIDDINGPRICENAME}] (settings.payWays)
 *     CT001 / CM001 are 不限 (any), the codes the find screens start with.
 * DeliverEntireGoodsActionAPP!addDeliverEntireGoods  (logged-in factory or logistics)
 *     entireGoodsInfo.setoffProvince/setoffCity/setoffCounty/setoffSTREET,
 *     entireGoodsInfo.destinationProvince/destinationCity/destinationCounty/destinationSTREET,
 *     entireGoodsInfo.shipmentTime (yyyy-MM-dd, not before today), entireGoodsInfo.goodstypedes,
 *     weight (> 0), entireGoodsInfo.cartypecode, entireGoodsInfo.carmodelcode,
 *     entireGoodsInfo.biddingpricecode (PW001..PW003), goodsPicid, entireGoodsInfo.commentInfo
 *     -> {"message":"SUCCESS","id","odernumber"} | {"message":"ERROR","reason"}; the order is stored in OS001.
 * DeliverPartGoodsActionAPP!addDeliverPartGoods  the same with partGoodsInfo.*, weight and/or vital
 *     (volume; at least one > 0), partGoodsInfo.isPickUpGoods, partGoodsInfo.isDeliverGoods.
 * SeekGoodsActionAPP!allEntireOrders / allPartOrders  page -> the open deliveries (OS001, OS002:
 *     not grabbed) of that kind, newest first, as goods rows (Orders.seekRow) with paging keys.
 * SeekGoodsActionAPP!seekEntireOrders / seekPartOrders  page, seekOrder.setoffaddress.province/city/
 *     county, seekOrder.destinationaddress.province/city/county, seekOrder.cartypecode (CT001 any),
 *     seekOrder.carmodelcode (CM001 any), seekOrder.shipmenttimestring (the loading day),
 *     seekOrder.weight / seekOrder.volume (what the truck takes: goods up to that much)
 *     -> the open deliveries of that kind that match every field given (empty = any).
 * SeekGoodsActionAPP!bothConfirmOrder  page -> the deals: orders both sides confirmed (OS005..OS009),
 *     latest deal first, with totalmoney and bothconfirmtime.
 * </pre>
 */
public class GoodsApi {
	private final Store store;

	public GoodsApi(Backend b) {
		this.store = b.store;
		b.on("LoadDeliverGoodsPageActionAPP!getCarType", r -> codes("carTypes", "CARTYPECODE", "CARTYPENAME"));
		b.on("LoadDeliverGoodsPageActionAPP!getCarModel", r -> codes("carModels", "CARMODELCODE", "CARMODELNAME"));
		b.on("LoadDeliverGoodsPageActionAPP!getPriceWays", r -> codes("payWays", "BIDDINGPRICECODE", "BIDDINGPRICENAME"));
		b.on("DeliverEntireGoodsActionAPP!addDeliverEntireGoods", r -> post(r, true));
		b.on("DeliverPartGoodsActionAPP!addDeliverPartGoods", r -> post(r, false));
		b.on("SeekGoodsActionAPP!allEntireOrders", r -> seek(r, true, false));
		b.on("SeekGoodsActionAPP!allPartOrders", r -> seek(r, false, false));
		b.on("SeekGoodsActionAPP!seekEntireOrders", r -> seek(r, true, true));
		b.on("SeekGoodsActionAPP!seekPartOrders", r -> seek(r, false, true));
		b.on("SeekGoodsActionAPP!bothConfirmOrder", this::deals);
	}

	// ------------------------------------------------------------------ settings lists

	/**
	 * A settings list in the keys the app reads. Entries may be stored with those keys or as
	 * {code, name}.
	 */
	Object codes(String list, String codeKey, String nameKey) {
		JSONArray in = store.settings.optJSONArray(list);
		JSONArray out = new JSONArray();
		for (int i = 0; in != null && i < in.length(); i++) {
			JSONObject e = in.optJSONObject(i);
			if (e == null) {
				continue;
			}
			String code = !s(e, codeKey).isEmpty() ? s(e, codeKey) : s(e, "code");
			String name = !s(e, nameKey).isEmpty() ? s(e, nameKey) : s(e, "name");
			if (!code.isEmpty()) {
				out.put(obj(codeKey, code, nameKey, name));
			}
		}
		return out;
	}

	/** The name of a code in a settings list, or null when the list has no such code. */
	String codeName(String list, String codeKey, String nameKey, String code) {
		JSONArray in = store.settings.optJSONArray(list);
		for (int i = 0; in != null && i < in.length(); i++) {
			JSONObject e = in.optJSONObject(i);
			String c = !s(e, codeKey).isEmpty() ? s(e, codeKey) : s(e, "code");
			if (c.equals(code)) {
				return !s(e, nameKey).isEmpty() ? s(e, nameKey) : s(e, "name");
			}
		}
		if (code.equals(RouteApi.ANY_CAR_TYPE) || code.equals(RouteApi.ANY_CAR_MODEL)) {
			return "不限";
		}
		return null;
	}

	// ------------------------------------------------------------------ posting

	Object post(Request r, boolean entire) {
		JSONObject u = r.mustUser();
		String pre = entire ? "entireGoodsInfo." : "partGoodsInfo.";
		if (!Orders.posterRole(u)) {
			return obj("message", "ERROR", "reason", "only factories and logistics companies post goods");
		}
		if ("false".equals(s(u, "isenble"))) {
			return obj("message", "ERROR", "reason", "account not reviewed yet");
		}
		String from = r.p(pre + "setoffProvince").trim(), to = r.p(pre + "destinationProvince").trim();
		if (from.isEmpty() || to.isEmpty()) {
			return obj("message", "ERROR", "reason", "departure and destination are needed");
		}
		String day = Orders.day(r.p(pre + "shipmentTime"));
		if (day.isEmpty() || day.compareTo(Orders.today()) < 0) {
			return obj("message", "ERROR", "reason", "shipment time missing or before today");
		}
		String goods = r.p(pre + "goodstypedes").trim();
		if (goods.isEmpty()) {
			return obj("message", "ERROR", "reason", "goods name is needed");
		}
		String weightText = first(r, "weight", pre + "weight");
		String volumeText = first(r, "vital", pre + "volume");
		double weight = weightText.isEmpty() ? 0 : Orders.amount(weightText);
		double volume = volumeText.isEmpty() ? 0 : Orders.amount(volumeText);
		if (weight < 0 || volume < 0 || (entire && weight <= 0) || (!entire && weight <= 0 && volume <= 0)) {
			return obj("message", "ERROR", "reason", "weight/volume must be numbers above zero");
		}
		String carType = r.p(pre + "cartypecode").trim(), carModel = r.p(pre + "carmodelcode").trim();
		String carTypeName = codeName("carTypes", "CARTYPECODE", "CARTYPENAME", carType);
		String carModelName = codeName("carModels", "CARMODELCODE", "CARMODELNAME", carModel);
		if (carTypeName == null || carModelName == null) {
			return obj("message", "ERROR", "reason", "unknown car type or model");
		}
		String pay = r.p(pre + "biddingpricecode").trim();
		if (codeName("payWays", "BIDDINGPRICECODE", "BIDDINGPRICENAME", pay) == null) {
			return obj("message", "ERROR", "reason", "unknown pay way");
		}
		String pic = first(r, "goodsPicid", pre + "goodspicid");
		if (!pic.isEmpty() && !store.pictures.containsKey(pic)) {
			return obj("message", "ERROR", "reason", "no such picture");
		}
		String id = store.nextId("O");
		String number = Orders.today().replace("-", "") + id.substring(1);
		JSONObject o = obj("id", id, "odernumber", number, "kind", entire ? "entire" : "part",
				"isentiregoods", entire ? "true" : "false", "ownerid", Orders.uid(u), "createtime", Orders.nowText(),
				"setoffProvince", from, "setoffCity", r.p(pre + "setoffCity").trim(),
				"setoffCounty", r.p(pre + "setoffCounty").trim(), "setoffSTREET", r.p(pre + "setoffSTREET").trim(),
				"destinationProvince", to, "destinationCity", r.p(pre + "destinationCity").trim(),
				"destinationCounty", r.p(pre + "destinationCounty").trim(),
				"destinationSTREET", r.p(pre + "destinationSTREET").trim(), "shipmentTime", day,
				"goodstypedes", goods, "weight", weight > 0 ? Orders.money(weight) : "",
				"volume", volume > 0 ? Orders.money(volume) : "", "cartypecode", carType, "carmodelcode", carModel,
				"cartypedes", carTypeName, "carmodeldes", carModelName, "biddingpricecode", pay, "goodspicid", pic,
				"commentinfo", first(r, pre + "commentInfo", pre + "commentinfo"),
				"ispickupgoods", !entire && "true".equals(r.p(pre + "isPickUpGoods").trim()) ? "true" : "false",
				"isdelivergoods", !entire && "true".equals(r.p(pre + "isDeliverGoods").trim()) ? "true" : "false",
				"orderstatecode", "OS001", "statetime", Orders.nowText(), "reports", new JSONArray(),
				"isbided", "false", "biddingmoney", "", "totalmoney", "", "differmoney", "0", "ispadfunded", "false",
				"isoilcard", "false", "oilcardmoney", "", "signreceiptmoney", "", "punchcardmoney", "",
				"biddingpaid", "false", "isgrabed", "false", "grabuserid", "", "grabpaid", "false",
				"differmoneyconfirm", "false", "bothconfirm", "false", "bothconfirmtime", "",
				"driverarrivalgoodsconfirm", "false", "corparrivalgoodsconfirm", "false", "receiptorderpicid", "",
				"driverreceiptorderconfirm", "false", "corpreceiptorderconfirm", "false", "receiptorderconfirm", "false",
				"tradefinishedconfirm", "false", "isdrivercomment", "false", "iscompanycomment", "false",
				"isinsure", "false", "insurepicid", "", "hiddenfor", new JSONArray());
		store.list("orders").put(o);
		Orders.event(store, o, "", "post", Orders.uid(u));
		return obj("message", "SUCCESS", "id", id, "odernumber", number);
	}

	private static String first(Request r, String... names) {
		for (String n : names) {
			String v = r.p(n).trim();
			if (!v.isEmpty()) {
				return v;
			}
		}
		return "";
	}

	// ------------------------------------------------------------------ finding goods

	/** Open deliveries: not cancelled, not grabbed, still in OS001 / OS002. */
	static boolean open(JSONObject o) {
		return Orders.in(o, "OS001", "OS002") && !Orders.t(o, "isgrabed");
	}

	Object seek(Request r, boolean entire, boolean filtered) {
		Orders.sweep(store);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : Orders.all(store)) {
			if (Orders.t(o, "isentiregoods") != entire || !open(o)) {
				continue;
			}
			if (filtered && !fits(r, o)) {
				continue;
			}
			rows.add(Orders.seekRow(store, o, r.user));
		}
		return Orders.page(rows, r.p("page"));
	}

	/** Whether the order fits every search field the request gives. */
	static boolean fits(Request r, JSONObject o) {
		if (!place(r.p("seekOrder.setoffaddress.province"), s(o, "setoffProvince"))
				|| !place(r.p("seekOrder.setoffaddress.city"), s(o, "setoffCity"))
				|| !place(r.p("seekOrder.setoffaddress.county"), s(o, "setoffCounty"))
				|| !place(r.p("seekOrder.destinationaddress.province"), s(o, "destinationProvince"))
				|| !place(r.p("seekOrder.destinationaddress.city"), s(o, "destinationCity"))
				|| !place(r.p("seekOrder.destinationaddress.county"), s(o, "destinationCounty"))) {
			return false;
		}
		if (!code(r.p("seekOrder.cartypecode"), s(o, "cartypecode"), RouteApi.ANY_CAR_TYPE)
				|| !code(r.p("seekOrder.carmodelcode"), s(o, "carmodelcode"), RouteApi.ANY_CAR_MODEL)) {
			return false;
		}
		String day = Orders.day(r.p("seekOrder.shipmenttimestring"));
		if (!r.p("seekOrder.shipmenttimestring").trim().isEmpty() && !day.equals(s(o, "shipmentTime"))) {
			return false;
		}
		return capacity(r.p("seekOrder.weight"), s(o, "weight")) && capacity(r.p("seekOrder.volume"), s(o, "volume"));
	}

	/** An empty or 不限 search place takes any; else the names are equal (spaces ignored). */
	private static boolean place(String want, String have) {
		String w = RouteApi.place(want);
		if (w.isEmpty() || w.equals("不限") || w.equals("全部")) {
			return true;
		}
		return w.equals(RouteApi.place(have));
	}

	/** The any code (or none) on either side takes any; else the codes are equal. */
	private static boolean code(String want, String have, String any) {
		String w = want.trim(), h = have.trim();
		if (w.isEmpty() || w.equals(any) || h.isEmpty() || h.equals(any)) {
			return true;
		}
		return w.equals(h);
	}

	/** What the truck takes: goods with no such amount, or up to the amount searched. */
	private static boolean capacity(String want, String have) {
		if (want.trim().isEmpty()) {
			return true;
		}
		double w = Orders.amount(want);
		if (w < 0) {
			return true;
		}
		double h = have.trim().isEmpty() ? 0 : Orders.amount(have);
		return h <= w;
	}

	/** The deals board: orders both sides confirmed and not cancelled, latest deal first. */
	Object deals(Request r) {
		Orders.sweep(store);
		List<JSONObject> deals = new ArrayList<JSONObject>();
		for (JSONObject o : Orders.all(store)) {
			if (Orders.t(o, "bothconfirm") && Orders.in(o, "OS005", "OS006", "OS007", "OS008", "OS009")) {
				deals.add(o);
			}
		}
		deals.sort((a, b) -> s(b, "bothconfirmtime").compareTo(s(a, "bothconfirmtime")));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : deals) {
			rows.add(Orders.seekRow(store, o, r.user));
		}
		return Orders.page(rows, r.p("page"));
	}
}
