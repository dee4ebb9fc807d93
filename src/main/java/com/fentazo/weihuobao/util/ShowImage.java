/*
 * Loads a local image file into an ImageView, decoded at a reduced sample size near the requested
 * width and height.
 */
package com.fentazo.weihuobao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ShowImage {
	
	/**
	 * 按指定宽高缩放加载本地图片文件
	 */
	public static void show(ImageView imageview,String picturePath,int reqWith,int reqHeight){
		if(!picturePath.equals("")){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picturePath,options);
			
			int oldHeight = options.outHeight;
			int oldWidth = options.outWidth;
			
			int inSampleSize = 1;
			
			// The sample size is the smaller of the rounded height and width ratios. For example,
			// a 4000x3000 image into 1000x1000 gives height round(3.0)=3 and width round(4.0)=4,
			// so 3.
			if(oldHeight > reqHeight || oldWidth > reqWith){///判断是否要缩放
				final int h_size = Math.round((float)oldHeight/reqHeight);
				final int w_size = Math.round((float)oldWidth/reqWith);
				inSampleSize = h_size < w_size ? h_size : w_size;
			}
			
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			
			Bitmap bmp = BitmapFactory.decodeFile(picturePath, options);
			
			imageview.setImageBitmap(bmp);
		}
			
	}
}
