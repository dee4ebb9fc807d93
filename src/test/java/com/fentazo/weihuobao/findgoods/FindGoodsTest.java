/*
 * Tests the goods search screens: a whole-truck search by origin, destination, truck type and
 * date, a part-load search with a number typed in, and the refusal for the factory account.
 * Results are read from the online goods list's row count and the goodsType text.
 */
package com.fentazo.weihuobao.findgoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.weihuobao.AppTestBase;

public class FindGoodsTest extends AppTestBase {

	/** Waits for a toast with this text (the screen may show the same words as a hint). */
	private void toast(String text) {
		// Polls the toasts up to 50 times at 100 ms, because see() would also accept the same
		// words shown as a hint on the screen.
		for (int i = 0; i < 50 && !phone.toastsContain(text); i++) {
			phone.settle(100);
		}
		assertTrue("no toast \"" + text + "\" on\n" + phone.screen(), phone.toastsContain(text));
	}

	private String top() {
		return phone.top().getClass().getSimpleName();
	}

	private int rows() {
		ListView l = (ListView) phone.find("onlineToalGoodsListview", 0);
		// The adapter's count includes header and footer views, so they are subtracted to count
		// goods rows only.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private String text(String id) {
		return ((TextView) phone.find(id, 0)).getText().toString();
	}

	@Test
	public void wholeTruckSearchShowsOnlyMatchingGoods() {
		login("浙A12345");
		phone.tap("findGoosTextViewTotal");
		assertEquals("FindGoodsActivity", top());
		phone.tap("findGoodsTotalSubmit");
		toast("请选择出发地！");
		phone.tap("findGoodsTotalSendAddress");
		phone.tap("浙江省");
		phone.tap("addConfirOk");
		assertEquals("浙江省", text("findGoodsTotalSendAddress"));
		phone.tap("findGoodsArrival");
		phone.tap("上海市");
		// Index 1 takes the second view carrying this text.
		phone.tap("上海市", 1);
		phone.tap("浦东新区");
		phone.settle(2100);
		phone.tap("findGoodsCarType");
		see("厢式车");
		phone.tap("厢式车");
		phone.tap("findGoodGetTime");
		((DatePicker) phone.find("datepicker", 0)).updateDate(2030, 11, 31);
		phone.tap("设置");
		phone.tap("findGoodsTotalSubmit");
		phone.settle(1000);
		assertEquals("OnlineGoodsActivity", top());
		Bundle extras = phone.top().getIntent().getExtras();
		// The chosen values reach the results screen as intent extras, with CT002 as the code sent
		// for the chosen truck type.
		assertEquals("浙江省 上海市 浦东新区 CT002 2030-12-31", extras.getString("seekOrder.setoffaddress.province") + " "
				+ extras.getString("seekOrder.destinationaddress.city") + " "
				+ extras.getString("seekOrder.destinationaddress.county") + " " + extras.getString("seekOrder.cartypecode")
				+ " " + extras.getString("seekOrder.shipmenttimestring"));
		assertEquals(1, rows());
		assertEquals("机械配件", text("goodsType"));
	}

	@Test
	public void partLoadSearchTakesGoodsUpToTheWeight() {
		login("杭州示例物流公司");
		phone.tap("findGoosTextViewView");
		phone.tap("findGoodsScatterSendAddress");
		phone.tap("浙江省");
		phone.tap("addConfirOk");
		phone.type("searchFindGoodsScatter", "1");
		phone.tap("findGoodsScatterSubmitSearch");
		phone.settle(1000);
		assertEquals("OnlineGoodsActivity", top());
		// Typing 1 finds no goods while 5 finds one row, so the result depends on the number
		// entered.
		assertEquals(0, rows());
		phone.back();
		phone.tap("findGoosTextViewView");
		phone.tap("findGoodsScatterSendAddress");
		phone.tap("浙江省");
		phone.tap("addConfirOk");
		phone.type("searchFindGoodsScatter", "5");
		phone.tap("findGoodsScatterSubmitSearch");
		phone.settle(1000);
		assertEquals(1, rows());
		assertEquals("日用百货", text("goodsType"));
	}

	@Test
	public void factoryMayNotFindGoods() {
		login("杭州示例制造厂");
		phone.tap("findGoosTextViewTotal");
		toast("厂家不能找货");
		assertEquals("MainIndexActivity", top());
	}
}
