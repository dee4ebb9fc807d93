/*
 * Builds the user-center screen and routes taps from it to the other screens. `onCreate` casts the
 * application object to `LoginMessageData` and calls `install`, which fills in the review status,
 * avatar and user name and binds every menu row, icon and bottom-bar item to `onClick`. The same
 * `handler` is then registered with the application object, so messages posted to it later show or
 * hide badges and close the loading dialog. A private `SharedPreferences` file named "userInfo" is
 * opened in `install`. It keeps the last seen system message count and the auto-login flag, so the
 * handler and the exit dialog depend on `install` having run first.
 */
package com.fentazo.weihuobao.usercenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.myorder.MyOderActivity;
import com.fentazo.weihuobao.notice.MessageNoticActivity;
import com.fentazo.weihuobao.util.CircularImage;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoaderto;

import org.json.JSONArray;

public class MyUserCenterActivity extends BaseAppActivity implements View.OnClickListener{
	/**
	 * Created lazily in `onClick` when a contact-book screen opens. It is dismissed by the back
	 * key or by message 63235.
	 */
	private ProgressDialog mLoadingDialog = null;
	/**登陆对象**/
	private LoginMessageData loginMessage;
	/**
	 * Assigned in `install`, and read later by the handler (system message count) and by the
	 * logout listener (auto-login flag).
	 */
	private SharedPreferences sp; 
	/**
	 * Target of the asynchronous avatar download callback in `install`.
	 */
	public CircularImage imageView;//显示头像
	/**
	 * Registers the handler only after `install`, so `sp` is already set when a system message
	 * arrives. The badges shown here come from values already held by the application object.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// `requestWindowFeature` must come before `setContentView`; Android rejects window feature
		// requests once content has been set.
		requestWindowFeature(1);
		setContentView(R.layout.myusercentercommon);
		findViewById(R.id.myCenterRedNew).setVisibility(View.GONE);
		/*********获取登陆信息****************/
		loginMessage = (LoginMessageData)getApplicationContext();
		install();//初始化
		loginMessage.setSysNoticeHandler(handler);
		/**用户订单信息提醒**/
		loginMessage.setOrderNoticeHandler(handler);
	
		//提醒登陆意见反馈IOC
		if(loginMessage.isView){
			findViewById(R.id.myUserReadMessage).setVisibility(View.VISIBLE);
		}
		
		//订单提醒
		if(!loginMessage.getOrderNoticeIsView().equals("0")){
			findViewById(R.id.noticMessageIocFramelayout).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.noticMessageIocTextView)).setText(loginMessage.getOrderNoticeIsView());
		}
	}
	
	/**
	 * On the back key, closes any open loading dialog and starts the main index screen. Every key,
	 * back included, returns false, reporting it as not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();// 关闭框
			}
			Intent intent = new Intent();
			intent.setClass(MyUserCenterActivity.this,
					MainIndexActivity.class);
			MyUserCenterActivity.this.startActivity(intent);
		}
		return false;
	}
	
	/**
	 * Fills the header from the application object, starts the avatar download and wires up all
	 * click listeners. It also posts any pending order count to the handler and hands the handler
	 * to the application object for bottom-bar and system message alerts.
	 */
	public void install(){
		// Only the exact strings "false" and "true" change the status label and verified icon; any
		// other value leaves the layout defaults.
		if(loginMessage.getIsenble().toString().equals("false")){
			((TextView)findViewById(R.id.userInenble)).setText("审核中....");
			((TextView)findViewById(R.id.userInenble)).setTextColor(Color.rgb(248, 108, 20));
			findViewById(R.id.rezImageIoc).setVisibility(View.GONE);
		}else if(loginMessage.getIsenble().toString().equals("true")){
			((TextView)findViewById(R.id.userInenble)).setText("已审核");
			((TextView)findViewById(R.id.userInenble)).setTextColor(Color.rgb(69, 192, 26));
			findViewById(R.id.rezImageIoc).setVisibility(View.VISIBLE);
		}
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		((ImageView)findViewById(R.id.mainIndexImageView)).setImageResource(R.drawable.usercenterindex);
		((ImageView)findViewById(R.id.userCenterMyImageView)).setImageResource(R.drawable.usercentermy);
		findViewById(R.id.myCenterRedNew).setVisibility(View.GONE);
		LoginMessageData LoginMessageData = (LoginMessageData)getApplication();
		imageView = (CircularImage)findViewById(R.id.userCenterPersonImage);
		/**下载远程图片**/
		AsyncImageLoaderto imageLoad = new AsyncImageLoaderto(getApplicationContext());
		imageLoad.setCache2File(true);
		imageLoad.setCachedDir(this.getCacheDir().getAbsolutePath());
		// A download starts only for a non-null, non-empty picture id; otherwise the image view
		// keeps its layout default. The bitmap is cached as a file in the app cache dir, and a
		// null result falls back to the `persontop` drawable.
		if(LoginMessageData.getPersonImagePic()!=null&&!LoginMessageData.getPersonImagePic().toString().equals("")){
			/**获取远程图片url**/
			String sdcard = StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+LoginMessageData.getPersonImagePic().toString();
			imageLoad.downloadImage(sdcard, true, new AsyncImageLoaderto.ImageCallback(){
				@Override
				public void onImageLoaded(Bitmap imageDrawable, String imageUrl) {
					if(imageDrawable!=null){
						imageView.setImageBitmap(imageDrawable);
					}else{
						imageView.setImageResource(R.drawable.persontop);
					}
					
				}});
		}
		TextView UserCenterUserName = (TextView)findViewById(R.id.userCenterUserName);
		UserCenterUserName.setText(LoginMessageData.getUserName());
		
		((TextView)findViewById(R.id.userCenterUserBook)).setOnClickListener(this);
		((TextView)findViewById(R.id.usercenterCorde)).setOnClickListener(this); 
		
		((TextView)findViewById(R.id.usercenterPay)).setOnClickListener(this);
		((TextView)findViewById(R.id.usercenterSysExit)).setOnClickListener(this);	
		
		((ImageView)findViewById(R.id.userCenterUserBookAdd)).setOnClickListener(this);
		((ImageView)findViewById(R.id.usercenterCordeAdd)).setOnClickListener(this);
		((ImageView)findViewById(R.id.usercenterPayAdd)).setOnClickListener(this);
		((ImageView)findViewById(R.id.usercenterSysExitAdd)).setOnClickListener(this);
		
		/**设置信息提醒**/
		/**提醒登陆意见反馈IOC**/
		if(loginMessage.isVisibleSystemMessage){
			findViewById(R.id.myUserReadMessage).setVisibility(View.VISIBLE);
		}
				
		((TextView)findViewById(R.id.usercentermyadvice)).setOnClickListener(this);
		((ImageView)findViewById(R.id.usercentermyadviceAdd)).setOnClickListener(this);
		((Button)findViewById(R.id.userBackIoc)).setOnClickListener(this);
		
		/************用户使用规则添加监听**********/
		((TextView)findViewById(R.id.userUserRgular)).setOnClickListener(this);
		((ImageView)findViewById(R.id.userUserRgularAdd)).setOnClickListener(this);
		
		/*********会员发送短信积分*******/
		((TextView)findViewById(R.id.usercenterPayMessage)).setOnClickListener(this);
		((ImageView)findViewById(R.id.usercenterPayMessageAdd)).setOnClickListener(this);
		
		
		/**buttom**/
		((LinearLayout)findViewById(R.id.mainindexbuttomioc)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.myOrderButton)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.saveRoadButtom)).setOnClickListener(this);
		// The count is posted rather than applied directly, so the 500231 branch of the handler
		// applies the same zero checks and 99+ cap. It runs once this method returns and the main
		// looper reaches it.
		if(LoginMessageData.getMessageCount()>0&&handler!=null){
			Message message = Message.obtain();
			message.what = 500231;
			message.obj = LoginMessageData.getMessageCount();
			handler.sendMessage(message);
		}
		/**底部消息提醒获取handler**/ 
		LoginMessageData.setButtomMessageHandlerUserCenter(handler);
		LoginMessageData.setSysMessageHandler(handler);/*用来控制系统消息的提醒的*/
	}
	/**
	 * Each branch tests the tapped view's id, and a text row and its arrow icon share one branch.
	 * A single `Intent` is reused for whichever screen is chosen.
	 */
	@Override
	public void onClick(View view) {
		LoginMessageData LoginMessageData = (LoginMessageData)getApplication();
		Intent intent = new Intent(); 
		if(view.getId()==R.id.userCenterUserBook||view.getId()==R.id.userCenterUserBookAdd){
			// Without an identity code the user is sent to login and the method returns before any
			// loading dialog is shown.
			if(LoginMessageData.getIdentitytypecode()==null){
				intent.setClass(MyUserCenterActivity.this, LoginActivity.class);
				MyUserCenterActivity.this.startActivity(intent);
				return;
			}
			// The trimmed code "driver" opens the driver contact book; any other code opens the
			// company one.
			if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
				intent.setClass(MyUserCenterActivity.this, UserCenterDriverBookActivity.class);
				MyUserCenterActivity.this.startActivity(intent);
			}else{
				intent.setClass(MyUserCenterActivity.this, UserCenterCompanyBookActivity.class);
				MyUserCenterActivity.this.startActivity(intent);
			}
			
			// The dialog is shown over this screen while the book screen loads. It closes when the
			// application object, given this handler below, posts message 63235, or when back is
			// pressed.
			if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
				mLoadingDialog = ProgressDialog.show(
						MyUserCenterActivity.this, "", "正在加载,请稍后...", true);
				mLoadingDialog.setCanceledOnTouchOutside(false);// 点击屏幕时不让窗口消失
				mLoadingDialog.setCancelable(true);// 按back键时消失ProgressDialog
			}
			
			LoginMessageData.setLoadingDialogHandler(handler);
			
		}
		
		if(view.getId()==R.id.usercenterCorde||view.getId()==R.id.usercenterCordeAdd){
			intent.setClass(MyUserCenterActivity.this, UserCenterIntegralActivity.class);
			Bundle bundler = new Bundle(); 
			// The current integral value travels to the integral screen as the string extra
			// "integral".
			bundler.putString("integral", LoginMessageData.getIntegral());
			intent.putExtras(bundler);
			MyUserCenterActivity.this.startActivity(intent);
			
		}
		
		if(view.getId()==R.id.usercenterPay||view.getId()==R.id.usercenterPayAdd){
			intent.setClass(MyUserCenterActivity.this, UserCenterPayActivity.class);
			MyUserCenterActivity.this.startActivity(intent);
		}
		
		// Clears the system message flag and both red dots before opening the message list, so
		// returning here shows no stale dot.
		if(view.getId()==R.id.usercentermyadvice||view.getId()==R.id.usercentermyadviceAdd){
			intent.setClass(MyUserCenterActivity.this, SystemMessageActivity.class);
			loginMessage.setVisibleSystemMessage(false);
			findViewById(R.id.myCenterRedNew).setVisibility(View.GONE);
			findViewById(R.id.myUserReadMessage).setVisibility(View.GONE);
			MyUserCenterActivity.this.startActivity(intent);
		}
		
		// Both buttons use `listener`; only the positive one logs out.
		if(view.getId()==R.id.usercenterSysExit||view.getId()==R.id.usercenterSysExitAdd){
			AlertDialog isExit = new AlertDialog.Builder(MyUserCenterActivity.this).create();
			isExit.setTitle("系统提示");
			isExit.setMessage("确定要退出吗");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();	
		}
		
		if(view.getId()==R.id.saveRoadButtom){
			// Session id, user name and password must all be non-null and non-blank; otherwise the
			// user goes to login. The same test guards the order screen below.
			if(LoginMessageData.getSessionId()==null||LoginMessageData.getSessionId().trim().equals("")
					||LoginMessageData.getUserName()==null||LoginMessageData.getUserPassWord()==null||
					LoginMessageData.getUserName().trim().equals("")||LoginMessageData.getUserPassWord().trim().equals("")){
				intent.setClass(MyUserCenterActivity.this, LoginActivity.class);
				MyUserCenterActivity.this.startActivity(intent);
			}else{
				// An account under review gets a short toast (duration 0 is `Toast.LENGTH_SHORT`)
				// and stays on this screen.
				if(loginMessage.getIsenble().toString().equals("false")){
					Toast.makeText(MyUserCenterActivity.this, "您还未通过审核，请稍后尝试重新登录查看审核结果。", 0).show();
					return ;
				}
				/*-----------订单通知提醒是否为0-----------------*/
				findViewById(R.id.noticMessageIocFramelayout).setVisibility(View.GONE);
				LoginMessageData.setMessageCount(0);
				loginMessage.setOrderNoticeIsView("0");
				intent.setClass(MyUserCenterActivity.this, MessageNoticActivity.class);
				MyUserCenterActivity.this.startActivity(intent);
			}
		}
		if(view.getId()==R.id.myOrderButton){
			if(LoginMessageData.getSessionId()==null||LoginMessageData.getSessionId().trim().equals("")
					||LoginMessageData.getUserName()==null||LoginMessageData.getUserPassWord()==null||
					LoginMessageData.getUserName().trim().equals("")||LoginMessageData.getUserPassWord().trim().equals("")){
				intent.setClass(MyUserCenterActivity.this, LoginActivity.class);
				MyUserCenterActivity.this.startActivity(intent);
			}else{
				if(LoginMessageData.getIsenble().toString().equals("false")){
					Toast.makeText(MyUserCenterActivity.this, "您还未通过审核，请稍后尝试重新登录查看审核结果。", 0).show();
					return ;
				}
				intent.setClass(MyUserCenterActivity.this, MyOderActivity.class);
				MyUserCenterActivity.this.startActivity(intent);
			}
		}
		if(view.getId()==R.id.mainindexbuttomioc){
			intent.setClass(MyUserCenterActivity.this, MainIndexActivity .class);
			MyUserCenterActivity.this.startActivity(intent);
		}
		
		if(view.getId() ==R.id.userUserRgularAdd||view.getId()==R.id.userUserRgular){
			intent.setClass(MyUserCenterActivity.this, UseReglarActivity .class);
			MyUserCenterActivity.this.startActivity(intent);
		}
		
		if(view.getId()==R.id.usercenterPayMessage||view.getId()==R.id.usercenterPayMessageAdd){
			intent.setClass(MyUserCenterActivity.this, PayMoneySendActivity  .class);
			MyUserCenterActivity.this.startActivity(intent);
		}
		if(view.getId()==R.id.userBackIoc){
			intent.setClass(MyUserCenterActivity.this, MainIndexActivity .class);
			MyUserCenterActivity.this.startActivity(intent);
		}
	}
	
	/**
	 * Message codes: 222 shows the order badge with the raw text, and 223 shows the red dot.
	 * 500232 compares system messages with the stored count, 500231 shows a capped order count,
	 * and 63235 closes the loading dialog.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 222:
				/**用户订单信息提醒**/
				findViewById(R.id.noticMessageIocFramelayout).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.noticMessageIocTextView)).setText(msg.obj.toString());
				break;
			case 223:
				findViewById(R.id.myCenterRedNew).setVisibility(View.VISIBLE);
				break;
			case 500232:
				/*-----系统消息提醒------*/
				try {
					// The payload must be a JSON array string; a parse error is caught below and
					// only printed. An empty array changes nothing.
					JSONArray jsonArray = new JSONArray(msg.obj.toString());
					if(jsonArray.length()>0){
						// The dot appears only if no count is stored or the array grew. For
						// example, with "3" stored, 5 items show the dot and store "5", while 3
						// items do nothing. A stored value that is not a number throws, and the
						// exception is printed.
						if(sp.getString("sysMessageCount", "")==null||sp.getString("sysMessageCount", "").equals("")||
								jsonArray.length()>new Integer(sp.getString("sysMessageCount", ""))){
							//显示红色圆点 
							loginMessage.setVisibleSystemMessage(true);
							findViewById(R.id.myUserReadMessage).setVisibility(View.VISIBLE);
							
							SharedPreferences.Editor editor = sp.edit(); 
							editor.putString("sysMessageCount",jsonArray.length()+"");//存入系统消息数
							editor.commit(); //提交修改
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 500231:
				// Null, empty, "0" and "0.0" payloads leave the badge as it is; they do not hide
				// it.
				if(msg.obj!=null&&!msg.obj.toString().equals("")&&!msg.obj.toString().equals("0")&&!msg.obj.toString().equals("0.0")){
					findViewById(R.id.noticMessageIocFramelayout).setVisibility(View.VISIBLE);
					// Counts above 99 are shown as "99+" so the badge stays short. A value such as
					// "2.5" passes the checks above and is compared as a decimal number.
					if(Double.parseDouble(msg.obj.toString())>99){
						((TextView)findViewById(R.id.noticMessageIocTextView)).setText("99+");
					}else{
						((TextView)findViewById(R.id.noticMessageIocTextView)).setText(msg.obj.toString());
					}
					
				}
				break;
				/*-----清空等待框-----*/
			case 63235:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();// 关闭框
				}
				break;
			default:
				break;
			}
		}
		
	};
	//提示信息对话框
	android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {

		// Positive clears identity code, session id, user name and password on the application
		// object, turns auto-login off and stops its countdown timer, then opens login. Afterwards
		// the login checks in `onClick` send the user back to login. Negative takes no action; the
		// dialog closes on its own.
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				LoginMessageData LoginMessageDataExit = (LoginMessageData)getApplicationContext();
				
				LoginMessageDataExit.setIdentitytypecode(null);
				LoginMessageDataExit.setSessionId(null);
				LoginMessageDataExit.setUserName(null);
				LoginMessageDataExit.setUserPassWord(null);
				SharedPreferences.Editor editor = sp.edit(); 
				editor.putString("AUTO_LOGIN","false");//关闭自动登陆
				editor.commit(); //提交修改
				Intent intent = new Intent(); 
				intent.setClass(MyUserCenterActivity.this, LoginActivity.class);
				loginMessage.stopCountDownTimer();
				MyUserCenterActivity.this.startActivity(intent);
				break;
			case AlertDialog.BUTTON_NEGATIVE:
				break;
			}
			
		}
	};
	
}
