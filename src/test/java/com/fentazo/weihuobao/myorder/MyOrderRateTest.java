package com.fentazo.weihuobao.myorder;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class MyOrderRateTest extends OrderTestBase {
	@Test
	public void driverRatesShipper() {
		openOrders("浙A12345");
		phone.tap("待评价");
		phone.settle(1000);
		phone.tap("评价");
		phone.settle(500);
		phone.tap("start2Isure");
		see("不满意");
		phone.type("adviceCotent", "卸货太慢");
		phone.tap("sendAdviceBackSubmitButton");
		phone.settle(1500);
		see("评价成功!");
		JSONObject c = backend.store.find("comments", "orderId", "O2006");
		assertEquals("2", c.optString("commentlevel"));
		assertEquals("卸货太慢", c.optString("content"));
		assertEquals("U3", c.optString("commenteduserid"));
		assertEquals("true", order("O2006").optString("isdrivercomment"));
	}

	@Test
	public void secondRatingIsRefused() throws Exception {
		openOrders("浙A12345");
		phone.tap("待评价");
		phone.settle(1000);
		order("O2006").put("isdrivercomment", "true");
		phone.tap("评价");
		phone.settle(500);
		phone.tap("sendAdviceBackSubmitButton");
		phone.settle(1500);
		see("评价失败!");
		assertEquals(null, backend.store.find("comments", "orderId", "O2006"));
	}
}
