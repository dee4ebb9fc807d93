/*
 * Tests the saved-route screens against the in-process backend store: listing with paging and the
 * whole/part switch, adding through the place and car pickers, validation, toggling, viewing,
 * deleting and access refusals. Helpers seed routes straight into the store's "routes" list and
 * then read that list back to check what the app wrote. The driver account is stored as U1, the
 * logistics account as U3 and the factory as U2. The last test sends deliveries over HTTP with the
 * app's own SubmitData and checks how they change the route owner's notice count.
 */
package com.fentazo.weihuobao.roadsave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.Store.obj;
import static server.Store.s;
import static server.Store.set;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import android.widget.ListView;

import com.fentazo.weihuobao.AppTestBase;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;

public class RoadSaveTest extends AppTestBase {

	/**
	 * Seeds an enabled route with car type CT002 and model CM004, the codes the pickers store for
	 * 厢式车 and 9.6米. The id comes from the store's "R" sequence.
	 */
	private JSONObject route(String userId, String kind, String from, String to, String time) {
		JSONObject r = obj("id", backend.store.nextId("R"), "userId", userId, "kind", kind, "setoffaddress", from,
				"setoffaddressdetail", "", "destaddress", to, "destaddressdetail", "", "cartypecode", "CT002",
				"cartypedes", "厢式车", "carmodelcode", "CM004", "carmodeldes", "9.6米", "isenable", "true", "createtime", time);
		backend.store.list("routes").put(r);
		return r;
	}

	/**
	 * Logs in, opens the route tile and returns the list activity so tests can read its listMap
	 * and totalOrScatter fields directly.
	 */
	private RoadSaveActivity openRoutes(String user) {
		login(user);
		phone.tap("roadSaveLinearlayout");
		phone.settle(800);
		assertTrue(phone.screen(), phone.top() instanceof RoadSaveActivity);
		return (RoadSaveActivity) phone.top();
	}

	/**
	 * Polls up to 50 times at 100 ms, so about 5 s, for the adapter rows to reach n, then asserts
	 * the count with the screen dump as the message.
	 */
	private void waitRows(RoadSaveActivity a, int n) {
		for (int i = 0; i < 50 && a.listMap.size() != n; i++) {
			phone.settle(100);
		}
		assertEquals(phone.screen(), n, a.listMap.size());
	}

	/** Picks a place in the address dialog: province, city, county. */
	private void pickPlace(String field, String... names) {
		phone.tap(field);
		for (String n : names) {
			// A picked name can also show as the dialog heading (上海市 appears as province and
			// city), so the last matching view is the option to tap.
			phone.tap(n, last(n));
		}
	}

	/** The index of the last shown view with that text (the option, not the heading that repeats it). */
	private int last(String text) {
		// Probes indexes 1, 2, … until phone.find throws IllegalArgumentException. With two
		// matches, index 1 succeeds and index 2 throws, so it returns 1. With one match or none it
		// returns 0.
		int i = 0;
		try {
			while (true) {
				phone.find(text, i + 1);
				i++;
			}
		} catch (IllegalArgumentException e) {
			return i;
		}
	}

	private void pickCode(String field, String name) {
		// Pauses 2100 ms, then waits up to 3 s for the option list to load before tapping the
		// choice.
		phone.settle(2100);
		phone.tap(field);
		phone.waitFor(name, 3000);
		phone.tap(name);
	}

	@Test
	public void routeTileAsksForLoginThenRefusesUnreviewedDriver() {
		set(backend.store.user("U4"), "isenble", "false");
		startApp();
		phone.tap("roadSaveLinearlayout");
		see("请登陆");
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
		phone.type("loginusername", "浙B67890");
		phone.type("loginpassword", "123456");
		phone.tap("login");
		phone.settle(1500);
		assertEquals("MainIndexActivity", phone.top().getClass().getSimpleName());
		phone.settle(2100);
		phone.tap("roadSaveLinearlayout");
		see("您还未通过审核，请稍后尝试重新登录查看审核结果。");
		assertEquals("MainIndexActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void routeTileRefusesFactories() {
		login("杭州示例制造厂");
		phone.tap("roadSaveLinearlayout");
		see("厂家不能搜藏线路！");
		assertEquals("MainIndexActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void listsBothKindsPagedWithLoadMore() {
		// Twelve U1 whole-truck routes share one createtime. One U1 part route and one route of
		// another user must not show in the first list.
		for (int i = 1; i <= 12; i++) {
			route("U1", "entire", "浙江省杭州市", "城市" + i, "2015-12-01 10:00:00");
		}
		route("U1", "part", "浙江省宁波市", "江苏省南京市", "2015-12-01 10:00:00");
		route("U4", "entire", "浙江省温州市", "福建省福州市", "2015-12-01 10:00:00");
		RoadSaveActivity a = openRoutes("浙A12345");
		// The first page holds 10 rows, newest first: 城市12 at the top down to 城市3 at index 9.
		waitRows(a, 10);
		see("城市12");
		assertEquals("城市3", a.listMap.get(9).get("destaddress"));

		ListView list = (ListView) phone.find("roadSaveListView", 0);
		// Scrolls half a screen at a time, at most 20 times, until the last row is visible, which
		// loads the next page: 城市2 and 城市1, 12 rows in total.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
			phone.settle(100);
		}
		waitRows(a, 12);
		assertEquals("城市1", a.listMap.get(11).get("destaddress"));

		// The part tab shows only the one U1 part route and sets totalOrScatter to SCATTER.
		phone.tap("saveroadscatter");
		waitRows(a, 1);
		see("江苏省南京市");
		assertFalse(phone.screen().contains("城市12"));
		assertEquals("SCATTER", a.totalOrScatter);
	}

	@Test
	public void addsWholeTruckRouteThroughPickers() throws Exception {
		RoadSaveActivity list = openRoutes("浙A12345");
		waitRows(list, 0);
		phone.tap("addRoadTextView");
		assertTrue(phone.screen(), phone.top() instanceof RoadAddActivity);
		pickPlace("saveRaodSendAddress", "上海市", "上海市", "浦东新区");
		pickPlace("saveRaodArrival", "北京市", "北京市", "海淀区");
		// The field joins province, city and county with spaces. The list and the store hold them
		// joined without spaces.
		assertEquals("上海市 上海市 浦东新区", ((android.widget.TextView) phone.find("saveRaodSendAddress", 0)).getText().toString());
		pickCode("saveRaodCarType", "厢式车");
		pickCode("saveRaodCarCatery", "9.6米");
		phone.settle(2100);
		phone.tap("saveRoadSubmit");
		see("提交成功");
		phone.settle(800);
		assertTrue(phone.screen(), phone.top() instanceof RoadSaveActivity);
		see("北京市北京市海淀区");

		// Exactly one route is stored, owned by the logged-in driver. 厢式车 maps to CT002 and 9.6米
		// to CM004.
		JSONArray routes = backend.store.list("routes");
		assertEquals(1, routes.length());
		JSONObject r = routes.getJSONObject(0);
		assertEquals("U1", s(r, "userId"));
		assertEquals("entire", s(r, "kind"));
		assertEquals("上海市上海市浦东新区", s(r, "setoffaddress"));
		assertEquals("CT002", s(r, "cartypecode"));
		assertEquals("CM004", s(r, "carmodelcode"));
	}

	@Test
	public void partRouteTakesAnyTruckAndLogisticsMaySaveIt() throws Exception {
		RoadSaveActivity list = openRoutes("杭州示例物流公司");
		waitRows(list, 0);
		// On the part tab the add form shows 不限 instead of car pickers, and the route is stored
		// with CT001 and CM001.
		phone.tap("saveroadscatter");
		phone.settle(500);
		phone.tap("addRoadTextView");
		see("不限");
		pickPlace("saveRaodSendAddress", "天津市", "天津市", "和平区");
		pickPlace("saveRaodArrival", "北京市", "北京市", "朝阳区");
		phone.settle(2100);
		phone.tap("saveRoadSubmit");
		see("提交成功");
		JSONObject r = backend.store.list("routes").getJSONObject(0);
		assertEquals("U3", s(r, "userId"));
		assertEquals("part", s(r, "kind"));
		assertEquals("CT001", s(r, "cartypecode"));
		assertEquals("CM001", s(r, "carmodelcode"));
		phone.settle(800);
		// After submitting, the list returns still on the part tab.
		assertEquals("SCATTER", ((RoadSaveActivity) phone.top()).totalOrScatter);
		see("北京市北京市朝阳区");
	}

	@Test
	public void addRefusesMissingFieldsAndReportsServerRefusal() {
		// Submitting checks departure, destination, car type and model in that order. Each check
		// shows its own message, and nothing is stored until all are filled.
		openRoutes("浙A12345");
		phone.tap("addRoadTextView");
		phone.tap("saveRoadSubmit");
		see("出发地不能为空！");
		pickPlace("saveRaodSendAddress", "上海市", "上海市", "浦东新区");
		phone.settle(2100);
		phone.tap("saveRoadSubmit");
		see("目的地不能为空！");
		pickPlace("saveRaodArrival", "北京市", "北京市", "海淀区");
		phone.settle(2100);
		phone.tap("saveRoadSubmit");
		see("车种不能为空！");
		pickCode("saveRaodCarType", "厢式车");
		phone.settle(2100);
		phone.tap("saveRoadSubmit");
		see("车型不能为空！");
		pickCode("saveRaodCarCatery", "9.6米");
		assertEquals(0, backend.store.list("routes").length());

		// Clearing the store's sessions makes the server refuse the post. The app shows the
		// failure message, stays on the add form and stores nothing.
		backend.store.sessions.clear();
		phone.settle(2100);
		phone.tap("saveRoadSubmit");
		see("提交失败,请重新提交");
		assertTrue(phone.top() instanceof RoadAddActivity);
		assertEquals(0, backend.store.list("routes").length());
	}

	@Test
	public void rowButtonSwitchesNoticesOffAndOn() {
		JSONObject r = route("U1", "entire", "浙江省杭州市", "上海市", "2015-12-01 10:00:00");
		RoadSaveActivity a = openRoutes("浙A12345");
		waitRows(a, 1);
		// The row button flips the stored isenable between "true" and "false", and its label
		// between 已开启 and 已关闭.
		phone.tap("已开启");
		see("操作成功");
		phone.waitFor("已关闭", 3000);
		see("已关闭");
		assertEquals("false", s(r, "isenable"));
		phone.settle(500);
		phone.tap("已关闭");
		phone.waitFor("已开启", 3000);
		see("已开启");
		assertEquals("true", s(r, "isenable"));
	}

	@Test
	public void viewsRouteAndDeletesIt() {
		route("U1", "entire", "浙江省杭州市", "上海市浦东新区", "2015-12-01 10:00:00");
		RoadSaveActivity a = openRoutes("浙A12345");
		waitRows(a, 1);
		// Tapping the destination text opens the route's detail screen, where delete removes it
		// from the store and the list reloads empty.
		phone.tap("上海市浦东新区");
		phone.settle(500);
		assertTrue(phone.screen(), phone.top() instanceof RoadLineContentActivity);
		String screen = phone.screen();
		assertTrue(screen, screen.contains("浙江省杭州市") && screen.contains("厢式车") && screen.contains("9.6米"));
		phone.tap("deleteRoadLine");
		see("已删除");
		phone.settle(800);
		assertTrue(phone.screen(), phone.top() instanceof RoadSaveActivity);
		waitRows((RoadSaveActivity) phone.top(), 0);
		assertEquals(0, backend.store.list("routes").length());
	}

	/**
	 * Posts through the app's own HTTP helper with the given session. A reply that is a JSON array
	 * is reduced to its first object.
	 */
	private JSONObject post(String path, Map<String, String> form, String session) throws Exception {
		String reply = SubmitData.submitDataByDoPost(form, path, session);
		return reply.trim().startsWith("[") ? new JSONArray(reply).getJSONObject(0) : new JSONObject(reply);
	}

	/**
	 * Builds an entire-goods delivery from 上海市浦东新区 to 北京市 with car codes CT002/CM004, matching the
	 * route added in the test below. Only the destination county varies.
	 */
	private Map<String, String> delivery(String destCounty) {
		Map<String, String> f = new HashMap<String, String>();
		f.put("entireGoodsInfo.setoffProvince", "上海市");
		f.put("entireGoodsInfo.setoffCity", "上海市");
		f.put("entireGoodsInfo.setoffCounty", "浦东新区");
		f.put("entireGoodsInfo.setoffSTREET", "张江路1号");
		f.put("entireGoodsInfo.destinationProvince", "北京市");
		f.put("entireGoodsInfo.destinationCity", "北京市");
		f.put("entireGoodsInfo.destinationCounty", destCounty);
		f.put("entireGoodsInfo.destinationSTREET", "1号");
		f.put("entireGoodsInfo.shipmentTime", "2030-12-31");
		f.put("entireGoodsInfo.goodstypedes", "配件");
		f.put("entireGoodsInfo.weight", "10");
		f.put("entireGoodsInfo.cartypecode", "CT002");
		f.put("entireGoodsInfo.carmodelcode", "CM004");
		f.put("entireGoodsInfo.biddingpricecode", "PW001");
		f.put("goodsPicid", "");
		f.put("entireGoodsInfo.commentInfo", "");
		return f;
	}

	@Test
	public void newDeliveryOnAnOpenRouteCountsForItsOwner() throws Exception {
		RoadSaveActivity list = openRoutes("浙A12345");
		waitRows(list, 0);
		phone.tap("addRoadTextView");
		pickPlace("saveRaodSendAddress", "上海市", "上海市", "浦东新区");
		pickPlace("saveRaodArrival", "北京市", "北京市", "海淀区");
		pickCode("saveRaodCarType", "厢式车");
		pickCode("saveRaodCarCatery", "9.6米");
		phone.settle(2100);
		phone.tap("saveRoadSubmit");
		see("提交成功");

		// The driver's session is the one the app got at login. The factory (U2) gets a fresh
		// session straight from the store.
		String driver = ((LoginMessageData) phone.app).getSessionId();
		String factory = backend.store.newSession("U2");
		Map<String, String> none = new HashMap<String, String>();
		String counts = "app/InfoNoticeActionAPP!getInfoNotice.action";
		// Before any delivery the driver's route notice count is "0".
		assertEquals("0", post(counts, none, driver).getString("routenoprompt"));

		String postPath = "app/DeliverEntireGoodsActionAPP!addDeliverEntireGoods.action";
		// A delivery matching the route to 海淀区 raises the count to "1". One to 朝阳区 does not match,
		// so the count stays "1".
		assertEquals("SUCCESS", post(postPath, delivery("海淀区"), factory).getString("message"));
		assertEquals("1", post(counts, none, driver).getString("routenoprompt"));
		assertEquals("SUCCESS", post(postPath, delivery("朝阳区"), factory).getString("message"));
		assertEquals("1", post(counts, none, driver).getString("routenoprompt"));

		phone.settle(800);
		// After the route is switched off, another matching delivery reads "0".
		phone.tap("已开启");
		phone.waitFor("已关闭", 3000);
		assertEquals("SUCCESS", post(postPath, delivery("海淀区"), factory).getString("message"));
		assertEquals("0", post(counts, none, driver).getString("routenoprompt"));
	}
}
