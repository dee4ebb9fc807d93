/*
 * Shows a pop-up card with a driver's number, phone and photo. The constructor inflates the
 * layout, sizes the window, fills the two text views and then picks the photo. If an image id is
 * given, the photo comes from AsyncImageLoader, with a fixed placeholder until the loader's
 * callback delivers it. Otherwise the placeholder stays.
 */
package com.fentazo.weihuobao.gis;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;

public class MywpopupWindow extends PopupWindow {

	public String   driverNo;
	public TextView driverNoTextView;
	
	public String   driverTelpho;
	public TextView driverTelphoTextView;
	
	public String    imageId;
	public ImageView driverImageId;

	/**
	 * The activity supplies the inflater and the screen size, so it must still be attached to a
	 * window manager when this runs.
	 */
	public MywpopupWindow(Activity context, String imageId, String driverNo,	String driverTelpho) {
		LayoutInflater   inflater     = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View             popupWindow  = inflater.inflate(R.layout.mypopupdialog, null);
        int              h            = context.getWindowManager().getDefaultDisplay().getHeight();  
        int              w            = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(popupWindow);
        // Width is half the display width plus 50 px. For example, a 720 px wide display gives 720
        // / 2 + 50 = 410 px, while the height follows the content.
        this.setWidth(w / 2+50);  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); 
        this.setFocusable(true);  
        this.setOutsideTouchable(true);  
        this.update(); 
        
        driverNoTextView       = (TextView) popupWindow.findViewById(R.id.userCarNo);
        driverTelphoTextView   = (TextView) popupWindow.findViewById(R.id.userTelpho);
        driverImageId          = (ImageView)popupWindow.findViewById(R.id.userTopImage);

        this.imageId           = imageId;
        this.driverNo          = driverNo;
        this.driverTelpho      = driverTelpho;
        
        driverTelphoTextView.setText(driverTelpho);
        driverNoTextView.setText(driverNo);
        
        AsyncImageLoader asyncImageLoader=new AsyncImageLoader();
		
		// Only a non-null, non-empty id triggers a download. An empty or null id goes straight to
		// the placeholder below.
		if(this.imageId!=null&&!"".equals(this.imageId)){
			 try {
				// The photo URL is the shared server base followed by the picture action path and
				// the id as its query parameter.
				String temp_url =   StaticParams.HTTPURL        +
            	"app/picActionAPP!outPic.action"    +"?id="+this.imageId.toString();
				
	        	driverImageId.setTag(temp_url);
	        	
				// A non-null return is shown at once. A null return leaves the placeholder until
				// the callback supplies the drawable.
				Drawable  cacheImage = asyncImageLoader.loadDrawable(temp_url, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						if(driverImageId!=null)
							   driverImageId.setImageDrawable(imageDrawable);
					}
				});

				 if(cacheImage==null){
					 driverImageId.setImageResource(R.drawable.persontop);
				 }else{
					 driverImageId.setImageDrawable(cacheImage);
				 }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			driverImageId.setImageResource(R.drawable.persontop);
		}
	}
}
