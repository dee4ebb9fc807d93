/*
 * Lets a logged-in driver change either the password or the mobile number, chosen by the intent
 * extra paramType, with an SMS code check before each change. install shows only the fields for
 * the chosen mode and sets SUBMITFLAG, which onCreate, the code button and the save button then
 * branch on. Network calls run off the main thread through ExecutorServiceSubmit or a runb thread
 * and report to the shared handler with a what code: 1 for the number lookup, 0 for the code send,
 * 26 or 27 for the code check, and 100 for the final change. The handler chains these steps, so a
 * passed code check at 26 or 27 starts the update request whose reply at 100 decides the result.
 * mLoadingDialog is shared by every step and is dismissed in most handler cases.
 */
package com.fentazo.weihuobao.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.TimeButton;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.SubmitParamsCheck;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DriverUpdateParamsActivity extends BaseAppActivity {
	
	/**
	 * ProgressDialog
	 */
	private ProgressDialog mLoadingDialog = null;
	/**
	 * View布局控件
	 */
	private View userCenterdDriverTelphoUpdateLayoutParams;
	private View userCenterMobilePhotelLayout;
	private View companyAdrressTextViewLayout;
	private View companyAdrressTextViewStressLayout;
	private View companyPassWorldParamsLayout;
	private View companyPassWorldParamsConfirLayout;
	private View confirNoUpdateLinearLayout;
	private View companyOldPassWorldParamsLayout;
	private View updateParamasDescript;
	/**
	 * Activity匹配
	 */
	public String SUBMITFLAG = "";
	/**
	 * EditText填写控件
	 */
	//司机电话修改模块
	private EditText userCenterdDriverTelphoUpdateParams;
	private EditText userCenterMobilePhotelParams;
	private EditText companyAdrressTextViewStressParams;
	private EditText companyPassWorldParams;
	private EditText companyPassWorldParamsConfirParams;
	private TextView confirNoUpdate;
	private EditText companyOldPassWorldParams;
	/**
	 * 保存提交控件
	 */
	private TimeButton confirCodeButton;
	private TextView updateParamsSave;
	private TextView companyAdrressTextViewParams;
	private ImageView userCenterCompanyAddressParams;
	
	/**
	 * The application object cast to LoginMessageData; it supplies the session id and the stored
	 * mobile number used in password mode.
	 */
	public LoginMessageData loginMessageData;
	
	public WindowManager.LayoutParams lp ;
	
	
	/**
	 *  DriverUpdateParamsActivity类的内部消息处理类
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Final reply from updateTelehone or resetPassword; its message field picks the toast.
			// When runb fails it sends an empty message, so msg.obj is null, toString throws, and
			// the catch shows the failure toast.
			case 100:
				if(mLoadingDialog != null)
					mLoadingDialog.dismiss();
				try{
					JSONObject jso = new JSONObject(msg.obj.toString());
					String textJUDGE = jso.getString("message");
					// Only SUCCESS leaves the screen: it opens the driver book and finishes this
					// activity, while every other answer keeps the user here to retry.
					if(textJUDGE.equals("SUCCESS")){
						//修改成功后，跳转键指定的Activity
						Toast.makeText(DriverUpdateParamsActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.setClass(DriverUpdateParamsActivity.this, UserCenterDriverBookActivity.class);
						DriverUpdateParamsActivity.this.startActivity(intent);
						DriverUpdateParamsActivity.this.finish();
					}else if(textJUDGE.equals("EXIT")) {
						Toast.makeText(DriverUpdateParamsActivity.this, "电话号码已存在", Toast.LENGTH_SHORT).show();
					}else if(textJUDGE.equals("oldPassWorld")) {
						Toast.makeText(DriverUpdateParamsActivity.this, "旧密码错误", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(DriverUpdateParamsActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(DriverUpdateParamsActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
				break;
			// Code check reply in mobile mode: only the string "true" counts as a pass, and a null
			// obj means runb-style failure from the HTTP helper.
			case 26:
				if(mLoadingDialog != null)
					mLoadingDialog.dismiss();
				try{
					if(msg.obj != null){
						JSONObject jso = new JSONObject(msg.obj.toString());
						String textJUDGE = jso.getString("message");
						if(textJUDGE.equals("true")){
							if(userCenterMobilePhotelParams.getText()== null || userCenterMobilePhotelParams.getText().toString().equals("")){
								Toast.makeText(DriverUpdateParamsActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
							}else if(!userCenterMobilePhotelParams.getText().toString().matches("^[0-9]{11}$")){
								Toast.makeText(DriverUpdateParamsActivity.this, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
							}else{
								//修改手机号码
								Map<String,String> params = new HashMap<String,String>();
								params.put("forgetUserTelpho", userCenterMobilePhotelParams.getText().toString());
								// The update reply comes back as what 100; the dialog dismissed
								// above is shown again for that request.
								Thread threadForgetUserph = new Thread(new runb("app/loginAPP!updateTelehone.action",params,100));
								mLoadingDialog.show();
								threadForgetUserph.start();
							}
						}else{
							Toast.makeText(DriverUpdateParamsActivity.this, "验证错误,请重新输入！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(DriverUpdateParamsActivity.this, "服务器链接错误,请重新提交！", Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Code check reply in password mode, handled the same way as 26 but validating the
			// password fields before resetPassword.
			case 27:
				if(mLoadingDialog != null)
					mLoadingDialog.dismiss();
				try{
					if(msg.obj != null){
						JSONObject jso = new JSONObject(msg.obj.toString());
						String textJUDGE = jso.getString("message");
						if(textJUDGE.equals("true")){
							// Rejects an empty new or old password, a new password under six
							// characters, or a confirmation that differs; for example "abc12"
							// fails on length even when both entries match.
							if(companyPassWorldParams.getText()== null || companyPassWorldParams.getText().toString().equals("") 
									|| companyOldPassWorldParams.getText()== null || companyOldPassWorldParams.getText().toString().equals("") ||
									companyPassWorldParams.getText().toString().length()<6	||	!companyPassWorldParams.getText().toString().equals(companyPassWorldParamsConfirParams.getText().toString())){
								Toast.makeText(DriverUpdateParamsActivity.this, "两次密码必须相同且6位及以上且旧密码不能为空", Toast.LENGTH_SHORT).show();
							}else{
								//修改密码
								Map<String,String> params = new HashMap<String,String>();
								// The server receives the new password as user.password and the
								// current one as oldpassword; a wrong old password is reported at
								// 100 as oldPassWorld.
								params.put("user.password", companyPassWorldParams.getText().toString());
								params.put("oldpassword", companyOldPassWorldParams.getText().toString());
								Thread threadPassWorde = new Thread(new runb("app/loginAPP!resetPassword.action",params,100));
								mLoadingDialog.show();
								threadPassWorde.start();
							}
						}else{
							Toast.makeText(DriverUpdateParamsActivity.this, "验证错误,请重新输入！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(DriverUpdateParamsActivity.this, "服务器链接错误,请重新提交！", Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			
			// Result of getSmscode; only SENDSMSCODESUCCESS after trimming counts as sent. The
			// duration 0 equals Toast.LENGTH_SHORT, and this case leaves the dialog alone.
			case 0 :
				/**
				 * 手机短信发送
				 */
				try{
					if(msg.obj != null){
						JSONObject jsb = new JSONObject(msg.obj.toString());
						String textJump = jsb.getString("message").trim();
						if(textJump.equals("SENDSMSCODESUCCESS")){
							Toast.makeText(DriverUpdateParamsActivity.this, "验证码发送成功！", 0).show();
						}else{
							Toast.makeText(DriverUpdateParamsActivity.this, "验证码发送失败！", 0).show();
						}
					}else{
						Toast.makeText(DriverUpdateParamsActivity.this, "请重新发送！", 0).show();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Reply to findUserByTel in mobile mode; msg.obj is not read, so the code request goes
			// out whatever the lookup returned, to the stored number in password mode or the
			// entered one otherwise.
			case 1 :
				 if(mLoadingDialog != null)
					 mLoadingDialog.dismiss();
					 HashMap<String, String> telpho = new HashMap<String, String>();
						if(SUBMITFLAG.equals("passworld")){
							telpho.put("telephone", loginMessageData.getMobileTelpho());
						}else{
							telpho.put("telephone", userCenterMobilePhotelParams.getText().toString());
						}
						new ExecutorServiceSubmit(new Runnable() {
							@Override
							public void run() {
								/**
								 * 调用接口 发送短信验证码
								 */
								httpClienSubmit.doPost(
										"app/registerAPP!getSmscode.action", telpho,
										handler, 0, loginMessageData);
							}
						});
				
				break;
			// Shows a network error and closes the dialog so the user can try again.
			case 404:
				if(mLoadingDialog != null)
					mLoadingDialog.dismiss();
				Toast.makeText(DriverUpdateParamsActivity.this, "网络链接错误！", Toast.LENGTH_SHORT).show();
				break;
			// Only shows a toast asking for a correct number; the dialog is not touched here.
			case 120:
				Toast.makeText(DriverUpdateParamsActivity.this, "请输入正确的电话号码！", Toast.LENGTH_SHORT).show();	
				break;
			default:
				break;
					
			}
		}
	};
	/**
	 * Activity初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userupdate);
		// The application class must be LoginMessageData, or this cast throws.
		loginMessageData = ((LoginMessageData) getApplicationContext());
		/**
		 * 加载组件
		 */
		install();
		/**
		 * 验证码模块实例化
		 */
		confirCodeButton.onCreate(savedInstanceState);
		// The button is given a 60 × 1000 length, its two labels and this activity's handler so
		// its own messages reach the same switch.
		confirCodeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
		confirCodeButton.setHandler(handler);
		// install has already run, so SUBMITFLAG is set here; password mode binds the button to
		// the code field, mobile mode to the new number field.
		if(SUBMITFLAG.equals("passworld")){
			confirCodeButton.setValueFlag((EditText)findViewById(R.id.nouserupparams));
		}else
		{
			confirCodeButton.setValueFlag(userCenterMobilePhotelParams);
		}
		confirCodeButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				//1.Internet判断		2.手机号码正确判断
				if(!(SUBMITFLAG.equals("passworld"))&&(!SubmitParamsCheck.IsTelephone(userCenterMobilePhotelParams.getText().toString()))){
					Toast.makeText(DriverUpdateParamsActivity.this, "请输入正确电话号码", Toast.LENGTH_SHORT).show();
				}else if(!UploadUtil.isNetworkAvailable(DriverUpdateParamsActivity.this)){
					Toast.makeText(DriverUpdateParamsActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
				}else{
			

					// Password mode sends the SMS code straight to the stored number, replying at
					// what 0, with no lookup and no progress dialog.
					if(SUBMITFLAG.equals("passworld")){
						HashMap<String, String> telpho = new HashMap<String, String>();
						telpho.put("telephone", loginMessageData.getMobileTelpho());
						new ExecutorServiceSubmit(new Runnable() {
							@Override
							public void run() {
								/**
								 * 调用接口 发送短信验证码
								 */
								httpClienSubmit.doPost(
										"app/registerAPP!getSmscode.action", telpho,
										handler, 0, loginMessageData);
							}
						});
					}else{
					// Mobile mode first looks the entered number up; the reply at what 1 then
					// triggers the code send.
					try{
						Map<String, String> params = new HashMap<String, String>();
						params.put("telephone", userCenterMobilePhotelParams.getText().toString());
							new ExecutorServiceSubmit(new Runnable() {
								@Override
								public void run() {
									/**
									 * 调用接口 判断手机是否存在
									 */
									httpClienSubmit.doPost("app/registerAPP!findUserByTel.action",params,
											handler, 1, loginMessageData);
								}
							});
							// A dialog is only created when none exists or the current one is
							// hidden, so repeated taps do not stack dialogs.
							if(mLoadingDialog == null|| mLoadingDialog.isShowing()==false)
							{
								mLoadingDialog = ProgressDialog.show(DriverUpdateParamsActivity.this,"","正在提交,请稍后...",true);
								mLoadingDialog.setCancelable(true);
								mLoadingDialog.setCanceledOnTouchOutside(false);
								
							}
						}catch(Exception e){
						e.printStackTrace();
						}
					}
				}
			}
		});
	}
	/**
	 * 加载组件
	 */
	public void install(){
		/**
		 * 获取View布局
		 */
		userCenterdDriverTelphoUpdateLayoutParams = findViewById(R.id.userCenterdDriverTelphoUpdateLayoutParams);
		userCenterMobilePhotelLayout = findViewById(R.id.userCenterMobilePhotelLayout);
		companyAdrressTextViewLayout = findViewById(R.id.companyAdrressTextViewLayout);
		companyAdrressTextViewStressLayout = findViewById(R.id.companyAdrressTextViewStressLayout);
		companyPassWorldParamsLayout = findViewById(R.id.companyPassWorldParamsLayout);
		companyPassWorldParamsConfirLayout = findViewById(R.id.companyPassWorldParamsConfirLayout);
		confirNoUpdateLinearLayout = findViewById(R.id.confirNoUpdateLinearLayout);
		companyOldPassWorldParamsLayout = findViewById(R.id.companyOldPassWorldParamsLayout);
		updateParamasDescript = findViewById(R.id.updateParamasDescript);
		/**
		 * 获取验证码按钮
		 */
		confirCodeButton = (TimeButton)findViewById(R.id.confirCodeButton);
		/**
		 * 控制界面隐藏以及显示
		 */
		userCenterdDriverTelphoUpdateLayoutParams.setVisibility(View.GONE);
		// Every section starts hidden; the mode branch below turns on only the fields that mode
		// needs.
		userCenterMobilePhotelLayout.setVisibility(View.GONE);
		companyAdrressTextViewLayout.setVisibility(View.GONE);
		companyAdrressTextViewStressLayout.setVisibility(View.GONE);
		companyPassWorldParamsLayout.setVisibility(View.GONE);
		companyPassWorldParamsConfirLayout.setVisibility(View.GONE);
		confirNoUpdateLinearLayout.setVisibility(View.GONE);
		companyOldPassWorldParamsLayout.setVisibility(View.GONE);
		updateParamasDescript.setVisibility(View.GONE);
		/**
		 * 获取EditText控件
		 */
		userCenterdDriverTelphoUpdateParams = (EditText)findViewById(R.id.userCenterdDriverTelphoUpdateParams);
		userCenterMobilePhotelParams = (EditText)findViewById(R.id.userCenterMobilePhotelParams);
		companyAdrressTextViewStressParams =(EditText)findViewById(R.id.companyAdrressTextViewStressParams);
		companyPassWorldParams = (EditText)findViewById(R.id.companyPassWorldParams);
		companyPassWorldParamsConfirParams = (EditText)findViewById(R.id.companyPassWorldParamsConfirParams);
		// The field is declared as TextView but cast to EditText; the save handler reads the code
		// through findViewById again.
		confirNoUpdate = (EditText)findViewById(R.id.confirNoUpdate);
		companyOldPassWorldParams = (EditText)findViewById(R.id.companyOldPassWorldParams);
		/**
		 * 保存控件
		 * 公司地址控件
		 */
		updateParamsSave = (TextView)findViewById(R.id.updateParamsSave);
		companyAdrressTextViewParams = (TextView)findViewById(R.id.companyAdrressTextViewParams);
		userCenterCompanyAddressParams = (ImageView)findViewById(R.id.userCenterCompanyAddressParams);
		/**
		 * 返回到司机基本信息界面
		 */
		findViewById(R.id.updateAddressReback).setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {	
					// Opens the driver book without finishing this activity, so this screen stays
					// on the back stack.
					Intent intent = new Intent();
					intent.setClass(DriverUpdateParamsActivity.this, UserCenterDriverBookActivity.class);
					DriverUpdateParamsActivity.this.startActivity(intent);
			}
		});	
		/**
		 * 根据paramType显示对应的修改项
		 */
		Bundle bundle = getIntent().getExtras();
		if((bundle.getString("paramType")).equals("passworld")){
			/**
			 * 修改密码
			 */
			companyPassWorldParamsLayout.setVisibility(View.VISIBLE);
			companyPassWorldParamsConfirLayout.setVisibility(View.VISIBLE);
			confirNoUpdateLinearLayout.setVisibility(View.VISIBLE);
			companyOldPassWorldParamsLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.updateParamasDescript).setVisibility(View.VISIBLE);
			updateParamasDescript.setVisibility(View.VISIBLE);
			
			companyPassWorldParams.setFocusable(true);
			companyPassWorldParams.setFocusableInTouchMode(true);
			// Focus goes to the old-password field, while the timer below opens the keyboard for
			// the new-password field.
			companyOldPassWorldParams.requestFocus();
			
			findViewById(R.id.orationoldpassword).setVisibility(View.VISIBLE);
			findViewById(R.id.orationnewpassworld).setVisibility(View.VISIBLE);
			findViewById(R.id.orationconfirpassword).setVisibility(View.VISIBLE);
			findViewById(R.id.orationconfirecode).setVisibility(View.VISIBLE);
			
			// After 2000 ms the input method is asked to show the keyboard, and the timer cancels
			// itself so its thread ends after that one run.
			Timer timer = new Timer();
			timer.schedule(new TimerTask(){
			   public void run(){
				     InputMethodManager inputManager =
				     (InputMethodManager)companyPassWorldParams.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				     inputManager.showSoftInput(companyPassWorldParams, 0);
				     timer.cancel();
			   }
			  }, 2000); 
			SUBMITFLAG = "passworld";
		}else if(((bundle.getString("paramType")).equals("moible"))){
			/**
			 * 修改手机号码
			 */
			userCenterMobilePhotelLayout.setVisibility(View.VISIBLE);
			confirNoUpdateLinearLayout.setVisibility(View.VISIBLE);
			userCenterMobilePhotelParams.setFocusable(true);
			userCenterMobilePhotelParams.setFocusableInTouchMode(true);
			userCenterMobilePhotelParams.requestFocus();
			findViewById(R.id.orationmobile).setVisibility(View.VISIBLE);
			findViewById(R.id.orationconfirecode).setVisibility(View.VISIBLE);
			Timer timer = new Timer();
			timer.schedule(new TimerTask(){
			   public void run(){
				     InputMethodManager inputManager =
				(InputMethodManager)userCenterMobilePhotelParams.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				     inputManager.showSoftInput(userCenterMobilePhotelParams, 0);
				     timer.cancel();
			   }
			  }, 2000); 
			SUBMITFLAG = "moible";
		}
		/**
		 * 保存提交
		 * 先校验短信验证码，校验结果交由handler处理
		 */
		updateParamsSave.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The dialog is created only when the field is null. Once dismissed by case 100, 26
				// or 27 it is kept, so later saves show no new dialog until the back key clears the field.
				if(mLoadingDialog == null)
				{
					mLoadingDialog = ProgressDialog.show(DriverUpdateParamsActivity.this, "","正在提交,请稍后...",true);
					mLoadingDialog.setCancelable(true);
					mLoadingDialog.setCanceledOnTouchOutside(false);
					
				}
				// Both modes first require a non-empty trimmed code and dismiss the dialog
				// otherwise; the check reply arrives at 27 for password mode and 26 for mobile
				// mode.
				if(SUBMITFLAG.equals("passworld")){
					//判断验证码
					try{
						if(((EditText) findViewById(R.id.confirNoUpdate)).getText().toString().trim().equals("")){
							Toast.makeText(DriverUpdateParamsActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
							mLoadingDialog.dismiss();
						}else{
							Map<String,String> telCheck = new HashMap<String,String>();
							telCheck.put("smsData", ((EditText) findViewById(R.id.confirNoUpdate)).getText().toString().trim());
							// In password mode the code is checked against the stored number, the
							// same one the code was sent to.
							telCheck.put("telephone", loginMessageData.getMobileTelpho());
							new ExecutorServiceSubmit(new Runnable(){
								@Override
								public void run() {
									httpClienSubmit.doPost("app/registerAPP!checkSmscode.action",telCheck,handler,27,loginMessageData);
								}
							});
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}else if(SUBMITFLAG.equals("moible")){
					if(((EditText) findViewById(R.id.confirNoUpdate)).getText().toString().trim().equals("")){
						Toast.makeText(DriverUpdateParamsActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
						mLoadingDialog.dismiss();
					}else{
						Map<String,String> telCheck = new HashMap<String,String>();
						telCheck.put("smsData", ((EditText) findViewById(R.id.confirNoUpdate)).getText().toString().trim());
						// In mobile mode the code is checked against the number typed in, so
						// editing that field after requesting a code changes what is checked.
						telCheck.put("telephone", userCenterMobilePhotelParams.getText().toString());
						new ExecutorServiceSubmit(new Runnable(){
							@Override
							public void run() {
								httpClienSubmit.doPost("app/registerAPP!checkSmscode.action",telCheck,handler,26,loginMessageData);
							}
						});
					}
				}
		
				
			}
		});
		}

	
	/**
     * 提交请求并将返回结果发送给handler
     */
    class runb implements Runnable {
    	/**
    	 * urlpath 请求路径
    	 * params  请求参数
    	 * objCode 返回消息的what值
    	 */       
    	String urlpath = "";
		/**
		 * Request map sent to urlpath; objCode is the what value the handler receives for both
		 * success and failure.
		 */
		Map<String,String> params;
		int objCode;
		runb(String urlpath,Map<String, String> params,int objCode){
			this.urlpath = urlpath;	
			// A null map is replaced by one holding page=1, so run always has a map to add to.
			if(params == null){
				this.params = new HashMap<String, String>();
				this.params.put("page", "1");
			}else{
				this.params = params;
			}
			this.objCode = objCode;
			
		}
		
        @Override
        public void run() {
            try {
            	// Adds sub=sub to the caller's map itself, so the map passed in is changed by this
            	// call.
            	params.put("sub", "sub");
				// The session id comes from the application object on each run, and the reply
				// string becomes msg.obj.
				String backStr = SubmitData.submitDataByDoPost(params, urlpath,((LoginMessageData) getApplicationContext()).getSessionId());
				Message message = new Message();
				Log.e("backStr", backStr);
				message.what = objCode;
				message.obj = backStr;
				handler.sendMessage(message);          
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure sends an empty message with the same code, so the handler sees
                // msg.obj as null.
                handler.sendEmptyMessage(objCode);
            }
        }
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a dialog present, back only dismisses it and clears the field, so the next save
		// builds a new one; without a dialog it opens the driver book. Every key returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK)){
			/**
			 * 返回键先关闭提交进度框
			 */
			if(mLoadingDialog!=null){
				mLoadingDialog.dismiss();
				mLoadingDialog= null;
			}else{
				Intent intent = new Intent();
				intent.setClass(DriverUpdateParamsActivity.this, UserCenterDriverBookActivity.class);
				DriverUpdateParamsActivity.this.startActivity(intent);
			}
		}
		return false;
	}
}
