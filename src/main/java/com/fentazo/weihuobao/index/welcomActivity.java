package com.fentazo.weihuobao.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.LoginMessageData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动欢迎界面，稍后进入首页
 */
public class welcomActivity extends Activity {
	private static final long WELCOMTIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcom);
		Timer timer = new Timer();
		((LoginMessageData) getApplicationContext()).setDonicytimer(timer);
		timer.schedule(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						if (!isFinishing()) {
							startActivity(new Intent(welcomActivity.this, MainIndexActivity.class));
							finish();
						}
					}
				});
			}
		}, WELCOMTIME);
	}
}
