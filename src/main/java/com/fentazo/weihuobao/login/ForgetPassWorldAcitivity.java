/*
 * Runs a three-step password recovery screen. The user enters a user name or phone number, then
 * confirms an SMS code sent to the phone the server returns, then sets a new password. Requests go
 * out on background threads through SubmitRunnable, ExecutorServiceSubmit or httpClienSubmit, each
 * tagged with a request code. SubmitRunnable posts its reply to the shared handler, and the
 * httpClienSubmit calls are given that handler and their own codes. The handler advances stepFlag
 * and swaps which fields are visible, so what the submit button does depends on stepFlag. The
 * session id from step 1 and the phone number from step 2 live in the application-wide
 * LoginMessageData, where later requests read them.
 */
package com.fentazo.weihuobao.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.TimeButton;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.SubmitParamsCheck;
import com.fentazo.weihuobao.util.Tools;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ForgetPassWorldAcitivity extends BaseAppActivity {
	private EditText forgetConfirno;
	private EditText forgetPassword;
	private EditText forgetUserName;
	private EditText forgetPasswordConfir;
	private LinearLayout userNameConfirLayout;
	private LinearLayout telephoConfirLayout;
	private LinearLayout telephoConfirLinearLayou;
	private TextView confirUserName;
	private TextView confirTelepho;
	private Button forgetSubmit;
	private Button forgetPassWordBack;
	private TimeButton confirRebackButton;

	/**
	 * One dialog reference is shared by every step: click branches create it and the handler
	 * dismisses it when a reply arrives.
	 */
	private ProgressDialog mLoadingDialog = null;

	/**
	 * 1 means user name entry, 2 means SMS code entry, 3 means new password entry, and 4 means the
	 * password was changed. Only the handler's 600 branch increments it, and only on a SUCCESS
	 * reply.
	 */
	public int stepFlag = 1;
	public LoginMessageData loginMessageData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgetpassword);
		// The cast works only when the application object is a LoginMessageData; otherwise the
		// exception is caught below and the remaining setup in this block is skipped.
		loginMessageData=(LoginMessageData) getApplicationContext();
		// This must run before the TimeButton calls below, since it is what assigns
		// confirRebackButton.
		ininstall();
		confirRebackButton.onCreate(savedInstanceState);
		confirRebackButton.setTextAfter("秒后重新获取")
				.setTextBefore("获取验证码").setLenght(60 * 1000);
		confirRebackButton.setHandler(handler);
		confirRebackButton.setValueFlag((EditText) this.findViewById(R.id.nouser));
		
		confirRebackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The phone is read when the button is clicked. It comes from the value the
				// handler stored after step 1 succeeded.
				final Map<String, String> params = new HashMap<String, String>();
				params.put("telephone", loginMessageData.getMobileTelpho());
				new ExecutorServiceSubmit(new Runnable() {
					
					@Override
					public void run() {
						Map<String, String> telpho=new HashMap<String,String>();
						// The trim runs on the worker thread, so a null phone number throws there
						// rather than on the UI thread.
						telpho.put("telephone", params.get("telephone").trim());
						// The reply arrives in the handler as code 13, which only shows a success
						// or failure toast.
						httpClienSubmit
							.doPost("app/registerAPP!getSmscode.action",
									telpho, handler, 13, loginMessageData);
					}
				});
				
				
			}
		});
		forgetPassWordBack.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(ForgetPassWorldAcitivity.this, LoginActivity.class);
					startActivity(intent);
					ForgetPassWorldAcitivity.this.finish();
			}
		 });
		
		}catch(Exception e){
			e.printStackTrace();
		}
		// This sits outside the try, so it runs even if the setup above threw.
		forgetUserName.setFocusable(true);
		forgetUserName.setFocusableInTouchMode(true);
		forgetUserName.requestFocus();
		// Showing the keyboard is delayed by 500 ms after focus is requested. Cancelling inside
		// the task stops the Timer's thread after its single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
		public void run() {
			InputMethodManager inputManager = (InputMethodManager)forgetUserName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(forgetUserName, 0);
		timer.cancel();
		}
		}, 500);
	
		
	}
	/**
	 * Any back press dismisses a pending dialog and opens LoginActivity. The method returns false
	 * for every key, so no key event is marked as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		 if (keyCode == KeyEvent.KEYCODE_BACK) {  
		   if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
		   Intent intent=new Intent();
			intent.setClass(ForgetPassWorldAcitivity.this, LoginActivity.class);
			startActivity(intent);
		 }
		 return false;  
	}
	/**
	 * Binds the views and hides every step-2 and step-3 view, so the screen opens showing only the
	 * user name field.
	 */
	private void ininstall() {
		forgetConfirno=(EditText) findViewById(R.id.forgetConfire);
		forgetPassword=(EditText) findViewById(R.id.forgetPassword);
		forgetUserName=(EditText) findViewById(R.id.forgetUserName);
		forgetPasswordConfir=(EditText) findViewById(R.id.forgetPasswordConfir);
		userNameConfirLayout=(LinearLayout)findViewById(R.id.userNameConfirLayout);
		telephoConfirLayout=(LinearLayout)findViewById(R.id.telephoConfirLayout);
		telephoConfirLinearLayou=(LinearLayout)findViewById(R.id.telephoConfirLinearLayou);
		confirUserName=(TextView) findViewById(R.id.confirUserName);
		confirTelepho=(TextView) findViewById(R.id.confirTelepho);
		forgetSubmit=(Button) findViewById(R.id.forgetSubmit);
		forgetPassWordBack=(Button) findViewById(R.id.forgetPassWordBack);
		confirRebackButton=(TimeButton) findViewById(R.id.confirRebackButton);
		telephoConfirLinearLayou.setVisibility(View.GONE);
		forgetPassword.setVisibility(View.GONE);
		forgetPasswordConfir.setVisibility(View.GONE);
		userNameConfirLayout.setVisibility(View.GONE);
		telephoConfirLayout.setVisibility(View.GONE);
		telephoConfirLayout.setVisibility(View.GONE);
		forgetSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
					// Repeated taps in quick succession are dropped, so one step is not submitted
					// twice.
					if (Tools.isFastDoubleClick()) {
						return;
					}
					 Map<String, String> paramsMap=new HashMap<String, String>();
					String submitPath="";
				// At most one step branch runs per click, because stepFlag changes only in the
				// handler after a reply. That happens after this click handler has returned.
				if(stepFlag==1){
					if(forgetUserName.getText()!=null&&!forgetUserName.getText().toString().equals("")){
						paramsMap.put("name", forgetUserName.getText().toString().trim());
						submitPath="app/loginAPP!findpassword1.action";
					}else{
						Toast.makeText(ForgetPassWorldAcitivity.this, "请输入用户名或电话号码", Toast.LENGTH_SHORT).show();
						return;
					}
					// Every SubmitRunnable here uses reply code 600, so the handler tells the
					// steps apart by stepFlag rather than by code.
					Runnable submitRunnable = new SubmitRunnable(submitPath, paramsMap, 600);
					Thread threadLogin = new Thread(submitRunnable);
					threadLogin.start();
					// A new dialog is created only when none is showing, so dialogs are not
					// stacked.
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog = ProgressDialog.show(ForgetPassWorldAcitivity.this, "", "正在提交,请稍候...", true);
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
		 			}
				}
				if(stepFlag==2){
					
					try {
						// An empty code stops the step and puts focus back on the code field.
						if(forgetConfirno.getText()==null||forgetConfirno.getText().toString().equals("")){
							Toast.makeText(ForgetPassWorldAcitivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
							forgetConfirno.requestFocus();
							return;
						}else{
							final Map<String,String> telCheck=new HashMap<String,String>();
							// This looks up the same forgetConfire view that forgetConfirno
							// already holds.
							telCheck.put("smsData", ((EditText) ForgetPassWorldAcitivity.this.findViewById(R.id.forgetConfire)).getText().toString().trim());
							
							telCheck.put("telephone",loginMessageData.getMobileTelpho());
							// The reply comes back as code 27. On success, that branch submits
							// findpassword2, which then advances the step through code 600.
							new ExecutorServiceSubmit(new Runnable() {
								
								public void run() {
									httpClienSubmit
											.doPost("app/registerAPP!checkSmscode.action",
													telCheck, handler, 27, loginMessageData);
									
								}
							});
							
						
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Unlike the other steps, this dialog is shown unconditionally and replaces
					// the current reference. It is shown even after the empty-code return is
					// skipped and a caught exception occurs.
					mLoadingDialog = ProgressDialog.show(ForgetPassWorldAcitivity.this, "", "正在提交,请稍候...", true);
					mLoadingDialog.setCancelable(true);
					mLoadingDialog.setCanceledOnTouchOutside(false);
				}
				if(stepFlag==3){
					if(forgetPassword.getText() != null && !forgetPassword.getText().toString().equals("")){
						// Length is checked on the untrimmed text. For example, "abc12" (5
						// characters) is rejected and "abc123" passes on to the IsChinese2 and
						// match checks.
						if(forgetPassword.getText().toString().length()<6){
							Toast.makeText(ForgetPassWorldAcitivity.this, "密码必须是大于或等于6位的数字或字符", Toast.LENGTH_SHORT).show();
						}else{
							if(SubmitParamsCheck.IsChinese2(forgetPassword.getText().toString().trim())){	
								Toast.makeText(ForgetPassWorldAcitivity.this, "密码必须是大于或等于6位的数字或字符", Toast.LENGTH_SHORT).show();
							}else{
								if(!forgetPassword.getText().toString().equals(forgetPasswordConfir.getText().toString())){
									Toast.makeText(ForgetPassWorldAcitivity.this, "两次输入密码不同", Toast.LENGTH_SHORT).show();
								}else{
									paramsMap.clear();
									// The confirmation field is what gets sent. After the equality
									// check it matches the first field and is sent untrimmed.
									paramsMap.put("user.password", forgetPasswordConfir.getText().toString());
									submitPath="app/loginAPP!findpassword3.action";
									Runnable submitRunnable = new SubmitRunnable(submitPath, paramsMap, 600);
									Thread threadFindPassworld3 = new Thread(submitRunnable);
									threadFindPassworld3.start();
									if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
										mLoadingDialog = ProgressDialog.show(ForgetPassWorldAcitivity.this, "", "正在提交,请稍候...", true);
										mLoadingDialog.setCancelable(true);
										mLoadingDialog.setCanceledOnTouchOutside(false);
						 			}
								}
							}
						}
					}else{
						Toast.makeText(ForgetPassWorldAcitivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
	}
	/**
	 * Created during field initialisation on the activity's thread, so handleMessage runs on that
	 * thread and can touch the views directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) { // handle the message
			switch (msg.what) {
			// Reply to the SMS code check. Only a message of exactly "true" continues to
			// findpassword2.
			case 27:
				if(mLoadingDialog!=null){
					mLoadingDialog.dismiss();
				}
				try {
					if (msg.obj != null) {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						if (jsonObject.getString("message").equals("true")) {
							Map<String, String> paramsMap=new HashMap<String, String>();
							// The code is read from the field again when the reply arrives, not
							// when the check was sent.
							paramsMap.put("telephoShortMessage", forgetConfirno.getText().toString());
							String submitPath="app/loginAPP!findpassword2.action";
							Runnable submitRunnable = new SubmitRunnable(submitPath, paramsMap, 600);
							Thread threadFindWorld = new Thread(submitRunnable);
							threadFindWorld.start();
								if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
								mLoadingDialog = ProgressDialog.show(ForgetPassWorldAcitivity.this, "", "正在提交,请稍候...", true);
				 			}
						}else{
							Toast.makeText(
									ForgetPassWorldAcitivity.this,"验证错误,请重新输入！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(
								ForgetPassWorldAcitivity.this,"服务器链接错误,请重新提交！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case 600:
				if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
				try {
					// A null reply makes toString throw. The catch only prints it, so the step
					// stays the same, with the dialog already dismissed.
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// Only step 1 stores a session id. getString throws when the key is absent, so
					// a step-1 reply without sessionId is caught and the step does not advance.
					if(stepFlag==1&&jsonObject.getString("sessionId")!=null&&!jsonObject.getString("sessionId").toString().equals("")){
						((LoginMessageData)getApplicationContext()).setSessionId(jsonObject.getString("sessionId").toString().trim());
					}
					if (jsonObject.getString("message").equals("SUCCESS")) {
						
						// The increment happens before branching. For example, a SUCCESS at
						// stepFlag 1 becomes 2 and shows the user name and phone confirmation
						// views.
						stepFlag++;
						if(stepFlag==2){
							forgetUserName.setVisibility(View.GONE);
							forgetPassword.setVisibility(View.GONE);
							forgetPasswordConfir.setVisibility(View.GONE);
							telephoConfirLinearLayou.setVisibility(View.VISIBLE);
							userNameConfirLayout.setVisibility(View.VISIBLE);
							telephoConfirLayout.setVisibility(View.VISIBLE);
							confirUserName.setText(jsonObject.getString("userName").toString());
							confirTelepho.setText(jsonObject.getString("userTelpho").toString());
							// This phone number is what the SMS send and SMS check requests read
							// later.
							loginMessageData.setMobileTelpho(jsonObject.getString("userTelpho").toString());
							
						}else if(stepFlag==3){
							forgetUserName.setVisibility(View.GONE);
							userNameConfirLayout.setVisibility(View.GONE);
							telephoConfirLayout.setVisibility(View.GONE);
							telephoConfirLinearLayou.setVisibility(View.GONE);
							forgetPassword.setVisibility(View.VISIBLE);
							forgetPasswordConfir.setVisibility(View.VISIBLE);
							forgetSubmit.setText("提交");
							
						}else if(stepFlag==4){
							if (jsonObject.getString("message").equals("SUCCESS")) {//成功修改
								Toast.makeText(
										ForgetPassWorldAcitivity.this,"修改成功,请重新登陆", Toast.LENGTH_SHORT).show();
								Intent intent=new Intent();
								intent.setClass(ForgetPassWorldAcitivity.this, LoginActivity.class);
								startActivity(intent);
							}else{
								Toast.makeText(
										ForgetPassWorldAcitivity.this,"修改失败,请重新修改", Toast.LENGTH_SHORT).show();
							}
						}
						
					}else{
						// On failure stepFlag is left unchanged, so the next submit retries the
						// same step.
						if(stepFlag==1){
							Toast.makeText(ForgetPassWorldAcitivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
						}else if (stepFlag==2){
							Toast.makeText(ForgetPassWorldAcitivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
						}else if (stepFlag==3){
							Toast.makeText(ForgetPassWorldAcitivity.this, "密码修改错误,请重新修改", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(ForgetPassWorldAcitivity.this, "操作错误", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case 505:
				Toast.makeText(
						ForgetPassWorldAcitivity.this,"用户名不存在", Toast.LENGTH_SHORT).show();
				break;
			case 506:
				Toast.makeText(
						ForgetPassWorldAcitivity.this,"电话号码不存在", Toast.LENGTH_SHORT).show();
				break;
			// Result of the SMS send request started from the countdown button.
			case 13:
				try {
					if(msg.obj!=null){
						JSONObject jsonObject=new JSONObject(msg.obj.toString());
						if(jsonObject.getString("message").trim().equals("SENDSMSCODESUCCESS")){
							Toast.makeText(ForgetPassWorldAcitivity.this, "验证码发送成功！", Toast.LENGTH_SHORT).show();
						}else{
						Toast.makeText(ForgetPassWorldAcitivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(ForgetPassWorldAcitivity.this, "请重新发送！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 120:
				Toast.makeText(
						ForgetPassWorldAcitivity.this,"请输入正确的电话号码！", Toast.LENGTH_SHORT).show();
				break;
			case 404:
				Toast.makeText(
						ForgetPassWorldAcitivity.this,"修改失败,请重新修改", Toast.LENGTH_SHORT).show();
				break;
			// Unlike the stepFlag 4 path, this reply also finishes this activity after opening
			// LoginActivity.
			case 500:
				Toast.makeText(
						ForgetPassWorldAcitivity.this,"修改成功,请重新登陆", Toast.LENGTH_SHORT).show();
				Intent mainIntent = new Intent();
				mainIntent.setClass(ForgetPassWorldAcitivity.this, LoginActivity.class);
				ForgetPassWorldAcitivity.this.startActivity(mainIntent);
				ForgetPassWorldAcitivity.this.finish();
				
				break;

			}
		}

	};
	/**
	 * Posts one request on a background thread and delivers the raw reply string to the handler
	 * under objCode.
	 */
	class SubmitRunnable implements Runnable { // the runnable of thread
		String urlpath = "";
		Map<String, String> params;
		int objCode;

		SubmitRunnable(String urlpath, Map<String, String> params, int objCode) {
			this.urlpath = urlpath;
			// A null map is replaced with a new map holding only page=1.
			if (params == null) {
				this.params=new HashMap<String, String>();
				this.params.put("page", "1");
			} else {
				this.params = params;
			}
			this.objCode = objCode;
		}

		public void run() {
			try {
				// This adds sub=sub to the caller's own map before sending.
				params.put("sub", "sub");
				String backStr = SubmitData
						.submitDataByDoPost(params, urlpath, ((LoginMessageData)getApplicationContext()).getSessionId());
				Message message = new Message();
				message.what = objCode;
				message.obj = backStr;
				// If the submit throws, no message is sent and the loading dialog stays up until
				// the user cancels it.
				handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

		/**
		 * Moves focus to the first empty field, in the order user name, code, password. It returns
		 * true in every case.
		 */
		public boolean checkForgetPasswordSubmt() {
		try {
			if(forgetUserName.getText().toString().trim().equals("")){
				forgetUserName.requestFocus();
			}else if(forgetConfirno.getText().toString().trim().equals("")){
				forgetConfirno.requestFocus();
			}else if(forgetPassword.getText().toString().trim().equals("")){
				forgetPassword.requestFocus();
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return true;
	}

	

	
}
