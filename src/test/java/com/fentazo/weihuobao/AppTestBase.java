package com.fentazo.weihuobao;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;
import server.Backend;

/** Each test: the backend stand-in on a free port with the sample data, and the app on the phone stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Backend backend;
	protected Phone phone;

	@Before
	public void boot() throws Exception {
		// a new app process: the service's static flag starts afresh
		com.fentazo.weihuobao.serivce.MainService.isRefuseIu = true;
		backend = Backend.start(0, new File("stubs/server/sample-data.json"));
		phone = new Phone("http://127.0.0.1:" + backend.port() + "/");
	}

	@After
	public void down() {
		phone.shutdown();
		backend.stop();
	}

	/** Starts the app and waits for the home screen. */
	protected void startApp() {
		phone.launch();
		assertTrue(phone.waitFor("", 100));
		phone.settle(2500);
		assertTrue(phone.screen(), phone.top().getClass().getSimpleName().equals("MainIndexActivity"));
	}

	/** Starts the app and logs in through the login screen (users of stubs/server/sample-data.json, password 123456). */
	protected void login(String user) {
		startApp();
		phone.tap("myCenterButtom");
		assertTrue(phone.screen(), phone.top().getClass().getSimpleName().equals("LoginActivity"));
		phone.type("loginusername", user);
		phone.type("loginpassword", "123456");
		phone.tap("login");
		for (int i = 0; i < 50 && !phone.top().getClass().getSimpleName().equals("MainIndexActivity"); i++) {
			phone.settle(200);
		}
		phone.settle(500);
		assertTrue(phone.screen(), phone.top().getClass().getSimpleName().equals("MainIndexActivity"));
	}

	/** Waits until a text shows on the screen or in a toast, failing with the screen if it never does. */
	protected void see(String text) {
		assertTrue("no \"" + text + "\" on\n" + phone.screen(), phone.waitFor(text, 5000));
	}
}
