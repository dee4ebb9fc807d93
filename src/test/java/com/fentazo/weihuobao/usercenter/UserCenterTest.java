/*
 * Tests the user-centre screens against the backend store: review state and head picture, the
 * company and driver profile books, picture uploads, and the parameter forms. Those forms change
 * phone, address, mobile and password with SMS codes. The tests also cover system messages, the
 * fixed info pages and logging out. Picture uploads go either through the real picker via pick,
 * which writes a fresh JPEG first, or through hand, which feeds a path straight to the app's image
 * handler. Changes are checked in the store's user objects, pictures map and smsCodes, and by
 * logging in again with new credentials.
 */
package com.fentazo.weihuobao.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.Store.s;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fentazo.weihuobao.AppTestBase;
import com.fentazo.weihuobao.imageDoActivity.ImageDoActivity;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.StaticParams;

public class UserCenterTest extends AppTestBase {
	/**
	 * Counts pictures written by pick. The count gives each file a unique name and a later
	 * modification time.
	 */
	private int pictures = 0;

	private void openCentre(String user) {
		login(user);
		phone.tap("myCenterButtom");
		assertTrue(phone.screen(), phone.top() instanceof MyUserCenterActivity);
	}

	/**
	 * Opens the user centre, then the profile book, which must be of the given class and show the
	 * loaded text.
	 */
	private void openBook(String user, Class<?> book, String loaded) {
		openCentre(user);
		phone.tap("userCenterUserBook");
		assertTrue(phone.screen(), book.isInstance(phone.top()));
		see(loaded);
	}

	/**
	 * Polls up to 50 times at 100 ms for an activity of cls to be on top.
	 */
	private void waitTop(Class<?> cls) {
		for (int i = 0; i < 50 && !cls.isInstance(phone.top()); i++) {
			phone.settle(100);
		}
		assertTrue(phone.screen(), cls.isInstance(phone.top()));
	}

	/** Puts a new small .jpg on the phone's storage, then picks it in the picker the add button opens. */
	private void pick(String addButton) throws Exception {
		File root = Environment.getExternalStorageDirectory();
		new File(root, "weihuobao").mkdirs();
		File dir = new File(root, "DCIM/Camera");
		dir.mkdirs();
		File jpg = new File(dir, "pic" + (++pictures) + ".jpg");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		jpg.setLastModified(1_000_000_000_000L + pictures * 1000L);
		phone.settle(100);
		phone.tap(addButton);
		assertTrue(phone.screen(), phone.top() instanceof ImageDoActivity);
		// Waits up to 3 s for the Camera folder to appear in the picker, then taps the first image
		// item.
		assertTrue(phone.screen(), phone.waitFor("Camera", 3000));
		phone.tap("id_item_image");
	}

	private boolean waitFor(java.util.function.BooleanSupplier cond) {
		// Allows up to 60 polls of 100 ms, about 6 s.
		for (int i = 0; i < 60 && !cond.getAsBoolean(); i++) {
			phone.settle(100);
		}
		return cond.getAsBoolean();
	}

	private String typeCode(String phoneNo) {
		// Requests a code for the number typed on screen. It returns the code the store recorded
		// for phoneNo, or null if none was sent there.
		phone.tap("confirCodeButton");
		see("验证码发送成功！");
		return backend.store.smsCodes.get(phoneNo);
	}

	@Test
	public void homeShowsNameReviewStateAndHead() throws Exception {
		openCentre("浙A12345");
		see("浙A12345");
		// A reviewed driver shows 已审核 and the review icon, and the head picture loads as a bitmap.
		see("已审核");
		assertEquals(View.VISIBLE, phone.find("rezImageIoc", 0).getVisibility());
		ImageView head = (ImageView) phone.find("userCenterPersonImage", 0);
		assertTrue(waitFor(() -> head.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));

		// After review is revoked and the driver logs in again, the centre shows 审核中, hides the
		// icon and refuses the saved-route tile.
		backend.store.user("U1").put("isenble", "false");
		logOut();
		phone.type("loginusername", "浙A12345");
		phone.type("loginpassword", "123456");
		phone.tap("login");
		phone.settle(1500);
		phone.tap("myCenterButtom");
		waitTop(MyUserCenterActivity.class);
		see("审核中....");
		assertFalse(phone.screen().contains("rezImageIoc"));
		phone.tap("saveRoadButtom");
		see("您还未通过审核，请稍后尝试重新登录查看审核结果。");
		assertTrue(phone.top() instanceof MyUserCenterActivity);
	}

	@Test
	public void companyProfileUploadsHeadAndLicence() throws Exception {
		JSONObject u = backend.store.user("U2");
		u.put("isenble", "false");
		openBook("杭州示例制造厂", UserCenterCompanyBookActivity.class, "0571-88880002");
		see("制造业");
		see("浙江省杭州市西湖区文三路100号");
		phone.newToasts();
		// Two .bmp paths each give the unsupported-format toast.
		hand("usercenterCompanyPersonimageAdd", "/sdcard/DCIM/b.bmp");
		hand("usercenterCompanyPersonimageAdd", "/sdcard/DCIM/b.bmp");
		assertEquals(java.util.Arrays.asList("不支持的图片格式", "不支持的图片格式"), toasts());

		// Uploading a head picture sets headpicid to a stored picture and leaves the licence id at
		// P1. The licence upload then replaces P1.
		pick("usercenterCompanyPersonimageAdd");
		waitTop(UserCenterCompanyBookActivity.class);
		see("照片上传成功");
		assertTrue(waitFor(() -> !s(u, "headpicid").isEmpty()));
		assertTrue(backend.store.pictures.containsKey(s(u, "headpicid")));
		assertEquals("P1", s(u, "companyLisenPicId"));

		pick("usercenterCompanyListenerimageAdd");
		waitTop(UserCenterCompanyBookActivity.class);
		assertTrue(waitFor(() -> !"P1".equals(s(u, "companyLisenPicId"))));
		assertTrue(backend.store.pictures.containsKey(s(u, "companyLisenPicId")));
	}

	@Test
	public void driverProfileUploadsFourPictures() throws Exception {
		backend.store.user("U1").put("isenble", "false");
		openBook("浙A12345", UserCenterDriverBookActivity.class, "13800000001");
		JSONObject u = backend.store.user("U1");
		// Each pair names an add button of the unreviewed driver book and the user field it must
		// update.
		String[][] slots = { { "usercenterDriverPersonimageAdd", "headpicid" }, { "usercenterDriverPersonCarimageAdd", "picNoCarId" },
				{ "usercenterDriverListenerimageAdd", "picDriverCarId" }, { "usercenterDriverDriverimageAdd", "picDriverClientCarId" } };
		for (String[] slot : slots) {
			String before = s(u, slot[1]);
			pick(slot[0]);
			waitTop(UserCenterDriverBookActivity.class);
			// Each upload must change its own field to a new, non-empty id held in the store's
			// pictures map.
			assertTrue(slot[1], waitFor(() -> !s(u, slot[1]).equals(before) && !s(u, slot[1]).isEmpty()));
			assertTrue(backend.store.pictures.containsKey(s(u, slot[1])));
		}
		// Uploads leave username and telephone unchanged.
		assertEquals("浙A12345", s(u, "username"));
		assertEquals("13800000001", s(u, "telephone"));
	}

	/** Opens the picker with the add button and hands it a path as MyAdapter does. */
	private void hand(String addButton, String path) {
		phone.tap(addButton);
		ImageDoActivity picker = (ImageDoActivity) phone.top();
		android.os.Message m = android.os.Message.obtain();
		// Uses the picker's own return code so the handler treats the message as a pick from that
		// picker. The picker is then closed by hand.
		m.what = picker.getReturnCode();
		m.obj = path;
		((LoginMessageData) phone.app).getImageUpdateHandler().sendMessage(m);
		picker.finish();
		phone.settle(300);
	}

	@Test
	public void reviewedDriverChangesOnlyHeadAndChecksRepeat() throws Exception {
		openBook("浙A12345", UserCenterDriverBookActivity.class, "13800000001");
		String screen = phone.screen();
		// A reviewed driver sees only the head add button.
		assertFalse(screen, screen.contains("usercenterDriverPersonCarimageAdd") || screen.contains("usercenterDriverListenerimageAdd")
				|| screen.contains("usercenterDriverDriverimageAdd"));
		phone.newToasts();
		hand("usercenterDriverPersonimageAdd", "/sdcard/DCIM/a.gif");
		hand("usercenterDriverPersonimageAdd", "/sdcard/DCIM/a.gif");
		assertEquals(java.util.Arrays.asList("不支持的图片格式", "不支持的图片格式"), toasts());
		// A path like a.j gives a different toast from the unsupported-format one.
		hand("usercenterDriverPersonimageAdd", "a.j");
		assertEquals(java.util.Arrays.asList("请选择上传图片"), toasts());
	}

	@Test
	public void companyChangesPhoneAddressAndMobile() throws Exception {
		openBook("杭州示例制造厂", UserCenterCompanyBookActivity.class, "0571-88880002");
		assertFalse(phone.screen().contains("usercenterCompanyListenerimageAdd"));
		JSONObject u = backend.store.user("U2");

		phone.tap("userCenterdDriverTelphoUpdate");
		assertTrue(phone.top() instanceof UserCenterUpdataparamActivity);
		phone.type("userCenterdDriverTelphoUpdateParams", "0571-12345678");
		phone.tap("updateParamsSave");
		see("修改成功");
		waitTop(UserCenterCompanyBookActivity.class);
		see("0571-12345678");
		assertEquals("0571-12345678", s(u, "companyTel"));

		phone.tap("companyAdrressTextView");
		// Uses the place picker, then the street. The stored address joins them without spaces.
		phone.tap("userCenterCompanyAddressParams");
		phone.tap("河北省");
		phone.tap("石家庄市");
		phone.tap("长安区");
		see("河北省石家庄市长安区");
		phone.type("companyAdrressTextViewStressParams", "中山路1号");
		phone.tap("updateParamsSave");
		waitTop(UserCenterCompanyBookActivity.class);
		assertTrue(s(u, "companyAddress"), "河北省石家庄市长安区中山路1号".equals(s(u, "companyAddress")));

		// A mobile change needs a code sent to the new number.
		phone.tap("userCenterMobilePhotel");
		phone.type("userCenterMobilePhotelParams", "13900000002");
		phone.type("confirNoUpdate", typeCode("13900000002"));
		phone.tap("updateParamsSave");
		waitTop(UserCenterCompanyBookActivity.class);
		see("13900000002");
		assertEquals("13900000002", s(u, "telephone"));
	}

	@Test
	public void companyFormChecks() throws Exception {
		openBook("杭州示例制造厂", UserCenterCompanyBookActivity.class, "0571-88880002");
		phone.tap("userCenterdDriverTelphoUpdate");
		phone.tap("updateParamsSave");
		see("电话号码不能为空");
		phone.tap("updateAddressReback");
		waitTop(UserCenterCompanyBookActivity.class);

		phone.tap("companyAdrressTextView");
		phone.tap("updateParamsSave");
		see("地址不能为空");
		phone.tap("updateAddressReback");
		waitTop(UserCenterCompanyBookActivity.class);

		phone.tap("userCenterMobilePhotel");
		// A short number is refused before a code is sent, and a number already in use is refused
		// too.
		phone.type("userCenterMobilePhotelParams", "1380");
		phone.tap("confirCodeButton");
		see("请输入正确的电话号码！");
		phone.type("userCenterMobilePhotelParams", "13800000003");
		phone.tap("confirCodeButton");
		see("电话号码已存在,请重新输入！");
		phone.type("userCenterMobilePhotelParams", "13900000009");
		phone.tap("updateParamsSave");
		see("请输入验证码");
		closeDialog();
		// A wrong code is refused and the stored telephone stays 13800000002.
		phone.type("confirNoUpdate", "000000");
		phone.tap("updateParamsSave");
		see("验证错误,请重新输入！");
		assertEquals("13800000002", s(backend.store.user("U2"), "telephone"));
	}

	@Test
	public void companyChangesPasswordThenLogsInWithIt() throws Exception {
		openBook("杭州示例制造厂", UserCenterCompanyBookActivity.class, "0571-88880002");
		phone.tap("usercenterCompanyPassWordUpdata");
		assertTrue(phone.top() instanceof UserCenterUpdataparamActivity);
		String code = typeCode("13800000002");
		phone.type("confirNoUpdate", code);
		phone.type("companyOldPassWorldParams", "123456");
		phone.type("companyPassWorldParams", "abc123");
		// A confirmation that differs (abc12) and a password too short both give the same combined
		// message. A wrong old password is then reported on its own.
		phone.type("companyPassWorldParamsConfirParams", "abc12");
		phone.tap("updateParamsSave");
		see("两次密码必须相同且6位及以上且旧密码不为空");
		closeDialog();
		phone.type("companyPassWorldParams", "abc12");
		phone.tap("updateParamsSave");
		see("两次密码必须相同且6位及以上且旧密码不为空");
		closeDialog();
		phone.type("companyPassWorldParams", "abc123");
		phone.type("companyPassWorldParamsConfirParams", "abc123");
		phone.type("companyOldPassWorldParams", "999999");
		phone.tap("updateParamsSave");
		see("修改失败,旧密码错误");
		closeDialog();
		phone.type("companyOldPassWorldParams", "123456");
		phone.tap("updateParamsSave");
		see("修改成功");
		assertEquals("abc123", s(backend.store.user("U2"), "password"));

		// Logs back in with the new password to show the store change took effect.
		logOut();
		phone.type("loginusername", "杭州示例制造厂");
		phone.type("loginpassword", "abc123");
		phone.tap("login");
		phone.settle(1500);
		assertEquals(phone.screen(), "MainIndexActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void driverChangesPasswordAndMobileThenLogsIn() throws Exception {
		openBook("浙A12345", UserCenterDriverBookActivity.class, "13800000001");
		phone.tap("usercenterPassWordUpdata");
		assertTrue(phone.top() instanceof DriverUpdateParamsActivity);
		// The driver form asks for the code before anything else, then for the old password.
		phone.tap("updateParamsSave");
		see("请输入验证码");
		closeDialog();
		phone.type("confirNoUpdate", typeCode("13800000001"));
		phone.type("companyPassWorldParams", "xyz789");
		phone.type("companyPassWorldParamsConfirParams", "xyz789");
		phone.tap("updateParamsSave");
		see("两次密码必须相同且6位及以上且旧密码不能为空");
		closeDialog();
		phone.type("companyOldPassWorldParams", "111111");
		phone.tap("updateParamsSave");
		see("旧密码错误");
		closeDialog();
		phone.type("companyOldPassWorldParams", "123456");
		phone.tap("updateParamsSave");
		see("修改成功");
		waitTop(UserCenterDriverBookActivity.class);
		assertEquals("xyz789", s(backend.store.user("U1"), "password"));

		see("13800000001");
		phone.tap("driverTelphoUpdate");
		assertTrue(phone.top() instanceof DriverUpdateParamsActivity);
		phone.type("userCenterMobilePhotelParams", "13900000001");
		String code = typeCode("13900000001");
		// A wrong code is refused.
		phone.type("confirNoUpdate", "000000");
		phone.tap("updateParamsSave");
		see("验证错误,请重新输入！");
		// A valid code seeded for a number already in use still fails with the number-exists
		// message.
		backend.store.smsCodes.put("13800000004", "111111");
		phone.type("userCenterMobilePhotelParams", "13800000004");
		phone.type("confirNoUpdate", "111111");
		phone.tap("updateParamsSave");
		see("电话号码已存在");
		phone.type("userCenterMobilePhotelParams", "13900000001");
		// The code sent earlier to 13900000001 still works after the failed attempts.
		phone.type("confirNoUpdate", code);
		phone.tap("updateParamsSave");
		waitTop(UserCenterDriverBookActivity.class);
		see("13900000001");
		assertEquals("13900000001", s(backend.store.user("U1"), "telephone"));

		logOut();
		phone.type("loginusername", "浙A12345");
		phone.type("loginpassword", "xyz789");
		phone.tap("login");
		phone.settle(1500);
		assertEquals(phone.screen(), "MainIndexActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void systemMessagesListAndPage() throws Exception {
		openCentre("浙A12345");
		phone.tap("usercentermyadvice");
		assertTrue(phone.top() instanceof SystemMessageActivity);
		see("欢迎使用微货宝");
		see("2015-12-01");
		phone.tap("欢迎使用微货宝");
		assertTrue(phone.screen(), phone.top() instanceof SystemContentActivity);
		WebView web = (WebView) phone.find("webView", 0);
		String url = Shadows.shadowOf(web).getLastLoadedUrl();
		// The WebView loads the message page for id M1 under StaticParams.HTTPURL. The test then
		// fetches that same URL to check the page contains the title and body.
		assertEquals(StaticParams.HTTPURL + "app2/MessageContent!findMessageInfomationById.action?id=M1", url);
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("欢迎使用微货宝") && page.contains("如有问题请联系客服。"));
		}
	}

	@Test
	public void fixedPages() throws Exception {
		// Seeds the fee and integral values so the pages show 365 and 42.
		backend.store.settings.getJSONObject("staticParams").put("REGISTERMONEY", "365");
		backend.store.user("U1").put("integral", "42");
		openCentre("浙A12345");
		phone.tap("usercenterCorde");
		assertTrue(phone.top() instanceof UserCenterIntegralActivity);
		see("42");
		phone.back();
		waitTop(MyUserCenterActivity.class);
		phone.tap("usercenterPay");
		assertTrue(phone.top() instanceof UserCenterPayActivity);
		see("具体赔付和违约标准如下");
		phone.back();
		waitTop(MyUserCenterActivity.class);
		phone.tap("usercenterPayMessage");
		assertTrue(phone.top() instanceof PayMoneySendActivity);
		see("365元/年的管理费");
		phone.back();
		waitTop(MyUserCenterActivity.class);
		phone.tap("userUserRgular");
		assertTrue(phone.top() instanceof UseReglarActivity);
		see("发货方——生产型企业/物流公司");
		phone.back();
		waitTop(MyUserCenterActivity.class);
		// Going back from each fixed page finishes it, so none remains among open activities.
		String open = phone.activities().toString();
		assertFalse(open, open.contains("UserCenterIntegralActivity") || open.contains("UserCenterPayActivity")
				|| open.contains("PayMoneySendActivity") || open.contains("UseReglarActivity"));
		// The advice screen is started directly by name and only checked to open.
		phone.start("usercenter.UsercenterAdviceActivity", null);
		assertTrue(phone.top() instanceof UsercenterAdviceActivity);
	}

	private java.util.List<String> toasts() {
		// List.remove(Object) drops one occurrence per call, so at most two picker-scan toasts are
		// filtered out of the new toasts.
		java.util.List<String> l = phone.newToasts();
		l.remove("没有扫描到图片");
		l.remove("没有扫描到图片");
		return l;
	}

	private void closeDialog() {
		java.util.List<View> w = phone.windows();
		// Presses back only when the top window is not the activity's own decor, i.e. a dialog is
		// showing. Otherwise back would leave the form.
		if (w.get(w.size() - 1) != phone.top().getWindow().getDecorView()) {
			phone.back();
		}
	}

	private void logOut() {
		phone.settle(300);
		// Takes at most four steps toward the user centre: the centre button when it is shown,
		// else back.
		for (int i = 0; i < 4 && !(phone.top() instanceof MyUserCenterActivity); i++) {
			if (phone.screen().contains("myCenterButtom")) {
				phone.tap("myCenterButtom");
			} else {
				phone.back();
			}
		}
		waitTop(MyUserCenterActivity.class);
		// Exit asks for confirmation and leads to LoginActivity.
		phone.tap("usercenterSysExit");
		see("确定要退出吗");
		phone.tap("确定");
		waitTop(LoginActivity.class);
	}

	@Test
	public void logOutClearsSessionAndAutoLogin() throws Exception {
		openCentre("浙A12345");
		phone.tap("usercenterSysExit");
		// Cancelling the exit dialog keeps the user centre open.
		phone.tap("取消");
		assertTrue(phone.top() instanceof MyUserCenterActivity);
		logOut();
		LoginMessageData data = (LoginMessageData) phone.app;
		// Logging out clears the session id and user name and stores AUTO_LOGIN "false". The
		// centre tile then leads to login.
		assertEquals(null, data.getSessionId());
		assertEquals(null, data.getUserName());
		assertEquals("false", phone.app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("AUTO_LOGIN", ""));
		phone.back();
		phone.tap("myCenterButtom");
		waitTop(LoginActivity.class);
	}
}
