/*
 * Driver sign-up tests. secondStep reaches the driver form, the fields and four pictures are
 * filled, and submit asks for a yearly fee paid through the UnionPay PayActivity, whose static
 * testAnswer sets the payment result. The user is stored only after a paid fee, and the @After
 * method clears testAnswer so a success answer does not carry over to other tests.
 */
package com.fentazo.weihuobao.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import com.unionpay.uppay.PayActivity;

public class DriverRegisterTest extends RegisterTestBase {
	@After
	public void unpaid() {
		PayActivity.testAnswer = null;
	}

	private void submit() {
		phone.settle(2100);
		phone.tap("registerDriverSubmit");
	}

	@Test
	public void driverRegistersOnlyOnceTheFeeIsPaid() throws Exception {
		putPictures("idcard.jpg", "vehicle.jpg", "licence.jpg", "head.jpg");
		secondStep("司机", "13900000031", "abc123");
		phone.type("carNoEditText", "浙C54321");
		phone.type("personNameEditText", "王五");
		pick("personNoImage", "idcard.jpg");
		pick("driverImage", "vehicle.jpg");
		pick("carDriverImage", "licence.jpg");
		pick("personTopImage", "head.jpg");
		phone.settle(1000);
		submit();
		toast("请支付管理费200元/年");
		// With testAnswer null the payment fails: no user is stored, but one unpaid payment record
		// exists for the plate.
		phone.tap("payMessageSubmitButton");
		phone.settle(500);
		toast("支付失败");
		assertEquals("DriverRegisterFragment", phone.top().getClass().getSimpleName());
		assertNull(backend.store.userBy("username", "浙C54321"));
		List<JSONObject> fees = backend.store.findAll("payments", "username", "浙C54321");
		assertEquals(1, fees.size());
		assertEquals("false", fees.get(0).getString("paid"));

		PayActivity.testAnswer = "success";
		submit();
		toast("请支付管理费200元/年");
		// The existing payment's tn is marked paid before confirming, and the payment count is
		// still 1 at the end, so the second submit reuses the first record.
		backend.store.markPaid(fees.get(0).getString("tn"));
		phone.tap("payMessageSubmitButton");
		toast("恭喜您注册成功,等待审核后进行找货！");
		phone.settle(500);
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
		JSONObject u = backend.store.userBy("username", "浙C54321");
		assertNotNull(u);
		assertEquals("driver", u.getString("identitytypecode"));
		assertEquals("王五", u.getString("realname"));
		assertEquals("13900000031", u.getString("telephone"));
		assertEquals("false", u.getString("isenble"));
		for (String pic : new String[] { "picNoCarId", "picDriverCarId", "picDriverClientCarId", "headpicid" }) {
			assertNotNull(pic, backend.store.pictures.get(u.getString(pic)));
		}
		assertEquals(1, backend.store.findAll("payments", "username", "浙C54321").size());
	}

	@Test
	public void missingFieldsPicturesAndAgreementShowTheirMessages() throws Exception {
		putPictures("idcard.jpg", "vehicle.jpg", "licence.jpg");
		secondStep("司机", "13900000032", "abc123");
		submit();
		toast("请输入车牌号");
		// 浙C5432 is one character short; the plate format is checked only after all three required
		// pictures are chosen.
		phone.type("carNoEditText", "浙C5432");
		submit();
		toast("请输入用户名");
		phone.type("personNameEditText", "王五");
		submit();
		toast("请选择身份证照片");
		pick("personNoImage", "idcard.jpg");
		submit();
		toast("请选择行驶证照片");
		pick("driverImage", "vehicle.jpg");
		submit();
		toast("请选择驾驶证照片");
		pick("carDriverImage", "licence.jpg");
		submit();
		toast("车牌号格式不正确！");
		phone.type("carNoEditText", "浙C54322");
		phone.tap("driverserviceCheck");
		submit();
		toast("您不同意我们的服务条款");
		phone.tap("driverserviceCheck");
		// A sample driver's plate gets the already-exists reply, and no payment is created for the
		// form's plate.
		phone.type("carNoEditText", "浙A12345");
		submit();
		toast("电话号码或是车牌号已存在");
		assertEquals("DriverRegisterFragment", phone.top().getClass().getSimpleName());
		assertEquals(0, backend.store.findAll("payments", "username", "浙C54322").size());
	}
}
