/*
 * Builds a dialog with a price input, yes/no checkboxes, two text labels, and two further price
 * inputs in sections that start hidden. Constructing it inflates the layout and binds each widget
 * to a public field. Callers attach the submit and close handlers, show or hide both extra
 * sections at once with yesVisible and notVisible, and read the widgets through the fields or
 * getters.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

/*
 * 发货人运价差异反馈对话框
 */
public class MySendPriceDifferetDialog extends Dialog {
	public EditText sendPriceEidtText;
	public EditText sendCountPriceEditText;
	public EditText sendPlusPriceEditText;
	/**
	 * These are CheckBox widgets despite their names, and nothing in this class keeps yes and no
	 * mutually exclusive.
	 */
	public CheckBox yesRadioButton;
	public CheckBox notRadioButton;
	public Button sendPriceSubmitButton;
	public Button sendPriceClsButton;
	public TextView sendPriceDifferent;
	public TextView yesOrnotDifferent;
	public LinearLayout sendCountpriceLinearLayout;
	public LinearLayout sendPluspriceLinearLayout;

	public MySendPriceDifferetDialog(Context context){
		super(context);
		setCustomDialog();
	}

	public MySendPriceDifferetDialog(Context context, int theme){
		super(context, theme);
		setCustomDialog();
	}

	/**
	 * Runs from both constructors, so every field is bound before the caller gets the dialog. The
	 * layout is inflated with no parent and becomes the whole content view.
	 */
	private void setCustomDialog(){
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.mysendpricedifferentdialog, null);
		sendPriceEidtText = (EditText)mView.findViewById(R.id.sendPriceEidtText);
		sendCountPriceEditText = (EditText)mView.findViewById(R.id.sendCountPriceEditText);
		sendPlusPriceEditText = (EditText)mView.findViewById(R.id.sendPlusPriceEditText);
		yesOrnotDifferent = (TextView)mView.findViewById(R.id.yesOrnotDifferent);
		sendPriceDifferent = (TextView)mView.findViewById(R.id.sendPriceDifferent);
		yesRadioButton = (CheckBox)mView.findViewById(R.id.yesCheckbox);
		notRadioButton = (CheckBox)mView.findViewById(R.id.notCheckbox);
		sendPriceSubmitButton = (Button)mView.findViewById(R.id.sendPriceSubmitButton);
		sendPriceClsButton = (Button)mView.findViewById(R.id.sendPriceClsButton);
		sendCountpriceLinearLayout=(LinearLayout)mView.findViewById(R.id.sendCountpriceLinearLayout);
		sendPluspriceLinearLayout=(LinearLayout)mView.findViewById(R.id.sendPluspriceLinearLayout);
		// Both extra sections start hidden and are only ever shown or hidden together.
		sendCountpriceLinearLayout.setVisibility(View.GONE);
		sendPluspriceLinearLayout.setVisibility(View.GONE);
		super.setContentView(mView);
	}
	public void notVisible(){
		sendCountpriceLinearLayout.setVisibility(View.GONE);
		sendPluspriceLinearLayout.setVisibility(View.GONE);

	}
	public void yesVisible(){
		sendCountpriceLinearLayout.setVisibility(View.VISIBLE);
		sendPluspriceLinearLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The dialog attaches no listeners itself, so neither button responds, not even by dismissing,
	 * until a caller sets one.
	 */
	public void setOnPositiveListener(View.OnClickListener listener){
		sendPriceSubmitButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener){
		sendPriceClsButton.setOnClickListener(listener);
	}
	/**
	 * The getters return the same widgets as the public fields, so reading either gives the live
	 * view.
	 */
	public EditText getSendPriceEidtText() {
		return sendPriceEidtText;
	}

	public EditText getSendCountPriceEditText() {
		return sendCountPriceEditText;
	}

	public EditText getSendPlusPriceEditText() {
		return sendPlusPriceEditText;
	}

	public CheckBox getYesRadioButton() {
		return yesRadioButton;
	}

	public CheckBox getNotRadioButton() {
		return notRadioButton;
	}

	public TextView getYesOrnotDifferent() {
		return yesOrnotDifferent;
	}

	public TextView getSendPriceDifferent() {
		return sendPriceDifferent;
	}



}
