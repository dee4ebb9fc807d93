/*
 * Lists system messages. install starts a worker thread that posts a request for all messages and
 * shows a progress dialog while it waits. The reply reaches the main-thread handler as code 500
 * with JSON text, or 404 on failure; on 500 the array becomes maps of id, title, launchdate and
 * source shown through SysteMessageListViewAdapter. The adapter sends code 80022 with a message id
 * back to the same handler, which opens SystemContentActivity.
 */
package com.fentazo.weihuobao.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseAppActivity {
	
	
	private ProgressDialog mLoadingDialog = null;
	private ListView  systemListView;
	private LoginMessageData loginMessage;
	/**
	 * Filled only in the 500 branch and handed to the adapter by reference; a second 500 reply
	 * would append to the entries already there.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.systemmessage);
		loginMessage=(LoginMessageData) getApplicationContext();
		loginMessage.isView=false;
		install();
	}
	public void install(){
		systemListView=(ListView) findViewById(R.id.systeMessage);
		Button button=(Button) findViewById(R.id.systemMessageRebackIoc);
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(SystemMessageActivity.this, MyUserCenterActivity.class);
				startActivity(intent);
			}
		});
		// The relative path goes to SubmitData as is, and null params make PostRunnable ask for
		// page 1.
		PostRunnable pr=new PostRunnable("app/MessageInformationActionAPP!getAllMessageInfomations.action", null, 500, handler);
		Thread t=new Thread(pr);
		t.start();
		// Although the thread starts first, its reply is delivered through the main looper, so the
		// 500 or 404 branch cannot run before show returns and mLoadingDialog is assigned.
		mLoadingDialog = ProgressDialog.show(this, "", "正在加载,请稍后...", true);
		// The back key can cancel the dialog, but a touch outside it cannot.
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Field initializers run before onCreate, so this handler exists when install passes it to
	 * PostRunnable, even though it is declared further down.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage (Message msg) {
			switch (msg.what) {
			// Sent by the adapter on a row tap, with the message id as obj.
			case 80022:
				Intent intent=new Intent();
				intent.setClass(SystemMessageActivity.this, SystemContentActivity.class);
				intent.putExtra("messageContentId", msg.obj.toString());
				startActivity(intent);
				break;
				
			case 500:
				if (mLoadingDialog != null) {// 关闭进度条
					mLoadingDialog.dismiss();
				}
				try {
					// Expects a JSON array of objects that each have id, title, launchdate and
					// source; a missing key makes get throw, the catch skips setting the adapter
					// and listMap keeps any rows already added.
					JSONArray arr = new JSONArray(msg.obj.toString());
					for (int i = 0; i < arr.length(); i++) {
						Map<String, Object> map = new HashMap<String, Object>();
						JSONObject obj = arr.getJSONObject(i);
						map.put("id",obj.get("id").toString());
						map.put("title", obj.get("title").toString());
						map.put("launchdate",obj.get("launchdate").toString());
						map.put("source", obj.get("source").toString());
						listMap.add(map);
					}
					// The activity is passed as context because the adapter casts it to reach this
					// handler.
					SysteMessageListViewAdapter sysAdapter = new SysteMessageListViewAdapter(
							listMap, SystemMessageActivity.this,
							systemListView);
					systemListView.setAdapter(sysAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 404:
				if (mLoadingDialog != null) {// 关闭进度条
					mLoadingDialog.dismiss();
				}
				// On failure only the dialog is closed; the list stays empty.
				break;
			}
		}
	};
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Passing the key on after starting the user center lets the default back handling
	    	// run.
	    	if(keyCode==KeyEvent.KEYCODE_BACK){
	    		if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
	    		Intent intent=new Intent();
	    		intent.setClass(SystemMessageActivity.this, MyUserCenterActivity.class);
	    		startActivity(intent);
	    	}
	    	return super.onKeyDown(keyCode, event);
	    }
	 /**
	  * Runs on the worker thread started in install and reports back through the handler it was
	  * given.
	  */
	 class PostRunnable implements Runnable {
		 
		 String urlpath = "";
			Handler handler;
			Map<String, String> params;
			int objCode;

			PostRunnable(String urlpath, Map<String, String> params,
					int objCode, Handler handler) {
				this.urlpath = urlpath;
				this.handler = handler;
				if (params == null) {
					this.params = new HashMap<String,String>();
					// 默认为第一页
					this.params.put("page", "1");
				} else
					this.params = params;
				this.objCode = objCode;
			}

			@Override
			public void run() {
				try {
					// Puts sub into the map on every run, replacing any earlier value.
					params.put("sub", "sub");
					String backStr = SubmitData.submitDataByDoPost(params,
							urlpath, ((LoginMessageData)getApplicationContext()).getSessionId());
					Message message = new Message();
					message.what = objCode;
					message.obj = backStr;
					// The reply string is delivered to the main-thread handler under objCode,
					// which is 500 for the message list.
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message message = Message.obtain();
					// Any exception, network or otherwise, is reported only as code 404, which
					// closes the dialog.
					message.what = 404;
					handler.sendMessage(message);
				}
			}
		}
}
