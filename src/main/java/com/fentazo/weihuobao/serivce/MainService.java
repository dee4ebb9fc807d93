/*
 * Background service that polls the server on timers for unread order and route notices and for
 * system messages, then turns the counts into a status bar notification. refereshUI starts the
 * polling: one timer reads the notice counts, and another compares the system message count with
 * the last value saved in preferences. Both skip their work until the application data holds a
 * session id, user name and password. viewNotice builds the notification, sends refresh messages
 * to handlers held in the application data, and, for order notices, posts two acknowledgement
 * calls whose replies go to the handler given through setOnActivity.
 */
package com.fentazo.weihuobao.serivce;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询消息、更新ui
 */
public class MainService extends Service {
	//提供给frame用来更新ui
	private Handler handler;
	private Handler noticeMessaegHandler;//道路收藏通知的消息
	private Handler sysMessageHandler;
	private LoginMessageData LoginMessageData;
	// 当Service和客户端绑定后，IBinder对象用来服务端和客户端交互
	private final LocalBinder binder = new LocalBinder();
	private SharedPreferences sp;
	/**
	 * Each timer runs its tasks on its own background thread, so the network calls in them stay
	 * off the main thread; onDestroy cancels all three.
	 */
	private Timer mTimer = new Timer();
	private Timer mTimer2 = new Timer();
	private Timer mTimer3 = new Timer();
	//拒绝刷新更新ui
	public static boolean isRefuseIu=true;

	/**
	 * Lets a client in the same process get the service object itself and call setOnActivity or
	 * refereshUI on it directly.
	 */
	public class LocalBinder extends Binder {
		public MainService getService() {
			return MainService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Polling had been started in an earlier instance, whose timers ended with it.
		if (!isRefuseIu) {
			try {
				refereshUI();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		// A cancelled Timer runs no more tasks, so polling stops with the service until a new
		// instance starts it again.
		mTimer.cancel();
		mTimer2.cancel();
		mTimer3.cancel();
		super.onDestroy();
	}

	/**
	 * 设置Activity的绑定类的引用
	 */
	public void setOnActivity(Handler handler, Handler hand,Handler sysMessageHandler) {
		// Only handler is used in this class: it receives the replies of the acknowledgement posts
		// made in viewNotice.
		this.handler = handler;
		this.noticeMessaegHandler = hand;
		this.sysMessageHandler=sysMessageHandler;
	}

	/**
	 * 功能描述:刷新状态栏通知
	 */
	public void refereshUI() {
		//刷新ui
		this.isRefuseIu=false;
		// Stored in a field because the first timer task and viewNotice both read it.
		LoginMessageData = (LoginMessageData) getApplication();
		// The task runs at once and then repeats every ORDERMESSAGTIME seconds; a value of 30, for
		// example, gives a period of 30000 ms. The setting must hold a positive whole number, or
		// scheduling fails.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(LoginMessageData.getSessionId() == null || LoginMessageData.getSessionId().trim().equals(""))
				{//未登录成功
					return;
				}
				if(LoginMessageData.getUserName()==null || LoginMessageData.getUserPassWord() == null ||
						LoginMessageData.getUserName().trim().equals("") || LoginMessageData.getUserPassWord().trim().equals("")){//未登录
					return;
				}
				// 更新ui
				try {
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Map<String,String> params = new HashMap<String,String>();
			 		params.put("sub", "sub");
					// The reply must be a JSON array whose first object carries three count
					// fields; any parse or network error is printed and the tick is skipped.
					String backStr=SubmitData.submitDataByDoPost(params,"app/InfoNoticeActionAPP!getInfoNotice.action",((LoginMessageData)getApplicationContext()).getSessionId());
					JSONArray jsonArray =new JSONArray(backStr);
					JSONObject jsonObj = jsonArray.getJSONObject(0);
					String allUnhandNunmber = jsonObj.get("infonoticecount").toString();
					String myOrderNunber = jsonObj.get("infonoticeprompt").toString();
					String roadNunmber = jsonObj.get("routenoprompt").toString();
					// A notice is shown only when the order or route count is above zero. With 2
					// orders and 3 routes, for example, the stored total and the shown total are
					// both "5".
					if (Integer.parseInt(myOrderNunber)>0||Integer.parseInt(roadNunmber)>0) {
						LoginMessageData.setOrderNoticeIsView((Integer.parseInt(roadNunmber)+Integer.parseInt(myOrderNunber))+"");
						viewNotice(Integer.parseInt(roadNunmber)+Integer.parseInt(myOrderNunber)+"",myOrderNunber,roadNunmber, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		}, 
		0, (Integer.parseInt(((String) LoginMessageData.getStaicParams().get("ORDERMESSAGTIME"))) * 1000));
		
		mTimer3.schedule(new TimerTask() {
			@Override
			public void run() {
				// The application data is read again on each tick, so a login that happens after
				// polling started is picked up.
				LoginMessageData loginMessageData=(LoginMessageData) getApplication();
				 sp = loginMessageData.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
				try {
					if(loginMessageData.getSessionId() == null || loginMessageData.getSessionId().trim().equals(""))
						{//未登录成功
							return;
						}
					if(loginMessageData.getUserName()==null || loginMessageData.getUserPassWord() == null ||
								loginMessageData.getUserName().trim().equals("") || loginMessageData.getUserPassWord().trim().equals("")){//未登录
								return;
							}
					// System messages are fetched only while a system message handler is
					// registered in the application data.
					if(loginMessageData.getSysMessageHandler()!=null){
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Map<String,String> params = new HashMap<String,String>();
				 		params.put("sub", "sub");
						String backStr=SubmitData.submitDataByDoPost(params,"app/MessageInformationActionAPP!getAllMessageInfomationsCount.action",((LoginMessageData)getApplicationContext()).getSessionId());
						JSONObject jsonObj =new JSONObject(backStr);
						String myOrderNunber = jsonObj.get("messageCount").toString();
						//获取上次查询到的未查询总数
						if (Integer.parseInt(myOrderNunber)>0) {
							// A notice appears only when the count has risen since the last saved
							// value, or when nothing is saved yet.
							if (sp.getString("sysMessageCount", "")==null||sp.getString("sysMessageCount", "").equals("")||Integer.parseInt(myOrderNunber)>new Integer(sp.getString("sysMessageCount","0"))) {
								// The notice shows only the new messages. With 4 saved and 7 now,
								// it reports 3 and saves 7; when nothing is saved, the default of
								// 0 makes the whole count new.
								viewNotice(jsonObj.get("title").toString(), (Integer.parseInt(myOrderNunber)-new Integer(sp.getString("sysMessageCount","0")))+"", "", 1);
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("sysMessageCount",myOrderNunber);
								editor.commit();
							}
						}
					}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}, 
		0, (Integer.parseInt(((String) LoginMessageData.getStaicParams().get("SYSMESSAGETIME"))) * 1000));
	}
		
	/**
	 * 状态栏通知
	 * @param countNumber 未读通知总条数（系统消息时为消息标题）
	 * @param myOrderNunber 我的订单消息条数（系统消息时为系统消息条数）
	 * @param roadNunmber 道路收藏消息条数
	 * @param code 0是订单，1是系统
	 */
	public void viewNotice(String countNumber,String myOrderNunber,String roadNunmber, int code) {
// 通知栏内容
		CharSequence contentTitle;
		CharSequence contentText ;
		PendingIntent contentIntent = null;
		try {
        String ns = Context.NOTIFICATION_SERVICE;  
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);  
       long when = System.currentTimeMillis();  
       Context context=getApplicationContext();
       StringBuffer contentBuffer=new StringBuffer();
       // With code 0, countNumber is the total; its title shows the total, and its text lists the
       // order and route counts that are not zero.
       if (code==0) {
    	   contentTitle="您共有"+countNumber+"条未处理的消息";
    	   if (!countNumber.trim().equals("0")) {
    		   if (!myOrderNunber.trim().equals("0")) contentBuffer.append("我的订单"+myOrderNunber+"条"+"     ");
    		   //通知订单页面刷新
    		   if (LoginMessageData.getOrderNoticeHandler()!=null) {
    			   Message message=Message.obtain();
    			   // Code 222 tells the order page to refresh, and the total is passed along as
    			   // the message object.
    			   message.what=222;
    			   message.obj=countNumber;
    			   LoginMessageData.getOrderNoticeHandler().sendMessage(message);
    		   }
    	   }
    	   if (!roadNunmber.trim().equals("0")) {
    		   contentBuffer.append("线路搜藏"+roadNunmber+"条");
    	   }
       }else {
    	   contentTitle="系统消息"+myOrderNunber+"条";
    	   if (!myOrderNunber.trim().equals("0")) {
    		   // A title longer than 6 characters is cut to its first 5, while one of 6 or fewer
    		   // is shown whole.
    		   contentBuffer.append((countNumber.length()>6)?countNumber.substring(0, 5):countNumber);
    		   LoginMessageData.isView=true;
    		   
    		   //通知系统消息页面刷新
    		   if (LoginMessageData.getSysNoticeHandler()!=null) {
    			   Message sysMessage=Message.obtain();
    			   sysMessage.what=223;
    			   LoginMessageData.getSysNoticeHandler().sendMessage(sysMessage);
    		   }
    	   }
       }
       contentText =contentBuffer.toString();
       // The tap sends a broadcast, and its type extra says which page to open. Request code 0
       // with FLAG_UPDATE_CURRENT means that every notice reuses one pending intent, with the
       // newest extra.
       Intent notificationIntent = new Intent("com.fentazo.weihuobao");
       if (code==0) {
			notificationIntent.putExtra("type", "order");
		}else {
			notificationIntent.putExtra("type", "sysmessage");
		}
		contentIntent = PendingIntent.getBroadcast(context,0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			
        Notification notification = new Notification.Builder(context)  
        .setAutoCancel(true)  
        .setContentTitle(contentTitle)  
        .setContentText(contentText)  
        // 设置PendingIntent  
        .setContentIntent(contentIntent)  
        // 设置状态栏内的小图标  
        .setSmallIcon(R.drawable.weihuologappnotic)  
        .setWhen(System.currentTimeMillis())  
        // 将此通知放到通知栏的"Ongoing"即"正在运行"组中  
        .setOngoing(true) 
        // 获取通知  
        .getNotification(); 
        // 设置提醒声音  
        notification.defaults |= Notification.DEFAULT_SOUND;  
        // Both kinds of notice use id 1, so each new notice replaces the one already shown.
        mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // These posts run after the try block, so they are sent for order notices even when
        // building the notification failed.
        if (code==0) {
			// 告诉后台，已经查看通知
			new ExecutorServiceSubmit(new Runnable() {
				@Override
				public void run() {
						httpClienSubmit.doPost(
								"app/InfoNoticeActionAPP!updatePushInfoPrompt.action",
								null, handler, 0,LoginMessageData);
					}
				});
			//更新消息提示数
			new ExecutorServiceSubmit(new Runnable() {
				@Override
				public void run() {
						httpClienSubmit.doPost(
								"app/InfoNoticeActionAPP!updateInfoNoticePrompt.action",
								null, handler, 0,LoginMessageData);
					}
				});
		}
    }  
}
