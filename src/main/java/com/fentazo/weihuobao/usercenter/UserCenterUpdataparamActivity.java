/*
 * Lets the user edit one account setting, picked by the "paramType" extra: company address,
 * password, mobile number or fixed telephone. install() shows only that setting's fields and sets
 * SUBMITFLAG, which then steers both the verification-code button and the save button. Each
 * request runs on a background task through ExecutorServiceSubmit and httpClienSubmit.doPost. Each
 * reply returns as a Message to the one shared handler, keyed by a code: 0 code sent, 1 number
 * lookup, 26 and 27 code checks, 100 final update. The mobile and password flows are chained: the
 * SMS code is checked first, and only a "true" reply posts the update, whose result lands in case
 * 100.
 */
package com.fentazo.weihuobao.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.MyAddressDialog;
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

public class UserCenterUpdataparamActivity  extends BaseAppActivity{
	//用户信息修改
	private View userCenterdDriverTelphoUpdateLayoutParams;
	/**
	 * Row containers for every editable setting; install() hides them all and then reveals only
	 * the rows of the requested mode.
	 */
	private View userCenterMobilePhotelLayout;
	private View companyAdrressTextViewLayout;
	private View companyAdrressTextViewStressLayout;
	private View companyPassWorldParamsLayout;
	private View companyPassWorldParamsConfirLayout;
	private View confirNoUpdateLinearLayout;
	private View companyOldPassWorldParamsLayout;
	
	/**
	 * Passed to MyAddressDialog as its target view; its text is the base of the address string
	 * that the save button submits.
	 */
	private TextView companyAdrressTextViewParams;
	
	private ImageView userCenterCompanyAddressParams;
	
	/**
	 * Countdown button that requests an SMS code; it is set up in onCreate only after install()
	 * has assigned it.
	 */
	private TimeButton confirCodeButton;
	
	
	/**
	 * Input fields read by the save listener and by the handler cases that post the final update
	 * after a code check.
	 */
	private EditText userCenterdDriverTelphoUpdateParams;
	private TextView updateParamsSave;
	private EditText userCenterMobilePhotelParams;
	private EditText companyAdrressTextViewStressParams;
	private EditText companyPassWorldParams;
	private EditText companyPassWorldParamsConfirParams;
	private EditText companyOldPassWorldParams;
	/**
	 * Application object cast to LoginMessageData; it supplies the logged-in phone number for the
	 * password flow and is handed to every doPost call.
	 */
	public LoginMessageData loginMessageData ;
	/**
	 * Created on the first tap on either address view and reused on later taps, so the dialog
	 * keeps writing into the same TextView.
	 */
	public MyAddressDialog detailContentDialog = null;
	public android.view.WindowManager.LayoutParams lp;
	
	/**
	 * Mode chosen in install(): "address", "passworld", "moible" or "telephone". It stays "" if
	 * paramType matches none of these, and then the save button does nothing.
	 */
	public String SUBMITFLAG = "";
	
	/**
	 * Shared progress dialog; a new one is created only when none is showing, and cases 1, 100 and
	 * 404 dismiss it.
	 */
	private ProgressDialog mLoadingDialog = null;
	
	/**
	 * Value of the "type" extra; "driver" selects the driver book screen on success, while other
	 * values lead to the company book screen.
	 */
	public String type = "";
	   protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The no-title feature has to be requested before setContentView, or Android rejects the
	    // request.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.setContentView(R.layout.userupdate);
  		// Works only if the app's Application class is LoginMessageData; otherwise this cast
  		// throws.
  		loginMessageData = (LoginMessageData)getApplicationContext();

		
		// install() must run first because it assigns confirCodeButton and sets SUBMITFLAG, and
		// both are read just below.
		install();
		
		confirCodeButton.onCreate(savedInstanceState);
		// 60*1000 gives a 60000 ms, i.e. 60-second, countdown between the before and after labels.
		confirCodeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60*1000);
		confirCodeButton.setHandler(handler);
		// Password mode binds the button to the field with id nouserupparams, while mobile mode
		// binds it to the new-number field.
		if(SUBMITFLAG.equals("passworld")){
			confirCodeButton.setValueFlag((EditText)findViewById(R.id.nouserupparams));
		}else{
			confirCodeButton.setValueFlag(userCenterMobilePhotelParams);
		}
		
		confirCodeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The phone format check is skipped in password mode because the code goes to the
				// stored login number, not to typed input.
				if (!SUBMITFLAG.equals("passworld")&& !SubmitParamsCheck.IsTelephone(userCenterMobilePhotelParams.getText().toString())) {
					Toast.makeText(UserCenterUpdataparamActivity.this, "请输入正确电话号码",
							Toast.LENGTH_SHORT).show();
				} else if (!UploadUtil.isNetworkAvailable(UserCenterUpdataparamActivity.this)) {
					Toast.makeText(UserCenterUpdataparamActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
				} else {
					//检查用户名是否存在
					if(SUBMITFLAG.equals("passworld")){//更改密码
						// Password mode asks for a code straight away for the logged-in number;
						// the reply arrives as what 0 and no loading dialog is shown.
						HashMap<String, String> telpho = new HashMap<String, String>();
						telpho.put("telephone", loginMessageData.getMobileTelpho());
						new ExecutorServiceSubmit(new Runnable() {
						      public void run() {
						    	  httpClienSubmit.doPost("app/registerAPP!getSmscode.action", telpho, handler, 0,loginMessageData);
						      }
						    });
					}else{//更改电话
						try{
						// Mobile mode first asks whether the new number is already registered
						// (what 1); case 1 requests the SMS code only if it is not.
						Map<String, String> params = new HashMap<String, String>();
						params.put("telephone", userCenterMobilePhotelParams.getText().toString());
						new ExecutorServiceSubmit(new Runnable() {
						      public void run() {
						        httpClienSubmit.doPost("app/registerAPP!findUserByTel.action", params, handler, 1,loginMessageData);
						      }
						    });
						// The dialog is raised after the task is queued; case 1 dismisses it when
						// the lookup reply arrives.
						if (mLoadingDialog == null || !mLoadingDialog.isShowing())
			          	 {
							mLoadingDialog = ProgressDialog.show(UserCenterUpdataparamActivity.this, "", "正在提交,请稍后...", true);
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
	   * Built during activity construction on the main thread, so handleMessage runs on the UI
	   * thread and may show toasts and dialogs for replies posted from worker threads.
	   */
	  private Handler handler = new Handler()
	  {
	    public void handleMessage(Message msg)
	    {
	      switch (msg.what)
	      {
	    	  // Reply from getSmscode; only the exact message "SENDSMSCODESUCCESS" counts as sent,
	    	  // and a null obj means no reply body.
	    	  case 0:
	    		  try{
	    				if(msg.obj!=null){	
	    				JSONObject json = new JSONObject(msg.obj.toString());
	    				String message = json.getString("message").trim();
	    				if(message.equals("SENDSMSCODESUCCESS")){
	    					Toast.makeText(UserCenterUpdataparamActivity.this, "验证码发送成功！", Toast.LENGTH_SHORT).show();
	    					}else{
	    						Toast.makeText(UserCenterUpdataparamActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
	    					}
	    				}else{
	    					Toast.makeText(UserCenterUpdataparamActivity.this, "请重新发送！", Toast.LENGTH_SHORT).show();
	    				}
	    				}catch(Exception e){
	    					e.printStackTrace();
	    				}
	    			break;
	      	case 1:
	      		// The dialog is dismissed before parsing, so it closes even if the reply is
	      		// unreadable.
	      		if (mLoadingDialog!=null) {
	      			mLoadingDialog.dismiss();
	   		 	}
	      	 try{
					// A null obj or malformed JSON throws here and ends in the catch, which shows
					// the server-link error toast.
					JSONObject json = new JSONObject(msg.obj.toString());
					Object message =  json.get("message");
					// A "true" message means the number is already taken, so no code is requested
					// and the user must type another number.
					if(message.equals("true")){//存在
						Toast.makeText(UserCenterUpdataparamActivity.this, "电话号码已存在,请重新输入！",
			    				 Toast.LENGTH_SHORT).show();
					}
					else{//不存在
						final HashMap<String, String> telpho = new HashMap<String, String>();
						// In the shown code case 1 is only requested from mobile mode, so the else
						// branch, which uses the typed number, is the one normally taken.
						if(SUBMITFLAG.equals("passworld")){//更改密码
							telpho.put("telephone", loginMessageData.getMobileTelpho());
						}else{//更改电话
							telpho.put("telephone", userCenterMobilePhotelParams.getText().toString());
						}
				    	new ExecutorServiceSubmit(new Runnable() {
				           public void run() {
				        	   httpClienSubmit.doPost("app/registerAPP!getSmscode.action", telpho, handler,0,loginMessageData);
				           }
				        });
						
					}
          			}catch(Exception e){
          				e.printStackTrace();
          				Toast.makeText(UserCenterUpdataparamActivity.this, "服务器链接错误,请重新提交！", Toast.LENGTH_SHORT).show();
          			}
	      		break;
	      	// Reply to the mobile-mode code check. On "true" it posts updateCompanyMobile with the
	      	// new number and the typed code, plus empty head-picture and company-tel fields; the
	      	// result comes back as case 100.
	      	case 26://验证码
	      		try{
	      			if(msg.obj!=null){	
		    			JSONObject json = new JSONObject(msg.obj.toString());
		    			String message =  json.getString("message");
		    			if(message.equals("true")){
		    				// The new-number field is checked again here, since it may have been
		    				// cleared after the code was checked.
		    				if(userCenterMobilePhotelParams.getText()!=null&&!userCenterMobilePhotelParams.getText().toString().equals("")){
		    					final Map<String, String> params = new HashMap<String, String>();
		    					params.put("companyto.user.headpicid", "");
		    					params.put("companyto.company.tel", "");
		    					params.put("telephone", userCenterMobilePhotelParams.getText().toString());
		    					params.put("smsData", ((EditText)findViewById(R.id.confirNoUpdate)).getText().toString().trim());
		    					if (mLoadingDialog == null || !mLoadingDialog.isShowing())
		    	          	    {
		    	          		 mLoadingDialog = ProgressDialog.show(UserCenterUpdataparamActivity.this, "", "正在提交,请稍后...", true);
		    	          		 mLoadingDialog.setCancelable(true);
		    	          		 mLoadingDialog.setCanceledOnTouchOutside(false);
		    	          	    }
		    			    	new ExecutorServiceSubmit(new Runnable() {
		    			           public void run() {
		    			        	   httpClienSubmit.doPost("app/companyActionAPP!updateCompanyMobile.action", params, handler, 100,(LoginMessageData)getApplicationContext());
		    			           }
		    			        });
		    				}else{
		    					Toast.makeText(UserCenterUpdataparamActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		    				}
		    			  }else{
		    				  Toast.makeText(UserCenterUpdataparamActivity.this, "验证错误,请重新输入！", Toast.LENGTH_SHORT).show();
		    			  }
		    			}else{
		    				Toast.makeText(UserCenterUpdataparamActivity.this, "服务器链接错误,请重新提交！", Toast.LENGTH_SHORT).show();
		    			  }
		    		}catch(Exception e){
		    			  e.printStackTrace();
		    		}
	      		break;
	      	// Reply to the password-mode code check. The password rules are only tested once the
	      	// code is accepted: new and old both non-empty, new at least 6 characters and equal to
	      	// the confirm field. For example, "abc12" fails on length, while "abc123" typed twice
	      	// with the old password filled in passes.
	      	case 27://验证码
	      		try{
	      			if(msg.obj!=null){	
		    			JSONObject json = new JSONObject(msg.obj.toString());
		    			String message =  json.getString("message");
		    			if(message.equals("true")){
		    				if(companyPassWorldParams.getText()!=null&&!companyPassWorldParams.getText().toString().equals("")&&companyOldPassWorldParams.getText()!=null&&!companyOldPassWorldParams.getText().toString().equals("")
		    						&&companyPassWorldParams.getText().toString().length()>=6&&companyPassWorldParams.getText().toString().equals(companyPassWorldParamsConfirParams.getText().toString())){
		    					//提交
		    					final Map<String, String> params = new HashMap<String, String>();
		    					// Only the new and old passwords are sent; the result comes back
		    					// as case 100.
		    					params.put("user.password", companyPassWorldParams.getText().toString());
		    					params.put("oldpassword", companyOldPassWorldParams.getText().toString());
		    					if (mLoadingDialog == null || !mLoadingDialog.isShowing())
		    	          	    {
		    	          		 mLoadingDialog = ProgressDialog.show(UserCenterUpdataparamActivity.this, "", "正在提交,请稍后...", true);
		    	          		 mLoadingDialog.setCancelable(true);
		    	          		 mLoadingDialog.setCanceledOnTouchOutside(false);
		    	          	    }
		    			    	new ExecutorServiceSubmit(new Runnable() {
		    			           public void run() {
		    			        	   httpClienSubmit.doPost("app/loginAPP!resetPassword.action", params, handler, 100,(LoginMessageData)getApplicationContext());
		    			           }
		    			        });
		    				}else{
		    					Toast.makeText(UserCenterUpdataparamActivity.this, "两次密码必须相同且6位及以上且旧密码不为空", Toast.LENGTH_SHORT).show();
		    				}
		    			  }else{
		    				  Toast.makeText(UserCenterUpdataparamActivity.this, "验证错误,请重新输入！", Toast.LENGTH_SHORT).show();
		    			  }
		    			}else{
		    				Toast.makeText(UserCenterUpdataparamActivity.this, "服务器链接错误,请重新提交！", Toast.LENGTH_SHORT).show();
		    			  }
		    		}catch(Exception e){
		    			  e.printStackTrace();
		    		}
	      		break;
	      	// Shared result for every final update (address, telephone, mobile, password);
	      	// "oldPassWorld" is the reply for a wrong current password.
	      	case 100:
          		if (mLoadingDialog!=null) {
          			mLoadingDialog.dismiss();
       		 	}
           	try{
              		JSONObject json = new JSONObject(msg.obj.toString());
					String message =  json.getString("message");
					// On success this goes to the driver book screen for a driver and to the
					// company book screen otherwise, then finishes this screen.
					if(message.equals("SUCCESS")){
						
						Toast.makeText(UserCenterUpdataparamActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// The type is trimmed, so " driver" also matches; any other value goes to
						// the company screen.
						if(type.trim().equals("driver")){
							intent.setClass(UserCenterUpdataparamActivity.this,UserCenterDriverBookActivity.class);
						}else{
							intent.setClass(UserCenterUpdataparamActivity.this,UserCenterCompanyBookActivity.class);
						}
						startActivity(intent);
						UserCenterUpdataparamActivity.this.finish();
						
					}else if(message.equals("oldPassWorld")){
						
						Toast.makeText(UserCenterUpdataparamActivity.this, "修改失败,旧密码错误", Toast.LENGTH_SHORT).show();
						
					}else{
						Toast.makeText(UserCenterUpdataparamActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					}
					
			    }catch(Exception e){
			    			e.printStackTrace();
			    			// A null obj or malformed JSON also lands here and is reported as a
			    			// failed change.
			    			Toast.makeText(UserCenterUpdataparamActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			    }
				break;
	      	// Shows a bad-number toast; unlike 404 it leaves any loading dialog on screen.
	      	case 120:
	      		Toast.makeText(UserCenterUpdataparamActivity.this, "请输入正确的电话号码！"
	      				,Toast.LENGTH_SHORT).show();
	      		
	        	break;
	      	case 404:
          		// The dialog is dismissed but not set to null; later submits still create a new
          		// one because isShowing() is then false.
          		if (mLoadingDialog!=null) {
          			mLoadingDialog.dismiss();
       		 	}
      		Toast.makeText(UserCenterUpdataparamActivity.this, "网络链接错误！"
			 ,Toast.LENGTH_SHORT).show();
           	break;	
	      }
	    }
	  };
	  /**
	   * Back first closes a showing progress dialog and sets it to null, which leaves any request
	   * in flight to finish and reach the handler. Otherwise it opens the company book screen
	   * whatever the type is. Returning false reports the key as not consumed.
	   */
	  public boolean onKeyDown(int keyCode, KeyEvent event){
			if(keyCode==KeyEvent.KEYCODE_BACK){
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
 					mLoadingDialog.dismiss();
 					mLoadingDialog = null;
 				}else{
 					Intent intent = new Intent();
 					intent.setClass( this,UserCenterCompanyBookActivity.class);
 					startActivity(intent);
 				}
 			}
			return false;
	   }
	  
	/**
	 * Looks up the views, hides every setting row and then reveals those of the requested mode. It
	 * also sets SUBMITFLAG and wires the back, address-picker and save listeners.
	 */
	public void install(){
		userCenterdDriverTelphoUpdateLayoutParams = (View)findViewById(R.id.userCenterdDriverTelphoUpdateLayoutParams);
	    userCenterMobilePhotelLayout = (View)findViewById(R.id.userCenterMobilePhotelLayout);
	    companyAdrressTextViewLayout = (View)findViewById(R.id.companyAdrressTextViewLayout);
	    companyAdrressTextViewStressLayout = (View)findViewById(R.id.companyAdrressTextViewStressLayout);
	    companyPassWorldParamsLayout = (View)findViewById(R.id.companyPassWorldParamsLayout);
	    companyPassWorldParamsConfirLayout = (View)findViewById(R.id.companyPassWorldParamsConfirLayout);
	    confirNoUpdateLinearLayout = (View)findViewById(R.id.confirNoUpdateLinearLayout);
	    companyOldPassWorldParamsLayout = (View)findViewById(R.id.companyOldPassWorldParamsLayout);
	    
	    // Hiding everything first ensures that only the chosen mode's rows end up visible.
	    userCenterdDriverTelphoUpdateLayoutParams.setVisibility(View.GONE);
	    userCenterMobilePhotelLayout.setVisibility(View.GONE);
	    companyAdrressTextViewLayout.setVisibility(View.GONE);
	    companyAdrressTextViewStressLayout.setVisibility(View.GONE);
	    companyPassWorldParamsLayout.setVisibility(View.GONE);
	    companyPassWorldParamsConfirLayout.setVisibility(View.GONE);
	    confirNoUpdateLinearLayout.setVisibility(View.GONE);
	    companyOldPassWorldParamsLayout.setVisibility(View.GONE);
	    
	    
	    userCenterdDriverTelphoUpdateParams = (EditText)findViewById(R.id.userCenterdDriverTelphoUpdateParams);
	    userCenterMobilePhotelParams = (EditText)findViewById(R.id.userCenterMobilePhotelParams);
	    companyAdrressTextViewStressParams = (EditText)findViewById(R.id.companyAdrressTextViewStressParams);
	    companyPassWorldParams = (EditText)findViewById(R.id.companyPassWorldParams);
	    companyPassWorldParamsConfirParams = (EditText)findViewById(R.id.companyPassWorldParamsConfirParams);
	    companyOldPassWorldParams = (EditText)findViewById(R.id.companyOldPassWorldParams);
	    updateParamsSave = (TextView)findViewById(R.id.updateParamsSave);
	    companyAdrressTextViewParams = (TextView)findViewById(R.id.companyAdrressTextViewParams);
	    userCenterCompanyAddressParams = (ImageView)findViewById(R.id.userCenterCompanyAddressParams);
	    confirCodeButton = (TimeButton)findViewById(R.id.confirCodeButton);
	    
	   (( Button)findViewById(R.id.updateAddressReback)).setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent() ;
			if(type.trim().equals("company")){
				intent.setClass(UserCenterUpdataparamActivity.this,UserCenterCompanyBookActivity.class);
			}else if(type.trim().equals("driver")){
				intent.setClass(UserCenterUpdataparamActivity.this,UserCenterDriverBookActivity.class);
			}
			startActivity(intent);
			}
	   });
	   
	    // Requires extras holding both "type" and "paramType"; if either is absent, the calls
	    // below throw a NullPointerException.
	    Bundle bundle=  getIntent().getExtras();
	    type = bundle.getString("type").toString();
    	// The paramType values are compared exactly, so the sender must use the same spellings,
    	// including "passworld" and "moible".
    	if(bundle.getString("paramType").equals("address")){
    		companyAdrressTextViewLayout.setVisibility(View.VISIBLE);
    		companyAdrressTextViewStressLayout.setVisibility(View.VISIBLE);
    		
    		findViewById(R.id.orationcontenaddress).setVisibility(View.VISIBLE);
    		findViewById(R.id.orationaddress).setVisibility(View.VISIBLE);
    		
	    	SUBMITFLAG = "address";
	    }else if(bundle.getString("paramType").equals("passworld")){
	    	companyPassWorldParamsLayout.setVisibility(View.VISIBLE);
	    	companyPassWorldParamsConfirLayout.setVisibility(View.VISIBLE);
	    	confirNoUpdateLinearLayout.setVisibility(View.VISIBLE);
	    	companyOldPassWorldParamsLayout.setVisibility(View.VISIBLE);
	    	
	    	findViewById(R.id.updateParamasDescript).setVisibility(View.VISIBLE);
	    	
	    	findViewById(R.id.orationoldpassword).setVisibility(View.VISIBLE);
	    	findViewById(R.id.orationnewpassworld).setVisibility(View.VISIBLE);
	    	findViewById(R.id.orationconfirpassword).setVisibility(View.VISIBLE);
	    	findViewById(R.id.orationconfirecode).setVisibility(View.VISIBLE);
	    	
	    	// Focus is requested on the old-password field, which is the first one shown with its
	    	// marker.
	    	companyPassWorldParams.setFocusable(true);
	    	companyPassWorldParams.setFocusableInTouchMode(true);
	    	companyOldPassWorldParams.requestFocus();
	    	// The delayed task asks the input method to show the keyboard on the old-password
	    	// field after 4000 ms. It runs on the Timer's own thread and cancels the Timer
	    	// afterward so that thread ends.
	    	Timer timer = new Timer();
			timer.schedule(new TimerTask() {
			    public void run() {                 
			            InputMethodManager inputManager =
			            (InputMethodManager)(companyPassWorldParams.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
			            inputManager.showSoftInput(companyOldPassWorldParams, 0);
			            timer.cancel();
			        }
			    }, 4000);
	    	SUBMITFLAG = "passworld";
	    }else if(bundle.getString("paramType").equals("moible")){
	    	userCenterMobilePhotelLayout.setVisibility(View.VISIBLE);
	    	confirNoUpdateLinearLayout.setVisibility(View.VISIBLE);
	    	
	    	findViewById(R.id.orationmobile).setVisibility(View.VISIBLE);
	    	findViewById(R.id.orationconfirecode).setVisibility(View.VISIBLE);
	    	
	    	userCenterMobilePhotelParams.setFocusable(true);
	    	userCenterMobilePhotelParams.setFocusableInTouchMode(true);
	    	userCenterMobilePhotelParams.requestFocus();
	    	// Same delayed keyboard request for the new-number field, here after 2000 ms.
	    	Timer timer = new Timer();
			timer.schedule(new TimerTask() {
			    public void run() {                 
			            InputMethodManager inputManager =
			            (InputMethodManager)(userCenterMobilePhotelParams.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
			            inputManager.showSoftInput(userCenterMobilePhotelParams, 0);
			            timer.cancel();
			        }
			    }, 2000);
	    	
	    	SUBMITFLAG = "moible";
	    }else if(bundle.getString("paramType").equals("telephone")){
	    	userCenterdDriverTelphoUpdateLayoutParams.setVisibility(View.VISIBLE);
	    	
	    	findViewById(R.id.orationtelpho).setVisibility(View.VISIBLE);
	    	
	    	userCenterdDriverTelphoUpdateParams.setFocusable(true);
	    	userCenterdDriverTelphoUpdateParams.setFocusableInTouchMode(true);
	    	userCenterdDriverTelphoUpdateParams.requestFocus();
	    	// Same delayed keyboard request for the telephone field, after 500 ms.
	    	Timer timer = new Timer();
			timer.schedule(new TimerTask() {
			    public void run() {                 
			            InputMethodManager inputManager =
			            (InputMethodManager)(userCenterdDriverTelphoUpdateParams.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
			            inputManager.showSoftInput(userCenterdDriverTelphoUpdateParams, 0);
			            timer.cancel();
			        }
			    }, 500);
	    	SUBMITFLAG = "telephone";
	    }
	    // Opens the address picker sized to full screen width and the screen height minus 300 px.
	    // For example, a 1080x1920 display gives a 1080x1620 dialog placed at the left and centred
	    // vertically.
	    userCenterCompanyAddressParams.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(detailContentDialog == null)
				{
					detailContentDialog =new MyAddressDialog(UserCenterUpdataparamActivity.this,R.style.Transparent, companyAdrressTextViewParams, "false",false);
				
				}
				 Window dialogWindow = detailContentDialog.getWindow();
			  		lp = dialogWindow.getAttributes();
			  		//设置dialog显示的位置
			  			dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			  			WindowManager wm = getWindowManager();  
			  		  
			  			int width = wm.getDefaultDisplay().getWidth();
			  			int height = wm.getDefaultDisplay().getHeight();
			  		  lp.width = width; 
			  		  lp.height = height - 300; 
			  		dialogWindow.setAttributes(lp);
			  		detailContentDialog.show();
			}
		});
	    // Tapping the address text opens the same shared dialog with the same sizing as the image.
	    companyAdrressTextViewParams.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(detailContentDialog == null)
				{
					detailContentDialog =new MyAddressDialog(UserCenterUpdataparamActivity.this,R.style.Transparent, companyAdrressTextViewParams, "false",false);
				
				}
				 Window dialogWindow = detailContentDialog.getWindow();
			  		lp = dialogWindow.getAttributes();
			  		//设置dialog显示的位置
			  			dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			  			WindowManager wm = getWindowManager();  
			  		  
			  			int width = wm.getDefaultDisplay().getWidth();
			  			int height = wm.getDefaultDisplay().getHeight();
			  		  lp.width = width; 
			  		  lp.height = height - 300; 
			  		dialogWindow.setAttributes(lp);
			  		detailContentDialog.show();
			}
		});
	    
	    // Save dispatches on SUBMITFLAG. Address and telephone post their update directly, while
	    // password and mobile first send the SMS code to checkSmscode and continue in case 27 or
	    // case 26.
	    updateParamsSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Address mode needs a non-empty picked address; the street text, if any, is
				// appended with no separator, so "A" plus "B" is sent as "AB".
				if(SUBMITFLAG.equals("address")){
					//提交
					if(companyAdrressTextViewParams.getText()!=null&&!companyAdrressTextViewParams.getText().toString().equals("")){
					// Blank telephone and tel fields are sent along with the address.
					final Map<String, String> params = new HashMap<String, String>();
					params.put("companyto.user.telephone", "");
					params.put("companyto.company.tel", "");
					if(companyAdrressTextViewStressParams.getText()!=null&&!companyAdrressTextViewStressParams.getText().toString().equals("")){
						params.put("companyto.address.addressdes", companyAdrressTextViewParams.getText().toString()+companyAdrressTextViewStressParams.getText().toString());
					}else{
						params.put("companyto.address.addressdes", companyAdrressTextViewParams.getText().toString());
					}
					if (mLoadingDialog == null || !mLoadingDialog.isShowing())
	          	    {
	          		 mLoadingDialog = ProgressDialog.show(UserCenterUpdataparamActivity.this, "", "正在提交,请稍后...", true);
	          		 mLoadingDialog.setCancelable(true);
	          		 mLoadingDialog.setCanceledOnTouchOutside(false);
	          	    }
			    	new ExecutorServiceSubmit(new Runnable() {
			           public void run() {
			        	   httpClienSubmit.doPost("app/companyActionAPP!updateCompanyAddress.action", params, handler, 100,(LoginMessageData)getApplicationContext());
			           }
			        });
					}else{
						Toast.makeText(UserCenterUpdataparamActivity.this, "地址不能为空", Toast.LENGTH_SHORT).show();
					}
	    	   } else if(SUBMITFLAG.equals("passworld")){
	    		   // The code is checked against the logged-in number (reply what 27); no progress
	    		   // dialog is raised for this check.
	    		   try{//验证――》（两次密码必须相同且6位及以上）提交
	    		   if(((EditText)findViewById(R.id.confirNoUpdate)).getText().toString().trim().equals("")){
	    			   Toast.makeText(UserCenterUpdataparamActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
	    		   }else{
	    			   Map<String,String> telCheck = new HashMap<String,String>();
    	        	   telCheck.put("smsData", ((EditText)findViewById(R.id.confirNoUpdate)).getText().toString().trim());
    	        	   telCheck.put("telephone", loginMessageData.getMobileTelpho());
    	        	   new ExecutorServiceSubmit(new Runnable() {
    	   		           public void run() {
    	   		        	   httpClienSubmit.doPost("app/registerAPP!checkSmscode.action", telCheck, handler,27,loginMessageData);
    	   		           }
    	   		        });
	    		   }
	    		   }catch(Exception e){
	    			   e.printStackTrace();
	    		   }
	    	   	 } else if(SUBMITFLAG.equals("moible")){
	    	   		 //验证――》提交
	    	   		 if(((EditText)findViewById(R.id.confirNoUpdate)).getText().toString().trim().equals("")){
	     			   Toast.makeText(UserCenterUpdataparamActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
	     		   }else{
	     			  // The code is checked against the number currently in the new-number field
	     			  // (reply what 26); case 26 then posts that same field's value.
	     			  Map<String,String> telCheck = new HashMap<String,String>();
 	        	   	 telCheck.put("smsData", ((EditText)findViewById(R.id.confirNoUpdate)).getText().toString().trim());
 	        	   	 telCheck.put("telephone", userCenterMobilePhotelParams.getText().toString());
 	        	   	 new ExecutorServiceSubmit(new Runnable() {
 	        	   		 public void run() {
 	        	   				httpClienSubmit.doPost("app/registerAPP!checkSmscode.action", telCheck, handler,26,loginMessageData);
 	        	   		 }
 	        	   		});
	     		   }
	    	   		 
	    	   	} else if(SUBMITFLAG.equals("telephone")){
	    	   		 //提交
	    	   		 if(userCenterdDriverTelphoUpdateParams.getText()!=null&&!userCenterdDriverTelphoUpdateParams.getText().toString().equals("")){
	    	    		 // Telephone mode posts the typed number as companyto.company.tel with a
	    	    		 // blank user telephone; the result arrives as case 100.
	    	    		 if (mLoadingDialog == null || !mLoadingDialog.isShowing())
	    	          	    {
	    	          		 mLoadingDialog = ProgressDialog.show(UserCenterUpdataparamActivity.this, "", "正在提交,请稍后...", true);
	    	          		 mLoadingDialog.setCancelable(true);
	    	          		 mLoadingDialog.setCanceledOnTouchOutside(false);
	    	          	    }
	    	    		 final Map<String, String> params = new HashMap<String, String>();
	    	    		 //请求服务器数据
	    	    			params.put("companyto.user.telephone", "");
	    	    			params.put("companyto.company.tel", userCenterdDriverTelphoUpdateParams.getText().toString());
	  	    	    	 new ExecutorServiceSubmit(new Runnable() {
	    	   		           public void run() {
	    	   		        	   httpClienSubmit.doPost("app/companyActionAPP!updateCompanyPhone.action", params, handler, 100,(LoginMessageData)getApplicationContext());
	    	   		           }
	    	   		        });
	    	    	   }else{
	    	    		   Toast.makeText(UserCenterUpdataparamActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
	    	    	   }
	    	   	 }
	    	   
			}
		});
	}
	/**
	 * Runnable that posts params to urlpath with the session id from LoginMessageData and sends
	 * the raw reply to handler under objCode. A null params map is replaced by one holding only
	 * "page"="1".
	 */
	class runb implements Runnable{
		String urlpath = "";
		int objCode ;
		Map<String, String> params;
		runb(String urlpath, Map<String, String> params, int objCode){
			this.urlpath = urlpath ;
			if(params == null){
				this.params = new HashMap<String, String>();
				this.params.put("page", "1");
			}else{
				this.params = params ;
			}
			this.objCode = objCode ;
		}
		@Override
		public void run() {
			try
    			{
    				// This adds "sub"="sub" into the map it was given, so a caller's own map is
    				// changed too.
    				params.put("sub", "sub");
    				// Runs on whatever thread executes this task; only the Message below brings
    				// the result back to the UI thread.
    				String backStr = SubmitData.submitDataByDoPost(params,urlpath, ((LoginMessageData)getApplicationContext()).getSessionId());
    				Message message = new Message();
    				Log.e("backStr", backStr);
    				message.what = objCode;
    				message.obj = backStr;
    				handler.sendMessage(message);
    			}catch(Exception e){
    				// Any failure is only printed, so the handler gets no message and a showing
    				// progress dialog stays up.
    				e.printStackTrace();
    			}
		}
		
	}
}
