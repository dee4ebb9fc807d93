/*
 * Registration screen with two server flows that report back through handler, sharing the params
 * map, the waiting dialog and netFlag. The code button checks that the number is free with
 * findUserByTel, reply code 1; if it is free, case 1 asks for an SMS code with getSmscode, code
 * 13. The submit button checks the form first, then runs findUserByTel with code 0; case 0 sends
 * the entered code to checkSmscode, code 26. Case 26 opens the driver or company page depending on
 * the chosen type. Each request posts through ExecutorServiceSubmit, and its number is the handler
 * case that reads the reply.
 */
package com.fentazo.weihuobao.register;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.TimeButton;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitParamsCheck;
import com.fentazo.weihuobao.util.Tools;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * 用户注册界面
 * */
public class RegisterActivity extends BaseAppActivity {
	private TextView returnLogin;
	private EditText telphoNo;// 手机号
	private EditText confirNo;// 验证码
	private EditText passWord;// 密码
	private TextView userType;// 类型
	private Button nextSubmit;
	private EditText passWordRepet;
	private Button back; // 返回按钮
	/**
	 * Back button rule: any value other than "finish" is reset to "finish" on one press, and only
	 * a press while it holds "finish" closes the screen.
	 */
	private String rebackFlag = "finish";// 返回标志
	private TimeButton shortMessageConfire;// 获取验证码控件
	private ProgressDialog mLoadingDialog = null;// 等待进度条
	private LoginMessageData LoginMessageData = null;// 公共参数
	/**
	 * Request parameters shared by every request in both flows, so keys persist between requests:
	 * "telephone" is overwritten on each click, and "smsData" stays once case 0 adds it.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	//添加点击频率控制仅允许被点击一次
	private boolean netFlag = true;
	/**
	 * Form values filled by getValueAndCheck in the order phone, user type, code, password; the
	 * slot that fails is set to "" so the submit listener can find it.
	 */
	private String[] valueData = new String[4];

	public String getRebackFlag() {
		return rebackFlag;
	}

	/**
	 * intall must run before the timer button is configured, because it assigns
	 * shortMessageConfire; the application context is cast to LoginMessageData so every request
	 * shares its session data.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 把标题设置成无标题栏，需要加在setContentView()方法之前,注意不能继承像ActionBarActivity的类
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registercommont);
		intall();
		LoginMessageData = (LoginMessageData) getApplicationContext();
		// 初始化获取短信计时器
		shortMessageConfire.onCreate(savedInstanceState);
		// 获取验证码控件设置
		shortMessageConfire.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
		// 60 * 1000 is 60000, which with the seconds label reads as a one-minute countdown in
		// milliseconds.
		shortMessageConfire.setValueFlag((EditText) findViewById(R.id.telphoNo));
		shortMessageConfire.setHandler(handler);
		shortMessageConfire.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only emptiness is checked here; the full phone check runs only on submit.
				if (telphoNo.getText() == null || telphoNo.getText().toString().equals("")) {
					Toast.makeText(RegisterActivity.this, "请输入电话号码!", Toast.LENGTH_SHORT).show();
				} else {
					params.put("telephone", telphoNo.getText().toString());
					try {
						if (UploadUtil.isNetworkAvailable(RegisterActivity.this) == false) {
							Toast.makeText(RegisterActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
							return;
						} else {
							// Reply arrives in handler case 1, which asks for the SMS code only if
							// the number is not yet registered.
							new ExecutorServiceSubmit(new Runnable() {
								@Override
								public void run() {
									httpClienSubmit.doPost("app/registerAPP!findUserByTel.action", params,
											handler, 1, LoginMessageData);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The dialog is opened after the request is queued and only if none is
					// showing; it also opens when the try block threw, and back can cancel it but
					// a touch outside cannot.
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog = ProgressDialog.show(RegisterActivity.this, "", "正在提交,请稍后...", true);
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false); // 设置点击窗外不可取消
					}
				}
			}
		});
	}

	public void intall() {
		returnLogin = (TextView) findViewById(R.id.returnLogin);// 返回登录界面按钮
		telphoNo = (EditText) findViewById(R.id.telphoNo);// 输入的电话号码文本输入框
		confirNo = (EditText) findViewById(R.id.confirNo);// 输入的验证码号码
		passWord = (EditText) findViewById(R.id.passWord);
		userType = (TextView) findViewById(R.id.userType);// 用户类型
		nextSubmit = (Button) findViewById(R.id.nextSubmit);
		passWordRepet = (EditText) findViewById(R.id.passWordRepet);
		shortMessageConfire = (TimeButton) findViewById(R.id.shortMessageConfire);//获取验证码
		
		// Fast double clicks are ignored; picking index 0 sets the driver label and any other
		// index the company label, which case 26 later reads to choose the next page.
		userType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(Tools.isFastDoubleClick() == false){
					final String[] items={"司机","公司"};
					new AlertDialog.Builder(RegisterActivity.this).setTitle("请点击选择").setItems(items,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which==0){
							userType.setText("司机");
						}else{
							userType.setText("公司");
						}
					  }
					  }).show(); 
					}
			}
		});
		nextSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A click is dropped only when it is both a fast double click and a request is
				// still in flight; a slow click passes even while netFlag is false.
				if(Tools.isFastDoubleClick() == true && netFlag == false){
					return;
				}else{
					// Since getValueAndCheck stops at the first failure, the first blank slot is
					// the field that just failed; for example, a valid phone and empty type leave
					// valueData[1] as "", so i = 1 shows the type toast.
					if (getValueAndCheck() == false) {//输入有错
						for(int i = 0;i < valueData.length;i++){
							if(valueData[i] == null || valueData[i].trim().equals("")){
								switch (i) {
								case 0:
									telphoNo.requestFocus();
									break;
								case 1:
									Toast.makeText(RegisterActivity.this, "选择用户类型", Toast.LENGTH_SHORT).show();
									break;
								case 2:
									confirNo.requestFocus();
									break;
								case 3:
									passWord.requestFocus();
									break;
								}
								return;
							}
						}
						// Reached when all four slots are filled but the password pair failed, so
						// no field is focused beyond what getValueAndCheck did.
						return;
					}else{//输入正确提交
						params.put("telephone", telphoNo.getText().toString());
						try {
							if (UploadUtil.isNetworkAvailable(RegisterActivity.this) == false) {
								Toast.makeText(RegisterActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
								return;
							} else {
								//网络正常连接则阻止继续点击直到线程结束
								netFlag = false;
								// netFlag stays false until case 0, 26 or 404 resets it, keeping
								// the submit flow to one request at a time.
								new ExecutorServiceSubmit(new Runnable() {
									@Override
									public void run() {
										httpClienSubmit.doPost("app/registerAPP!findUserByTel.action", params,
												handler, 0, LoginMessageData);
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
							mLoadingDialog = ProgressDialog.show(RegisterActivity.this, "", "正在提交,请稍后...", true);
							mLoadingDialog.setCancelable(true);
							mLoadingDialog.setCanceledOnTouchOutside(false); // 设置点击窗外不可取消
						}
					}
				}
				
			}
		});
		returnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent returnlogin = new Intent();
				returnlogin.setClass(RegisterActivity.this, LoginActivity.class);
				startActivity(returnlogin);
			}
		});
		back = (Button) findViewById(R.id.registerBack);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// rebackFlag is never set to any value other than "finish" here, so each press
				// reaches finish.
				if (!rebackFlag.trim().equals("finish")) {
					rebackFlag = "finish";
				} else {
					finish();
				}
			}
		});
	}

	// 注册信息的校验
	public boolean getValueAndCheck() {

		// Each check stores the raw text on success but tests the trimmed length, so "  ab" is
		// kept with its spaces; the two password checks run only after all four slots pass.
		String telphoNoData = telphoNo.getText().toString();
		if (!SubmitParamsCheck.IsTelephone(telphoNoData)) {
			valueData[0] = "";
			Toast.makeText(RegisterActivity.this, "请输入正确电话号码", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			valueData[0] = telphoNoData;
		}
		String userTypeData = userType.getText().toString();
		if (userTypeData.trim().length() <= 0) {
			valueData[1] = "";
			Toast.makeText(RegisterActivity.this, "请选择用户类型", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			valueData[1] = userTypeData;
		}
		String confirNoData = confirNo.getText().toString();
		if (confirNoData.trim().length() <= 0) {
			valueData[2] = "";
			Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			valueData[2] = confirNoData;
		}
		String passWordNoData = passWord.getText().toString();
		if (passWordNoData.trim().length() <= 0) {
			valueData[3] = "";
			Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			valueData[3] = passWordNoData;
		}
		// The repeat field is compared as entered, the same way the first password is kept.
		if (!passWordRepet.getText().toString().equals(valueData[3])) {
			passWordRepet.requestFocus();
			Toast.makeText(RegisterActivity.this, "两次密码输入不同", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!SubmitParamsCheck.IsPassworld(passWordRepet.getText().toString())) {
			Toast.makeText(RegisterActivity.this, "密码必须是大于6位的数字或是字母", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Runs on the thread whose Looper it was created with, here the main thread, so it may touch
	 * views and dialogs; each case matches a request code given to doPost.
	 */
	Handler handler = new Handler() {
		// 在主线程中处理从子线程发送过来的消息
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 注册前请求查看是否已经注册
				// msg.obj.toString() means a null reply throws and lands in the catch, which
				// resets the dialog and netFlag.
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					Object reback = json.get("message");
					// json.get returns the raw value, so this matches only a string "true"; a JSON
					// boolean true would be a Boolean and not match.
					if (reback.equals("true")) {
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss(); // 关闭等待窗口显示
						}
						//可以重新点击否则确定后无法点击
						netFlag = true;
						Toast.makeText(RegisterActivity.this, "电话号码已存在,请重新输入！", Toast.LENGTH_SHORT).show();
						return;
					}
					// On a free number the dialog stays open and netFlag stays false while the
					// code check runs; its reply arrives in case 26.
					params.put("smsData", confirNo.getText().toString());
					new ExecutorServiceSubmit(new Runnable() {
						@Override
						public void run() {
							httpClienSubmit.doPost("app/registerAPP!checkSmscode.action", params, handler, 26,
									LoginMessageData);
						}
					});
				} catch (Exception e) {
					if (mLoadingDialog != null) {
						mLoadingDialog.dismiss(); // 关闭等待窗口显示
					}
					//可以重新点击否则确定后无法点击
					netFlag = true;
					Toast.makeText(RegisterActivity.this, "服务器链接错误,请重新提交！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case 1:// 提交重复判断后的返回
				// The dialog is dismissed first, so every exit from this case leaves it closed.
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss(); // 关闭等待窗口显示
				}
				try {
					JSONObject josnObject = new JSONObject(msg.obj.toString());// 一个返回的JSONObject群组;
					// The session id from the reply is kept only if none is stored yet; a missing
					// "sessionId" key makes getString throw, which skips the SMS request.
					if (LoginMessageData.getSessionId() == null || LoginMessageData.getSessionId().toString().equals("")) {
						LoginMessageData.setSessionId(josnObject.getString("sessionId"));
					}
					boolean why = josnObject.get("message").equals("true");
					if (why) { // 如果电话号码存在
						Toast.makeText(RegisterActivity.this, "电话号码已存在,请重新输入！", Toast.LENGTH_SHORT).show();
						return;
					} else {
						new ExecutorServiceSubmit(new Runnable() {
							@Override
							public void run() {
								// A fresh map is sent so only the trimmed telephone goes to
								// getSmscode, without any smsData left in params.
								Map<String, String> telpho = new HashMap<String, String>();
								telpho.put("telephone", params.get("telephone").trim());
								httpClienSubmit.doPost("app/registerAPP!getSmscode.action", telpho,
										handler, 13, LoginMessageData);
							}
						});
					}
				} catch (Exception e) {
					// On a bad reply the timer button's onCreate is run again with no saved state.
					shortMessageConfire.onCreate(null);
					Toast.makeText(RegisterActivity.this, "请重新发送！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			// Resets the dialog, netFlag and the timer button together, so either flow can be
			// retried.
			case 404:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss(); // 关闭等待窗口显示
				}
				netFlag = true;
				shortMessageConfire.onCreate(null);
				Toast.makeText(RegisterActivity.this, "服务器链接错误,请重新提交！", Toast.LENGTH_SHORT).show();
				break;
			case 120:
				Toast.makeText(RegisterActivity.this, "请输入正确的电话号码！", Toast.LENGTH_SHORT).show();
				break;
			// Only the exact trimmed message "SENDSMSCODESUCCESS" counts as sent; a null reply
			// asks the user to resend.
			case 13:// 发送短信后的返回值

				try {
					if (msg.obj != null) {
						JSONObject json = new JSONObject(msg.obj.toString());
						String reback = json.getString("message");
						if (reback.trim().equals("SENDSMSCODESUCCESS")) {
							Toast.makeText(RegisterActivity.this, "验证码发送成功！", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(RegisterActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(RegisterActivity.this, "请重新发送！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 26:// 返回注册消息
				// Every branch closes the dialog and sets netFlag back to true; on "true" the
				// phone, code and password are bundled for the next page.
				try {
					if (msg.obj != null) {
						JSONObject josnObject = new JSONObject(msg.obj.toString());
						if (josnObject.getString("message").equals("true")) {
							// A user type other than the driver label, including the company
							// label, leads to the company page.
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("telphoNo", telphoNo.getText().toString());
							bundle.putString("confirNo", confirNo.getText().toString());
							bundle.putString("passWord", passWord.getText().toString());
							intent.putExtras(bundle);
							if (mLoadingDialog != null) {
								mLoadingDialog.dismiss(); // 关闭等待窗口显示
							}
							netFlag = true;
							//判断跳到哪个界面
							if (userType.getText().toString().trim().equals("司机")) {
								try {
									intent.setClass(RegisterActivity.this,
											DriverRegisterFragment.class);
									startActivity(intent);
									return;
								} catch (Exception e) {
									e.printStackTrace();
									return;
								}
							}else{
								intent.setClass(RegisterActivity.this,
										CompanyRegisterFragment.class);
								startActivity(intent);
							}
						}else{//验证错误的时候给用户显示提示
							if (mLoadingDialog != null) {
								mLoadingDialog.dismiss(); // 关闭等待窗口显示
							}
							netFlag = true;
							Toast.makeText(RegisterActivity.this, "验证错误,请重新输入！", Toast.LENGTH_SHORT).show();
						}
					}else{
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss(); // 关闭等待窗口显示
						}
						netFlag = true;
						Toast.makeText(RegisterActivity.this, "服务器链接错误,请重新提交！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					if (mLoadingDialog != null) {
						mLoadingDialog.dismiss(); // 关闭等待窗口显示
					}
					netFlag = true;
					e.printStackTrace();
				}
				break;
			}
		}
	};
	// 返回确认对话框的按钮监听
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		// Confirm goes to the login screen and finishes this one; cancel and any other button
		// leave the form as it is.
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
				break;
			case AlertDialog.BUTTON_NEGATIVE:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Back closes any waiting dialog and asks for confirmation through listener before leaving;
	 * other keys only return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			AlertDialog isExit = new AlertDialog.Builder(RegisterActivity.this).create();
			isExit.setTitle("系统提示");
			isExit.setMessage("返回后填写信息将丢失！");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();

		}
		return false;
	}
}
