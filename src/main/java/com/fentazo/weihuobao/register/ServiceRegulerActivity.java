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
 * 协议正文取自R.raw.msg。
 */
public class ServiceRegulerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.servicerugler);

		TextView serviceRegularTextView = (TextView) findViewById(R.id.serviceRegularTextView);
		String text = readRules();
		if (text != null && text.contains("<")) {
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
}
