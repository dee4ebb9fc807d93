/*
 * Takes a driver through paying a registration fee with the UnionPay control, then registers the
 * driver on the server once the payment is confirmed. onCreate starts the payment with the "tn"
 * extra, and the control's answer comes back through onActivityResult. A reported success posts a
 * payment query, and the handler receives the responses under what codes 500 (query) and 500500
 * (registration). When the query confirms the payment, the handler posts the registration fields
 * held in the bundle field. mLoadingDialog is shown while each request is pending.
 */
package com.fentazo.weihuobao.bankActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.util.AnalyticalJSON;
import com.fentazo.weihuobao.util.LoadDialogUtil;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnipayDriverRegisterUtilActivity extends BaseAppActivity {
	/**
	 * Extras of the launching intent, kept so that onActivityResult and the handler can still read
	 * the username and registration fields after the payment control returns.
	 */
	private Bundle bundle;
	/**
	 * Replaced by a new dialog each time a request is sent, and dismissed at the start of every
	 * handled message.
	 */
	private ProgressDialog mLoadingDialog = null;
	/**
	 * The application context cast to LoginMessageData; it is passed to every doPost call.
	 */
	private LoginMessageData loginMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipayutil);
		loginMessage = (LoginMessageData) getApplicationContext();
		LoadDialogUtil.dissDialogdiss(this);
		
		bundle = this.getIntent().getExtras();
		// The payment serial goes to UnipayUtil, which launches the payment screen; its result
		// returns through onActivityResult.
		String tn = bundle.getString("tn");
		UnipayUtil unipay =new UnipayUtil(tn, this);
		unipay.payMoney();
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}

		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String payResult = data.getExtras().getString("pay_result");
		if (payResult.equalsIgnoreCase("success")) {
			// 结果result_data为成功时，去商户后台查询一下再展示成功
			try {
				Map<String, String> params = new HashMap<String, String>();
				// The query is keyed by the "user.username" extra, sent under the plain key
				// "username".
				params.put("username", bundle.getString("user.username"));
				try{
					// With no network the activity closes without asking the server, so the
					// registration step never runs.
					if(!UploadUtil.isNetworkAvailable(this)){
						Toast.makeText(UnipayDriverRegisterUtilActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}else{
						// The reply reaches handler with what 500, which decides whether
						// registration is sent.
						new ExecutorServiceSubmit(new Runnable() {
							@Override
							public void run() {
								httpClienSubmit.doPost("app/GateWayPayActionAPP!queryRegisterPayInfo.action",  params,
										handler, 500,loginMessage);
							}
						});
					}
				}catch(Exception e){
					e.printStackTrace();
				}

				// Shown after the request is queued; handleMessage dismisses it when the reply
				// arrives.
				mLoadingDialog = ProgressDialog.show(UnipayDriverRegisterUtilActivity.this, "", "跳转中,请稍候...", true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
				if(mLoadingDialog != null) {
					if(!mLoadingDialog.isShowing()) {
						mLoadingDialog.show();
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}else if (payResult.equalsIgnoreCase("fail")) {
			Toast.makeText(UnipayDriverRegisterUtilActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			finish();
		} else if (payResult.equalsIgnoreCase("cancel")) {
			Toast.makeText(UnipayDriverRegisterUtilActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	/**
	 * Created with no-argument Handler while the activity is constructed on the main thread, so
	 * replies run on the UI thread where toasts and dialogs are allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 捕获返回结果
			if(mLoadingDialog != null){
				if(mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
			}

			switch (msg.what) {
			case 500:
				List<String> regluar = new ArrayList<String>();
				regluar.add("message");

				// The reply is parsed and only its "message" entry is read.
				AnalyticalJSON annalyticaljson = new AnalyticalJSON("ARRAY", msg.obj
						.toString(), regluar);
				try {
					// The check here is exact and untrimmed against lowercase "success". If
					// "message" is missing, the null dereference jumps to the catch below.
					if (((String) ((Map) annalyticaljson.getCollection())
							.get("message")).toString().equals("success")) {
						// Registration fields are copied from the extras under the same keys. Only
						// picPersonTopId is replaced by an empty string when absent; the others
						// are sent as they are.
						Map<String, String> params = new HashMap<String, String>();
						params.put("user.telephone", bundle.getString("user.telephone"));
						params.put("confirNoData", bundle.getString("confirNoData"));
						params.put("user.password", bundle.getString("user.password"));
						params.put("user.username", bundle.getString("user.username"));
						params.put("user.realname", bundle.getString("user.realname"));
						params.put("picNoCarId", bundle.getString("picNoCarId"));
						params.put("picDriverCarId", bundle.getString("picDriverCarId"));
						params.put("picDriverClientCarId", bundle.getString("picDriverClientCarId"));
						if(bundle.getString("picPersonTopId")!=null){
							params.put("picPersonTopId", bundle.getString("picPersonTopId").toString());
						}else{
							params.put("picPersonTopId", "");
						}

						try{
							if(!UploadUtil.isNetworkAvailable(UnipayDriverRegisterUtilActivity.this)){
								Toast.makeText(UnipayDriverRegisterUtilActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
								finish();
								// Leaves the switch after closing; no registration is posted.
								break;
							}else{
								new ExecutorServiceSubmit(new Runnable() {
									@Override
									public void run() {
										httpClienSubmit.doPost("app/registerAPP!driverRegister.action",  params,
												handler, 500500,loginMessage);
									}
								});
							}
						}catch(Exception e){
							e.printStackTrace();
						}

						// This dialog stays up until the 500500 or 404 reply is handled.
						mLoadingDialog = ProgressDialog.show(UnipayDriverRegisterUtilActivity.this, "", "提交数据中,请稍候...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
						if(mLoadingDialog != null) {
							if(!mLoadingDialog.isShowing()) {
								mLoadingDialog.show();
							}
						}
					} else {
						// The server did not confirm the payment, so nothing is registered.
						Toast.makeText(UnipayDriverRegisterUtilActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any parse failure of the query reply is reported as paid but not submitted,
					// and the activity closes.
					Toast.makeText(UnipayDriverRegisterUtilActivity.this, "支付已成功,提交数据失败,请用相同用户名再次注册", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			case 500500:
				List<String> regluaregister = new ArrayList<String>();
				regluaregister.add("message");

				AnalyticalJSON annalyticaljsonRegister = new AnalyticalJSON("ARRAY", msg.obj
						.toString(), regluaregister);
				try {
					if (((String) ((Map) annalyticaljsonRegister.getCollection())
							.get("message")).trim().equals("SUCCESS")) {
						Intent intent = new Intent();
						intent.setClass(UnipayDriverRegisterUtilActivity.this, LoginActivity.class);
						UnipayDriverRegisterUtilActivity.this.startActivity(intent);

						Toast.makeText(UnipayDriverRegisterUtilActivity.this, "注册成功,请登录！", Toast.LENGTH_SHORT).show();
						LoadDialogUtil.dissDialogdissFinish(UnipayDriverRegisterUtilActivity.this);
					} else {
						// The activity stays open behind this dialog until its button is pressed.
						AlertDialog.Builder builder = new AlertDialog.Builder(UnipayDriverRegisterUtilActivity.this);
						builder.setTitle("提交资料错误");
						builder.setMessage("支付已成功,提交数据失败,请用相同用户名再次注册!");
						builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UnipayDriverRegisterUtilActivity.this.finish();
							}
						});
						builder.create().show();
						Toast.makeText(UnipayDriverRegisterUtilActivity.this, "支付已成功,提交数据失败,请用相同用户名再次注册", Toast.LENGTH_SHORT).show();
					} 
				} catch (Exception e) {
					// A parse failure here is only printed; the activity stays open with its
					// dialog already dismissed.
					e.printStackTrace();
				}
				break;
			case 404:
				Toast.makeText(UnipayDriverRegisterUtilActivity.this, "支付已成功,提交数据失败,请用相同用户名再次注册", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	};


}
