package com.fentazo.weihuobao.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;


public class MyOrderGrabTest extends OrderTestBase {
	private void seedBidOrder(String id, Object... kv) throws Exception {
		seed("O2002", id, kv).put("reports", new JSONArray("[{\"userid\":\"U1\",\"username\":\"浙A12345\",\"money\":\"2900\",\"time\":\"2015-12-01 12:00:00\"}]"));
	}

	private void grabFromWaitTab() {
		openOrders("浙A12345");
		phone.tap("待抢单");
		phone.settle(1000);
		phone.tap("抢单");
		phone.settle(1500);
	}

	@Test
	public void driverGrabsAndPaysDeposit() throws Exception {
		seedBidOrder("O3101");
		bankPays();
		grabFromWaitTab();
		see("是否确认支付担保金");
		assertTrue(phone.screen(), phone.find("toTimerLinearLayout", 0).isShown());
		assertEquals("OS003", state("O3101"));
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		see("抢单成功！");
		assertEquals("OS004", state("O3101"));
	}

	@Test
	public void unpaidGrabCountsDownAndChecks() throws Exception {
		seedBidOrder("O3101");
		grabFromWaitTab();
		phone.settle(1500);
		String left = ((android.widget.TextView) phone.find("totimerTextView2", 0)).getText().toString();
		assertTrue(left, left.matches("\\d+s"));
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		see("支付失败");
		assertEquals("OS003", state("O3101"));
		assertEquals("QD:false", payments("O3101"));
	}

	@Test
	public void refusedDepositNumberClosesTheSpinner() throws Exception {
		seedBidOrder("O3101");
		grabFromWaitTab();
		order("O3101").put("orderstatecode", "OS002");
		phone.tap("payMessageSubmitButton");
		phone.settle(1500);
		see("银联链接错误,请重新操作");
		assertTrue(phone.screen(), !phone.screen().contains("正在连接银联"));
	}

	@Test
	public void grabRefusals() throws Exception {
		seedBidOrder("O3102", "shipmentTime", "2020-01-01");
		grabFromWaitTab();
		see("抢单失败,订单已装货时间已过");
		assertEquals("OS002", state("O3102"));
	}

	@Test
	public void secondGrabWhileADepositIsDueIsRefused() throws Exception {
		seedBidOrder("O3101");
		seed("O2002", "O3103", "orderstatecode", "OS003", "isgrabed", "true", "grabuserid", "U1", "grabdeadline",
				System.currentTimeMillis() + 240000);
		grabFromWaitTab();
		see("抢单失败,您有一条订单未处理");
		assertEquals("OS002", state("O3101"));
	}

	@Test
	public void unpaidGrabIsReleasedWhenThePayWindowEnds() throws Exception {
		seedBidOrder("O3101");
		grabFromWaitTab();
		phone.tap("payMessageClsButton");
		see("您没有支付担保金,订单将在5分钟后重新抢单");
		assertEquals("OS003", state("O3101"));
		server.Orders.clock = () -> System.currentTimeMillis() + 301000L;
		try {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(301, java.util.concurrent.TimeUnit.SECONDS);
			phone.settle(1500);
			assertTrue(phone.screen(), !phone.screen().contains("toTimerLinearLayout"));
			assertEquals("OS002", state("O3101"));
			see("抢单");
		} finally {
			server.Orders.clock = System::currentTimeMillis;
		}
	}
}
