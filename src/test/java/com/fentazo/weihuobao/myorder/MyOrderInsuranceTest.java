package com.fentazo.weihuobao.myorder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyOrderInsuranceTest extends OrderTestBase {
	private void openInsuranceForm() {
		openOrders("杭州示例制造厂");
		phone.tap("在途");
		phone.settle(1000);
		phone.tap("购买保险");
		phone.settle(1000);
	}

	private void fillForm() {
		phone.type("insureType", "基本险");
		phone.type("pakageType", "木箱");
		phone.type("beIsurePerson", "杭州示例制造厂");
		phone.type("isurePrice", "100000");
		assertEquals("25.0", ((android.widget.TextView) phone.find("isureMoney", 0)).getText().toString());
	}

	@Test
	public void shipperBuysInsurance() {
		bankPays();
		openInsuranceForm();
		fillForm();
		phone.tap("isurceSubmitButton");
		phone.settle(3000);
		see("恭喜您,购买保险成功！");
		assertEquals("true", order("O2005").optString("isinsure"));
		assertEquals("BX:true", payments("O2005").replace("CJ:true ", "").replace("QD:true ", ""));
		assertEquals("MyOderActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void formChecksAndUnpaidPremium() {
		openInsuranceForm();
		phone.type("insureType", "基本险");
		phone.type("pakageType", "木箱");
		phone.tap("isurceSubmitButton");
		see("被保人不能为空！");
		fillForm();
		phone.tap("isurceSubmitButton");
		phone.settle(3000);
		see("支付失败");
		assertEquals("false", order("O2005").optString("isinsure"));
		assertEquals("MyOderActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void tibetIsNotInsured() throws Exception {
		order("O2005").put("destinationProvince", "西藏自治区");
		openInsuranceForm();
		fillForm();
		phone.tap("isurceSubmitButton");
		phone.settle(1500);
		see("目前保险系统暂不支持西藏地区！");
		assertEquals("false", order("O2005").optString("isinsure"));
		assertEquals("", payments("O2005").replace("CJ:true", "").replace("QD:true", "").replace("BX:false", "").trim());
	}
}
