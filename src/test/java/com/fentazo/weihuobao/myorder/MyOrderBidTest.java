package com.fentazo.weihuobao.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyOrderBidTest extends OrderTestBase {
	private void openBidDialog() {
		openOrders("杭州示例制造厂");
		phone.tap("待发运价");
		phone.settle(1000);
		phone.tap("出价");
		phone.settle(500);
	}

	@Test
	public void shipperBidsAndPaysDeposit() {
		bankPays();
		openBidDialog();
		phone.type("sendPriceEidtText", "3000");
		phone.tap("notCheckbox");
		phone.tap("sendPriceSubmitButton");
		phone.settle(1500);
		see("元担保金至银联三方账户");
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		see("出价成功！");
		assertEquals("OS002", state("O2001"));
		assertEquals("3000", order("O2001").optString("biddingmoney"));
		assertEquals("MyOderActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void bidChecksAndUnpaidDeposit() {
		openBidDialog();
		phone.type("sendPriceEidtText", "12.5");
		phone.tap("notCheckbox");
		phone.tap("sendPriceSubmitButton");
		see("出价必须是非零正整数");
		phone.type("sendPriceEidtText", "3000");
		phone.tap("yesCheckbox");
		phone.type("sendCountPriceEditText", "3500");
		phone.type("sendPlusPriceEditText", "0");
		phone.tap("sendPriceSubmitButton");
		see("总价和差价必须是非零正整数");
		phone.tap("notCheckbox");
		phone.tap("sendPriceSubmitButton");
		phone.settle(1500);
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		see("支付失败");
		assertEquals("OS001", state("O2001"));
		assertEquals("CJ:false", payments("O2001"));
		assertTrue(phone.screen(), phone.top() instanceof MyOderActivity);
	}
}
