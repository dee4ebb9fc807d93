/*
 * Company sign-up tests on the second register screen. secondStep gets past the phone and password
 * step, and the helpers then choose an industry and a three-level address, pick() uploads
 * pictures, and each submit is checked against the form's or the server's reply. The success test
 * then logs in with the new phone number and reads the stored user.
 */
package com.fentazo.weihuobao.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import com.fentazo.weihuobao.util.LoginMessageData;

import server.Backend;

public class CompanyRegisterTest extends RegisterTestBase {
	private void chooseIndustry(String name) {
		phone.settle(2100);
		phone.tap("copanyRegisterTypeTextView");
		phone.settle(500);
		phone.tap(name);
	}

	private void chooseAddress() {
		phone.settle(2100);
		phone.tap("companyRegisterAddressImageView");
		phone.tap("河北省");
		phone.tap("石家庄市");
		phone.tap("长安区");
	}

	@Test
	public void newCompanyRegistersWithPicturesAndLogsInUnreviewed() throws Exception {
		putPictures("licence.jpg", "person.jpg");
		secondStep("公司", "13900000021", "abc123");
		// The name of an existing sample account is tried first so the server refuses it as taken;
		// only the second name registers.
		phone.type("comapnRegisterCopanyNameEditex", "杭州示例制造厂");
		chooseIndustry("商贸");
		phone.type("companyRegisterTelphoEditText", "0571-88886666");
		chooseAddress();
		phone.type("companyRegisterAddressAddEditText", "中山路1号");
		pick("companyNoImageView", "licence.jpg");
		toast("图片上传成功");
		pick("companyPersonTopImageView", "person.jpg");
		phone.settle(2100);
		phone.tap("registerCompanyButtonSubmit");
		toast("对不起,公司名称已存在,请重新输入!");
		phone.type("comapnRegisterCopanyNameEditex", "杭州新注册商贸公司");
		phone.settle(2100);
		phone.tap("registerCompanyButtonSubmit");
		toast("恭喜您注册成功,等待审核后进行发货或找货");
		phone.settle(500);
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());

		JSONObject u = backend.store.userBy("username", "杭州新注册商贸公司");
		assertNotNull(u);
		assertEquals("factory", u.getString("identitytypecode"));
		// A new company is stored as factory with isenble false; industry 商贸 is stored as IC04,
		// and the address is province, city, district and street joined without separators.
		assertEquals("false", u.getString("isenble"));
		assertEquals("13900000021", u.getString("telephone"));
		assertEquals("0571-88886666", u.getString("companyTel"));
		assertEquals("河北省石家庄市长安区中山路1号", u.getString("companyAddress"));
		assertEquals("IC04", u.getString("industrycode"));
		assertNotNull(backend.store.pictures.get(u.getString("companyLisenPicId")));
		assertNotNull(backend.store.pictures.get(u.getString("headpicid")));

		// Login works by phone number while isenble is false; the app keeps that flag and blocks
		// the orders tab with the review toast.
		phone.type("loginusername", "13900000021");
		phone.type("loginpassword", "abc123");
		phone.tap("login");
		phone.settle(1500);
		assertEquals("MainIndexActivity", phone.top().getClass().getSimpleName());
		assertEquals("false", ((LoginMessageData) phone.app).getIsenble());
		phone.tap("myOrderButton");
		toast("您还未通过审核，请稍后尝试重新登录查看审核结果。");
		assertEquals("MainIndexActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void emptyFieldsShowTheirMessages() throws Exception {
		putPictures("licence.jpg");
		secondStep("公司", "13900000022", "abc123");
		phone.tap("registerCompanyButtonSubmit");
		// A three-character name gets the same refusal as an empty one, since the rule needs more
		// than 3 characters.
		toast("请输入公司名称且长度大于3个字符！");
		phone.type("comapnRegisterCopanyNameEditex", "新公司");
		phone.settle(2100);
		phone.tap("registerCompanyButtonSubmit");
		toast("请输入公司名称且长度大于3个字符！");
		phone.type("comapnRegisterCopanyNameEditex", "杭州新公司");
		phone.settle(2100);
		phone.tap("registerCompanyButtonSubmit");
		toast("请选择行业");
		chooseIndustry("物流运输");
		phone.settle(2100);
		phone.tap("registerCompanyButtonSubmit");
		toast("请填写固定电话！");
		phone.type("companyRegisterTelphoEditText", "0571-88886666");
		phone.settle(2100);
		phone.tap("registerCompanyButtonSubmit");
		toast("请选择地址！");
		chooseAddress();
		phone.settle(2100);
		phone.tap("registerCompanyButtonSubmit");
		toast("请选择上传营业执照");
		// The real upload action is saved, replaced by one that answers ERROR, and later put back;
		// the failed upload leaves the licence unset, so the next submit still asks for it.
		Backend.Action upload = backend.action("picActionAPP!upload");
		backend.on("picActionAPP!upload", r -> "ERROR");
		pick("companyNoImageView", "licence.jpg");
		toast("图片上传错误");
		phone.settle(2100);
		phone.tap("registerCompanyButtonSubmit");
		toast("请选择上传营业执照");
		backend.on("picActionAPP!upload", upload);
		pick("companyNoImageView", "licence.jpg");
		toast("图片上传成功");
		phone.tap("companyserviceCheck");
		phone.settle(2100);
		phone.tap("registerCompanyButtonSubmit");
		// With the service box unticked, submit is refused; the form keeps the chosen address and
		// no user is stored for the phone.
		toast("您不同意服务条框！");
		assertEquals("CompanyRegisterFragment", phone.top().getClass().getSimpleName());
		assertNull(backend.store.userBy("telephone", "13900000022"));
		assertTrue(phone.screen().contains("河北省石家庄市长安区"));
	}
}
