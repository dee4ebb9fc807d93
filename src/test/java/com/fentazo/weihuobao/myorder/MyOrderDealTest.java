package com.fentazo.weihuobao.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MyOrderDealTest extends OrderTestBase {
	private void confirmDealAsShipper() {
		openOrders("杭州示例制造厂");
		phone.tap("待成交");
		phone.settle(1000);
		phone.tap("成交确认");
		phone.settle(1500);
	}

	@Test
	public void cashOnDeliveryDealIsConfirmedAtOnce() throws Exception {
		backend.store.find("orders", "id", "O2004").put("biddingpricecode", "PW001");
		confirmDealAsShipper();
		see("确认成功!");
		assertEquals("OS005", state("O2004"));
	}

	@Test
	public void dealOnAnOrderCancelledMeanwhileFails() throws Exception {
		order("O2004").put("biddingpricecode", "PW001");
		openOrders("杭州示例制造厂");
		phone.tap("待成交");
		phone.settle(1000);
		order("O2004").put("orderstatecode", "OS011");
		phone.tap("成交确认");
		phone.settle(1500);
		see("确认失败!");
		assertEquals("false", order("O2004").optString("bothconfirm"));
	}

	@Test
	public void freightPaidThenDealConfirmed() {
		bankPays();
		confirmDealAsShipper();
		see("请支付运费");
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		assertEquals("OS005", state("O2004"));
		assertEquals("MyOderActivity", phone.top().getClass().getSimpleName());
		assertFalse(phone.activities().toString(), phone.activities().toString().contains("UnipayCRUtilActivity"));
	}

	@Test
	public void unpaidFreightLeavesDealOpen() {
		confirmDealAsShipper();
		phone.tap("payMessageSubmitButton");
		phone.settle(3000);
		see("支付失败");
		assertEquals("OS004", state("O2004"));
		assertEquals("MyOderActivity", phone.top().getClass().getSimpleName());
	}

	private void fillBankCard() {
		phone.type("backCarNoEditText", "6222020000000000");
		phone.type("backCarPersonEditText", "张三");
		phone.type("backCarBankEditText", "中国银行");
		phone.type("backCarAddressEditText", "浙江省-杭州市");
		phone.tap("backCarNoSubmit");
		phone.settle(2000);
	}

	@Test
	public void driverThenShipperConfirmArrival() {
		openOrders("浙A12345");
		phone.tap("在途");
		phone.settle(1000);
		phone.tap("到货确认");
		phone.settle(1500);
		assertEquals("MyRebackCarActivity", phone.top().getClass().getSimpleName());
		phone.tap("backCarNoSubmit");
		see("信息填写不完整，完善信息");
		fillBankCard();
		see("操作成功,请稍后..");
		assertEquals("OS006", state("O2005"));
	}

	@Test
	public void shipperConfirmsArrivalWithRefundCard() throws Exception {
		order("O2005").put("orderstatecode", "OS006").put("driverarrivalgoodsconfirm", "true");
		openOrders("杭州示例制造厂");
		phone.tap("到货待验收");
		phone.settle(1000);
		phone.tap("到货确认");
		phone.settle(1500);
		see("元将于24小时之内退回");
		fillBankCard();
		see("操作成功,请稍后..");
		assertEquals("OS009", state("O2005"));
	}

	@Test
	public void shipperConfirmsArrivalOfReceiptOrder() throws Exception {
		order("O2004").put("orderstatecode", "OS006").put("bothconfirm", "true").put("driverarrivalgoodsconfirm", "true");
		openOrders("杭州示例制造厂");
		phone.tap("到货待验收");
		phone.settle(1000);
		phone.tap("到货确认");
		phone.settle(1000);
		see("是否到货确认?");
		phone.tap("payMessageSubmitButton");
		phone.settle(1500);
		see("到货确认成功！");
		assertEquals("OS007", state("O2004"));

	}

	@Test
	public void driverUploadsReceiptAndConfirms() throws Exception {
		order("O2004").put("orderstatecode", "OS007").put("bothconfirm", "true").put("driverarrivalgoodsconfirm", "true")
				.put("corparrivalgoodsconfirm", "true");
		putPicture("receipt.jpg");
		openOrders("浙B67890");
		phone.tap("待回单");
		phone.settle(1000);
		phone.tap("rebackBillImage");
		phone.settle(1000);
		pickPicture("receipt.jpg");
		phone.settle(1500);
		see("图片上传成功");
		phone.tap("回单确认");
		phone.settle(1500);
		see("确认成功!");
		assertEquals("OS008", state("O2004"));
		String pic = order("O2004").optString("receiptorderpicid");
		org.junit.Assert.assertTrue(pic, backend.store.pictures.containsKey(pic));
	}

	@Test
	public void shipperConfirmsReceipt() throws Exception {
		order("O2004").put("orderstatecode", "OS008").put("bothconfirm", "true").put("driverarrivalgoodsconfirm", "true")
				.put("corparrivalgoodsconfirm", "true").put("driverreceiptorderconfirm", "true");
		openOrders("杭州示例制造厂");
		phone.tap("待回单");
		phone.settle(1000);
		phone.tap("回单确认");
		phone.settle(1500);
		see("元将于24小时之内退回");
		fillBankCard();
		see("操作成功,请稍后..");
		assertEquals("OS009", state("O2004"));
	}
}
