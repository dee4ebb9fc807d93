/*
 * Shows the user's points, passed in by the caller, and returns to the user center from a back
 * icon or the back key. onCreate sets the window feature before the layout, then calls install,
 * which reads the value into the view and wires the icon.
 */
package com.fentazo.weihuobao.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;

@SuppressLint("NewApi")
public class UserCenterIntegralActivity extends BaseAppActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usercentermyfen);
		install();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the user center, then passes the key on so the default back handling still closes this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(UserCenterIntegralActivity.this,
					MyUserCenterActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void install(){
		TextView intergal = (TextView) findViewById(R.id.intergal);
		// getExtras gives null when the intent carries no extras, so the caller must supply them
		// with a string under the key "integral".
		Bundle getBundle = getIntent().getExtras();
		String integralString = getBundle.getString("integral");
		intergal.setText(integralString);
		
		Button myIntengertRebackButton = (Button) findViewById(R.id.myIntengertRebackIoc);
		myIntengertRebackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// This starts the user center but leaves this screen running; only the back key
				// path also lets it close.
				Intent intent = new Intent();
				intent.setClass(UserCenterIntegralActivity.this, MyUserCenterActivity.class);
				startActivity(intent);
			}
		});
	}
}
