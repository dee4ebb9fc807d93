/*
 * Grid adapter for one image folder. Each cell shows a placeholder, then the image at folder path
 * plus file name, and gets a dark tint if that full path is in the shared selection list. Tapping
 * a cell checks the file size and extension, decodes it with downsampling, and re-encodes it as
 * JPEG into a cache folder on external storage. It then sends the saved path through a handler and
 * finishes the hosting ImageDoActivity.
 */
package com.fentazo.weihuobao.imageDoActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.LoginMessageData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

public class MyAdapter extends CommonAdapter<String>
{

	/**
	 * 用户选择的图片，存储为图片的完整路径
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();

	/**
	 * 文件夹路径
	 */
	private String mDirPath;

	/**
	 * Cast to ImageDoActivity on each tap to read its return code and to finish it, so it must be
	 * that activity.
	 */
	public Context imageDoActivity;

	public MyAdapter(Context context,Context imageDoActivity, List<String> mDatas, int itemLayoutId,
			String dirPath)
	{
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.imageDoActivity=imageDoActivity;
	}

	@Override
	public void convert(final ViewHolder helper,final String item){
		// 设置no_pic
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		// 设置图片
		helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);

		final ImageView mImageView = helper.getView(R.id.id_item_image);

		// Cell views are reused, so any earlier tint is cleared here and reapplied at the end only
		// for selected paths.
		mImageView.setColorFilter(null);

		mImageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				try {
					File dF = new File(mDirPath + "/" + item);
					FileInputStream fis      = new FileInputStream(dF);
					// The stream's available() is taken as the file size. The limit 5242880 is 5 ×
					// 1024 × 1024 bytes, and anything larger is rejected with a toast.
					int             size     = fis.available();
					File            file     = null;
					Bitmap          bitmap   = null;           
					if (size > 5242880){
						Toast.makeText(mContext,"上传图片太大",Toast.LENGTH_SHORT).show();
						fis.close();
						return;
					}
					file=new File(Environment.getExternalStorageDirectory().toString()+ "/weihuobao/cache");
					
					if(!file.exists()){
						file.mkdirs();
				     }
					 final BitmapFactory.Options options = new BitmapFactory.Options();
					 options.inJustDecodeBounds = false;
					// Above 640*4096 = 2621440 bytes, the image is decoded at 1/10 scale. Between
					// 629145.6 (0.6 × 1048576) and 2621440 it is decoded at 1/5. Exactly 2621440
					// bytes, or anything up to 629145.6, keeps the default full-size decode.
					if (size > 640*4096) {
						options.inSampleSize = 10;
					} else if (size > 629145.6 && size < 640*4096) {
						options.inSampleSize = 5;
					}
					
					bitmap        = BitmapFactory.decodeStream(fis, null, options);
					fis.close();
					// An undecodable file closes the picker without sending anything.
					if (bitmap == null) {
						((ImageDoActivity)imageDoActivity).finish();
						return;
					}
					String  okimgebs = mDirPath + "/" + item;
					// The last four and five characters of the path are compared against the
					// accepted extensions case-insensitively.
					String   strno   =    okimgebs.trim().substring(okimgebs.trim().length()-4, okimgebs.trim().length());
					String    strfiveno=   okimgebs.trim().substring(okimgebs.trim().length()-5, okimgebs.trim().length());
					//目前只支援jpg,.png,.jpeg类型的图片上传
					if(strno.trim().equalsIgnoreCase(".jpg")||strno.trim().equalsIgnoreCase(".png")||strfiveno.trim().equalsIgnoreCase(".jpeg")){
						String  savePath=Environment.getExternalStorageDirectory()+"/weihuobao/cache/"+item;
						FileOutputStream b      = new FileOutputStream(savePath);
						// Every accepted format is re-encoded as JPEG at quality 80 under the
						// original file name, so a .png keeps its name but holds JPEG data.
						boolean          isSvave= bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);
						b.close();
						fis.close();
						
						if (bitmap != null && !bitmap.isRecycled())
							bitmap.recycle();
						System.gc();
						if(isSvave){
							// mContext must be a LoginMessageData. The message carries the
							// activity's return code as its what field and the saved cache path as
							// its obj.
							Handler  tempHandler = ((LoginMessageData)mContext).getImageUpdateHandler();
							Message  temp        = Message.obtain();
							 temp.what = ((ImageDoActivity)imageDoActivity).getReturnCode();
							 temp.obj  = savePath;
							  tempHandler.sendMessage(temp);
						}
					}else{
						// An unsupported extension shows the path and an error toast, then returns
						// without finishing the activity, so the user can pick again.
						Toast.makeText(imageDoActivity, mDirPath + "/" + item, 0).show();
						Toast.makeText(imageDoActivity, "不支持的图片格式", 0).show();
						if (!bitmap.isRecycled())
							bitmap.recycle();
						return;
					}
				} catch (Exception e) {
					// After an exception is printed, control falls through and the activity is
					// still finished.
					e.printStackTrace();
				}
				((ImageDoActivity)imageDoActivity).finish();
			}
		});

		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		if (mSelectedImage.contains(mDirPath + "/" + item))
		{
			// 0x77 alpha black drawn over the image marks an already selected path.
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}
	}
}
