package com.fentazo.weihuobao.myorder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyOrderTimeAndDeleteTest extends OrderTestBase {
	@Test
	public void shipperMovesLateShipmentTime() throws Exception {
		seed("O2001", "O3401", "shipmentTime", "2020-01-01", "reports", new org.json.JSONArray());
		openOrders("杭州示例制造厂");
		phone.tap("待发运价");
		phone.settle(1000);
		phone.tap("myOrdergetGoodsTimeUpdate");
		phone.settle(500);
		see("更改时间");
		phone.tap("reportPriceSubmitButton");
		see("时间不能为空!");
		phone.type("reportPriceEidtTextTime", "2020-02-01");
		phone.tap("reportPriceSubmitButton");
		see("装货时间不能早于今天！");
		phone.type("reportPriceEidtTextTime", "2031-01-15");
		phone.tap("reportPriceSubmitButton");
		phone.settle(1500);
		see("修改成功!");
		assertEquals("2031-01-15", order("O3401").optString("shipmentTime"));
	}

	private void openDetail(String user, String tab) {
		openOrders(user);
		phone.tap(tab);
		phone.settle(1000);
		phone.tap("查看详情");
		phone.settle(1000);
	}

	@Test
	public void driverDeletesFinishedOrder() {
		openDetail("浙A12345", "待评价");
		phone.tap("删除订单");
		see("是否删除这条订单?");
		phone.tap("payMessageSubmitButton");
		phone.settle(1500);
		see("操作成功!");
		assertEquals("[\"U1\"]", order("O2006").optJSONArray("hiddenfor").toString());
		phone.tap("全部订单");
		phone.settle(1000);
		assertEquals(2, rows());
	}

	@Test
	public void shipperCancelsConfirmedOrderWithPenalty() {
		openDetail("杭州示例制造厂", "在途");
		phone.tap("取消订单");
		see("元违约金");
		phone.tap("payMessageSubmitButton");
		phone.settle(1500);
		see("操作成功!");
		assertEquals("OS010", state("O2005"));
	}

	@Test
	public void fourthCancelOfTheDayIsRefused() throws Exception {
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		for (int i = 0; i < 3; i++) {
			backend.store.list("orderevents").put(new org.json.JSONObject().put("id", "E9" + i).put("seq", 900 + i)
					.put("orderid", "O2002").put("action", "cancel").put("actorid", "U2").put("time", today + " 08:00:00"));
		}
		openDetail("杭州示例制造厂", "在途");
		phone.tap("取消订单");
		phone.tap("payMessageSubmitButton");
		phone.settle(1500);
		see("单日取消订单数量不能多余3次哦!");
		assertEquals("OS005", state("O2005"));
	}

	@Test
	public void shipperFollowsTheTruck() {
		openOrders("杭州示例制造厂");
		phone.tap("在途");
		phone.settle(1000);
		phone.tap("货物跟踪");
		phone.settle(1500);
		assertEquals("GoodGisMessageActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void shipperDeletesUnbidOrder() {
		openDetail("杭州示例制造厂", "待发运价");
		phone.tap("删除订单");
		phone.settle(500);
		phone.tap("payMessageSubmitButton");
		phone.settle(1500);
		see("操作成功!");
		assertEquals("true", order("O2001").optString("deleted"));
	}

	@Test
	public void driverDropsReportedOrder() {
		openDetail("浙A12345", "待抢单");
		phone.tap("删除订单");
		phone.settle(500);
		phone.tap("payMessageSubmitButton");
		phone.settle(1500);
		see("操作成功!");
		assertEquals("[\"U1\"]", order("O2001").optJSONArray("hiddenfor").toString());
	}
}
