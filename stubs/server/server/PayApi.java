// The app's backend stand-in (not the real server): the payment gateway.
package server;

import static server.Store.obj;
import static server.Store.s;
import static server.Store.set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The payment gateway of orders (GateWayPayActionAPP, bankActivity/*): it issues a transaction
 * number ("tn") for what is owed on an order and records it unpaid; the UnionPay control (a
 * stand-in that never pays) takes the tn; confirmPaySuccess answers from the record. Only test
 * code marks a record paid, with Store.markPaid - no HTTP path does, and records loaded from a
 * data file are unpaid.
 *
 * Payment record (list "payments", shared with the driver registration fee of UserApi):
 * {tn "TN1001", kind "order", orderid, paycode, userid (who pays), money (yuan, text), paid
 * "true"|"false", createtime, paidtime, issued (grows with every issue of a tn)}. An unpaid record of the same order, code and payer is
 * reused (its money brought up to date) rather than a second one made.
 *
 * What is owed (settings.staticParams, yuan):
 * <pre>
 * QD   grabber's deposit: QDENTIREDBJ (whole truck) / QDPARTDBJ (part load)
 * QAC  grabber's deposit plus the order's difference (differmoney)
 * CJ   poster's bid deposit: CJENTIREDBJ / CJPARTDBJ
 * CR   poster's freight into escrow: PW002 punchcardmoney, PW003 signreceiptmoney + punchcardmoney
 * BX   poster's insurance premium: the money param
 * </pre>
 * Paths (logged in; {"tn":"error"} when the user may not pay that now):
 * <pre>
 * getDrivelQdTn   {orderId, payCode QD|QAC}  the grabber of an OS003 order -> {"tn"} | {"tn":"payalread"} (paid)
 * getCompanyCjTn  {orderId, payCode CJ}      the poster, OS001/OS002 not grabbed -> {"tn"} | {"tn":"payalread"}
 * getDrivelQrTn   {orderId, payCode CR}      the poster, OS004, PW002/PW003 -> {"tn"} | {"tn":"payalread"}
 * getCompanyBxTn  {orderId, payCode BX, money} the poster, both confirmed -> {"tn"} | {"tn":"payalready"}
 *                 (premium paid, not yet applied) | {"tn":"already"} (insured)
 * confirmPaySuccess {orderId[, payCode]} -> {"message": "success" when the user's record of that
 *                 order is paid (of that code, QD and QAC counting as one; without a code: the
 *                 record issued last to the user for the order), else "fail",
 *                 "ispadfunded", "totalOrScatter" (the order's isentiregoods), "payCode", "tn"}
 * </pre>
 */
public class PayApi {
	private final Store store;

	public PayApi(Backend b) {
		this.store = b.store;
		b.on("GateWayPayActionAPP!getDrivelQdTn", r -> tn(r, "QD"));
		b.on("GateWayPayActionAPP!getCompanyCjTn", r -> tn(r, "CJ"));
		b.on("GateWayPayActionAPP!getDrivelQrTn", r -> tn(r, "CR"));
		b.on("GateWayPayActionAPP!getCompanyBxTn", r -> tn(r, "BX"));
		b.on("GateWayPayActionAPP!confirmPaySuccess", this::confirmPaySuccess);
	}

	// ------------------------------------------------------------------ records

	/** A paid record of the order by the user with one of the codes, or null. */
	static JSONObject paidRecord(Store store, String orderId, String userId, String... codes) {
		for (JSONObject p : store.findAll("payments", "orderid", orderId)) {
			if (!"true".equals(s(p, "paid")) || !userId.equals(s(p, "userid"))) {
				continue;
			}
			for (String c : codes) {
				if (c.equals(s(p, "paycode"))) {
					return p;
				}
			}
		}
		return null;
	}

	private JSONObject unpaidRecord(String orderId, String userId, String code) {
		for (JSONObject p : store.findAll("payments", "orderid", orderId)) {
			if (!"true".equals(s(p, "paid")) && userId.equals(s(p, "userid")) && code.equals(s(p, "paycode"))) {
				return p;
			}
		}
		return null;
	}

	/** The user's record of the order issued last (the one its pay screen is showing), or null. */
	private JSONObject lastIssued(String orderId, String userId) {
		JSONObject best = null;
		for (JSONObject p : store.findAll("payments", "orderid", orderId)) {
			if (userId.equals(s(p, "userid")) && (best == null || p.optLong("issued", 0) >= best.optLong("issued", 0))) {
				best = p;
			}
		}
		return best;
	}

	private long nextIssued() {
		long max = 0;
		JSONArray a = store.list("payments");
		for (int i = 0; i < a.length(); i++) {
			JSONObject p = a.optJSONObject(i);
			max = Math.max(max, p == null ? 0 : p.optLong("issued", 0));
		}
		return max + 1;
	}

	private double param(String key) {
		try {
			return Double.parseDouble(Orders.staticParam(store, key, "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double num(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	// ------------------------------------------------------------------ paths

	Object tn(Request r, String kind) {
		JSONObject u = r.mustUser();
		Orders.sweep(store);
		JSONObject o = Orders.byId(store, r.p("orderId"));
		JSONObject error = obj("tn", "error");
		if (o == null) {
			return error;
		}
		boolean entire = Orders.t(o, "isentiregoods");
		String code = kind;
		double money;
		switch (kind) {
		case "QD": {
			if (!Orders.isGrabber(o, u) || !Orders.in(o, "OS003")) {
				return paidRecord(store, s(o, "id"), Orders.uid(u), "QD", "QAC") != null && Orders.isGrabber(o, u)
						? obj("tn", "payalread") : error;
			}
			if (paidRecord(store, s(o, "id"), Orders.uid(u), "QD", "QAC") != null) {
				return obj("tn", "payalread");
			}
			double differ = num(s(o, "differmoney"));
			code = "QAC".equals(r.p("payCode").trim()) && differ > 0 ? "QAC" : "QD";
			money = param(entire ? "QDENTIREDBJ" : "QDPARTDBJ") + ("QAC".equals(code) ? differ : 0);
			break;
		}
		case "CJ": {
			if (!Orders.isOwner(o, u)) {
				return error;
			}
			if (paidRecord(store, s(o, "id"), Orders.uid(u), "CJ") != null) {
				return obj("tn", "payalread");
			}
			if (!GoodsApi.open(o)) {
				return error;
			}
			money = param(entire ? "CJENTIREDBJ" : "CJPARTDBJ");
			break;
		}
		case "CR": {
			String pay = s(o, "biddingpricecode");
			if (!Orders.isOwner(o, u) || !(pay.equals("PW002") || pay.equals("PW003"))) {
				return error;
			}
			if (paidRecord(store, s(o, "id"), Orders.uid(u), "CR") != null) {
				return obj("tn", "payalread");
			}
			if (!Orders.in(o, "OS004")) {
				return error;
			}
			money = num(s(o, "punchcardmoney")) + (pay.equals("PW003") ? num(s(o, "signreceiptmoney")) : 0);
			break;
		}
		default: { // BX
			if (!Orders.isOwner(o, u)) {
				return error;
			}
			if (Orders.t(o, "isinsure")) {
				return obj("tn", "already");
			}
			if (paidRecord(store, s(o, "id"), Orders.uid(u), "BX") != null) {
				return obj("tn", "payalready");
			}
			if (!Orders.t(o, "bothconfirm") || !Orders.in(o, "OS005", "OS006", "OS007", "OS008")) {
				return error;
			}
			money = Orders.amount(r.p("money"));
			break;
		}
		}
		if (!(money > 0)) {
			return error;
		}
		JSONObject p = unpaidRecord(s(o, "id"), Orders.uid(u), code);
		if (p == null) {
			p = obj("tn", store.nextId("TN"), "kind", "order", "orderid", s(o, "id"), "paycode", code, "userid",
					Orders.uid(u), "paid", "false", "createtime", Orders.nowText(), "paidtime", "");
			store.list("payments").put(p);
		}
		set(p, "money", Orders.money(money));
		set(p, "issued", nextIssued());
		Orders.seen(store, Orders.uid(u), s(o, "id"));
		return obj("tn", s(p, "tn"), "money", s(p, "money"), "payCode", code);
	}

	Object confirmPaySuccess(Request r) {
		JSONObject u = r.mustUser();
		Orders.sweep(store);
		JSONObject o = Orders.byId(store, r.p("orderId"));
		if (o == null) {
			return obj("message", "fail", "ispadfunded", "false", "totalOrScatter", "false", "payCode", "", "tn", "");
		}
		String code = r.p("payCode").trim();
		JSONObject paid;
		if (code.isEmpty()) {
			JSONObject last = lastIssued(s(o, "id"), Orders.uid(u));
			paid = last != null && "true".equals(s(last, "paid")) ? last : null;
		} else {
			String[] codes = code.equals("QD") || code.equals("QAC") ? new String[] { "QD", "QAC" } : new String[] { code };
			paid = paidRecord(store, s(o, "id"), Orders.uid(u), codes);
		}
		return obj("message", paid != null ? "success" : "fail", "ispadfunded", Orders.t(o, "ispadfunded") ? "true" : "false",
				"totalOrScatter", Orders.t(o, "isentiregoods") ? "true" : "false", "payCode",
				paid != null ? s(paid, "paycode") : code, "tn", paid != null ? s(paid, "tn") : "");
	}
}
