/*
 * Tests both delivery forms. Step one shared by both forms checks departure, destination and date.
 * The whole-truck and part-load second forms validate their fields, post orders and upload
 * pictures. Each test logs in as the factory or logistics account; stepOne fills the shared first
 * step, and pick/submit drive dialogs and expect a toast. Results are checked in the backend
 * store's "orders" list and pictures map, with failures forced by swapping a backend action or
 * emptying a setting.
 */
package com.fentazo.weihuobao.sendgoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fentazo.weihuobao.AppTestBase;
import com.fentazo.weihuobao.util.CityClass;

public class SendGoodsTest extends AppTestBase {

	/** Waits for a toast with this text (the screen may show the same words as a hint). */
	private void toast(String text) {
		// Polls up to 50 times at 100 ms for a toast with this text. It asserts with the screen
		// dump, so a matching hint on screen cannot pass the check.
		for (int i = 0; i < 50 && !phone.toastsContain(text); i++) {
			phone.settle(100);
		}
		assertTrue("no toast \"" + text + "\" on\n" + phone.screen(), phone.toastsContain(text));
	}

	private String top() {
		return phone.top().getClass().getSimpleName();
	}

	/**
	 * Taps names in place-dialog order. Each tap must hit the option view, which these provinces
	 * and cities allow.
	 */
	private void pickPlace(String field, String province, String city, String county) {
		phone.settle(2100);
		phone.tap(field);
		phone.tap(province);
		phone.tap(city);
		phone.tap(county);
	}

	/**
	 * Calendar.add rolls over month and year ends, so -1 on the first of a month gives the last
	 * day of the previous month. The picker is set directly and confirmed with 设置.
	 */
	private void pickDate(int daysFromToday) {
		phone.settle(2100);
		phone.tap("sendGoodsFirstTime");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, daysFromToday);
		((DatePicker) phone.find("datepicker", 0)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		phone.tap("设置");
	}

	/**
	 * Returns the first stored order whose goodstypedes matches, or null when none does. The
	 * failure tests use that null to show nothing was stored.
	 */
	private JSONObject order(String goods) throws Exception {
		JSONArray orders = backend.store.list("orders");
		for (int i = 0; i < orders.length(); i++) {
			if (goods.equals(orders.getJSONObject(i).optString("goodstypedes"))) {
				return orders.getJSONObject(i);
			}
		}
		return null;
	}

	/** Step 1 through to the second form: 浙江省 杭州市 西湖区 to 江苏省 南京市 玄武区, tomorrow. */
	private void stepOne(String tile) {
		phone.tap(tile);
		assertEquals("SendGoodsActivity", top());
		pickPlace("sendGoodsFirstSendAddress", "浙江省", "杭州市", "西湖区");
		phone.type("sendGoodsFirstSendAddressContent", "中山路1号");
		pickPlace("sendGoodsFirstArrival", "江苏省", "南京市", "玄武区");
		pickDate(1);
		phone.tap("sendGoodsFirsttonextSubmit");
	}

	@Test
	public void stepOneChecksRouteAndDate() {
		login("杭州示例制造厂");
		phone.tap("sendGoodsTotalTextView");
		assertEquals("SendGoodsActivity", top());
		phone.tap("sendGoodsFirsttonextSubmit");
		toast("请选择出发地");
		pickPlace("sendGoodsFirstSendAddress", "河北省", "石家庄市", "长安区");
		assertEquals("河北省 石家庄市 长安区", ((TextView) phone.find("sendGoodsFirstSendAddress", 0)).getText().toString());
		phone.tap("sendGoodsFirsttonextSubmit");
		toast("请选择目的地");
		pickPlace("sendGoodsFirstArrival", "河北省", "唐山市", "路北区");
		phone.tap("sendGoodsFirsttonextSubmit");
		toast("请选择发货时间");
		pickDate(-1);
		phone.tap("sendGoodsFirsttonextSubmit");
		toast("装货时间不能早于今天！");
		assertTrue(phone.screen().contains("sendGoodsFirsttonextSubmit"));
		// A date of today is accepted, and the whole-truck second form appears.
		pickDate(0);
		phone.tap("sendGoodsFirsttonextSubmit");
		see("sendGoodsTotalGoodsName");
	}

	@Test
	public void driverMayNotSendGoods() {
		login("浙A12345");
		phone.tap("sendGoodsTotalTextView");
		toast("对不起,司机不能发货");
		phone.tap("sendGoodsScatterTextView");
		assertEquals(2, phone.newToasts().stream().filter(t -> t.equals("对不起,司机不能发货")).count());
		assertEquals("MainIndexActivity", top());
	}

	@Test
	public void postWholeTruck() throws Exception {
		login("杭州示例制造厂");
		stepOne("sendGoodsTotalTextView");
		phone.type("sendGoodsTotalGoodsName", "轴承");
		phone.type("sendGoodsTotalGoodsWight", "12.5");
		phone.settle(2100);
		phone.tap("sendGoodsTotalCarType");
		see("厢式车");
		phone.tap("厢式车");
		phone.settle(2100);
		phone.tap("sendGoodsTotalCarCatery");
		see("6.8米");
		phone.tap("6.8米");
		phone.settle(2100);
		phone.tap("sendGoodsPayType");
		see("货到付款");
		phone.tap("货到付款");
		// Writes an 8×8 PNG into DCIM so the image picker has a picture to offer. Tapping it
		// returns to the form with an upload message.
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dcim, "bearing.png"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		phone.settle(2100);
		phone.tap("goodsPhoImage");
		assertEquals("ImageDoActivity", top());
		phone.settle(500);
		phone.tap("id_item_image");
		phone.settle(500);
		assertEquals("SendGoodsActivity", top());
		see("图片上传成功");
		phone.type("sendGoodsTotalAddContent", "轻拿轻放");
		phone.settle(2100);
		phone.tap("senGoodsTotalSubmit");
		toast("提交成功");
		phone.settle(1000);
		assertEquals("MyOderActivity", top());
		see("轴承");
		JSONObject o = order("轴承");
		// The stored order is in state OS001 and owned by U2. 6.8米 maps to CM003, 货到付款 maps to
		// PW001, and goodspicid names a picture the store received.
		assertEquals("OS001", o.getString("orderstatecode"));
		assertEquals("U2", o.getString("ownerid"));
		assertEquals("浙江省|杭州市|西湖区|中山路1号|江苏省|玄武区", o.getString("setoffProvince") + "|" + o.getString("setoffCity") + "|"
				+ o.getString("setoffCounty") + "|" + o.getString("setoffSTREET") + "|" + o.getString("destinationProvince")
				+ "|" + o.getString("destinationCounty"));
		assertEquals("CT002 CM003 PW001 12.5 轻拿轻放", o.getString("cartypecode") + " " + o.getString("carmodelcode") + " "
				+ o.getString("biddingpricecode") + " " + o.getString("weight") + " " + o.getString("commentinfo"));
		assertTrue(o.getString("goodspicid"), backend.store.pictures.containsKey(o.getString("goodspicid")));
	}

	@Test
	public void postPartLoad() throws Exception {
		login("杭州示例物流公司");
		stepOne("sendGoodsScatterTextView");
		phone.type("sendGoodsScatterGoodsName", "茶叶");
		phone.type("sendGoodsScatterGoodsVival", "3");
		phone.tap("ScatterCheckArrivalY");
		phone.tap("ScatterSendGoodsN");
		pick("sendGoodsScatterCarType", "高栏车");
		pick("sendGoodsScatterCarCatery", "9.6米");
		phone.settle(2100);
		phone.tap("sendGoodsScatterPayType");
		see("货到(传回单)打卡");
		phone.tap("货到(传回单)打卡");
		phone.settle(2100);
		// Keeps the real handler and replaces it with one replying "oops". The app reports that as
		// a failed post, and the handler is restored so the resubmit succeeds.
		server.Backend.Action post = backend.action("DeliverPartGoodsActionAPP!addDeliverPartGoods");
		backend.on("DeliverPartGoodsActionAPP!addDeliverPartGoods", r -> "oops");
		phone.tap("senGoodsScatterSubmit");
		toast("提交失败,请重新提交");
		backend.on("DeliverPartGoodsActionAPP!addDeliverPartGoods", post);
		phone.settle(2100);
		phone.tap("senGoodsScatterSubmit");
		toast("提交成功");
		phone.settle(1000);
		assertEquals("MyOderActivity", top());
		JSONObject o = order("茶叶");
		// The part order stores volume 3, pickup true and delivery false. 高栏车 maps to CT004, 9.6米
		// to CM004 and the chosen payment to PW002.
		assertEquals("part OS001 U3", o.getString("kind") + " " + o.getString("orderstatecode") + " " + o.getString("ownerid"));
		assertEquals("3 true false CT004 CM004 PW002", o.getString("volume") + " " + o.getString("ispickupgoods") + " "
				+ o.getString("isdelivergoods") + " " + o.getString("cartypecode") + " " + o.getString("carmodelcode") + " "
				+ o.getString("biddingpricecode"));
	}

	/**
	 * Waits 2100 ms before tapping, then expects the given toast.
	 */
	private void submit(String button, String message) {
		phone.settle(2100);
		phone.tap(button);
		toast(message);
	}

	private void pick(String field, String item) {
		phone.settle(2100);
		phone.tap(field);
		see(item);
		phone.tap(item);
	}

	@Test
	public void placeDialogListsProvincesThenCitiesThenDistricts() {
		login("杭州示例制造厂");
		phone.tap("sendGoodsTotalTextView");
		phone.tap("sendGoodsFirstSendAddress");
		// The dialog lists 34 provinces. Choosing 河北省 replaces them with its 11 cities.
		assertEquals(34, ((ViewGroup) phone.find("scrollPrivice", 0)).getChildCount());
		phone.tap("河北省");
		ViewGroup cities = (ViewGroup) phone.find("scrollCity", 0);
		assertEquals(11, cities.getChildCount());
		assertEquals("石家庄市", ((TextView) cities.getChildAt(0)).getText().toString());
		assertFalse(phone.screen().contains("scrollPrivice"));
		// Confirming without a city gives a toast and keeps the city list open.
		phone.tap("addConfirOk");
		toast("请选择市/区");
		assertTrue(phone.screen().contains("scrollCity"));
		phone.tap("石家庄市");
		ViewGroup districts = (ViewGroup) phone.find("scrollCountry", 0);
		// The district count must equal the app's own CityClass.CITY4_0_0 table. Choosing a
		// district fills the field with space-joined names and closes the dialog.
		assertEquals(CityClass.CITY4_0_0.length, districts.getChildCount());
		assertEquals("长安区", ((TextView) districts.getChildAt(0)).getText().toString());
		phone.tap("长安区");
		assertEquals("河北省 石家庄市 长安区", ((TextView) phone.find("sendGoodsFirstSendAddress", 0)).getText().toString());
		assertFalse(phone.screen().contains("scrollCountry"));
	}

	@Test
	public void wholeTruckFormChecksAndAFailedPost() throws Exception {
		login("杭州示例制造厂");
		stepOne("sendGoodsTotalTextView");
		submit("senGoodsTotalSubmit", "请输入货物名称!");
		phone.type("sendGoodsTotalGoodsName", "轴承");
		submit("senGoodsTotalSubmit", "请输入货物重量!");
		phone.type("sendGoodsTotalGoodsWight", "12a");
		submit("senGoodsTotalSubmit", "请输入正确的重量");
		phone.type("sendGoodsTotalGoodsWight", "0");
		submit("senGoodsTotalSubmit", "重量必须大于零!");
		phone.type("sendGoodsTotalGoodsWight", "123456");
		submit("senGoodsTotalSubmit", "重量必须小于5位的数字");
		phone.type("sendGoodsTotalGoodsWight", "12");
		submit("senGoodsTotalSubmit", "请选择车型");
		pick("sendGoodsTotalCarCatery", "6.8米");
		submit("senGoodsTotalSubmit", "请选择车种");
		pick("sendGoodsTotalCarType", "厢式车");
		submit("senGoodsTotalSubmit", "请选择付款方式");
		pick("sendGoodsPayType", "货到付款");
		// With the stored carTypes setting emptied, the post fails. The form stays open with its
		// submit button enabled, and no order is stored.
		backend.store.settings.put("carTypes", new JSONArray());
		submit("senGoodsTotalSubmit", "提交失败,请重新提交");
		assertEquals("SendGoodsActivity", top());
		assertTrue(phone.find("senGoodsTotalSubmit", 0).isEnabled());
		assertNull(order("轴承"));
	}

	@Test
	public void partLoadFormChecks() {
		login("杭州示例物流公司");
		stepOne("sendGoodsScatterTextView");
		submit("senGoodsScatterSubmit", "请输入货物名称!");
		phone.type("sendGoodsScatterGoodsName", "茶叶");
		// The part form takes weight or volume. Weight 123456 is too long, and after clearing it,
		// a volume of 0 is refused.
		submit("senGoodsScatterSubmit", "请输入重量或体积！");
		phone.type("sendGoodsScatterGoodsWight", "123456");
		submit("senGoodsScatterSubmit", "请输入小于5位的数字");
		phone.type("sendGoodsScatterGoodsWight", "");
		phone.type("sendGoodsScatterGoodsVival", "0");
		submit("senGoodsScatterSubmit", "体积必须大于0！");
		phone.type("sendGoodsScatterGoodsVival", "3");
		submit("senGoodsScatterSubmit", "请选择是否提货!");
		// Pickup Y and N behave as exclusive choices: ticking N unticks Y.
		phone.tap("ScatterCheckArrivalY");
		phone.tap("ScatterCheckArrivalN");
		assertFalse(((CheckBox) phone.find("ScatterCheckArrivalY", 0)).isChecked());
		assertTrue(((CheckBox) phone.find("ScatterCheckArrivalN", 0)).isChecked());
		submit("senGoodsScatterSubmit", "请选择是否送货!");
		phone.tap("ScatterSendGoodsY");
		submit("senGoodsScatterSubmit", "请选择付款方式");
		assertEquals("SendGoodsActivity", top());
	}
}
