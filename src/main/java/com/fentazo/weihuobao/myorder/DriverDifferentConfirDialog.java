/*
 * A confirmation dialog built from the driverdifferentconfirdialog layout. Each constructor
 * inflates it, caches three text views and two buttons, and sets it as content. Callers fill the
 * text views through the getters. They give the buttons behaviour either through
 * setOnPositiveListener and setOnNegativeListener or directly on the buttons the getters return;
 * both routes act on the same button objects, so whichever listener is set last wins.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

public class DriverDifferentConfirDialog extends Dialog{
	private TextView differentConfirCount,differentConfirSend,differentConfirPlus;
	private Button differentPriceSubmitButton,differentPriceClsButton;
	
	public DriverDifferentConfirDialog(Context context) {
		super(context);
		//初始化
		setCustomDialog();
	}
	
	public DriverDifferentConfirDialog(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.driverdifferentconfirdialog, null);
		this.differentConfirCount=(TextView)mView.findViewById(R.id.differentConfirCount);
		this.differentConfirSend=(TextView)mView.findViewById(R.id.differentConfirSend);
		this.differentConfirPlus=(TextView)mView.findViewById(R.id.differentConfirPlus);
		this.differentPriceSubmitButton=(Button)mView.findViewById(R.id.differentPriceSubmitButton);
		this.differentPriceClsButton=(Button)mView.findViewById(R.id.differentPriceClsButton);
		super.setContentView(mView);
	}

	public TextView getDifferentConfirCount() {
		return differentConfirCount;
	}

	public TextView getDifferentConfirSend() {
		return differentConfirSend;
	}

	public TextView getDifferentConfirPlus() {
		return differentConfirPlus;
	}

	public Button getDifferentPriceSubmitButton() {
		return differentPriceSubmitButton;
	}

	public Button getDifferentPriceClsButton() {
		return differentPriceClsButton;
	}
	
	/**
	 * 确定键监听器
	 * 
	 * @param listener
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		// The dialog adds no dismiss of its own; closing after confirm is up to this listener.
		differentPriceSubmitButton.setOnClickListener(listener);

	}

	/**
	 * 取消键监听器
	 * 
	 * @param listener
	 */
	public void setOnNegativeListener(View.OnClickListener listener) {
		// As with the confirm button, this listener decides whether the dialog closes.
		differentPriceClsButton.setOnClickListener(listener);

	}
	


}
