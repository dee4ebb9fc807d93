/*
 * Binds a list of system message maps to ListView rows and reuses inflated rows through a
 * ViewHolder stored as the view tag. Each map needs non-null title, launchdate and id entries.
 * Tapping a row sends code 80022 with the message id to the handler of the hosting
 * SystemMessageActivity, which opens the content page, so the context passed in must be that
 * activity.
 */
package com.fentazo.weihuobao.usercenter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 系统消息
 */
public class SysteMessageListViewAdapter extends BaseAdapter {

    /**
     * The caller's own list object, read live by getCount and getView, so any change to it needs
     * notifyDataSetChanged to show.
     */
    private List<Map<String, Object>> list;
    private Context context;
    /**
     * Reset at the start of each getView call, so it only ever holds the holder for the row being
     * bound.
     */
    private  ViewHolder hold;
    private ListView listView;
    private AsyncImageLoader asyncImageLoader;//加载图片
    
    
    public SysteMessageListViewAdapter(List<Map<String, Object>> list,Context context,ListView listView) {
           this.list=list;
           this.context=context;
           this.listView=listView;
           asyncImageLoader=new  AsyncImageLoader();
           
    }
    @Override
    public int getCount() {
           return list.size();
    }

    @Override
    public Object getItem(int position) {
           return list.get(position);
    }

    @Override
    public long getItemId(int position) {
           // Ids are plain positions and change whenever items move.
           return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	hold=null;
           if(convertView==null){
        	  hold=new ViewHolder();
              // With a null parent, the list's default layout params replace those of the row
              // layout's root.
              convertView=LayoutInflater.from(context).inflate(R.layout.systemmessageitem, null);
              hold.systemIoc=(ImageView)convertView.findViewById(R.id.systemIoc);
              hold.systemTile=(TextView)convertView.findViewById(R.id.systemessageTile);
              hold.systemTime=(TextView)convertView.findViewById(R.id.systemessageTime);
              hold.messageLeayout=(LinearLayout)convertView.findViewById(R.id.messageLeayout);
              // The tag lets a recycled row skip the four findViewById lookups.
              convertView.setTag(hold);
           }else{
        	  hold=(ViewHolder)convertView.getTag(); 
           }
           // Titles longer than 10 characters are cut to their first 7 plus two dots, so a
           // 12-character title shows as 9 characters, while a title of exactly 10 is shown whole.
           if(list.get(position).get("title").toString().length()>10){
        		hold.systemTile.setText(list.get(position).get("title").toString().substring(0, 7)+"..");
        	}else{
        		hold.systemTile.setText(list.get(position).get("title").toString());
        	}
           // Shows the first 10 characters of launchdate; a shorter value throws
           // StringIndexOutOfBoundsException.
           hold.systemTime.setText(list.get(position).get("launchdate").toString().substring(0,10));
           // The listener is reset on every bind so a recycled row reports the position it now
           // shows, not the one it was first inflated for.
           hold.messageLeayout.setOnClickListener(new View.OnClickListener(){
        	   @Override
        	public void onClick(View v) {
        		Message message=Message.obtain();
        		// SystemMessageActivity's handler matches 80022 and opens SystemContentActivity
        		// with this id.
        		message.what=80022;
        		message.obj=list.get(position).get("id").toString();
        		((SystemMessageActivity)context).handler.sendMessage(message);
        		
        		
        	}
           });
           return   convertView;
    }
    
    /**
     * Being static, it holds no reference to the adapter.
     */
    private static class ViewHolder{
    	TextView systemTile;
    	TextView systemTime;
    	ImageView systemIoc;
    	LinearLayout messageLeayout;
    }
}
