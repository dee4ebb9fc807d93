// The app's backend stand-in (not the real server): the order actions of my orders.
package server;

import static server.Store.obj;
import static server.Store.s;
import static server.Store.set;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Orders after posting: price reports, bids, grabs, confirmations, arrivals, receipts, comments,
 * cancellations, insurance, and the "my orders" lists with their tab counts (myorder/*,
 * notice/*, onlinegoods/*, bankActivity/*). The record, states and events are described in
 * Orders. Every path needs a logged-in session ({"message":"ERROR"} otherwise); an order id that
 * names no order, or a user who may not act on it, gets {"message":"ERROR","reason"}.
 *
 * <h3>MyOrderActionAPP</h3>
 * <pre>
 * initInfo -> {nograbedorder, nobiddingorder, findgoodsorder, delivergoodsorder, bothnoconfirmorder,
 *     onwayorder, goodsarrivenoconfirmorder, driverreceiptordernoconfirmorder,
 *     corpreceiptordernoconfirmorder, logisreceiptordernoconfirmorder, drivernocommentmyorder,
 *     corpnocommentmyorder, logisnocommentmyorder} (counts as text; see the tabs below)
 * reportPrice {orderId, money (whole yuan > 0)}: a driver/logistics user, not the poster, on an
 *     order without a bid in force (OS001) -> SUCCESS (a second report replaces the first)
 * biddingPrice1 {myOrder.id, myOrder.biddingmoney, myOrder.ispadfunded, myOrder.totalmoney,
 *     myOrder.differmoney}, biddingPrice2 {myOrder.id, myOrder.totalmoney, myOrder.biddingmoney,
 *     myOrder.signreceiptmoney, myOrder.punchcardmoney, myOrder.isoilcard, myOrder.oilcardmoney}
 *     (PW003): the poster, order OS001/OS002 not grabbed -> SUCCESS. The bid is in force (isbided,
 *     OS002) at once when the poster's bid deposit (CJ) for the order is paid, else it waits for
 *     changeBiddingState.
 * changeBiddingState {orderId}: the poster, CJ paid -> SUCCESS, the waiting bid in force (OS002)
 * grabOrder {orderId, payCode QD|QAC}: a reviewed driver/logistics user, not the poster ->
 *     GRABFAILED (no such open order, no bid in force, or grabbed) | SHIPMENTTIMEOUT (loading day
 *     passed) | GRABMOREERROR (the user has a grab whose deposit is still due) | SUCCESS (OS003, 5
 *     minutes to pay the deposit, else back to OS002)
 * payGrabConfrim / differMoneyConfirm {orderId}: the grabber, deposit QD/QAC paid -> SUCCESS (OS004)
 * bothConfirm {orderId}: the poster, OS004 (PW002/PW003: freight CR paid) -> SUCCESS (OS005)
 * driverArrivalGoodsConfirm {orderId[, receiptorderpicid]}: the grabber, OS005 -> SUCCESS (OS006)
 * corpArrivalGoodsConfirm {orderId}: the poster, OS006 -> SUCCESS (PW003: OS007, else finished
 *     OS009) | STATECHANGE (the order is not in OS006)
 * driverReceiptOrderConfirm {orderId, receiptorderpicid}: the grabber, PW003, OS007 -> SUCCESS (OS008)
 * updateShipmentTime {orderId, shipmenttime}: the poster, OS001/OS002, not before today -> success|error
 * buyInsurance {orderId, inSheet.rate, inSheet.packname, inSheet.insuranceusername,
 *     inSheet.insurancemoney, inSheet.premium, inSheet.insurancetype}: the poster, both confirmed,
 *     not finished/cancelled -> SUCCESS | XZFAILED (departure or destination in 西藏)
 * changeInState {orderId}: the poster, insurance premium BX paid -> success (isinsure) | error
 * delNoBidedOrderByDeliver {orderId}: the poster, OS001 -> SUCCESS, the order deleted
 * delGrabedOrderByDeliver2 {orderId}: the poster, OS005 -> SUCCESS (OS010) | CANCELMORE
 * delFinishedOrderByDeliver / delFinishedOrderByFind {orderId}: OS009..OS011 -> SUCCESS, gone from
 *     the user's own lists
 * delNoGrabedOrderByFind {orderId}: a reporter, OS001/OS002 not grabbed -> SUCCESS, gone from the
 *     user's lists
 * delGrabedOrderByFind {orderId}: the grabber, OS004/OS005 -> SUCCESS (OS011) | CANCELMORE
 * CANCELMORE: the user has cancelled settings.staticParams.CORPCANCELORDER (3) orders today.
 * </pre>
 * The bank card form (BankCarActionAPP!addBankCard {orderid, type, picid, infoid}, UserApi) runs
 * the hooks "bankCard:<type>": driverArrivalGoodsConfirm, corpArrivalGoodsConfirm,
 * corpReceiptOrderConfirm (the poster, OS008 -> OS009), delNoGrabedOrderByDeliver (poster, OS002 ->
 * OS010), delGrabedOrderByDeliver1 (poster, OS003/OS004 -> OS010), delGrabedOrderByFind (grabber,
 * OS004/OS005 -> OS011), and the refunds of a cancelled order payDriverDB1, payDriverDB2,
 * payDriverDiff (the grabber), payCorpDB0, payCorpDB2 (the poster), rePay; each keeps the request
 * in list "refunds" and answers SUCCESS | CANCELMORE | ERROR.
 *
 * <h3>{Driver|Factory|Logistics}OrderActionAPP</h3>
 * All take page and answer rows of Orders.row (with paging keys), newest first. The user's orders
 * are those it posted and those it grabbed or reported a price on while nobody else has grabbed
 * them, less the ones it removed. The tabs:
 * <pre>
 * listAllMyOrders                 all of them
 * noBiddingOrders                 posted, OS001 (no bid in force)          nobiddingorder
 * deliverGoodsOrders              posted, OS001/OS002 (not grabbed)        delivergoodsorder
 * noGrabedOrders, findGoodsOrders reported, OS001/OS002 (not grabbed)      nograbedorder, findgoodsorder
 * bothNoConfirmOrders             posted OS002..OS004, grabbed OS003/OS004 bothnoconfirmorder
 * onWayMyOrders                   OS005                                     onwayorder
 * goodsArriveNoConfirmMyOrders, biddingOrders   OS006                       goodsarrivenoconfirmorder
 * receiptOrderNoConfirmMyOrders   OS007/OS008     (*receiptordernoconfirmorder: those waiting for the user:
 *                                                   grabbed OS007, posted OS008)
 * nocommentOrders                 OS009 the user has not commented on      *nocommentmyorder
 * myOrdersByOderNumber            myOrder.odernumber (part of), myOrder.starttime, myOrder.endtime
 *                                 (the order's posting day within them)
 * getMyOrdersByPageModel          the next page of the list the session asked for last (with the
 *                                 myOrder.* fields: of that search)
 * </pre>
 * CommentInfoActionAPP!addCommentInfo {orderId, commentInfo.commentlevel (1..5),
 * commentInfo.content}: a side of a finished order (OS009) that has not commented yet -> SUCCESS;
 * the comment (list "comments": id, orderId, commentuserid, commenteduserid, commentusername,
 * commentlevel, content, createtime) is about the other side (UserApi's findCommentInfoByUserId).
 */
public class OrderApi {
	private final Store store;

	public OrderApi(Backend b) {
		this.store = b.store;
		my(b, "initInfo", this::initInfo);
		my(b, "reportPrice", this::reportPrice);
		my(b, "biddingPrice1", r -> bid(r, false));
		my(b, "biddingPrice2", r -> bid(r, true));
		my(b, "changeBiddingState", this::changeBiddingState);
		my(b, "grabOrder", this::grabOrder);
		my(b, "payGrabConfrim", this::payGrab);
		my(b, "differMoneyConfirm", this::payGrab);
		my(b, "bothConfirm", this::bothConfirm);
		my(b, "driverArrivalGoodsConfirm", this::driverArrival);
		my(b, "corpArrivalGoodsConfirm", this::corpArrival);
		my(b, "driverReceiptOrderConfirm", this::driverReceipt);
		my(b, "updateShipmentTime", this::updateShipmentTime);
		my(b, "buyInsurance", this::buyInsurance);
		my(b, "changeInState", this::changeInState);
		my(b, "delNoBidedOrderByDeliver", this::delNoBided);
		my(b, "delGrabedOrderByDeliver2", r -> cancelByPoster(r, false, "OS005"));
		my(b, "delFinishedOrderByDeliver", r -> removeFinished(r, true));
		my(b, "delFinishedOrderByFind", r -> removeFinished(r, false));
		my(b, "delNoGrabedOrderByFind", this::delNoGrabedByFind);
		my(b, "delGrabedOrderByFind", r -> cancelByFinder(r, false));

		// The bank card form's hooks (UserApi.addBankCard): type = the step the form is for.
		hook(b, "driverArrivalGoodsConfirm", this::driverArrival);
		hook(b, "corpArrivalGoodsConfirm", this::corpArrival);
		hook(b, "corpReceiptOrderConfirm", this::corpReceipt);
		hook(b, "delNoGrabedOrderByDeliver", r -> cancelByPoster(r, true, "OS002"));
		hook(b, "delGrabedOrderByDeliver1", r -> cancelByPoster(r, true, "OS003", "OS004"));
		hook(b, "delGrabedOrderByFind", r -> cancelByFinder(r, true));
		for (String type : new String[] { "payDriverDB1", "payDriverDB2", "payDriverDiff" }) {
			hook(b, type, r -> refund(r, false));
		}
		for (String type : new String[] { "payCorpDB0", "payCorpDB2" }) {
			hook(b, type, r -> refund(r, true));
		}
		hook(b, "rePay", r -> refund(r, null));

		for (String area : new String[] { "DriverOrderActionAPP", "FactoryOrderActionAPP", "LogisticsOrderActionAPP" }) {
			for (String tab : TABS) {
				final String t = tab;
				b.on(area + "!" + tab, r -> list(r, t));
			}
			b.on(area + "!myOrdersByOderNumber", this::search);
			b.on(area + "!getMyOrdersByPageModel", this::nextPage);
		}
		b.on("CommentInfoActionAPP!addCommentInfo", this::addComment);
	}

	private void my(Backend b, String method, Backend.Action a) {
		b.on("MyOrderActionAPP!" + method, r -> {
			r.mustUser();
			Orders.sweep(store);
			return a.handle(r);
		});
	}

	private void hook(Backend b, String type, Backend.Action a) {
		b.on("bankCard:" + type, r -> {
			r.mustUser();
			Orders.sweep(store);
			return a.handle(r);
		});
	}

	private static JSONObject error(String reason) {
		return obj("message", "ERROR", "reason", reason);
	}

	/** The order the request names (orderId, orderid or myOrder.id), or a Fail with ERROR. */
	private JSONObject order(Request r) {
		String id = r.p("orderId");
		if (id.trim().isEmpty()) {
			id = r.p("orderid");
		}
		if (id.trim().isEmpty()) {
			id = r.p("myOrder.id");
		}
		JSONObject o = Orders.byId(store, id);
		if (o == null) {
			throw new Backend.Fail(error("no such order"));
		}
		return o;
	}

	private JSONObject owned(Request r) {
		JSONObject o = order(r);
		if (!Orders.isOwner(o, r.user)) {
			throw new Backend.Fail(error("not the poster of this order"));
		}
		return o;
	}

	private JSONObject grabbed(Request r) {
		JSONObject o = order(r);
		if (!Orders.isGrabber(o, r.user)) {
			throw new Backend.Fail(error("not the grabber of this order"));
		}
		return o;
	}

	private static void needState(JSONObject o, String... states) {
		if (!Orders.in(o, states)) {
			throw new Backend.Fail(error("the order is in " + Orders.state(o)));
		}
	}

	// ------------------------------------------------------------------ price reports and bids

	Object reportPrice(Request r) {
		JSONObject u = r.user;
		JSONObject o = order(r);
		if (!Orders.finderRole(u) || "false".equals(s(u, "isenble"))) {
			return error("only reviewed drivers and logistics companies report prices");
		}
		if (Orders.isOwner(o, u)) {
			return error("the poster cannot report on its own order");
		}
		if (!Orders.in(o, "OS001") || Orders.t(o, "isbided")) {
			return error("the poster's bid is already in force");
		}
		double money = Orders.amount(r.p("money"));
		if (money <= 0 || money != Math.rint(money)) {
			return error("money must be a whole number above zero");
		}
		JSONObject rep = Orders.report(o, Orders.uid(u));
		if (rep == null) {
			rep = new JSONObject();
			o.optJSONArray("reports").put(rep);
		}
		set(rep, "userid", Orders.uid(u));
		set(rep, "username", s(u, "username"));
		set(rep, "money", Orders.money(money));
		set(rep, "time", Orders.nowText());
		Orders.event(store, o, Orders.state(o), "report", Orders.uid(u));
		return obj("message", "SUCCESS");
	}

	Object bid(Request r, boolean receipt) {
		JSONObject o = owned(r);
		if (!Orders.in(o, "OS001", "OS002") || Orders.t(o, "isgrabed")) {
			return error("the order can no longer be bid on");
		}
		JSONObject bid = new JSONObject();
		double money = Orders.amount(r.p("myOrder.biddingmoney"));
		if (money <= 0) {
			return error("biddingmoney must be above zero");
		}
		set(bid, "biddingmoney", Orders.money(money));
		if (!receipt) {
			boolean diff = "true".equals(r.p("myOrder.ispadfunded").trim());
			double differ = diff ? Orders.amount(r.p("myOrder.differmoney")) : 0;
			if (diff && differ <= 0) {
				return error("differmoney must be above zero");
			}
			set(bid, "ispadfunded", diff ? "true" : "false");
			set(bid, "differmoney", Orders.money(diff ? differ : 0));
			set(bid, "totalmoney", Orders.money(money + (diff ? differ : 0)));
			set(bid, "isoilcard", "false");
			set(bid, "oilcardmoney", "");
			set(bid, "signreceiptmoney", "");
			set(bid, "punchcardmoney", "");
		} else {
			if (!"PW003".equals(s(o, "biddingpricecode"))) {
				return error("the receipt bid is for PW003 orders");
			}
			double signReceipt = Orders.amount(r.p("myOrder.signreceiptmoney"));
			double punch = Orders.amount(r.p("myOrder.punchcardmoney"));
			boolean oil = "true".equals(r.p("myOrder.isoilcard").trim());
			double oilMoney = oil ? Orders.amount(r.p("myOrder.oilcardmoney")) : 0;
			if (signReceipt <= 0 || punch < 0 || (oil && oilMoney <= 0)) {
				return error("receipt, card and oil card money must be above zero");
			}
			set(bid, "ispadfunded", "false");
			set(bid, "differmoney", "0");
			double total = Orders.amount(r.p("myOrder.totalmoney"));
			set(bid, "totalmoney", Orders.money(total > 0 ? total : money));
			set(bid, "isoilcard", oil ? "true" : "false");
			set(bid, "oilcardmoney", Orders.money(oilMoney));
			set(bid, "signreceiptmoney", Orders.money(signReceipt));
			set(bid, "punchcardmoney", Orders.money(Math.max(punch, 0)));
		}
		set(o, "pendingbid", bid);
		if (PayApi.paidRecord(store, s(o, "id"), s(o, "ownerid"), "CJ") != null) {
			applyBid(o, r.user);
		} else {
			Orders.seen(store, Orders.uid(r.user), s(o, "id"));
		}
		return obj("message", "SUCCESS");
	}

	/** The waiting bid comes into force: its fields on the order, isbided, OS002. */
	private void applyBid(JSONObject o, JSONObject actor) {
		JSONObject bid = o.optJSONObject("pendingbid");
		if (bid == null) {
			return;
		}
		for (java.util.Iterator<String> it = bid.keys(); it.hasNext();) {
			String k = it.next();
			set(o, k, bid.opt(k));
		}
		set(o, "pendingbid", JSONObject.NULL);
		set(o, "biddingpaid", "true");
		set(o, "isbided", "true");
		set(o, "bidtime", Orders.nowText());
		Orders.move(store, o, "OS002", "bid", actor);
	}

	Object changeBiddingState(Request r) {
		JSONObject o = owned(r);
		if (PayApi.paidRecord(store, s(o, "id"), s(o, "ownerid"), "CJ") == null) {
			return error("the bid deposit (CJ) is not paid");
		}
		if (o.optJSONObject("pendingbid") == null) {
			return Orders.t(o, "isbided") ? obj("message", "SUCCESS") : error("no bid waiting");
		}
		if (!Orders.in(o, "OS001", "OS002") || Orders.t(o, "isgrabed")) {
			return error("the order can no longer be bid on");
		}
		applyBid(o, r.user);
		return obj("message", "SUCCESS");
	}

	// ------------------------------------------------------------------ grab and its deposit

	Object grabOrder(Request r) {
		JSONObject u = r.user;
		if (!Orders.finderRole(u) || "false".equals(s(u, "isenble"))) {
			return error("only reviewed drivers and logistics companies grab orders");
		}
		JSONObject o = Orders.byId(store, r.p("orderId"));
		if (o == null || Orders.isOwner(o, u) || !Orders.in(o, "OS002") || !Orders.t(o, "isbided")
				|| Orders.t(o, "isgrabed")) {
			return obj("message", "GRABFAILED");
		}
		if (s(o, "shipmentTime").compareTo(Orders.today()) < 0) {
			return obj("message", "SHIPMENTTIMEOUT");
		}
		for (JSONObject other : Orders.all(store)) {
			if (Orders.in(other, "OS003") && Orders.isGrabber(other, u) && !Orders.t(other, "grabpaid")) {
				return obj("message", "GRABMOREERROR");
			}
		}
		String code = r.p("payCode").trim();
		if (!code.equals("QAC")) {
			code = "QD";
		}
		long now = Orders.clock.getAsLong();
		set(o, "isgrabed", "true");
		set(o, "grabuserid", Orders.uid(u));
		set(o, "grabtime", Orders.nowText());
		set(o, "grabdeadline", now + Orders.PAY_WINDOW_MS);
		set(o, "grabpaycode", code);
		set(o, "grabpaid", "false");
		Orders.move(store, o, "OS003", "grab", u);
		return obj("message", "SUCCESS", "deadline", o.optLong("grabdeadline"));
	}

	Object payGrab(Request r) {
		JSONObject o = grabbed(r);
		if (Orders.in(o, "OS004") && Orders.t(o, "grabpaid")) {
			return obj("message", "SUCCESS");
		}
		needState(o, "OS003");
		JSONObject paid = PayApi.paidRecord(store, s(o, "id"), Orders.uid(r.user), "QD", "QAC");
		if (paid == null) {
			return error("the deposit is not paid");
		}
		Orders.grabPaid(store, o, paid, r.user);
		return obj("message", "SUCCESS");
	}

	// ------------------------------------------------------------------ deal, arrival, receipt

	Object bothConfirm(Request r) {
		JSONObject o = owned(r);
		needState(o, "OS004");
		String pay = s(o, "biddingpricecode");
		if ((pay.equals("PW002") || pay.equals("PW003")) && PayApi.paidRecord(store, s(o, "id"), s(o, "ownerid"), "CR") == null) {
			return error("the freight (CR) is not paid");
		}
		set(o, "bothconfirm", "true");
		set(o, "bothconfirmtime", Orders.nowText());
		Orders.move(store, o, "OS005", "bothconfirm", r.user);
		return obj("message", "SUCCESS");
	}

	Object driverArrival(Request r) {
		JSONObject o = grabbed(r);
		needState(o, "OS005");
		String pic = r.p("receiptorderpicid").trim();
		if (pic.isEmpty()) {
			pic = r.p("picid").trim();
		}
		if (!pic.isEmpty()) {
			set(o, "receiptorderpicid", pic);
		}
		keepCardRequest(r, o);
		set(o, "driverarrivalgoodsconfirm", "true");
		set(o, "driverarrivaltime", Orders.nowText());
		Orders.move(store, o, "OS006", "driverarrival", r.user);
		return obj("message", "SUCCESS");
	}

	Object corpArrival(Request r) {
		JSONObject o = owned(r);
		if (!Orders.in(o, "OS006")) {
			return obj("message", "STATECHANGE");
		}
		keepCardRequest(r, o);
		set(o, "corparrivalgoodsconfirm", "true");
		set(o, "corparrivaltime", Orders.nowText());
		if ("PW003".equals(s(o, "biddingpricecode"))) {
			Orders.move(store, o, "OS007", "corparrival", r.user);
		} else {
			finish(o);
			Orders.move(store, o, "OS009", "corparrival", r.user);
		}
		return obj("message", "SUCCESS");
	}

	Object driverReceipt(Request r) {
		JSONObject o = grabbed(r);
		if (!"PW003".equals(s(o, "biddingpricecode"))) {
			return error("only PW003 orders take a receipt");
		}
		needState(o, "OS007");
		String pic = r.p("receiptorderpicid").trim();
		if (!pic.isEmpty()) {
			set(o, "receiptorderpicid", pic);
		}
		set(o, "driverreceiptorderconfirm", "true");
		Orders.move(store, o, "OS008", "driverreceipt", r.user);
		return obj("message", "SUCCESS");
	}

	Object corpReceipt(Request r) {
		JSONObject o = owned(r);
		needState(o, "OS008");
		keepCardRequest(r, o);
		set(o, "corpreceiptorderconfirm", "true");
		set(o, "receiptorderconfirm", "true");
		finish(o);
		Orders.move(store, o, "OS009", "corpreceipt", r.user);
		return obj("message", "SUCCESS");
	}

	private void finish(JSONObject o) {
		set(o, "tradefinishedconfirm", "true");
		set(o, "finishtime", Orders.nowText());
	}

	// ------------------------------------------------------------------ shipment time, insurance

	Object updateShipmentTime(Request r) {
		JSONObject o = owned(r);
		String day = Orders.day(r.p("shipmenttime"));
		if (!Orders.in(o, "OS001", "OS002") || day.isEmpty() || day.compareTo(Orders.today()) < 0) {
			return obj("message", "error");
		}
		set(o, "shipmentTime", day);
		Orders.event(store, o, Orders.state(o), "shipmenttime", Orders.uid(r.user));
		return obj("message", "success");
	}

	Object buyInsurance(Request r) {
		JSONObject o = owned(r);
		if (!Orders.t(o, "bothconfirm") || !Orders.in(o, "OS005", "OS006", "OS007", "OS008")) {
			return error("insurance is bought after both sides confirmed and before the end");
		}
		if (Orders.t(o, "isinsure")) {
			return error("already insured");
		}
		String places = s(o, "setoffProvince") + s(o, "destinationProvince");
		if (places.contains("西藏")) {
			return obj("message", "XZFAILED");
		}
		double premium = Orders.amount(r.p("inSheet.premium"));
		double insured = Orders.amount(r.p("inSheet.insurancemoney"));
		if (premium <= 0 || insured <= 0 || r.p("inSheet.insuranceusername").trim().isEmpty()) {
			return error("insured person, amount and premium are needed");
		}
		set(o, "insurance", obj("rate", r.p("inSheet.rate").trim(), "packname", r.p("inSheet.packname").trim(),
				"insuranceusername", r.p("inSheet.insuranceusername").trim(), "insurancemoney", Orders.money(insured),
				"premium", Orders.money(premium), "insurancetype", r.p("inSheet.insurancetype").trim(),
				"createtime", Orders.nowText()));
		Orders.seen(store, Orders.uid(r.user), s(o, "id"));
		return obj("message", "SUCCESS");
	}

	Object changeInState(Request r) {
		JSONObject o = owned(r);
		if (PayApi.paidRecord(store, s(o, "id"), s(o, "ownerid"), "BX") == null) {
			return obj("message", "error");
		}
		set(o, "isinsure", "true");
		Orders.event(store, o, Orders.state(o), "insured", Orders.uid(r.user));
		return obj("message", "success");
	}

	// ------------------------------------------------------------------ deleting and cancelling

	Object delNoBided(Request r) {
		JSONObject o = owned(r);
		if (!Orders.in(o, "OS001") || Orders.t(o, "isbided")) {
			return error("only an order without a bid is deleted");
		}
		set(o, "deleted", "true");
		set(o, "deletetime", Orders.nowText());
		Orders.event(store, o, "OS001", "delete", Orders.uid(r.user));
		return obj("message", "SUCCESS");
	}

	/** True when the user has already cancelled the day's allowance (CORPCANCELORDER) of orders. */
	private boolean cancelledTooMany(JSONObject u) {
		int limit;
		try {
			limit = Integer.parseInt(Orders.staticParam(store, "CORPCANCELORDER", "3").trim());
		} catch (NumberFormatException e) {
			limit = 3;
		}
		String today = Orders.today();
		int n = 0;
		JSONArray a = store.list("orderevents");
		for (int i = 0; i < a.length(); i++) {
			JSONObject e = a.optJSONObject(i);
			if (e != null && s(e, "action").startsWith("cancel") && Orders.uid(u).equals(s(e, "actorid"))
					&& s(e, "time").startsWith(today)) {
				n++;
			}
		}
		return n >= limit;
	}

	Object cancelByPoster(Request r, boolean viaCard, String... states) {
		JSONObject o = owned(r);
		needState(o, states);
		if (cancelledTooMany(r.user)) {
			return obj("message", "CANCELMORE");
		}
		if (viaCard) {
			keepCardRequest(r, o);
		}
		set(o, "cancelledby", Orders.uid(r.user));
		set(o, "canceltime", Orders.nowText());
		Orders.move(store, o, "OS010", "cancelbyposter", r.user);
		return obj("message", "SUCCESS");
	}

	Object cancelByFinder(Request r, boolean viaCard) {
		JSONObject o = grabbed(r);
		needState(o, "OS004", "OS005");
		if (cancelledTooMany(r.user)) {
			return obj("message", "CANCELMORE");
		}
		if (viaCard) {
			keepCardRequest(r, o);
		}
		set(o, "cancelledby", Orders.uid(r.user));
		set(o, "canceltime", Orders.nowText());
		Orders.move(store, o, "OS011", "cancelbyfinder", r.user);
		return obj("message", "SUCCESS");
	}

	Object removeFinished(Request r, boolean poster) {
		JSONObject o = poster ? owned(r) : grabbed(r);
		needState(o, "OS009", "OS010", "OS011");
		Orders.hide(o, Orders.uid(r.user));
		Orders.seen(store, Orders.uid(r.user), s(o, "id"));
		return obj("message", "SUCCESS");
	}

	Object delNoGrabedByFind(Request r) {
		JSONObject o = order(r);
		if (Orders.report(o, Orders.uid(r.user)) == null || !GoodsApi.open(o)) {
			return error("not an open order the user reported on");
		}
		Orders.hide(o, Orders.uid(r.user));
		Orders.seen(store, Orders.uid(r.user), s(o, "id"));
		return obj("message", "SUCCESS");
	}

	/**
	 * A refund asked for with the bank card form on a cancelled order. poster: true = the poster's,
	 * false = the grabber's, null (rePay) = either side's.
	 */
	Object refund(Request r, Boolean poster) {
		JSONObject o = order(r);
		boolean isPoster = Orders.isOwner(o, r.user);
		boolean isFinder = Orders.uid(r.user).equals(s(o, "grabuserid"));
		if ((poster == null && !isPoster && !isFinder) || (poster != null && (poster ? !isPoster : !isFinder))) {
			return error("not a side of this order");
		}
		needState(o, "OS010", "OS011");
		keepCardRequest(r, o);
		Orders.seen(store, Orders.uid(r.user), s(o, "id"));
		return obj("message", "SUCCESS");
	}

	/** Keeps a bank card form request (list "refunds", UserApi's shape) when it came with one. */
	private void keepCardRequest(Request r, JSONObject o) {
		if (!r.action.equals("BankCarActionAPP!addBankCard") && !r.action.startsWith("bankCard:")) {
			return;
		}
		JSONObject u = r.user;
		JSONObject refund = obj("id", store.nextId("R"), "userId", Orders.uid(u), "orderid", s(o, "id"), "type",
				r.p("type").trim(), "infoid", r.p("infoid"), "picid", r.p("picid"), "createtime", Orders.nowText(),
				"state", Orders.state(o));
		JSONObject card = u.optJSONObject("bankCard");
		if (card != null) {
			for (java.util.Iterator<String> it = card.keys(); it.hasNext();) {
				String k = it.next();
				set(refund, "card" + k, card.opt(k));
			}
		}
		store.list("refunds").put(refund);
	}

	// ------------------------------------------------------------------ comments

	Object addComment(Request r) {
		JSONObject u = r.mustUser();
		JSONObject o = order(r);
		if (!Orders.in(o, "OS009") || !Orders.t(o, "tradefinishedconfirm")) {
			return error("comments are made on finished orders");
		}
		String flag;
		String about;
		if (Orders.isOwner(o, u)) {
			flag = "iscompanycomment";
			about = s(o, "grabuserid");
		} else if (Orders.isGrabber(o, u)) {
			flag = "isdrivercomment";
			about = s(o, "ownerid");
		} else {
			return error("not a side of this order");
		}
		if (Orders.t(o, flag)) {
			return error("already commented");
		}
		int level;
		try {
			level = Integer.parseInt(r.p("commentInfo.commentlevel").trim());
		} catch (NumberFormatException e) {
			level = 5;
		}
		if (level < 1 || level > 5) {
			return error("commentlevel is 1..5");
		}
		store.list("comments").put(obj("id", store.nextId("C"), "orderId", s(o, "id"), "commentuserid", Orders.uid(u),
				"commenteduserid", about, "commentusername", s(u, "username"), "commentlevel", String.valueOf(level),
				"content", r.p("commentInfo.content").trim(), "createtime", Orders.nowText()));
		set(o, flag, "true");
		Orders.event(store, o, Orders.state(o), "comment", Orders.uid(u));
		return obj("message", "SUCCESS");
	}

	// ------------------------------------------------------------------ lists and counts

	static final String[] TABS = { "listAllMyOrders", "noBiddingOrders", "deliverGoodsOrders", "noGrabedOrders",
			"findGoodsOrders", "bothNoConfirmOrders", "onWayMyOrders", "goodsArriveNoConfirmMyOrders", "biddingOrders",
			"receiptOrderNoConfirmMyOrders", "nocommentOrders" };

	/** The order is on the user's side as a finder: grabbed by it, or reported on and not grabbed. */
	static boolean finderSide(JSONObject o, JSONObject u) {
		if (Orders.isGrabber(o, u)) {
			return true;
		}
		return Orders.report(o, Orders.uid(u)) != null && !Orders.t(o, "isgrabed") && Orders.in(o, "OS001", "OS002");
	}

	static boolean mine(JSONObject o, JSONObject u) {
		return !Orders.hiddenFor(o, Orders.uid(u)) && (Orders.isOwner(o, u) || finderSide(o, u));
	}

	/** Whether an order of the user belongs on a tab. */
	static boolean onTab(String tab, JSONObject o, JSONObject u) {
		boolean owner = Orders.isOwner(o, u), grabber = Orders.isGrabber(o, u);
		switch (tab) {
		case "noBiddingOrders":
			return owner && Orders.in(o, "OS001");
		case "deliverGoodsOrders":
			return owner && GoodsApi.open(o);
		case "noGrabedOrders":
		case "findGoodsOrders":
			return !owner && finderSide(o, u) && GoodsApi.open(o);
		case "bothNoConfirmOrders":
			return (owner && Orders.in(o, "OS002", "OS003", "OS004")) || (grabber && Orders.in(o, "OS003", "OS004"));
		case "onWayMyOrders":
			return Orders.in(o, "OS005");
		case "goodsArriveNoConfirmMyOrders":
		case "biddingOrders":
			return Orders.in(o, "OS006");
		case "receiptOrderNoConfirmMyOrders":
			return Orders.in(o, "OS007", "OS008");
		case "nocommentOrders":
			return Orders.in(o, "OS009") && ((owner && !Orders.t(o, "iscompanycomment"))
					|| (grabber && !Orders.t(o, "isdrivercomment")));
		default:
			return true;
		}
	}

	private List<JSONObject> rows(JSONObject u, BiPredicate<JSONObject, JSONObject> keep) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : Orders.all(store)) {
			if (mine(o, u) && keep.test(o, u)) {
				out.add(Orders.row(store, o, u));
			}
		}
		return out;
	}

	private int count(JSONObject u, BiPredicate<JSONObject, JSONObject> keep) {
		int n = 0;
		for (JSONObject o : Orders.all(store)) {
			if (mine(o, u) && keep.test(o, u)) {
				n++;
			}
		}
		return n;
	}

	Object list(Request r, String tab) {
		JSONObject u = r.mustUser();
		Orders.sweep(store);
		if (r.session != null) {
			set(r.session, "orderlist", tab);
			set(r.session, "ordersearch", JSONObject.NULL);
		}
		return Orders.page(rows(u, (o, x) -> onTab(tab, o, x)), r.p("page"));
	}

	Object search(Request r) {
		JSONObject u = r.mustUser();
		Orders.sweep(store);
		JSONObject q = obj("odernumber", r.p("myOrder.odernumber").trim(), "starttime", Orders.day(r.p("myOrder.starttime")),
				"endtime", Orders.day(r.p("myOrder.endtime")));
		if (r.session != null) {
			set(r.session, "ordersearch", q);
		}
		return Orders.page(rows(u, (o, x) -> matches(q, o)), r.p("page"));
	}

	static boolean matches(JSONObject q, JSONObject o) {
		String number = s(q, "odernumber"), from = s(q, "starttime"), to = s(q, "endtime");
		String day = s(o, "createtime").length() >= 10 ? s(o, "createtime").substring(0, 10) : "";
		return (number.isEmpty() || s(o, "odernumber").contains(number)) && (from.isEmpty() || day.compareTo(from) >= 0)
				&& (to.isEmpty() || day.compareTo(to) <= 0);
	}

	Object nextPage(Request r) {
		JSONObject u = r.mustUser();
		boolean searching = r.has("myOrder.odernumber") || r.has("myOrder.starttime") || r.has("myOrder.endtime");
		if (searching || (r.session != null && r.session.optJSONObject("ordersearch") != null)) {
			if (searching) {
				return search(r);
			}
			Orders.sweep(store);
			JSONObject q = r.session.optJSONObject("ordersearch");
			return Orders.page(rows(u, (o, x) -> matches(q, o)), r.p("page"));
		}
		String tab = r.session == null ? "listAllMyOrders" : r.session.optString("orderlist", "listAllMyOrders");
		return list(r, tab);
	}

	Object initInfo(Request r) {
		JSONObject u = r.user;
		int reportWaiting = count(u, (o, x) -> onTab("noGrabedOrders", o, x));
		int receiptGrabber = count(u, (o, x) -> Orders.isGrabber(o, x) && Orders.in(o, "OS007"));
		int receiptPoster = count(u, (o, x) -> Orders.isOwner(o, x) && Orders.in(o, "OS008"));
		int commentGrabber = count(u, (o, x) -> Orders.isGrabber(o, x) && Orders.in(o, "OS009") && !Orders.t(o, "isdrivercomment"));
		int commentPoster = count(u, (o, x) -> Orders.isOwner(o, x) && Orders.in(o, "OS009") && !Orders.t(o, "iscompanycomment"));
		return obj("nograbedorder", String.valueOf(reportWaiting), "findgoodsorder", String.valueOf(reportWaiting),
				"nobiddingorder", String.valueOf(count(u, (o, x) -> onTab("noBiddingOrders", o, x))),
				"delivergoodsorder", String.valueOf(count(u, (o, x) -> onTab("deliverGoodsOrders", o, x))),
				"bothnoconfirmorder", String.valueOf(count(u, (o, x) -> onTab("bothNoConfirmOrders", o, x))),
				"onwayorder", String.valueOf(count(u, (o, x) -> onTab("onWayMyOrders", o, x))),
				"goodsarrivenoconfirmorder", String.valueOf(count(u, (o, x) -> onTab("goodsArriveNoConfirmMyOrders", o, x))),
				"driverreceiptordernoconfirmorder", String.valueOf(receiptGrabber),
				"corpreceiptordernoconfirmorder", String.valueOf(receiptPoster),
				"logisreceiptordernoconfirmorder", String.valueOf(receiptGrabber + receiptPoster),
				"drivernocommentmyorder", String.valueOf(commentGrabber),
				"corpnocommentmyorder", String.valueOf(commentPoster),
				"logisnocommentmyorder", String.valueOf(commentGrabber + commentPoster));
	}
}
