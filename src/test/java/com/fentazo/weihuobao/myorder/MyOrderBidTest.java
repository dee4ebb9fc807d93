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

	@Test
	public void receiptWayBidNeedsReceiptMoney() throws Exception {
		seed("O2001", "O3501", "biddingpricecode", "PW003", "reports", new org.json.JSONArray());
		bankPays();
		openOrders("杭州示例制造厂");
		phone.tap("待发运价");
		phone.settle(1000);
		phone.tap("出价");
		phone.settle(500);
		phone.type("sendPriceAllEidtText", ".");
		phone.type("sendPriceAllEidtText", "6000");
		phone.tap("notOileCheckbox");
		phone.tap("sendPriceBackSubmitButton");
		see("请输入回单金额！");
		phone.type("sendPriceBackReturnEditText", "1000");
		assertEquals("5000", ((android.widget.TextView) phone.find("sendPriceGoodsArrivalEditText", 0)).getText().toString().replace(".0", ""));
		phone.type("sendPriceAllEidtText", "6000.5");
		phone.tap("sendPriceBackSubmitButton");
		see("价格必须是非零正整数");
		phone.type("sendPriceAllEidtText", "6000");
		phone.tap("sendPriceBackSubmitButton");
		phone.settle(1500);
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		see("出价成功！");
		assertEquals("OS002", state("O3501"));
		assertEquals("1000", order("O3501").optString("signreceiptmoney"));
		assertEquals("5000", order("O3501").optString("punchcardmoney"));
	}

	@Test
	public void bidOnAnOrderGrabbedMeanwhileFails() throws Exception {
		openBidDialog();
		order("O2001").put("orderstatecode", "OS003").put("isgrabed", "true").put("grabuserid", "U4");
		phone.type("sendPriceEidtText", "3000");
		phone.tap("notCheckbox");
		phone.tap("sendPriceSubmitButton");
		phone.settle(1500);
		see("出价失败!");
		assertEquals("", order("O2001").optString("biddingmoney"));
	}
}
