/*
 * Tests the home screen and the version check run at launch. The version tests change the version
 * settings in the backend store before launching and then follow the update dialog's buttons.
 * Putting off an optional update keeps the home screen, and putting off a required one closes
 * every activity. Updating now writes the downloaded package to external storage and hands it on
 * as an APK.
 */
package com.fentazo.weihuobao.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import android.os.Environment;

import com.fentazo.weihuobao.AppTestBase;
import com.fentazo.weihuobao.util.LoginMessageData;

import server.Backend;

public class HomeTest extends AppTestBase {
	@Test
	public void homeShowsBannerTilesAndTabsAndATileAsksForLogin() {
		startApp();
		String screen = phone.screen();
		for (String id : new String[] { "banner", "sendGoodsTotalTextView", "sendGoodsScatterTextView", "findGoosTextViewTotal",
				"findGoosTextViewView", "onlineCarLinearlayout", "onLineGoods", "onlineDeallayout", "roadSaveLinearlayout",
				"personServiceLinearlayout", "saveRoadButtom", "myOrderButton", "myCenterButtom" }) {
			// The trailing space keeps an id from matching a longer id that begins with the same
			// letters.
			assertTrue(id + " missing on\n" + screen, screen.contains(id + " "));
		}
		phone.tap("sendGoodsTotalTextView");
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void newerVersionOnTheServerShowsTheDialogAndLaterClosesIt() throws Exception {
		List<String> sent = new ArrayList<String>();
		Backend.Action real = backend.action("VersionActionAPP!getNewVersion");
		// Wraps the real handler so the version parameter of each request is recorded before the
		// request is passed on.
		backend.on("VersionActionAPP!getNewVersion", r -> {
			sent.add(r.p("version"));
			return real.handle(r);
		});
		backend.store.settings.getJSONObject("version").put("versionname", "1.1");
		phone.launch();
		phone.settle(2500);
		see("发现新版本1.1");
		// Exactly one check was sent, and it reported version 1.0.
		assertEquals("[1.0]", sent.toString());
		phone.tap("稍后再说");
		phone.settle(500);
		assertFalse(phone.screen().contains("发现新版本"));
		assertEquals("MainIndexActivity", phone.top().getClass().getSimpleName());
		// Putting off an optional update still marks the version as checked.
		assertEquals("true", ((LoginMessageData) phone.app).getIsCheckVersion());
	}

	@Test
	public void aMustUpdateVersionClosesTheAppWhenPutOff() throws Exception {
		backend.store.settings.getJSONObject("version").put("versionname", "2.0").put("ismustupdate", "true");
		phone.launch();
		phone.settle(2500);
		see("发现新版本2.0");
		phone.tap("稍后再说");
		phone.settle(1000);
		assertTrue(phone.activities().toString(), phone.activities().isEmpty());
	}

	@Test
	public void versionControlScreenOpens() {
		startApp();
		phone.start("version.VersionControlActivity", null);
		assertEquals("VersionControlActivity", phone.top().getClass().getSimpleName());
		see("版本检测");
	}

	@Test
	public void updateNowDownloadsTheNewAppAndHandsItToTheInstaller() throws Exception {
		backend.store.settings.getJSONObject("version").put("versionname", "1.1");
		phone.launch();
		phone.settle(2500);
		see("发现新版本1.1");
		phone.tap("立即更新");
		phone.settle(2000);
		File apk = new File(Environment.getExternalStorageDirectory(), "weihuobao/weihuobao_v_1.1.apk");
		assertTrue(apk.isFile());
		assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).contains("weihuobao 1.1"));
		// The package is handed on under the APK MIME type, and afterwards no activity is left
		// open.
		assertTrue(phone.log().toString(), phone.log().toString().contains("application/vnd.android.package-archive"));
		assertTrue(phone.activities().toString(), phone.activities().isEmpty());
	}
}
