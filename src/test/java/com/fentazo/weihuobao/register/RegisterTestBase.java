package com.fentazo.weihuobao.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import android.os.Environment;
import android.widget.GridView;

import com.fentazo.weihuobao.AppTestBase;

/** The register screens reached the way a new user reaches them: home tab, login screen, 注册新用户. */
public abstract class RegisterTestBase extends AppTestBase {
	protected void openRegister() {
		startApp();
		phone.tap("myCenterButtom");
		phone.tap("registerNew");
		assertEquals("RegisterActivity", phone.top().getClass().getSimpleName());
	}

	/** Waits for a toast shown from now on (or a text on the screen) that contains text. */
	protected void toast(String text) {
		List<String> seen = new ArrayList<String>();
		for (int i = 0; i < 50; i++) {
			phone.settle(100);
			for (String t : phone.newToasts()) {
				seen.add(t);
				if (t.contains(text)) {
					return;
				}
			}
			if (phone.screen().contains(text)) {
				return;
			}
		}
		throw new AssertionError("no \"" + text + "\" among the toasts " + seen + " nor on\n" + phone.screen());
	}

	/** Asks for a code for the phone and gives the code the server sent (printed by its SMS stand-in). */
	protected String getCode(String telephone) {
		phone.type("telphoNo", telephone);
		phone.tap("shortMessageConfire");
		toast("验证码发送成功！");
		String code = backend.store.smsCodes.get(telephone);
		assertNotNull(code);
		return code;
	}

	/** Fills the first step as type (司机 or 公司) with a new phone and goes on to the second screen. */
	protected void secondStep(String type, String telephone, String password) {
		openRegister();
		String code = getCode(telephone);
		phone.settle(2100);
		phone.tap("userType");
		phone.tap(type);
		phone.type("confirNo", code);
		phone.type("passWord", password);
		phone.type("passWordRepet", password);
		phone.tap("nextSubmit");
		phone.settle(1000);
		assertEquals(type.equals("司机") ? "DriverRegisterFragment" : "CompanyRegisterFragment",
				phone.top().getClass().getSimpleName());
	}

	/** Small real pictures in the phone's camera folder, as the picker finds them. */
	protected void putPictures(String... names) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		for (int i = 0; i < names.length; i++) {
			BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
			img.setRGB(i, i, 0xff0000);
			File f = new File(dir, names[i]);
			ImageIO.write(img, "jpg", f);
			f.setLastModified(System.currentTimeMillis() - 60000L * i);
		}
	}

	/** Taps the picture view of the form, then the picture of that name in the picker. */
	protected void pick(String viewId, String name) {
		phone.settle(2100);
		phone.tap(viewId);
		assertEquals("ImageDoActivity", phone.top().getClass().getSimpleName());
		phone.settle(500);
		int index = -1;
		List<String> shown = new ArrayList<String>();
		GridView grid = (GridView) phone.find("id_gridView", 0);
		for (int i = 0; i < grid.getCount(); i++) {
			shown.add(String.valueOf(grid.getItemAtPosition(i)));
			if (name.equals(grid.getItemAtPosition(i))) {
				index = i;
			}
		}
		if (index < 0) {
			throw new AssertionError("no picture " + name + " in the picker: " + shown);
		}
		phone.tap("id_item_image", index);
		phone.settle(1000);
	}
}
