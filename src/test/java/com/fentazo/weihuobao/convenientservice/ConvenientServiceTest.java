/*
 * Tests the nearby-place search: after login the services screen opens one map search per button,
 * and MapTouch reads and taps that map's markers. The device position and the place data file come
 * in as system properties. They are set before each test and cleared after it so they do not reach
 * other tests.
 */
package com.fentazo.weihuobao.convenientservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.baidu.mapapi.map.Marker;
import com.fentazo.weihuobao.AppTestBase;
import phone.MapTouch;

public class ConvenientServiceTest extends AppTestBase {
	@Before
	public void position() {
		System.setProperty("location.latlng", "30.2741,120.1551");
		System.setProperty("poi.data", "stubs/baidu/places.json");
	}

	@After
	public void clearPosition() {
		System.clearProperty("location.latlng");
		System.clearProperty("poi.data");
	}

	private void openServices() {
		login("浙A12345");
		phone.tap("personServiceLinearlayout");
		assertTrue(phone.screen(), phone.top() instanceof ConvenientServiceActivity);
	}

	/**
	 * Waits 2.1 s before tapping, then polls up to 30 times at 100 ms until at least expected
	 * markers show, and returns whatever is there.
	 */
	private List<Marker> search(String button, int expected) {
		phone.settle(2100);
		phone.tap(button);
		phone.settle(300);
		assertTrue(phone.screen(), phone.top() instanceof BaiduMapPioActivity);
		BaiduMapPioActivity pio = (BaiduMapPioActivity) phone.top();
		MapTouch map = new MapTouch(pio.mMapView);
		for (int i = 0; i < 30 && map.markers().size() < expected; i++) {
			phone.settle(100);
		}
		return map.markers();
	}

	@Test
	public void eachButtonFindsItsNearestPlace() {
		String[][] buttons = { { "加油站", "示例石化加油站(文三路站): 杭州市西湖区文三路88号" }, { "轮胎", "路路通轮胎店: 杭州市下城区中山北路120号" },
				{ "物流园区", "城北物流园区: 杭州市拱墅区石祥路58号" }, { "餐馆", "老街餐馆: 杭州市上城区河坊街66号" },
				{ "汽车修理", "顺达汽车修理厂: 杭州市拱墅区莫干山路300号" }, { "服务区", "绕城高速留下服务区: 杭州市西湖区留下街道" },
				{ "银行", "示例银行(武林支行): 杭州市下城区体育场路99号" }, { "超市", "便民超市(延安路店): 杭州市上城区延安路188号" },
				{ "停车场", "湖滨公共停车场: 杭州市上城区湖滨路20号" } };
		openServices();
		for (String[] b : buttons) {
			List<Marker> markers = search(b[0], 1);
			assertEquals(b[0], ((BaiduMapPioActivity) phone.top()).keyType);
			// The gas-station search expects two markers and every other button one; the first
			// marker's popup must show the expected name and address.
			assertEquals(b[0], b[0].equals("加油站") ? 2 : 1, markers.size());
			new MapTouch(((BaiduMapPioActivity) phone.top()).mMapView).tap(markers.get(0));
			see(b[1]);
			phone.back();
			assertTrue(phone.screen(), phone.top() instanceof ConvenientServiceActivity);
		}
	}

	@Test
	public void noPlaceNearbyThenPanningSearchesThere() {
		// Overrides the setup's position before login, and from here the first search finds no
		// markers.
		System.setProperty("location.latlng", "30.3241,120.4551");
		openServices();
		List<Marker> markers = search("加油站", 0);
		phone.settle(500);
		assertTrue(markers.isEmpty());

		BaiduMapPioActivity pio = (BaiduMapPioActivity) phone.top();
		MapTouch map = new MapTouch(pio.mMapView);
		android.graphics.Point p = map.pixel(new com.baidu.mapapi.model.LatLng(30.2741, 120.1551));
		// Dragging by the view centre minus that point's pixel brings the first test's position to
		// the centre; for example, width 480 and p.x 100 drag 140 px right.
		map.drag(pio.mMapView.getWidth() / 2 - p.x, pio.mMapView.getHeight() / 2 - p.y);
		for (int i = 0; i < 30 && map.markers().isEmpty(); i++) {
			phone.settle(100);
		}
		assertEquals(2, map.markers().size());
	}
}
