/*
 * Tests the app's background polling through its notifications and badges. Each test first sets
 * both polling params to "1" and may seed sysMessageCount in preferences, or an order event or
 * system message in the store. It then waits for notifications, the red dot, the badge count and
 * the store's notice marks. The last test opens notifications to check which screen each kind
 * leads to, including when no activity is left.
 */
package com.fentazo.weihuobao.serivce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.Store.obj;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentazo.weihuobao.AppTestBase;
import com.fentazo.weihuobao.index.welcomActivity;
import com.fentazo.weihuobao.notice.MessageNoticActivity;
import com.fentazo.weihuobao.usercenter.MyUserCenterActivity;

public class MainServiceTest extends AppTestBase {

	@Before
	public void shortTimers() throws Exception {
		// Runs before each test so that both timers are "1" before login. The waits below allow at
		// most five seconds.
		JSONObject p = backend.store.settings.getJSONObject("staticParams");
		p.put("INFOTIME", "1");
		p.put("SYSTIME", "1");
	}

	private void storedSysCount(String n) {
		// Seeds the system-message count that the app compares with the server.
		phone.app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("sysMessageCount", n).commit();
	}

	/** An event of order O2001 (posted by U2) made by U1, told to U2. */
	private void orderEvent() throws Exception {
		// Seeds one order event naming U2 as a party, so only the factory account (U2) is told
		// about it.
		backend.store.list("orderevents").put(obj("id", "E1", "seq", 1, "orderid", "O2001", "from", "OS002", "to", "OS002",
				"action", "report", "actorid", "U1", "time", "2015-12-01 12:00:00", "parties", new JSONArray().put("U2")));
	}

	private boolean waitFor(BooleanSupplier cond, long ms) {
		// Polls every 100 ms until cond holds or ms runs out, then returns one last check instead
		// of failing.
		for (long t = 0; t < ms && !cond.getAsBoolean(); t += 100) {
			phone.settle(100);
		}
		return cond.getAsBoolean();
	}

	private String title(int i) {
		return String.valueOf(phone.notifications().get(i).extras.getCharSequence(Notification.EXTRA_TITLE));
	}

	private String text(int i) {
		return String.valueOf(phone.notifications().get(i).extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void orderNoticePostsBadgesAndMarksSeen() throws Exception {
		storedSysCount("1");
		orderEvent();
		login("杭州示例制造厂");
		// One unhandled order event gives a single notification counting one message, plus a badge
		// of 1 on the message icon.
		assertTrue(waitFor(() -> phone.notifications().size() == 1, 5000));
		assertEquals("您共有1条未处理的消息", title(0));
		assertTrue(text(0), text(0).startsWith("我的订单1条"));
		assertTrue(waitFor(() -> phone.find("noticMessageIocFramelayout", 0).getVisibility() == View.VISIBLE, 3000));
		assertEquals("1", ((TextView) phone.find("noticMessageIocTextView", 0)).getText().toString());

		JSONObject marks = backend.store.find("noticemarks", "userid", "U2");
		// The store's marks for U2 reach promptedseq 1 and pushedseq 1. After the notifications
		// are cancelled, 2.5 s of polling posts none again, and the badge in the user centre still
		// reads 1.
		assertTrue(waitFor(() -> marks != null && marks.optLong("promptedseq") == 1 && marks.optLong("pushedseq") == 1, 3000));
		((android.app.NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		phone.settle(2500);
		assertEquals(0, phone.notifications().size());

		phone.tap("myCenterButtom");
		assertTrue(phone.top() instanceof MyUserCenterActivity);
		assertEquals("1", ((TextView) phone.find("noticMessageIocTextView", 0)).getText().toString());
	}

	@Test
	public void systemMessageCountAboveStoredPostsAndShowsDot() throws Exception {
		// With the stored count "1" and no new message, nothing is posted and the dot stays
		// hidden.
		storedSysCount("1");
		login("浙A12345");
		phone.settle(2500);
		assertEquals(0, phone.notifications().size());
		assertEquals(View.GONE, phone.top().findViewById(com.fentazo.weihuobao.R.id.myCenterRedNew).getVisibility());

		backend.store.list("messages").put(obj("id", "M2", "title", "春节放假安排通知", "content", "放假七天", "launchdate",
				"2016-01-20 10:00:00", "source", "微货宝", "to", "all"));
		// One new message gives a notification titled 系统消息1条. Its text is the first five
		// characters of the message title, and the stored count becomes "2".
		assertTrue(waitFor(() -> phone.notifications().size() == 1, 5000));
		assertEquals("系统消息1条", title(0));
		assertEquals("春节放假安", text(0));
		assertTrue(waitFor(() -> phone.top().findViewById(com.fentazo.weihuobao.R.id.myCenterRedNew).getVisibility() == View.VISIBLE, 3000));
		assertEquals("2", phone.app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("sysMessageCount", ""));
	}

	@Test
	public void serviceNotificationBroadcastOpensTheRightScreen() throws Exception {
		storedSysCount("1");
		orderEvent();
		login("杭州示例制造厂");
		assertTrue(waitFor(() -> phone.notifications().size() == 1, 5000));
		// An order notification opens MessageNoticActivity.
		phone.openNotification(0);
		assertTrue(phone.screen(), waitFor(() -> phone.top() instanceof MessageNoticActivity, 3000));

		backend.store.list("messages").put(obj("id", "M2", "title", "通知", "content", "x", "launchdate",
				"2016-01-20 10:00:00", "source", "微货宝", "to", "all"));
		// Accepts either two notifications or the system one in place of the first. It then opens
		// the last one, which leads to the user centre.
		assertTrue(waitFor(() -> phone.notifications().size() == 2 || title(0).startsWith("系统消息"), 5000));
		phone.openNotification(phone.notifications().size() - 1);
		assertTrue(phone.screen(), waitFor(() -> phone.top() instanceof MyUserCenterActivity, 3000));

		// With every activity finished, opening a notification starts the app from welcomActivity
		// as its only activity.
		for (Activity a : phone.activities()) {
			a.finish();
		}
		phone.settle(300);
		phone.openNotification(phone.notifications().size() - 1);
		assertTrue(phone.screen(), waitFor(() -> phone.top() instanceof welcomActivity, 3000));
		assertEquals(1, phone.activities().size());
	}
}
