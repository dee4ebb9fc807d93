/*
 * Dialog that inflates a driver-info layout and exposes its photo view and two text views through
 * getters, so callers can fill them in before showing it.
 */
package com.fentazo.weihuobao.gis;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

public class driverMessageDialog extends Dialog {

	private ImageView userTopImage;

	private TextView carMessageCarNo;

	private TextView carMessage;

	public ImageView getUserTopImage() {
		return userTopImage;
	}

	public void setUserTopImage(ImageView userTopImage) {
		this.userTopImage = userTopImage;
	}

	public TextView getCarMessageCarNo() {
		return carMessageCarNo;
	}

	public void setCarMessageCarNo(TextView carMessageCarNo) {
		this.carMessageCarNo = carMessageCarNo;
	}

	public TextView getCarMessage() {
		return carMessage;
	}

	public void setCarMessage(TextView carMessage) {
		this.carMessage = carMessage;
	}

	public driverMessageDialog(Context context) {
		super(context);
		setCustomDialog();
	}

	public driverMessageDialog(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
	}

	/**
	 * Both constructors call this, so every getter returns the views found in the inflated layout.
	 * The setters only swap the field reference and do not change which view is actually
	 * displayed.
	 */
	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.drivergismessagedialog, null);

		userTopImage = (ImageView) mView.findViewById(R.id.userTopImage);
		carMessageCarNo = (TextView) mView.findViewById(R.id.carMessageCarNo);
		carMessage = (TextView) mView.findViewById(R.id.carMessage);
		super.setContentView(mView);
	}
}
