/*
 * Shows one saved route passed in through the "bundle" extra and lets the user delete it. onCreate
 * must call install before filling the fields, because install is what looks up the EditTexts.
 * Deleting puts the route id into hashmap and runs runb on a new thread, which posts it with the
 * session id. runb always reports back to handler with code 200330, carrying the server text, or
 * nothing on failure. handler closes the loading dialog and reads the JSON "message" field; on
 * SUCCESS it returns to RoadSaveActivity, and any other outcome shows a failure toast and stays
 * here.
 */
package com.fentazo.weihuobao.roadsave;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoadLineContentActivity extends BaseAppActivity {
	// 对话框
	private ProgressDialog mLoadingDialog = null;// 提交对话框
	private EditText saveRaodSendAddressContent, saveRaodArrivalContent, saveRaodCarTypeContent, saveRaodCarCateryContent;
	private Button addRoadContentBack, deleteRoadLine;
	public String id;// 路线id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.roadcontent);
		
		install();
		// The bundle must be present; a missing key leaves its field empty, because getString
		// yields null and setText shows null as empty text. The id kept here is the only value the
		// delete request sends.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		saveRaodSendAddressContent.setText(bundle.getString("saveRaodSendAddressContent"));
		saveRaodArrivalContent.setText(bundle.getString("saveRaodArrivalContent"));
		saveRaodCarTypeContent.setText(bundle.getString("saveRaodCarTypeContent"));
		saveRaodCarCateryContent.setText(bundle.getString("saveRaodCarCateryContent"));
		id = bundle.getString("id");
	}
	//初始化
	public void install() {
		saveRaodSendAddressContent = (EditText)findViewById(R.id.saveRaodSendAddressContent);
		saveRaodArrivalContent = (EditText)findViewById(R.id.saveRaodArrivalContent);
		saveRaodCarTypeContent = (EditText)findViewById(R.id.saveRaodCarTypeContent);
		saveRaodCarCateryContent = (EditText)findViewById(R.id.saveRaodCarCateryContent);
		addRoadContentBack = (Button)findViewById(R.id.addRoadContentBack);
		addRoadContentBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(RoadLineContentActivity.this, RoadSaveActivity.class);
				startActivity(intent);
				RoadLineContentActivity.this.finish();
			}
		});
		deleteRoadLine = (Button)findViewById(R.id.deleteRoadLine);
		deleteRoadLine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The id is read at click time, so the map always holds the route shown here; each
				// click overwrites the same key and starts another request.
				hashmap.put("id", id);
				Thread deleteThread=new Thread(runb);
				deleteThread.start();
				// The dialog is shown after the thread starts and is dismissed by handler when the
				// result arrives, or by the back key or by cancelling it.
				mLoadingDialog = ProgressDialog.show(RoadLineContentActivity.this, "", "正在提交,请稍后...", true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
		});
	}
	
	/**
	 * Request parameters, written by the delete click listener on the UI thread and read by the
	 * delete thread.
	 */
	Map<String, String> hashmap = new HashMap<String, String>();
	
	Runnable runb=new Runnable() {
		
		@Override
		public void run() {
			try {
				String path = "app/myRouteLineAPP!deleteMyRouteLine.action";
				String backStr = SubmitData.submitDataByDoPost(hashmap,path,((LoginMessageData)getApplicationContext()).getSessionId());			
				Message message = new Message();
				message.what = 200330;
				message.obj = backStr;
				handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				// An empty message still reaches handler so the dialog gets closed; its obj is
				// null, so parsing throws and the failure toast is shown.
				handler.sendEmptyMessage(200330);
			}
		}
	};
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200330:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				try {
					// A reply that is not JSON or lacks "message" throws and falls into the catch
					// below; a value such as " SUCCESS " also matches because of trim.
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if(jsonObject.getString("message").trim().equals("SUCCESS")) {
						Toast.makeText(RoadLineContentActivity.this, "已删除", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.setClass(RoadLineContentActivity.this, RoadSaveActivity.class);
						startActivity(intent);
						RoadLineContentActivity.this.finish();
					}else {
						Toast.makeText(RoadLineContentActivity.this, "删除失败,请重新删除", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(RoadLineContentActivity.this, "删除失败,请重新删除", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Back dismisses a pending dialog and opens the route list, but this activity is not finished
	 * here; false reports the key as not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			Intent intent = new Intent();
			intent.setClass(this, RoadSaveActivity.class);
			startActivity(intent);
		} 
		return false;
	}
}
