/*
 * Upgrade-prompt dialog built from the price-difference confirmation layout. The three price
 * sections are hidden and the version text is shown, leaving that text, the two buttons, the
 * divider and the progress bar as laid out. Getters hand callers the views so they can set text
 * and progress. The two setOn*Listener methods attach click handlers to the submit and close
 * buttons.
 */
package com.fentazo.weihuobao.index;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

public class VersionDialog extends Dialog {

	private TextView   differentConfirCount;
	
	private TextView   differentConfirSend;
	
	private TextView   differentConfirPlus;
	
	private TextView   sendPriceDifferent;
	
	private TextView   doynicMessaeg;
	
	/** 提交 */
	private Button     differentPriceSubmitButton;
	
	/** 关闭 */
	private Button     differentPriceClsButton;
	
	/** 横线 */
	private View       linex;
	
	/** 版本信息 */
	private TextView  versionMessage;
	
	/** 升级进度 */
	private ProgressBar down_pb;
	
	public VersionDialog(Context context) {
		super(context);
		   setCustomDialog();
	}

	public VersionDialog(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
	}

	/**
	 * Runs from both constructors, so every getter and listener setter can rely on non-null views
	 * from this layout. A layout missing one of these ids would fail here or on first use.
	 */
	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.driverdifferentconfirdialog, null);
		
		differentConfirCount       =  (TextView) mView.findViewById(R.id.differentConfirCount);
		differentConfirSend        =  (TextView) mView.findViewById(R.id.differentConfirSend);
		differentConfirPlus        =  (TextView) mView.findViewById(R.id.differentConfirPlus);
		sendPriceDifferent         =  (TextView) mView.findViewById(R.id.sendPriceDifferent);
		doynicMessaeg              =  (TextView) mView.findViewById(R.id.doynicMessaeg);
		differentPriceSubmitButton = (Button) mView.findViewById(R.id.differentPriceSubmitButton);
		differentPriceClsButton    = (Button) mView.findViewById(R.id.differentPriceClsButton);
		linex = mView.findViewById(R.id.linex);
		
		down_pb=                   (ProgressBar) mView.findViewById(R.id.down_pb);
		
		
		// These three sections belong to the price-difference use of the shared layout and are
		// hidden so only the upgrade content remains.
		mView.findViewById(R.id.leayoutone).setVisibility(View.GONE);
		mView.findViewById(R.id.leayouttow).setVisibility(View.GONE);
		mView.findViewById(R.id.leayoutThree).setVisibility(View.GONE);
		
		versionMessage             = (TextView) mView.findViewById(R.id.versionMessage);
		
		versionMessage.setVisibility(View.VISIBLE);

		// The dialog's content view is set last, after the views are looked up and their
		// visibility adjusted.
		super.setContentView(mView);
	}

	public TextView getDifferentConfirCount() {
		return differentConfirCount;
	}

	public TextView getDoynicMessaeg() {
		return doynicMessaeg;
	}

	public TextView getDifferentConfirSend() {
		return differentConfirSend;
	}

	public ProgressBar getDown_pb() {
		return down_pb;
	}

	public View getLinex() {
		return linex;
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

	public TextView getSendPriceDifferent() {
		return sendPriceDifferent;
	}

	public TextView getVersionMessage() {
		return versionMessage;
	}
	
	
	/**
	 * Binds the submit button. Setting a new listener replaces the previous one, and nothing here
	 * dismisses the dialog, so the listener must do that if needed.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		differentPriceSubmitButton.setOnClickListener(listener);
	}
	
	/**
	 * Binds the close button in the same way, and dismissing is likewise left to the listener.
	 */
	public void setOnNegativeListener(View.OnClickListener listener){
		differentPriceClsButton.setOnClickListener(listener);
	}
}
