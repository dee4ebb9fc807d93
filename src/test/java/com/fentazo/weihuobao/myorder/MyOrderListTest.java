package com.fentazo.weihuobao.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyOrderListTest extends OrderTestBase {
	@Test
	public void driverTabsCountsAndOnRoadTab() {
		openOrders("浙A12345");
		String s = phone.screen();
		assertTrue(s, s.contains("待抢单") && s.contains("在途") && s.contains("待评价") && !s.contains("待发运价"));
		assertEquals("1", ((android.widget.TextView) phone.find("onRoadOrderMessageIocTextView", 0)).getText().toString());
		assertEquals(3, rows());
		phone.tap("在途");
		phone.settle(1000);
		assertEquals(1, rows());
		see("201512012005");
		see("到货确认");
	}

	@Test
	public void factoryWaitPriceTab() {
		openOrders("杭州示例制造厂");
		String s = phone.screen();
		assertTrue(s, s.contains("待发运价") && !s.contains("待抢单"));
		phone.tap("待发运价");
		phone.settle(1000);
		assertEquals(1, rows());
		see("201512012001");
	}

	@Test
	public void logisticsSendAndFindTabs() throws Exception {
		order("O2001").getJSONArray("reports").put(new org.json.JSONObject().put("userid", "U3").put("username", "杭州示例物流公司")
				.put("money", "2600").put("time", "2015-12-01 13:00:00"));
		openOrders("杭州示例物流公司");
		String s = phone.screen();
		assertTrue(s, s.contains("待提货") && s.contains("找货") && !s.contains("待抢单"));
		phone.tap("待提货");
		phone.settle(1000);
		assertEquals(1, rows());
		see("201512012003");
		phone.tap("找货");
		phone.settle(1000);
		assertEquals(1, rows());
		see("201512012001");
	}

	@Test
	public void pagingAndPullToRefresh() throws Exception {
		for (int i = 0; i < 12; i++) {
			seed("O2001", "O30" + (10 + i));
		}
		openOrders("杭州示例制造厂");
		assertEquals(10, rows());
		phone.scrollToEnd("myOrderListViewRefesh");
		phone.settle(1500);
		assertEquals(16, rows());
		seed("O2001", "O3050");
		phone.scrollToTop("myOrderListViewRefesh");
		phone.pull("myOrderListViewRefesh");
		phone.settle(1500);
		assertEquals(10, rows());
		see("202601013050");
	}

	@Test
	public void searchByNumberAndDates() throws Exception {
		seed("O2001", "O3301", "createtime", "2026-03-05 10:00:00");
		openOrders("杭州示例制造厂");
		phone.tap("searchIoc");
		phone.tap("searchOrderSubmit");
		see("请输入搜索条件");
		phone.type("searchOrderNumber", "2004");
		phone.tap("searchOrderSubmit");
		phone.settle(1000);
		assertEquals(1, rows());
		see("201512012004");
		phone.type("searchOrderNumber", "");
		phone.type("searchOrderStartTime", "2026-03-01");
		phone.type("searchOrderEndTime", "2026-03-31");
		phone.tap("searchOrderSubmit");
		phone.settle(1000);
		assertEquals(1, rows());
		see("202601013301");
	}
}
