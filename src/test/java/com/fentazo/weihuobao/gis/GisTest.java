/*
 * Tests the truck map screens with a fixed device position given as a system property. The
 * online-truck screen must mark the trucks, fill its popup with plate, distance and head picture
 * for the tapped one, and reload markers after a pan. The order-truck screen starts with extras
 * fetched from the server. It must move its single marker as the stored truck position changes and
 * show a message when no position is given.
 */
package com.fentazo.weihuobao.gis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static server.Store.set;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import android.graphics.Point;
import android.widget.ImageView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fentazo.weihuobao.AppTestBase;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.SubmitData;
import phone.MapTouch;

public class GisTest extends AppTestBase {
	private static final LatLng HERE = new LatLng(30.2841, 120.1851);

	@Before
	public void position() {
		System.setProperty("location.latlng", HERE.latitude + "," + HERE.longitude);
	}

	@After
	public void clearPosition() {
		System.clearProperty("location.latlng");
	}

	private List<Marker> waitMarkers(MapTouch map, int n) {
		// Polls up to 50 times at 100 ms until exactly n markers show, then fails with the screen
		// text if the count still differs.
		for (int i = 0; i < 50 && map.markers().size() != n; i++) {
			phone.settle(100);
		}
		assertEquals(phone.screen(), n, map.markers().size());
		return map.markers();
	}

	private Marker at(List<Marker> markers, double lat) {
		for (Marker m : markers) {
			// Markers are matched by latitude alone, within 1e-6 degrees, so two trucks on one
			// latitude could not be told apart.
			if (Math.abs(m.getPosition().latitude - lat) < 1e-6) {
				return m;
			}
		}
		throw new AssertionError("no marker at " + lat);
	}

	private String km(LatLng truck) {
		// The metres are divided by 1000 and truncated, so 1850 m gives 1 公里, the form the popup
		// must contain.
		return (int) (DistanceUtil.getDistance(HERE, truck) / 1000) + " 公里";
	}

	@Test
	public void onlineTrucksOnTheMapWithTheirPopups() {
		set(backend.store.user("U4"), "isenble", "false");
		login("杭州示例制造厂");
		phone.tap("onlineCarLinearlayout");
		phone.settle(500);
		assertTrue(phone.screen(), phone.top() instanceof GisViewActivity);
		GisViewActivity gis = (GisViewActivity) phone.top();
		MapTouch map = new MapTouch(gis.mMapView);

		Marker near = at(waitMarkers(map, 2), 30.2741);
		map.tap(near);
		phone.settle(100);
		String screen = phone.screen();
		assertTrue(screen, screen.contains("浙A12345") && screen.contains("距离本地:" + km(near.getPosition())));
		assertTrue(phone.find("isAbleImageView", 0).isShown());
		ImageView head = (ImageView) phone.find("onLineSourceuserTopImage", 0);
		assertEquals(StaticParams.HTTPURL + "app/picActionAPP!outPic.action?id=P1", head.getTag());

		Marker far = at(map.markers(), 30.3125);
		Point p = map.pixel(far.getPosition());
		// Dragging by the centre minus the marker's pixel brings the far truck to the map centre,
		// after which only its marker remains.
		map.drag(gis.mMapView.getWidth() / 2 - p.x, gis.mMapView.getHeight() / 2 - p.y);
		far = at(waitMarkers(map, 1), 30.3125);
		map.tap(far);
		phone.settle(100);
		screen = phone.screen();
		assertTrue(screen, screen.contains("浙B67890") && screen.contains("距离本地:" + km(far.getPosition())));
		assertFalse(screen.contains("浙A12345"));
		assertFalse(screen.contains("isAbleImageView"));
		assertNull(phone.find("onLineSourceuserTopImage", 0).getTag());
	}

	/**
	 * Asks the server through SubmitData for the truck of userId, requires SUCCESS, and copies the
	 * seven fields the tracking screen takes as string extras.
	 */
	private Map<String, Object> trackExtras(String userId) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("userId", userId);
		JSONObject o = new JSONObject(SubmitData.submitDataByDoPost(form,
				"app/OnlineCarSourceActionApp!showOnlineCarSource.action", null));
		assertEquals("SUCCESS", o.getString("message"));
		Map<String, Object> extras = new HashMap<String, Object>();
		for (String k : new String[] { "Xparam", "Yparam", "userId", "telephone", "licenseplatenumber", "isenable", "headpicid" }) {
			extras.put(k, o.getString(k));
		}
		return extras;
	}

	@Test
	public void orderTruckFollowsTheServerPosition() throws Exception {
		set(backend.store.settings.getJSONObject("staticParams"), "HWTIME", "1");
		login("杭州示例制造厂");
		Map<String, Object> extras = trackExtras("U4");
		JSONObject truck = backend.store.find("trucks", "userId", "U4");
		set(truck, "lat", 30.3145);
		set(truck, "lng", 120.3892);
		GoodGisMessageActivity gis = (GoodGisMessageActivity) phone.start("gis.GoodGisMessageActivity", extras);
		MapTouch map = new MapTouch(gis.mMapView);
		waitMarkers(map, 1);
		for (int i = 0; i < 30 && map.markers().get(0).getPosition().latitude != 30.3145; i++) {
			phone.settle(100);
		}
		assertEquals(120.3892, map.markers().get(0).getPosition().longitude, 1e-9);

		// Opening and finishing another screen sends the map screen to the background and back,
		// and the next change checks that the marker still follows.
		phone.start("usercenter.UsercenterAdviceActivity", null).finish();
		phone.settle(300);
		set(truck, "lat", 30.3165);
		for (int i = 0; i < 30 && map.markers().get(0).getPosition().latitude != 30.3165; i++) {
			phone.settle(100);
		}
		assertEquals(30.3165, map.markers().get(0).getPosition().latitude, 1e-9);

		map.tap(map.markers().get(0));
		String screen = phone.screen();
		assertTrue(screen, screen.contains("浙B67890") && screen.contains("13800000004"));
		assertTrue(screen, screen.contains("GoodsisAbleImageView"));
	}

	@Test
	public void orderTruckWithoutPositionStaysStill() throws Exception {
		set(backend.store.settings.getJSONObject("staticParams"), "HWTIME", "1");
		login("杭州示例制造厂");
		Map<String, Object> extras = trackExtras("U4");
		// With Xparam empty, the screen must show its no-position message and place no marker even
		// after 1.5 s.
		extras.put("Xparam", "");
		GoodGisMessageActivity gis = (GoodGisMessageActivity) phone.start("gis.GoodGisMessageActivity", extras);
		see("占无司机车辆位置信息");
		phone.settle(1500);
		assertTrue(new MapTouch(gis.mMapView).markers().isEmpty());
	}
}
