package com.fentazo.weihuobao.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class MyOrderRefundTest extends OrderTestBase {
	private void fillBankCard() {
		phone.type("backCarNoEditText", "6222020000000000");
		phone.type("backCarPersonEditText", "李四");
		phone.type("backCarBankEditText", "中国银行");
		phone.type("backCarAddressEditText", "浙江省-杭州市");
		phone.tap("backCarNoSubmit");
		phone.settle(2000);
	}

	@Test
	public void driverCancelsPaidGrabWithPenaltyAndRefundCard() throws Exception {
		order("O2005").put("orderstatecode", "OS004").put("bothconfirm", "false").put("ispadfunded", "true")
				.put("differmoney", "200");
		openOrders("浙A12345");
		phone.tap("待成交");
		phone.settle(1000);
		phone.tap("查看详情");
		phone.settle(1000);
		phone.tap("取消订单");
		phone.settle(500);
		String tip = ((android.widget.TextView) phone.find("payMessageTextViewCenter", 0)).getText().toString();
		assertEquals("是否取消这条订单,取消后将扣除500元违约金", tip);
		phone.tap("payMessageSubmitButton");
		phone.settle(1000);
		assertEquals("MyRebackCarActivity", phone.top().getClass().getSimpleName());
		fillBankCard();
		see("操作成功,请稍后..");
		assertEquals("OS011", state("O2005"));
	}

	@Test
	public void driverAsksRefundOfCancelledOrder() throws Exception {
		order("O2005").put("orderstatecode", "OS010").put("cancelledby", "U2");
		openOrders("浙A12345");
		phone.scrollToEnd("myOrderListViewRefesh");
		phone.tap("点击退款");
		phone.settle(1000);
		assertEquals("MyRebackCarActivity", phone.top().getClass().getSimpleName());
		fillBankCard();
		see("操作成功,请稍后..");
		JSONObject refund = backend.store.find("refunds", "orderid", "O2005");
		assertTrue(String.valueOf(refund), refund != null && "U1".equals(refund.optString("userId")));
		phone.settle(1000);
		assertTrue(phone.screen(), !phone.screen().contains("点击退款"));
	}
}
