/*
 * Drives the order screens into the UnionPay pay steps and checks the outcome each caller acts on,
 * seeding and reading orders and payment records in the backend store. Three tests put an
 * already-paid record on file first and expect the step to finish without leaving a pay screen on
 * top. One answers the pay screen with cancel, and one takes a grab through a price difference.
 */
package com.fentazo.weihuobao.bankActivity;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import com.fentazo.weihuobao.myorder.OrderTestBase;

/** The UnionPay screens' answers as their callers hear them, and the already-paid numbers. */
public class PaymentTest extends OrderTestBase {
	/**
	 * Adds a record marked paid to the store's payments list, holding the transaction number,
	 * order, pay code, user and amount.
	 */
	private void paidRecord(String tn, String orderId, String code, String user, String money) throws Exception {
		backend.store.list("payments").put(new JSONObject().put("tn", tn).put("kind", "order").put("orderid", orderId)
				.put("paycode", code).put("userid", user).put("money", money).put("paid", "true")
				.put("createtime", "2026-01-01 09:00:00").put("paidtime", "2026-01-01 09:01:00").put("issued", 90));
	}

	@Test
	public void freightPaidBeforeSkipsThePayScreen() throws Exception {
		paidRecord("TN9001", "O2004", "CR", "U2", "6000");
		openOrders("杭州示例制造厂");
		phone.tap("待成交");
		phone.settle(1000);
		phone.tap("成交确认");
		phone.settle(1000);
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		// The order advances while the order list stays on top, so no pay screen was left open.
		assertEquals("OS005", state("O2004"));
		assertEquals("MyOderActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void grabDifferencePaidIsConfirmedAsDifference() throws Exception {
		// Seeds O3102 from O2002 with a difference of 200 on a total of 3200 and one report of
		// 2900 from U1; the grab screen must then show the 200.
		seed("O2002", "O3102", "ispadfunded", "true", "differmoney", "200", "totalmoney", "3200").put("reports",
				new JSONArray("[{\"userid\":\"U1\",\"username\":\"浙A12345\",\"money\":\"2900\",\"time\":\"2015-12-01 12:00:00\"}]"));
		bankPays();
		openOrders("浙A12345");
		phone.tap("待抢单");
		phone.settle(1000);
		phone.tap("抢单");
		phone.settle(500);
		see("200 元");
		phone.tap("differentPriceSubmitButton");
		phone.settle(1500);
		see("是否确认支付差价");
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		see("抢单成功！");
		assertEquals("OS004", state("O3102"));
		assertEquals("true", order("O3102").optString("differmoneyconfirm"));
		// Stripping CJ:true first lets the assertion pass whether or not that entry is present,
		// and what remains must be exactly QAC:true.
		assertEquals("QAC:true", payments("O3102").replace("CJ:true", "").trim());
	}

	@Test
	public void cancelledPremiumIsHeardAsCancel() {
		// Set on the UnionPay activity before the flow starts; with cancel the premium step must
		// report cancelling and leave isinsure false.
		com.unionpay.uppay.PayActivity.testAnswer = "cancel";
		openOrders("杭州示例制造厂");
		phone.tap("在途");
		phone.settle(1000);
		phone.tap("购买保险");
		phone.settle(1000);
		phone.type("insureType", "综合险");
		phone.type("pakageType", "纸箱");
		phone.type("beIsurePerson", "杭州示例制造厂");
		phone.type("isurePrice", "200000");
		phone.tap("isurceSubmitButton");
		phone.settle(3000);
		see("取消支付！");
		assertEquals("false", order("O2005").optString("isinsure"));
	}

	@Test
	public void premiumPaidBeforeSkipsThePayScreen() throws Exception {
		// The premium of 25 matches the amount of the paid record added below.
		order("O2005").put("insurance", new JSONObject().put("packname", "木箱").put("premium", "25"));
		paidRecord("TN9002", "O2005", "BX", "U2", "25");
		openOrders("杭州示例制造厂");
		java.util.Map<String, Object> extras = new java.util.HashMap<String, Object>();
		extras.put("tn", "payalready");
		extras.put("id", "O2005");
		phone.start("bankActivity.UnipayBxActivity", extras);
		phone.settle(2000);
		assertEquals("true", order("O2005").optString("isinsure"));
		assertEquals("MyOderActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void grabDepositPaidBeforeSkipsThePayScreen() throws Exception {
		seed("O2002", "O3103", "orderstatecode", "OS003", "isgrabed", "true", "grabuserid", "U1", "grabdeadline",
				System.currentTimeMillis() + 240000);
		paidRecord("TN9003", "O3103", "QD", "U1", "100");
		openOrders("浙A12345");
		java.util.Map<String, Object> extras = new java.util.HashMap<String, Object>();
		extras.put("tn", "payalread");
		extras.put("orderId", "O3103");
		phone.start("bankActivity.UnipayQdUtilActivity", extras);
		phone.settle(2000);
		see("抢单成功！");
		assertEquals("OS004", state("O3103"));
		assertEquals("MyOderActivity", phone.top().getClass().getSimpleName());
	}
}
