/*
 * Takes one order through the bank payment control and then confirms it with the server in two
 * background requests. onCreate reads the trade number and order id from the intent, shows a
 * progress dialog and either starts the payment or goes straight to the confirmation. The
 * control's outcome arrives in onActivityResult, where success posts 500 to the handler. That case
 * sends the confirmation, its answer under 500500 triggers the order-state change, and that answer
 * under 500600 ends the flow. Each ending the handler reaches sends a message with what 500600 to
 * the shared loading-dialog handler and finishes this screen.
 */
package com.fentazo.weihuobao.bankActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.util.AnalyticalJSON;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnipayBxActivity extends BaseAppActivity{
	
	/**
	 * Replaced rather than reused: each request step shows a fresh dialog, and the next handler
	 * case dismisses it.
	 */
	private ProgressDialog mLoadingDialog = null;
	private String tn;
	private String id;
	private LoginMessageData loginMessageData; 
	/**
	 * Read at 500500, where "true" skips parsing the confirmation reply and counts it as success.
	 */
	private String skipFlag="false";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipayutil);
		Intent intent = this.getIntent();
		// Both extras are required, because get(...).toString() throws if a key is absent.
		tn = intent.getExtras().get("tn").toString();
		id = intent.getExtras().get("id").toString();
		// The application object holds the login data and the shared loading-dialog handler, which
		// receives every outcome of this screen.
		loginMessageData = ((LoginMessageData)getApplicationContext());
		if(loginMessageData.getLoadingDialogHandler()!=null){
			Message messge=Message.obtain();
			messge.what=622356;
			loginMessageData .getLoadingDialogHandler().sendMessage(messge);//关闭上一个进度远处中的对话框
		}
		
		mLoadingDialog = ProgressDialog.show(UnipayBxActivity.this, "",
				"跳转中,请稍候...", true);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		
		// A trade number of "payalready" skips launching the payment control and goes straight to
		// the confirmation, which decides as for any other trade number.
		if (!tn.trim().equals("payalready")) {
			UnipayUtil unipay = new UnipayUtil(tn,	UnipayBxActivity.this);
			unipay.payMoney();
		} else {
			handler.sendEmptyMessage(500);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The first dialog is closed whatever the result, and a pay_result other than success,
		// fail or cancel leaves the screen open with nothing sent.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		
		/*************************************************
		 * 处理银联手机支付控件返回的支付结果
		 *************************************************/
		String str = data.getExtras().getString("pay_result");

		//成功  
		if (str.equalsIgnoreCase("success")) {
			//结果result_data为成功时，去商户后台查询一下再展示成功
			Message message=Message.obtain();
			// 500 is the code onCreate posts for "payalready", so both paths share the same
			// confirmation request.
			message.what=500;
			handler.sendMessage(message);
		} else if (str.equalsIgnoreCase("fail")) {// 失败
			Toast.makeText(UnipayBxActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			//关闭之底dialog
			Message message=Message.obtain();
			// On failure the shared handler gets obj "error", on cancel it gets "cancle", and the
			// screen then closes.
			message.what=500600;
			message.obj="error";
			loginMessageData.getLoadingDialogHandler().sendMessage(message);
			UnipayBxActivity.this.finish();
			
		}else if (str.equalsIgnoreCase("cancel")) {
			Toast.makeText(UnipayBxActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			//关闭之底dialog
			Message message=Message.obtain();
			message.what=500600;
			message.obj="cancle";
			loginMessageData.getLoadingDialogHandler().sendMessage(message);
			UnipayBxActivity.this.finish();
		}
		
	}
	
	
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				// The confirmation request carries the order id and the payment code BX.
				Map<String,String> params=new HashMap<String, String>();
				params.put("orderId", id);
				params.put("payCode", "BX");
				try {
					// Without a network the flow ends as a failure at once, and no request is
					// submitted.
					if(!UploadUtil.isNetworkAvailable(UnipayBxActivity.this)){
						Toast.makeText(UnipayBxActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
							mLoadingDialog.dismiss();
						}
						Message message=Message.obtain();
						message.what=500600;
						message.obj="error";
						loginMessageData.getLoadingDialogHandler().sendMessage(message);
						UnipayBxActivity.this.finish();
						return;
					} 
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
						mLoadingDialog.dismiss();
					}
					mLoadingDialog=ProgressDialog.show(UnipayBxActivity.this,"","跳转中,请稍候...", true);
					mLoadingDialog.setCanceledOnTouchOutside(false);
					// doPost runs on the shared pool, off the main thread, and is handed this
					// handler and the code 500500, which the case below processes.
					new ExecutorServiceSubmit(new Runnable(){  //请求app/GateWayPayActionAPP!confirmPaySuccess.action 确认支付结果
						public void run() { 
							httpClienSubmit.doPost("app/GateWayPayActionAPP!confirmPaySuccess.action", params, handler, 500500, loginMessageData);
						}});
				} catch (Exception e) {
					e.printStackTrace();
				}  
				break;
				
			// 404 ends the flow the same way as a failure: a toast, the dialog closed, "error"
			// forwarded and the screen finished.
			case 404://404网络异常
				Toast.makeText(UnipayBxActivity.this, "网络超时", Toast.LENGTH_SHORT).show();
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
				//关闭之底dialog
				Message m=Message.obtain();
				m.what=500600;
				m.obj="error";
				loginMessageData.getLoadingDialogHandler().sendMessage(m);
				UnipayBxActivity.this.finish();
				 
				break;
			case 500500://调用confirmPaySuccess.action返回结果
				if(mLoadingDialog!=null){
					mLoadingDialog.dismiss();
				} 
				try{
					String ret = null;
					if (skipFlag.equals("true")) {
						ret = "success";
					} else {
						// Three keys are listed for parsing, but only message is read, and it must
						// equal "success" for the order-state step to follow.
						List<String> regluar=new ArrayList<String>();
						regluar.add("message");
						regluar.add("totalOrScatter");
						regluar.add("ispadfunded");
						AnalyticalJSON annalyticaljson=new AnalyticalJSON("ARRAY", msg.obj.toString(), regluar);
						Map<String,String> map=(Map<String, String>) annalyticaljson.getCollection();
						// Any exception while reading the reply, such as a missing message, falls
						// to the catch below, which reports the payment as failed.
						ret = map.get("message").toString();
					}
					if(ret.equals("success")){
						// The order-state change sends only the order id.
						Map<String,String> paramIsure=new HashMap<String, String>();
						paramIsure.put("orderId", id);
						try {
							if(!UploadUtil.isNetworkAvailable(UnipayBxActivity.this)){
								Toast.makeText(UnipayBxActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
								Message message=Message.obtain();
								message.what=500600;
								message.obj="error";
								loginMessageData.getLoadingDialogHandler().sendMessage(message);
								UnipayBxActivity.this.finish();
								return;
							} 
							// The confirmation dialog was already dismissed on entry, so a new one
							// covers the second request, whose reply comes back as 500600.
							mLoadingDialog=ProgressDialog.show(UnipayBxActivity.this,"","跳转中,请稍候...", true);
							mLoadingDialog.setCanceledOnTouchOutside(false);
							new ExecutorServiceSubmit(new Runnable(){  //请求app/MyOrderActionAPP!changeInState.action 修改订单状态
								public void run() { 
									// The reply code 500600 matches the what used toward the
									// shared handler, but here it is caught by this handler's own
									// case first.
									httpClienSubmit.doPost("app/MyOrderActionAPP!changeInState.action", paramIsure, handler, 500600, loginMessageData);
								}});
						} catch (Exception e) {
							e.printStackTrace();
						}    
					}else{
						Toast.makeText(UnipayBxActivity.this, "支付失败",Toast.LENGTH_SHORT).show();
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
							mLoadingDialog.dismiss();
						} 
						Message message=Message.obtain();
						message.what=500600;
						message.obj="error";
						loginMessageData.getLoadingDialogHandler().sendMessage(message);
						UnipayBxActivity.this.finish();
					}
				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(UnipayBxActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
						mLoadingDialog.dismiss();
					} 
					Message message=Message.obtain();
					message.what=500600;
					message.obj="error";
					loginMessageData.getLoadingDialogHandler().sendMessage(message);
					UnipayBxActivity.this.finish();
				}	
				break;
			// This is the last step, and every path out of it finishes the screen except a missing
			// shared handler.
			case 500600://调用修改订单状态返回结果
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
				try {
					// The result is forwarded only if the shared handler still exists. Otherwise
					// the screen stays open. A body that is not JSON is reported as an error.
					if(loginMessageData.getLoadingDialogHandler()!=null){
						// The server's message field is forwarded as obj, so the shared handler
						// sees the server's own result rather than a fixed "error".
						JSONObject jsonOBJ = new JSONObject(msg.obj.toString());
						Message message = Message.obtain();
						message.what =500600;
						message.obj = jsonOBJ.get("message");
						loginMessageData.getLoadingDialogHandler().sendMessage(message);
						UnipayBxActivity.this.finish();
					}					
				}catch (Exception e) {
					e.printStackTrace();
					Message message=Message.obtain();
					message.what=500600;
					message.obj="error";
					loginMessageData.getLoadingDialogHandler().sendMessage(message);
					UnipayBxActivity.this.finish();
				}
				break;
			}
		}

		
	};

}
