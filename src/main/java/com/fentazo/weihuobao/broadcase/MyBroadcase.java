/*
 * Receives broadcasts with the action "com.fentazo.weihuobao" and picks the screen to open. When a
 * running task has a top activity from this app's package, it opens the notice screen for type
 * "order" and the user centre for any other type; when no such task is found, it starts the
 * welcome activity.
 */
package com.fentazo.weihuobao.broadcase;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fentazo.weihuobao.index.welcomActivity;
import com.fentazo.weihuobao.notice.MessageNoticActivity;
import com.fentazo.weihuobao.usercenter.MyUserCenterActivity;

import java.util.List;

public class MyBroadcase extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if(intent.getAction().equals("com.fentazo.weihuobao"))
			{
				Log.e("///////////////////////////////////////","接收到一条广播信息"+intent.getStringExtra("toActivity")+"===type--"+intent.getStringExtra("type"));
		        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		        // At most 100 running tasks are checked, and the first one topped by this package
		        // decides the target.
		        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(100);
		        for (ActivityManager.RunningTaskInfo rti : taskList) {
		            if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
		                try {
		    				Intent intenti =new Intent();
		    				// NEW_TASK is required because the activity is started from a receiver
		    				// context instead of an activity.
		    				intenti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    					if(intent.getStringExtra("type").equals("order")){
		    						intenti.setClass(context,MessageNoticActivity.class);
		    					}else{
		    						intenti.setClass(context,MyUserCenterActivity.class);
		    					}	
		    				context.startActivity(intenti);
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
		                // Returning here keeps the welcome screen below from also being launched.
		                return ;
		            }
		        }
		        Log.e("taset is die","taset is die");
				// Reached only when no task shows this app, so it starts from the welcome screen.
				Intent resultIntent = new Intent(context, welcomActivity.class);
				resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(resultIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
