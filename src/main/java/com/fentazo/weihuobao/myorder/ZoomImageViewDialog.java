/*
 * Dialog without a title bar whose content is the zoomimageview layout, with its ImageView set to
 * stretch to its bounds. Callers put a picture into it through getZoomImageView.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.fentazo.weihuobao.R;

public class ZoomImageViewDialog extends Dialog {

	private ImageView zoomImageView;

	public ZoomImageViewDialog(Context context) {
		super(context);
		setCustomDialog();
	}

	public ZoomImageViewDialog(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
	}
	
	private void setCustomDialog() {
		// Has to come before setContentView below, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.zoomimageview, null);
		zoomImageView = (ImageView) mView.findViewById(R.id.zoomImageView);

		// setAdjustViewBounds(true) also switches the scale type to FIT_CENTER, so FIT_XY must be
		// set after it to take effect; FIT_XY stretches the picture to fill the view without
		// keeping its aspect ratio.
		zoomImageView.setAdjustViewBounds(true);
		zoomImageView.setScaleType(ScaleType.FIT_XY);
				
		super.setContentView(mView);
	}

	public ImageView getZoomImageView() {
		return zoomImageView;
	}

	/**
	 * Changes only the field, not the image view inside the dialog.
	 */
	public void setZoomImageView(ImageView zoomImageView) {
		this.zoomImageView = zoomImageView;
	}

	
}
