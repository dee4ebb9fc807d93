package com.fentazo.weihuobao.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 《微货宝服务协议》页面,由注册界面打开(extra "type":"driver"司机 / "company"公司)。
 * 协议正文取自R.raw.msg,读取不到时显示内置的协议摘要。
 */
public class ServiceRegulerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.servicerugler);

		String type = getIntent().getStringExtra("type");
		TextView serviceRegularTextView = (TextView) findViewById(R.id.serviceRegularTextView);
		String text = readRules();
		if (text == null || text.trim().equals("")) {
			serviceRegularTextView.setText(Html.fromHtml(defaultRules(type)));
		} else if (text.contains("<")) {
			serviceRegularTextView.setText(Html.fromHtml(text));
		} else {
			serviceRegularTextView.setText(text);
		}

		// 返回注册界面
		View regularBack = findViewById(R.id.regularBack);
		if (regularBack != null) {
			regularBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	// 读取协议正文,失败返回null
	private String readRules() {
		InputStream in = null;
		try {
			in = getResources().openRawResource(R.raw.msg);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 内置的协议摘要
	private static String defaultRules(String type) {
		StringBuilder sb = new StringBuilder();
		sb.append("<b>微货宝服务协议</b><br/><br/>");
		sb.append("一、用户注册<br/>");
		sb.append("1.用户应提交真实、准确的注册资料(手机号码、身份证件、营业执照、驾驶证、行驶证等),并在资料变更时及时更新。<br/>");
		sb.append("2.注册资料经“微货宝”平台审核通过后方可发布货源、出价、抢单。<br/>");
		sb.append("3.用户应妥善保管账号和密码,因账号、密码泄露造成的损失由用户自行承担。<br/><br/>");
		sb.append("二、交易规则<br/>");
		sb.append("1.发货方发布的货物信息(货物名称、重量、体积、装货时间、地址等)应真实有效,不得发布违禁物品。<br/>");
		sb.append("2.出价、抢单成功后,双方应按成交订单约定的时间、地点装货、送货,并在平台上确认。<br/>");
		sb.append("3.出价、抢单、成交确认需要支付担保金,担保金存入银联三方账户,订单完成后按规则退回或结算。<br/>");
		sb.append("4.无故取消已成交订单的,按平台规则扣除相应担保金。<br/><br/>");
		if ("driver".equals(type)) {
			sb.append("三、司机须知<br/>");
			sb.append("1.司机注册须按平台公布的标准缴纳年度管理费。<br/>");
			sb.append("2.运输途中应保证货物安全,按时到达并上传回单。<br/><br/>");
		} else if ("company".equals(type)) {
			sb.append("三、公司须知<br/>");
			sb.append("1.公司用户应提交有效的营业执照及联系人信息。<br/>");
			sb.append("2.货物到达后应及时确认收货并评价。<br/><br/>");
		}
		sb.append("四、其他<br/>");
		sb.append("1.用户不得利用平台从事违法活动,不得发布虚假信息。<br/>");
		sb.append("2.“微货宝”平台有权根据运营情况修改本协议,修改后的协议在平台公布后生效。<br/>");
		return sb.toString();
	}
}
