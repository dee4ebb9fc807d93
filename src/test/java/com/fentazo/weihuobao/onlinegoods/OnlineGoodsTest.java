/*
 * UI tests of the goods hall and the deals list against the in-process backend store. Each test
 * edits or copies orders in backend.store, opens the screen as a guest (startApp) or as a user
 * (login), taps rows found by goods name, and checks toasts, texts and stored orders. A row is
 * found through the adapter's Map items keyed by goodsType, scrolled into view, and then matched
 * to the child index that phone.tap and phone.find take. open() counts orders with the filter the
 * lists are expected to apply, so the expected row counts follow whatever the store holds. Store
 * edits made after a screen has loaded reach only actions that go to the server, which several
 * tests use to make a tap meet a changed order.
 */
package com.fentazo.weihuobao.onlinegoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.weihuobao.AppTestBase;

public class OnlineGoodsTest extends AppTestBase {

	/** Waits for a toast with this text (the screen may show the same words as a hint). */
	private void toast(String text) {
		// Polls up to 50 times with 100 ms settles, about 5 s in all, and stops as soon as the
		// toast is there.
		for (int i = 0; i < 50 && !phone.toastsContain(text); i++) {
			phone.settle(100);
		}
		assertTrue("no toast \"" + text + "\" on\n" + phone.screen(), phone.toastsContain(text));
	}

	private JSONObject order(String id) throws Exception {
		JSONArray orders = backend.store.list("orders");
		for (int i = 0; i < orders.length(); i++) {
			if (id.equals(orders.getJSONObject(i).optString("id"))) {
				return orders.getJSONObject(i);
			}
		}
		// Returns null when no stored order has the id; callers chain calls on the result, so an
		// unknown id ends in a NullPointerException.
		return null;
	}

	/** A copy of the sample's open whole-truck order O2001 (OS001, no bid) under a new id and goods name. */
	private JSONObject seed(String id, String goods) throws Exception {
		// Parsing the order's JSON text builds an independent copy, so edits to the seed never
		// change O2001.
		JSONObject o = new JSONObject(order("O2001").toString());
		// The order number is a fixed digit string followed by the id, so each seed has its own
		// number; reports is emptied so the copy starts with no reports.
		o.put("id", id).put("odernumber", "20301231" + id).put("goodstypedes", goods).put("reports", new JSONArray());
		backend.store.list("orders").put(o);
		return o;
	}

	/** The stored open orders of one kind (not grabbed, OS001/OS002): what the goods lists show. */
	private int open(boolean entire) throws Exception {
		JSONArray orders = backend.store.list("orders");
		int n = 0;
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			// String forms are compared, so isentiregoods must be stored as "true" or "false". An
			// order counts only if it is not grabbed, not deleted and in state OS001 or OS002.
			if (o.optString("isentiregoods").equals(String.valueOf(entire)) && !o.optString("isgrabed").equals("true")
					&& o.optString("orderstatecode").matches("OS00[12]") && !o.optString("deleted").equals("true")) {
				n++;
			}
		}
		return n;
	}

	private String top() {
		return phone.top().getClass().getSimpleName();
	}

	private String text(String id) {
		return ((TextView) phone.find(id, 0)).getText().toString();
	}

	/** Scrolls the list (goods or deals) to the row of these goods; the index of that row among those on screen. */
	private int showRow(String listId, String goods) {
		ListView l = (ListView) phone.find(listId, 0);
		// Goods rows carry the goodsType view and deal rows carry dealgoodsType; any list id other
		// than the goods list is treated as the deals list.
		String id = listId.equals("onlineToalGoodsListview") ? "goodsType" : "dealgoodsType";
		for (int p = 0; p < l.getCount(); p++) {
			Object item = l.getItemAtPosition(p);
			if (item instanceof Map && goods.equals(String.valueOf(((Map<?, ?>) item).get("goodsType")))) {
				// setSelection brings the row on screen. The data position p differs from the
				// child index that is returned, which is found by scanning the views with that id
				// for the goods text.
				l.setSelection(p);
				phone.settle(300);
				// There is no upper bound: the loop returns at the first view whose text equals
				// the goods.
				for (int i = 0;; i++) {
					if (((TextView) phone.find(id, i)).getText().toString().equals(goods)) {
						return i;
					}
				}
			}
		}
		// Reached only when no adapter item has this goodsType.
		throw new AssertionError("no row " + goods + " on\n" + phone.screen());
	}

	private boolean listed(String goods) {
		// Only the adapter data is checked, so a row counts as listed even when it is scrolled off
		// screen.
		ListView l = list();
		for (int p = 0; p < l.getCount(); p++) {
			Object item = l.getItemAtPosition(p);
			if (item instanceof Map && goods.equals(String.valueOf(((Map<?, ?>) item).get("goodsType")))) {
				return true;
			}
		}
		return false;
	}

	private void tapRow(String id, String goods) {
		phone.tap(id, showRow("onlineToalGoodsListview", goods));
	}

	private ListView list() {
		return (ListView) phone.find("onlineToalGoodsListview", 0);
	}

	private int rows() {
		ListView l = list();
		// A ListView with headers counts its header and footer items in the adapter count, so they
		// are subtracted to leave only data rows.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private void openOnlineGoods() {
		phone.tap("onLineGoods");
		assertEquals("OnlineGoodsActivity", top());
		phone.settle(1000);
	}

	private void pull(ListView l) {
		l.setSelection(1);
		phone.settle(300);
		// Jumping to row 1 and then scrolling up by a full height brings the list to its top
		// before the drag starts.
		l.scrollListBy(-l.getHeight());
		phone.settle(300);
		long t = SystemClock.uptimeMillis();
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// The drag goes down at x 100 from y 10, with moves at y = 40, 100, … 880 (15 events) and
		// the up at 900, spread over 1000 ms.
		for (int y = 40; y <= 900; y += 60) {
			l.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
		phone.settle(1500);
	}

	private void scrollToEnd(ListView l) {
		// Selects the item just above the last one and scrolls one more height, so the end of the
		// list is reached; the 1500 ms settle leaves time for the next page to load.
		l.setSelection(l.getCount() - 2);
		phone.settle(300);
		l.scrollListBy(l.getHeight());
		phone.settle(1500);
	}

	@Test
	public void browseByPageRefreshAndLoadMore() throws Exception {
		// Twelve extra open whole-truck orders are added to the sample ones. The next assert keeps
		// the total in (10, 20], so a first page of 10 plus one load-more shows them all: with 13,
		// the rows go from 10 to 13.
		for (int i = 0; i < 12; i++) {
			seed("O9" + (100 + i), "货" + i);
		}
		int all = open(true);
		assertTrue(all > 10 && all <= 20);
		startApp();
		openOnlineGoods();
		assertEquals(10, rows());
		scrollToEnd(list());
		assertEquals(all, rows());
		pull(list());
		// The pull reload starts again from the first page of 10 rows.
		assertEquals(10, rows());
		scrollToEnd(list());
		assertEquals(all, rows());
		// A further scroll at the end loads nothing new, and the footer then reads 没有更多数据了.
		scrollToEnd(list());
		assertEquals(all, rows());
		assertEquals("没有更多数据了", text("load_more_tv"));
		phone.tap("scatterOnline");
		phone.settle(1000);
		// The scatterOnline tab switches to the part-load list, whose row count must equal
		// open(false).
		assertEquals(open(false), rows());
	}

	@Test
	public void detailsShowPayWayAndPictureEnlargesAndSaves() throws Exception {
		JSONObject o = seed("O9001", "瓷砖");
		// The detail lines print bid, oil card, receipt and punch card in that order, so the
		// values set here read 3000, 300, 200 and 1000.
		o.put("orderstatecode", "OS002").put("isbided", "true").put("biddingmoney", "3000").put("biddingpricecode", "PW003")
				.put("signreceiptmoney", "200").put("punchcardmoney", "1000").put("oilcardmoney", "300").put("goodspicid", "P1")
				.put("commentinfo", "易碎");
		login("浙A12345");
		openOnlineGoods();
		tapRow("listenerOnclick", "瓷砖");
		see("OnlineOrderGoodsTailOrderNumber");
		assertEquals("(预付油卡)货到打卡押回单", text("OnlinePayType"));
		assertEquals("已出价", text("OnlinePayStutas"));
		assertEquals("3000元 300元 200元 1000元", text("onlineDealSendPriceTextView") + " " + text("onlineDealSendOilTextView") + " "
				+ text("onlineDealRebackTextView") + " " + text("onlineDealPutCarTextView"));
		assertEquals("易碎", text("OnlineGoodsAddcontent"));
		phone.back();
		phone.settle(2100);
		tapRow("goodsImage", "瓷砖");
		phone.settle(1500);
		assertTrue(phone.screen(), phone.screen().contains("zoomImageView"));
		// Opening the enlarged picture stores it under weihuobao/downImage/GOODS; saving copies it
		// to weihuobao/DOWN/GOODS, and the two files must have equal lengths.
		File big = new File(Environment.getExternalStorageDirectory(), "weihuobao/downImage/GOODS/P1.png");
		assertTrue(big.isFile());
		phone.find("zoomImageView", 0).performLongClick();
		phone.settle(300);
		phone.tap("imageLongCheckSave");
		phone.settle(1000);
		File saved = new File(Environment.getExternalStorageDirectory(), "weihuobao/DOWN/GOODS/P1.png");
		toast("文件保存至" + saved.getPath());
		assertEquals(big.length(), saved.length());
	}

	@Test
	public void reportPriceChecksTheAmount() throws Exception {
		login("浙B67890");
		openOnlineGoods();
		int r = showRow("onlineToalGoodsListview", "机械配件");
		// The button reads 报价 before a report and 已报 after it, once the list is reloaded.
		assertEquals("报价", ((TextView) phone.find("submit", r)).getText().toString());
		phone.tap("submit", r);
		// 12.5 gets the invalid-price toast, 0 gets the negative-or-decimal toast, and 2600 is
		// accepted.
		phone.type("reportPriceEidtText", "12.5");
		phone.tap("reportPriceSubmitButton");
		toast("请输入正确的报价！");
		phone.type("reportPriceEidtText", "0");
		phone.tap("reportPriceSubmitButton");
		toast("报价不能为负数和小数！");
		phone.type("reportPriceEidtText", "2600");
		phone.tap("reportPriceSubmitButton");
		toast("报价成功");
		phone.settle(1000);
		r = showRow("onlineToalGoodsListview", "机械配件");
		assertEquals("已报", ((TextView) phone.find("submit", r)).getText().toString());
		// Only the last report is read, so any earlier reports on O2001 do not affect the check.
		JSONArray reports = order("O2001").getJSONArray("reports");
		assertEquals("U4 2600", reports.getJSONObject(reports.length() - 1).getString("userid") + " "
				+ reports.getJSONObject(reports.length() - 1).getString("money"));
	}

	@Test
	public void factoryMayNotReportOrGrab() throws Exception {
		login("杭州示例制造厂");
		openOnlineGoods();
		// The factory account is refused on both a report row (机械配件) and a grab row (纺织品), each
		// with its own toast, and O2002 stays in OS002.
		tapRow("submit", "机械配件");
		toast("厂家不能报价！");
		tapRow("submit", "纺织品");
		toast("厂家不能抢单！");
		assertEquals("OS002", order("O2002").getString("orderstatecode"));
	}

	@Test
	public void grabRepliesLeadWhereTheCodeLeads() throws Exception {
		seed("O9201", "钢材").put("orderstatecode", "OS002").put("isbided", "true").put("biddingmoney", "2000");
		seed("O9202", "木材").put("orderstatecode", "OS002").put("isbided", "true").put("biddingmoney", "2000");
		login("浙A12345");
		openOnlineGoods();

		// Each case edits the store after the list has loaded, so the row still shows the old data
		// and the server's reply decides the outcome: a past shipmentTime gives the expired toast,
		// and a grabbed order gives the already-grabbed toast and drops out of the list.
		order("O9201").put("shipmentTime", "2000-01-01");
		tapRow("submit", "钢材");
		toast("订单时间已过期！");

		phone.settle(1000);
		order("O9202").put("isgrabed", "true").put("orderstatecode", "OS003").put("grabuserid", "U4");
		tapRow("submit", "木材");
		toast("订单已被抢！");
		phone.settle(1000);
		assertFalse(listed("木材"));

		phone.settle(1000);
		tapRow("submit", "纺织品");
		see("payMessageTextViewCenter");
		// The grab is recorded before payment: when the 100元 deposit prompt shows, O2002 is
		// already in OS003 with grabuserid U1. Confirming without a bank answer gives 支付失败, and
		// the order stays in OS003.
		assertTrue(text("payMessageTextViewCenter").contains("是否确认支付担保金100元"));
		assertEquals("OS003 U1", order("O2002").getString("orderstatecode") + " " + order("O2002").getString("grabuserid"));
		phone.tap("payMessageSubmitButton");
		toast("支付失败");
		phone.settle(500);
		assertEquals("OnlineGoodsActivity", top());
		assertEquals("OS003", order("O2002").getString("orderstatecode"));

		// While the grab on O2002 is unsettled, a grab of the part-load O2003 is refused and O2003
		// stays in OS002.
		phone.tap("scatterOnline");
		phone.settle(1000);
		tapRow("submit", "日用百货");
		toast("您有一条未处理订单！");
		assertEquals("OS002", order("O2003").getString("orderstatecode"));
	}

	@Test
	public void concludedDealsListBothConfirmedOrders() throws Exception {
		order("O2005").put("goodspicid", "P1");
		startApp();
		phone.tap("onlineDeallayout");
		assertEquals("OnlineDealGoodsActivity", top());
		phone.settle(1000);
		ListView deals = (ListView) phone.find("onlineDealToalGoodsListview", 0);
		int both = 0;
		JSONArray orders = backend.store.list("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			// The expected deals are the orders with bothconfirm set to true in states OS005
			// through OS009.
			both += o.optString("bothconfirm").equals("true") && o.optString("orderstatecode").matches("OS00[5-9]") ? 1 : 0;
		}
		assertEquals(both, deals.getCount() - deals.getHeaderViewsCount() - deals.getFooterViewsCount());
		// The result is not used; the call only asserts that 食品 is a deal row.
		showRow("onlineDealToalGoodsListview", "食品");
		phone.tap("listenerDealOnclick", showRow("onlineDealToalGoodsListview", "化工原料"));
		see("OnlineOrderGoodsTailOrderNumber");
		assertEquals("已成交", text("OnlinePayStutas"));
		assertEquals("成  交  价:", text("sendPriceTileText"));
		phone.back();
		phone.settle(2100);
		// The row index is looked up again after going back, because the list may have scrolled
		// since the earlier lookup.
		phone.tap("dealgoodsImage", showRow("onlineDealToalGoodsListview", "化工原料"));
		phone.settle(1500);
		assertTrue(phone.screen(), phone.screen().contains("zoomImageView"));
	}

	@Test
	public void orderDetailsOpenedFromTheLauncherReportAPrice() throws Exception {
		login("浙B67890");
		// These extras open the detail screen directly; with them it shows the no-bid status and a
		// 报价 button.
		Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("id", "O2001");
		extras.put("getGoodsTime", "2030-12-31");
		extras.put("roads", "杭州市--上海市");
		extras.put("goodsType", "机械配件");
		extras.put("goodsWeight", "10");
		extras.put("goodsVical", "");
		extras.put("sendPrice", "false");
		extras.put("isreport", "false");
		phone.start("onlinegoods.OrderDetailsActivity", extras);
		assertEquals("OrderDetailsActivity", top());
		assertEquals("暂未出价,等待出价", text("onlineGoodsTailStatus"));
		assertEquals("报价", text("onlineGoodsTailDonacyButton"));
		phone.tap("onlineGoodsTailDonacyButton");
		// Here a report of 0 gets the failure toast and the screen stays open; 2500 is then
		// accepted and the app returns to the goods hall.
		phone.type("reportPriceEidtText", "0");
		phone.tap("reportPriceSubmitButton");
		toast("报价失败,请重新报价");
		assertEquals("OrderDetailsActivity", top());
		phone.tap("onlineGoodsTailDonacyButton");
		phone.type("reportPriceEidtText", "2500");
		phone.tap("reportPriceSubmitButton");
		toast("报价成功");
		phone.settle(1000);
		assertEquals("OnlineGoodsActivity", top());
		JSONArray reports = order("O2001").getJSONArray("reports");
		assertEquals("U4 2500", reports.getJSONObject(reports.length() - 1).getString("userid") + " "
				+ reports.getJSONObject(reports.length() - 1).getString("money"));
	}

	@Test
	public void partLoadDetailsShowPickUpAndDelivery() throws Exception {
		// O2003 is reset to unbid OS001, so the part-load detail shows the waiting text and no
		// deal price line.
		order("O2003").put("isbided", "false").put("orderstatecode", "OS001");
		startApp();
		openOnlineGoods();
		phone.tap("scatterOnline");
		phone.settle(1000);
		tapRow("listenerOnclick", "日用百货");
		see("OnlineOrderGoodsTailOrderNumber");
		assertEquals("是 是 等待发货方出价 6 m³ 货到(传回单)打卡", text("OnlineGetGoodsAndSendGoodsType") + " " + text("OnlineSendGoodsType")
				+ " " + text("OnlinePayStutas") + " " + text("OnlineGoodsTailVaval") + " " + text("OnlinePayType"));
		assertFalse(phone.screen().contains("onlineDealSendPriceTextView"));
	}

	@Test
	public void grabWithADifferenceConfirmsTheSumAndMayDeclineTheDeposit() throws Exception {
		// A bid of 2000 with differmoney 120 makes the difference screen show a total of 2000 +
		// 120 = 2120.0, printed as a floating-point number, beside 2000 and 120.
		seed("O9301", "水泥").put("orderstatecode", "OS002").put("isbided", "true").put("biddingmoney", "2000")
				.put("differmoney", "120").put("ispadfunded", "true");
		login("浙A12345");
		openOnlineGoods();
		tapRow("submit", "水泥");
		see("differentConfirCount");
		assertEquals("2120.0 元 2000 元 120 元", text("differentConfirCount") + " " + text("differentConfirSend") + " "
				+ text("differentConfirPlus"));
		assertEquals("OS002", order("O9301").getString("orderstatecode"));
		phone.tap("differentPriceSubmitButton");
		see("payMessageTextViewCenter");
		// After confirming, the prompt asks for 120 + 100 deposit = 220.0; the grab is already
		// stored as OS003 with grabpaycode QAC.
		assertTrue(text("payMessageTextViewCenter").contains("是否确认支付差价120元和担保金100元共计220.0元"));
		assertEquals("OS003 QAC", order("O9301").getString("orderstatecode") + " " + order("O9301").getString("grabpaycode"));
		// Closing the prompt skips the deposit: the app warns that the order is re-listed after 5
		// minutes and opens the order screen.
		phone.tap("payMessageClsButton");
		toast("您没有支付担保金,订单将在5分钟后重新抢单");
		phone.settle(500);
		assertEquals("MyOderActivity", top());
	}
}
