/*
 * Base activity that loads shared server parameters and turns pushed message counts into a system
 * notification. onCreate registers the activity with the LoginMessageData singleton and, only when
 * the application has no static parameters yet, posts a request whose reply reaches the handler as
 * what 505400 and is stored back on the application. A what 500 message carries notice counts:
 * when they change, the handler raises a notification, forwards the total to the bottom-bar
 * handlers and posts two requests that clear the prompts on the server. Every instance shares one
 * static service connection, bound in onStart and unbound in onStop.
 */
package com.fentazo.weihuobao.baseActivity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.notice.MessageNoticActivity;
import com.fentazo.weihuobao.serivce.MainService;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseAppActivity  extends Activity {
	/**
	 * Static, so the MainService reference set by the shared connection is seen by every activity;
	 * it is null until bound and again after a disconnect.
	 */
	public static MainService mainService = null;
	public Handler  sysMessageHandler ;
	public Handler  noticMessageHadler ;
	public Handler getNoticMessageHadler() {
		return noticMessageHadler;
	}

	public void setNoticMessageHadler(Handler noticMessageHadler) {
		this.noticMessageHadler = noticMessageHadler;
	}

	private LoginMessageData loginMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the application class to be LoginMessageData; otherwise onCreate fails
		// here.
		loginMessage=(LoginMessageData)getApplicationContext();
		LoginMessageData.getInstance().addActivity(this);
		
		// Parameters are fetched only when the map is null or empty, so a failed parse in case
		// 505400 leaves it unset and the next activity to be created tries again.
		if(((LoginMessageData)getApplicationContext())
				.getStaicParams()==null||((LoginMessageData)getApplicationContext())
				.getStaicParams().size()<=0){
			  try{
				   if(!UploadUtil.isNetworkAvailable(this)){
					    Toast.makeText(this, "请检查网络链接", Toast.LENGTH_SHORT).show();
				   }else{
					 new ExecutorServiceSubmit(new Runnable() {
							public void run() {
								// The reply is routed back to this activity's handler with what
								// 505400, which is where it gets stored.
								httpClienSubmit.doPost("app/loginAPP!returnStaticParams.action",null, handler, 505400,loginMessage);
						}
					});
				   }
		        }catch(Exception e){
		        	e.printStackTrace();
				}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginMessageData.getInstance().finishActivity(this);
	}
	/**
	 * Handles server replies for this activity; replies posted with what 0 by the prompt-update
	 * requests match no case and are ignored.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
		switch (msg.what) {
			case 500:{
			try {
				String str = (String) msg.obj;
				JSONArray jsonArray = new JSONArray(str);
				JSONObject jsonObj = jsonArray.getJSONObject(0);
					String countNumber = jsonObj.get("infonoticecount").toString();		
			    	String myOrderNunber 	= jsonObj.get("infonoticeprompt").toString();
			    	String roadNunmber 	= jsonObj.get("routenoprompt").toString();
			    	// The three fields start as empty strings, so the first message always counts
			    	// as a change; identical repeats do nothing.
			    	if(countNumberstatic.equals(countNumber)&&myOrderNunberstatic.equals(myOrderNunber)&&roadNunmberstatic.equals(roadNunmber)){
			    		
			    	}else{
			    		countNumberstatic = countNumber;
			    		myOrderNunberstatic = myOrderNunber;
			    		roadNunmberstatic = roadNunmber;
			    		// The notification and badge updates are skipped when both the order and
			    		// the route counts are "0", but the stored values and the clearing
			    		// requests below still go ahead.
			    		if(!(myOrderNunber.trim().equals("0")&&roadNunmber.trim().equals("0")))
			    		{
			    			viewNotice(countNumber,myOrderNunber,roadNunmber);
			    			 LoginMessageData loginmessage=(LoginMessageData) getApplicationContext();
			  				if( loginmessage.getButtomMessageHandlerIndexMain()!=null){
								Message message=Message.obtain();
								message.what=500231;
								message.obj=countNumber;
								// The total is parsed as an integer, so a value such as "5" sets
								// the message count to 5 before the bottom-bar handler gets
								// message 500231.
								loginmessage.setMessageCount(new Integer(countNumber));
								loginmessage.getButtomMessageHandlerIndexMain().sendMessage(message);}
								if(loginmessage.getButtomMessageHandlerUserCenter()!=null){
									Message message=Message.obtain();
									message.what=500231;
									message.obj=countNumber;
									loginmessage.setMessageCount(new Integer(countNumber));
									loginmessage.getButtomMessageHandlerUserCenter().sendMessage(message);
							}
			    		}
			    	
			    		//隐藏通知图标
			    		try {
							if (!UploadUtil.isNetworkAvailable(BaseAppActivity.this)) {
								Toast.makeText(BaseAppActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
								// This break leaves the whole switch, so when offline the second
								// clearing request below is skipped as well.
								break;
							} else {
								new ExecutorServiceSubmit(new Runnable() {
									public void run() {
										httpClienSubmit.doPost("app/InfoNoticeActionAPP!updatePushInfoPrompt.action", null, handler, 0,loginMessage);
									}
								});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//隐藏在就信息明细的标识
			try {
				if (!UploadUtil.isNetworkAvailable(BaseAppActivity.this)) {
					Toast.makeText(BaseAppActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
				} else {
					new ExecutorServiceSubmit(new Runnable() {
						public void run() {
							httpClienSubmit.doPost("app/InfoNoticeActionAPP!updateInfoNoticePrompt.action", null, handler, 0,loginMessage);
						}
					});
	}
} catch (Exception e) {
	e.printStackTrace();
	}
			    			 }
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			}
			case 505400:{
				try {
					// getString throws when any key is missing, so the map is saved only if all
					// fourteen values are present.
					JSONObject jo = new JSONObject(msg.obj.toString());
			        LoginMessageData loginmessage = (LoginMessageData) getApplicationContext();
			        Map<String,String>  staticParams=new  HashMap<String ,String>();
					staticParams.put("QDENTIREDBJ",jo.getString("QDENTIREDBJ"));
					staticParams.put("QDPARTDBJ",jo.getString("QDPARTDBJ"));
					staticParams.put("CJENTIREDBJ",jo.getString("CJENTIREDBJ"));
					staticParams.put("CJPARTDBJ",jo.getString("CJPARTDBJ"));
					staticParams.put("CORPCANCELORDER",jo.getString("CORPCANCELORDER"));
					staticParams.put("CORPCANCELORDERTODRIVER",jo.getString("CORPCANCELORDERTODRIVER"));
					staticParams.put("CANCELORDERENTIRE",jo.getString("CANCELORDERENTIRE"));
					staticParams.put("CANCELORDERPART",jo.getString("CANCELORDERPART"));
					staticParams.put("DBRATE",jo.getString("DBRATE"));
					staticParams.put("REGISTERMONEY",jo.getString("REGISTERMONEY"));
					// The four time values are read under server key names but stored under
					// different local names, for example INFOTIME as ORDERMESSAGTIME.
					staticParams.put("ORDERMESSAGTIME", jo.getString("INFOTIME"));
					staticParams.put("SYSMESSAGETIME", jo.getString("SYSTIME"));
					staticParams.put("GISMESSAGETIME", jo.getString("DRIVERTIME"));
					staticParams.put("LOCATIONUPLOADTIME", jo.getString("HWTIME"));
					loginmessage.setStaicParams(staticParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			} 
			
			}
		}
	};
/***********************************动态消息的获取与处理*******************************************************/
	//更新的动态消息的个数
	private String countNumberstatic="" ;
	//订单信息通知推送数目
	private String myOrderNunberstatic="" ;
	//线路搜藏通知推送条数
	private String roadNunmberstatic="" ;
//发出通知你
	public void viewNotice(String countNumber,String myOrderNunber,String roadNunmber) {
		// Builds the notification from the counts; for example, countNumber "5", myOrderNunber "3"
		// and roadNunmber "0" give the title with 5 and a text holding only the order part,
		// because a count of "0" adds nothing.
		try {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

		int icon = R.drawable.weihuologappnotic;
		CharSequence tickerText = "微货宝消息提醒";
		long when = System.currentTimeMillis();
		Notification notification = new  Notification(icon, tickerText, when);

		Context context = getApplicationContext();
		CharSequence contentTitle = "您共有"+countNumber+"条未处理的消息";
		StringBuffer  stringbuffer = new StringBuffer();
		if(!myOrderNunber.trim().equals("0")){
			stringbuffer.append("我的订单"+myOrderNunber+"条     ");//我的订单条数
		}
		if(!roadNunmber.trim().equals("0")){
			stringbuffer.append("线路搜藏"+roadNunmber+"条");//线路数目
		}
		CharSequence contentText = stringbuffer.toString();
		// Auto-cancel removes the notification once it is tapped, which opens
		// MessageNoticActivity.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent(this, MessageNoticActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);

		notification.defaults |= Notification.DEFAULT_SOUND;
		
		// The fixed id 1 makes each new notification replace the previous one rather than
		// stacking.
		mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A single static connection object is passed to every bind and unbind, so all activities
	 * share it.
	 */
	private static ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {
			try {
				mainService = ((MainService.LocalBinder) binder).getService();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		public void onServiceDisconnected(ComponentName arg0) {
			mainService = null;
		}
	};
	@Override
	protected void onStart() {
		super.onStart();	
		startService();
	}

	@Override
	protected void onStop() {
		super.onStop();
		//注销localService
		try {
			// Unbinding a connection that is not bound throws, which is caught here so that onStop
			// completes.
			unbindService(mConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startService() {
		try {
			//绑定localService
			Intent intent = new Intent(this, MainService.class);
			// BIND_AUTO_CREATE starts MainService if it is not running; the binder arrives later
			// in onServiceConnected.
			bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
