/*
 * Signs a user in: the login button checks that the username and password are not blank and that
 * the network is up, then posts both fields to the login action on a background runnable. The
 * server's JSON reply comes back to the shared `handler` as message 507. On SUCCESS the handler
 * copies the session and profile fields into the application-wide `LoginMessageData`, posts a
 * follow-up request, starts location, opens `MainIndexActivity` and saves the credentials to the
 * "userInfo" preferences. The handler also serves codes 404 (no network), 190 (show the progress
 * dialog) and 500232 (unread system message count). `mLoadingDialog` is shared by the click path
 * and the handler, so each branch that ends a login attempt dismisses it.
 */
package com.fentazo.weihuobao.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.register.RegisterActivity;
import com.fentazo.weihuobao.serivce.MainService;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseAppActivity {
	private Button login;
	private TextView register;
	private String usertipMessage;
	private String userName;
	private String userPass;
	private TextView forgetPass;
	private LoginMessageData loginMessage;
	private LocationClient mLocationClient;//定位
	/**
	 * Equals the handler's `case 404`, so the offline check and a network error share the same
	 * dismiss-and-toast branch.
	 */
	private Integer MESSAGENOTNETWOREK=404;
	private Button loginBackbutton;
	private SharedPreferences sp;
	// 进度对话框  
	private ProgressDialog mLoadingDialog = null;  
	/**
	 * Wires four listeners: login, register, forgot password and back. The application context
	 * must be a `LoginActivity`-compatible `LoginMessageData` subclass, or the cast below throws.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		loginMessage=(LoginMessageData)getApplicationContext();
		login=(Button)findViewById(R.id.login);
		register=(TextView)findViewById(R.id.registerNew);
	    forgetPass=(TextView)findViewById(R.id.forgetPass);
	    loginBackbutton=(Button)findViewById(R.id.loginBackbutton);
	    sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
	    //登录
	    login.setOnClickListener(new Button.OnClickListener(){//创建监听
	    public void onClick(View v) { 
	    	// Both fields are read at click time, not in `onCreate`, so each attempt uses the
	    	// current text. `userPass` is kept in a field because the success branch saves this
	    	// typed value, not one from the server.
	    	userName=((EditText)findViewById(R.id.loginusername)).getText().toString();
		    userPass=((EditText)findViewById(R.id.loginpassword)).getText().toString();
		    // Blank input is rejected with a toast before any network work. Whitespace-only input
		    // counts as blank because of `trim()`.
		    if(userName!=null&&!userName.trim().equals("")){
		    	 if(userPass!=null&&!userPass.trim().equals("")){
		    		 boolean netIsWork= UploadUtil.isNetworkAvailable(LoginActivity.this);
	    			if(netIsWork==false){
	    				Message innectCheckMessage=new Message();
	    				innectCheckMessage.what=MESSAGENOTNETWOREK;
	    				handler.sendMessage(innectCheckMessage);
	    			}else{
	    				 // The dialog is cancelable by back but not by an outside touch. It stays
	    				 // open until the handler's 404, 507 or exception branch dismisses it.
	    				 mLoadingDialog = ProgressDialog.show(LoginActivity.this, "", "登录中,请稍候...", true);  
	    				 mLoadingDialog.setCanceledOnTouchOutside(false);
	    				 mLoadingDialog.setCancelable(true);
		    	     // The form keys follow the server's "user.username"/"user.password" parameter
		    	     // naming.
		    	     Map<String, String> subMit=new HashMap<String, String>();
					 subMit.put("user.username",userName);
					 subMit.put("user.password",userPass);
					 try {
			    				// A second connectivity check right after showing the dialog. If
			    				// this one fails, only a toast appears and the dialog is left
			    				// showing.
			    				if(UploadUtil.isNetworkAvailable(LoginActivity.this)==false){
			    					Toast.makeText(LoginActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
			    				}else{
			    					  // The POST runs in a `Runnable` passed to
			    					  // `ExecutorServiceSubmit`, so the UI thread does not block.
			    					  // `httpClienSubmit.doPost` is given `handler` and code 507,
			    					  // which route the reply to the 507 branch.
			    					  ExecutorServiceSubmit executorServiceSubmit=new ExecutorServiceSubmit(new Runnable(){ 
			    			           public void run() { 
			    			        	   httpClienSubmit.doPost("app/registerAPP!login.action" ,subMit, handler,507,loginMessage);
			    			           } 
			    			           });
			    			  }
					   } catch (Exception e) {
							e.printStackTrace();
					   } 
	    				}  
		    	 }else{
		    		 Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
		    	 }
		    }else{
		    	Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
		    }
	    }   
	    });
//注册
	 register.setOnClickListener(new Button.OnClickListener(){//创建监听
	        public void onClick(View v) { 
	        	Intent registerAcitivitInent=new Intent();
	        	registerAcitivitInent.setClass(LoginActivity.this, RegisterActivity.class);
	        	startActivity(registerAcitivitInent);
          } 
	     });
	 
	 //忘记密码
	 forgetPass.setOnClickListener(new View.OnClickListener() {  
         @Override  
         public void onClick(View v) {  
        	 Intent forgetPassWordAcitivitInent=new Intent();
        	 forgetPassWordAcitivitInent.setClass(LoginActivity.this, ForgetPassWorldAcitivity.class);
        	 startActivity(forgetPassWordAcitivitInent);
             }
         }); 
	 
	 //回退
	 loginBackbutton.setOnClickListener(new Button.OnClickListener(){//创建监听
	       public void onClick(View v) { 
	    	   finish();
         }
	    });  
	 
	}

	/**
	 * Every network result arrives here keyed by `msg.what`. Codes with no case, such as the 0
	 * used for the follow-up request, are ignored.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
				switch(msg.what){	
				case 404:
					if(mLoadingDialog != null){  
					mLoadingDialog.dismiss(); 
					}
					Toast.makeText(LoginActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
				break;
				case 507:
					try {
						// `msg.obj` is turned into text with `+""`, so a null object becomes the
						// string "null", fails to parse, and falls into the catch below.
						JSONObject jsonObject=new  JSONObject(msg.obj+"");
						String message=jsonObject.getString("message");
						// Only an exact "SUCCESS" is accepted, while the error codes are compared
						// after `trim()`. A value matching no branch shows nothing and leaves the
						// dialog up.
						if(message.equals("SUCCESS")){
							if(mLoadingDialog != null){  
							mLoadingDialog.dismiss(); 
							}
								// The "logging in" dialog is swapped for a "login successful" one
								// that covers the redirect.
								mLoadingDialog = ProgressDialog.show(LoginActivity.this, "", "登录成功,请稍候...", true);  
							    mLoadingDialog.setCanceledOnTouchOutside(false);
								mLoadingDialog.setCancelable(true);
							 usertipMessage=jsonObject.getString("usertipMessage");
							//***********将用户sessionId,用户名密码,身份类型保存起来***********
							 loginMessage.setSessionId(jsonObject.getString("sessionId").toString());
							 // `getString` throws if a key is absent, so a reply missing, say,
							 // "userId" stops here. It goes to the catch with the earlier setters
							 // already applied.
							 loginMessage.setUserName(jsonObject.getString("user").toString());
							 loginMessage.setUserPassWord(jsonObject.getString("password").toString());
							 loginMessage.setIdentitytypecode(jsonObject.getString("identitytypecode").toString());
							 loginMessage.setUserId(jsonObject.getString("userId").toString());
							//个人图片地址
							 loginMessage.setPersonImagePic(jsonObject.getString("personImage").toString());
							//积分
							 loginMessage.setIntegral(jsonObject.getString("integral").toString());
							//是否启用
							 loginMessage.setIsenble(jsonObject.getString("isenble").toString());
							// The server's optional tip text is shown only when it is non-blank.
							if(usertipMessage!=null&&!usertipMessage.trim().equals("")){
								Toast.makeText(LoginActivity.this, usertipMessage+"", Toast.LENGTH_SHORT).show();
							}
							//登录成功后提交 chearMessage 请求
							try {
								 // Posts the follow-up action with what=0. The handler has no case
								 // 0, so its reply is dropped.
								 ExecutorServiceSubmit none1=new ExecutorServiceSubmit(new Runnable(){
									public void run() {
									 httpClienSubmit.doPost("app/registerAPP!chearMessage.action", null, 
											 handler, 0, loginMessage);
									 }
								 });
							 } catch (Exception e2) {
									e2.printStackTrace();
							 }
							 try {
								//*********加载定位信息**********
									mLocationClient=((LoginMessageData)LoginActivity.this.getApplication()).mLocationClient;
							    // The client is taken from the application object and started only
							    // if not already running. Any failure is caught so login still
							    // proceeds.
							    if(!mLocationClient.isStarted()){
							    	 mLocationClient.start();
							    }
							} catch (Exception e2) {
								e2.printStackTrace();
							}  
							// 刷新
							 if(MainService.isRefuseIu){
								 // The UI refresh through `mainService` happens only when the
								 // static `MainService.isRefuseIu` flag is set.
								 mainService.refereshUI();
							 }
							// The activity is started before the dialog is dismissed and the
							// preferences are written. This activity is not finished here.
							Intent successLoginActivity=new Intent();
							successLoginActivity.setClass(LoginActivity.this, MainIndexActivity.class);
							startActivity(successLoginActivity);  
							mLoadingDialog.dismiss(); 
							// 记住用户名密码、自动登陆  
							SharedPreferences.Editor editor = sp.edit();  
							// The saved name comes from the server reply, but the password is the
							// typed `userPass`. `AUTO_LOGIN` is stored as the string "true".
							editor.putString("USER_NAME", loginMessage.getUserName());  
							editor.putString("PASSWORD", userPass);  
							editor.putString("AUTO_LOGIN", "true");  
							editor.commit();   
						}else if(message.trim().equals("ERROR")){
							// Each known error code shows its own toast and closes the dialog.
							Toast.makeText(LoginActivity.this, "登录错误,请重新登录", Toast.LENGTH_SHORT).show();
							mLoadingDialog.dismiss(); 
						}else if(message.trim().equals("FREEZEERROR")){
							Toast.makeText(LoginActivity.this, "对不起,您的账号被冻结!", Toast.LENGTH_SHORT).show();
							mLoadingDialog.dismiss(); 
						}else if(message.trim().equals("USERNAMEERROR")){
							Toast.makeText(LoginActivity.this, "用户名错误,请重新登录", Toast.LENGTH_SHORT).show();
							mLoadingDialog.dismiss(); 
						}else if(message.trim().equals("PASSWORDEERROR")){
							Toast.makeText(LoginActivity.this, "密码错误,请重新登录", Toast.LENGTH_SHORT).show();
							mLoadingDialog.dismiss(); 
						}
					} catch (Exception e) {
						// JSON parse errors, missing keys and any runtime error in the success
						// branch all end here, with the same message as "ERROR".
						e.printStackTrace();
						if(mLoadingDialog != null){  
						mLoadingDialog.dismiss(); 
						}
						Toast.makeText(LoginActivity.this, "登录错误,请重新登录", Toast.LENGTH_SHORT).show();
					}
				break;
				// Lets other code show the login dialog by sending code 190.
				case 190:
					mLoadingDialog = ProgressDialog.show(LoginActivity.this, "", "登录中,请稍候...", true);  
					mLoadingDialog.setCancelable(true);
					mLoadingDialog.setCanceledOnTouchOutside(false);				
					break;
				case 500232:
					try {
						// The reply is a JSON array of system messages. Its length is compared
						// with the count last stored in preferences.
						JSONArray jsonArray = new JSONArray(msg.obj+""); 
						if(jsonArray.length()>0){
							// The red dot shows when no count is stored or the list grew. For
							// example, stored "3" and 5 items shows it and stores "5", while
							// stored "5" and 5 items does nothing. A non-numeric stored value
							// throws in `new Integer` and is caught.
							if(sp.getString("sysMessageCount", "")==null||sp.getString("sysMessageCount", "").equals("")||jsonArray.length()>new Integer(sp.getString("sysMessageCount", "")).intValue()){
								findViewById(R.id.myCenterRedNew).setVisibility(View.VISIBLE);  
								SharedPreferences.Editor editor = sp.edit();  
								editor.putString("sysMessageCount", jsonArray.length()+"");   
								editor.commit();  
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			    	break;
				 
				}
		}
	};
	 /**
	  * A first Back press closes any dialog and opens `MainIndexActivity` instead of finishing.
	  * Returning true consumes the key.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {  
	 if (keyCode == KeyEvent.KEYCODE_BACK  
	   && event.getRepeatCount() == 0) { 
 		 if(mLoadingDialog != null){  
 			mLoadingDialog.dismiss(); 
 		 }
	    Intent intent = new Intent();  
	    intent.setClass(LoginActivity.this,MainIndexActivity.class);  
	    startActivity(intent);   
	    return true;  
	 }  
	  // Auto-repeat Back events and all other keys take the default handling.
	  return super.onKeyDown(keyCode, event);  
	 } 
}
