/*
 * UI tests of the notice list, run under Robolectric against the in-process backend store. Each
 * test stores order events with event(), logs in and opens the list through openNotices(), then
 * taps a row's button and checks toasts, screen text and the stored order. Events must be stored
 * before openNotices, since the list loads when it opens; a later event shows up only after a pull
 * reload. The seq field is shared by all events of one test, so each event gets its own id and a
 * rising seq.
 */
package com.fentazo.weihuobao.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import com.fentazo.weihuobao.myorder.OrderTestBase;

import android.widget.ListView;

public class NoticeTest extends OrderTestBase {
	/**
	 * Bumped before use, so the first event of a test gets id E101 and seq 101; JUnit 4 builds a
	 * new instance for each test, so the numbering starts again every test.
	 */
	private int seq = 100;

	/** Someone else acted on the order: an event the notices count for the users told. */
	private void event(String orderId, String actor, String... told) throws Exception {
		seq++;
		// Both from and to are read from the order's current state, so storing the event leaves
		// the order's state unchanged; the told user ids become the parties array.
		backend.store.list("orderevents").put(new JSONObject().put("id", "E" + seq).put("seq", seq).put("orderid", orderId)
				.put("from", state(orderId)).put("to", state(orderId)).put("action", "report").put("actorid", actor)
				.put("time", "2026-01-01 10:00:00").put("parties", new JSONArray(told)));
	}

	private void openNotices(String user) {
		login(user);
		phone.tap("消息中心");
		phone.settle(1500);
		// Checked after the settle, so a redirect to login or a slow start fails here instead of
		// in a later find.
		assertEquals("MessageNoticActivity", phone.top().getClass().getSimpleName());
	}

	private int noticeRows() {
		ListView list = (ListView) phone.find("messagenoticlistview", 0);
		// Header and footer views are subtracted so that only data rows are counted.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void withoutSessionTheLoginScreenOpens() {
		// No login() is done, so there is no session: both the tab tap and a direct start of the
		// notice activity must end on the login screen.
		startApp();
		phone.tap("消息中心");
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
		phone.back();
		phone.start("notice.MessageNoticActivity", null);
		phone.settle(500);
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void listShowsChangedOrdersAndPullReloads() throws Exception {
		// One stored event gives the account logged in next exactly one row, showing that order's
		// number.
		event("O2001", "U4", "U2", "U1");
		openNotices("杭州示例制造厂");
		assertEquals(1, noticeRows());
		see("201512012001");
		// This second event is stored after the list has loaded, so it appears only after the pull
		// reload, which raises the count to 2.
		event("O2004", "U4", "U2");
		phone.pull("messagenoticlistview");
		phone.settle(1500);
		assertEquals(2, noticeRows());
		see("201512012004");
	}

	@Test
	public void driverReportsPriceFromNotice() throws Exception {
		event("O2001", "U4", "U2", "U1");
		openNotices("浙A12345");
		phone.tap("报价");
		phone.settle(500);
		// Three inputs walk through the price checks: text that is not a number, a negative
		// number, and then a whole amount that is stored as the order's report.
		phone.type("reportPriceEidtText", "abc");
		phone.tap("reportPriceSubmitButton");
		see("请输入正确的报价！");
		phone.type("reportPriceEidtText", "-5");
		phone.tap("reportPriceSubmitButton");
		see("报价不能为负数和小数！");
		phone.type("reportPriceEidtText", "3100");
		phone.tap("reportPriceSubmitButton");
		phone.settle(1500);
		see("报价成功");
		assertEquals("3100", order("O2001").getJSONArray("reports").getJSONObject(0).optString("money"));
	}

	@Test
	public void shipperBidsFromNoticeAndPaysDeposit() throws Exception {
		event("O2001", "U1", "U2");
		// bankPays() is called before the list opens, so the deposit confirmed with
		// payMessageSubmitButton goes through; the order then reaches OS002 and the app lands on
		// the order screen.
		bankPays();
		openNotices("杭州示例制造厂");
		phone.tap("出价");
		phone.settle(500);
		phone.type("sendPriceEidtText", "3000");
		phone.tap("notCheckbox");
		phone.tap("sendPriceSubmitButton");
		phone.settle(1500);
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		see("出价成功！");
		assertEquals("OS002", state("O2001"));
		assertEquals("MyOderActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void receiptBidFromNoticeChecksEveryAmount() throws Exception {
		// The copy of O2001 as O3501, with code PW003 and an empty reports list, brings up the
		// form with the sendPriceAll and sendPriceBackReturn fields instead of the plain price
		// field.
		seed("O2001", "O3501", "biddingpricecode", "PW003", "reports", new JSONArray());
		event("O3501", "U1", "U2");
		bankPays();
		openNotices("杭州示例制造厂");
		phone.tap("出价");
		phone.settle(500);
		// Typing "." and then "6000.5" checks that a decimal total is refused with the
		// non-zero-positive-integer message.
		phone.type("sendPriceAllEidtText", ".");
		phone.type("sendPriceAllEidtText", "6000.5");
		phone.tap("notOileCheckbox");
		phone.type("sendPriceBackReturnEditText", "1000");
		phone.tap("sendPriceBackSubmitButton");
		see("价格必须是非零正整数");
		phone.type("sendPriceAllEidtText", "6000");
		phone.tap("sendPriceBackSubmitButton");
		phone.settle(1500);
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		see("出价成功！");
		// With a total of 6000 and 1000 in the return field, the stored punchcardmoney is 6000 −
		// 1000 = 5000.
		assertEquals("5000", order("O3501").optString("punchcardmoney"));
	}

	@Test
	public void receiptPictureIsSentAgainAfterNoNetworkAndAFailedUploadIsReported() throws Exception {
		// State OS007 with the three confirmation flags set to true is the setup under which the
		// driver's row offers the receipt picture.
		order("O2004").put("orderstatecode", "OS007").put("bothconfirm", "true").put("driverarrivalgoodsconfirm", "true")
				.put("corparrivalgoodsconfirm", "true");
		event("O2004", "U2", "U4");
		putPicture("receipt.jpg");
		openNotices("浙B67890");
		android.net.ConnectivityManager net = (android.net.ConnectivityManager) phone.app
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored after no network is simulated by
		// setting the active network to null.
		android.net.NetworkInfo online = net.getActiveNetworkInfo();
		org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(null);
		phone.tap("rebackBillImage");
		pickPicture("receipt.jpg");
		see("网络连接错误或超时");
		org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(online);
		phone.tap("rebackBillImage");
		pickPicture("receipt.jpg");
		see("图片上传成功");
		// Stopping the backend after a successful upload makes the third upload fail at the server
		// instead of at the network check, which gives a different message.
		backend.stop();
		phone.tap("rebackBillImage");
		pickPicture("receipt.jpg");
		see("图片上传错误,请重新上传");
	}

	@Test
	public void noticeRowOpensOrderDetail() throws Exception {
		event("O2004", "U2", "U4");
		openNotices("浙B67890");
		phone.tap("查看详情");
		phone.settle(1000);
		// The detail screen shows the order's status text and the shipper's phone number with its
		// last digits masked.
		assertEquals("已抢单,等待发货方成交确认", ((android.widget.TextView) phone.find("myOrderGoodsTailStatus", 0)).getText().toString());
		assertEquals("0571*******", ((android.widget.TextView) phone.find("myOrderSendGoodsTelpho", 0)).getText().toString());
	}

	@Test
	public void shipperConfirmsArrivalFromNotice() throws Exception {
		// State OS006 with bothconfirm and the driver's arrival flag set is the setup for the
		// shipper's arrival confirmation; a success moves the order to OS007.
		order("O2004").put("orderstatecode", "OS006").put("bothconfirm", "true").put("driverarrivalgoodsconfirm", "true");
		event("O2004", "U4", "U2");
		openNotices("杭州示例制造厂");
		phone.tap("到货确认");
		phone.settle(1000);
		phone.tap("payMessageSubmitButton");
		phone.settle(1500);
		see("到货确认成功！");
		assertEquals("OS007", state("O2004"));
	}

	@Test
	public void arrivalOnAChangedOrderIsNotReportedDone() throws Exception {
		order("O2004").put("orderstatecode", "OS006").put("bothconfirm", "true").put("driverarrivalgoodsconfirm", "true");
		event("O2004", "U4", "U2");
		openNotices("杭州示例制造厂");
		// The state is changed in the store after the list has loaded, so the row submits against
		// an order already in OS007 and the app reports a changed state instead of success.
		order("O2004").put("orderstatecode", "OS007");
		phone.tap("到货确认");
		phone.settle(1000);
		phone.tap("payMessageSubmitButton");
		phone.settle(1500);
		see("订单状态已改变,请刷新列表！");
		assertTrue(!phone.toastsContain("到货确认成功！"));
	}

	@Test
	public void badgesShowNewNoticesAndMessages() throws Exception {
		// INFOTIME and SYSTIME are set to "1" before the screen opens; the badges must then update
		// within waitFor's 5000 ms window.
		backend.store.settings.getJSONObject("staticParams").put("INFOTIME", "1").put("SYSTIME", "1");
		openNotices("杭州示例制造厂");
		phone.settle(1500);
		// Right after opening there is nothing new, so the badge frame must be hidden; the screen
		// dump serves as the failure message.
		assertTrue(phone.screen(), !shown("noticMessageIocFramelayout"));
		event("O2001", "U4", "U2");
		backend.store.list("messages").put(new JSONObject().put("id", "M2").put("title", "新功能").put("content", "保险")
				.put("launchdate", "2026-01-01 10:00:00").put("source", "微货宝").put("to", "all"));
		// The event and the message are added while the screen stays open, so the notice badge
		// must show 1 and the center's red mark must appear.
		assertTrue(phone.waitFor("noticMessageIocTextView", 5000));
		assertEquals("1", ((android.widget.TextView) phone.find("noticMessageIocTextView", 0)).getText().toString());
		assertTrue(shown("myCenterRedNew"));
	}

	private boolean shown(String id) {
		try {
			// An IllegalArgumentException from find is taken to mean the view is absent, which
			// counts as not shown.
			return phone.find(id, 0).isShown();
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
