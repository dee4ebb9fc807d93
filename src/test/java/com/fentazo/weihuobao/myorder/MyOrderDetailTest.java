package com.fentazo.weihuobao.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyOrderDetailTest extends OrderTestBase {
	private String text(String id) {
		return ((android.widget.TextView) phone.find(id, 0)).getText().toString();
	}

	@Test
	public void contactsMaskedUntilBothConfirmed() {
		openOrders("浙B67890");
		phone.tap("查看详情");
		phone.settle(1000);
		assertEquals("已抢单,等待发货方成交确认", text("myOrderGoodsTailStatus"));
		assertEquals("(预付油卡)货到打卡押回单", text("myOrderPayType"));
		assertEquals("6000 元", text("myOrderGoodsIdealMoney"));
		assertEquals("1000 元", text("myOrderGoodsMoneyReback"));
		assertEquals("5000 元", text("myOrderGoodsMoneyPushCar"));
		assertEquals("0571*******", text("myOrderSendGoodsTelpho"));
		assertEquals("取消订单", text("deleteButton"));
	}

	@Test
	public void confirmedOrderShowsContactsAndComments() throws Exception {
		backend.store.list("comments").put(new org.json.JSONObject("{\"id\":\"C1\",\"orderId\":\"O2006\",\"commentuserid\":\"U1\","
				+ "\"commenteduserid\":\"U2\",\"commentusername\":\"浙A12345\",\"commentlevel\":\"4\",\"content\":\"装货很快\",\"createtime\":\"2015-12-05 10:00:00\"}"));
		openOrders("浙A12345");
		phone.tap("在途");
		phone.settle(1000);
		phone.tap("查看详情");
		phone.settle(1000);
		assertEquals("等待找货方到货确认", text("myOrderGoodsTailStatus"));
		assertEquals("货到付款", text("myOrderPayType"));
		String tel = text("myOrderSendGoodsTelpho");
		assertTrue(tel, !tel.contains("*") && tel.length() > 6);
		phone.tap("companyInfo");
		phone.settle(1500);
		see("装货很快");
	}

	@Test
	public void shipperSeesReportedPrices() throws Exception {
		order("O2001").getJSONArray("reports").put(new org.json.JSONObject("{\"userid\":\"U4\",\"username\":\"浙B67890\",\"money\":\"2700\",\"time\":\"2015-12-01 13:00:00\"}"));
		openOrders("杭州示例制造厂");
		phone.tap("待发运价");
		phone.settle(1000);
		phone.tap("查看报价");
		phone.settle(1000);
		see("浙B67890");
		String s = phone.screen();
		assertTrue(s, s.contains("浙A12345") && s.contains("2800") && s.contains("2700"));
	}

	@Test
	public void goodsPictureEnlargedAndSaved() throws Exception {
		order("O2005").put("goodspicid", "P1");
		openOrders("杭州示例制造厂");
		phone.tap("在途");
		phone.settle(1000);
		phone.tap("myOrdergoodsImage");
		phone.settle(2000);
		phone.longTap("zoomImageView");
		phone.tap("imageLongCheckSave");
		phone.settle(1500);
		see("文件保存至");
		java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "weihuobao/DOWN/GOODS");
		String[] files = saved.list();
		assertTrue(saved.toString(), files != null && files.length == 1 && files[0].startsWith("P1"));
	}

	@Test
	public void grabbersLicencesShowUnderTheirOwnLabels() throws Exception {
		byte[] png = backend.store.pictures.get("P1").bytes();
		backend.store.pictures.put("P7001", new server.Store.Picture("licence.png", png));
		backend.store.pictures.put("P7002", new server.Store.Picture("vehicle.png", png));
		backend.store.user("U4").put("picDriverCarId", "P7001").put("picDriverClientCarId", "P7002");
		openOrders("杭州示例制造厂");
		phone.tap("待成交");
		phone.settle(1000);
		phone.tap("查看详情");
		phone.settle(2100);
		phone.tap("driverDriverImageview");
		phone.settle(2000);
		java.io.File cache = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "weihuobao/downImage");
		java.util.List<String> got = new java.util.ArrayList<String>();
		for (java.io.File dir : cache.listFiles()) {
			for (String f : dir.list()) {
				got.add(f);
			}
		}
		assertEquals("[P7001.png]", got.toString());
	}
}
