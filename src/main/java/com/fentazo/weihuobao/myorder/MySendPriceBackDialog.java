/*
 * Builds a dialog with three price inputs, an oil input with yes/no radio buttons in a section
 * that starts hidden, and submit and close buttons. Constructing it inflates the layout and binds
 * every widget to a public field. Callers attach the button handlers, toggle the oil section, and
 * read the inputs through the fields or getters.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fentazo.weihuobao.R;

/*
 * 发货人运价反馈对话框
 */
public class MySendPriceBackDialog extends Dialog {
	public EditText sendPriceAllEidtText;
	public EditText sendCountPriceBackReturnEditText;
	public EditText sendPriceGoodsArrivalEditText;
	public EditText sendPriceGoodsOileEditText;
	public Button sendPriceBackSubmitButton;
	public Button sendPriceBackClsButton;
	public LinearLayout oileLinearlayout;
	public RadioButton yesRadioButton;
	public RadioButton notRadioButton;

	public MySendPriceBackDialog(Context context){
		super(context); 
		setCustomDialog();
	}

	public MySendPriceBackDialog(Context context, int theme){
		super(context, theme);
		setCustomDialog();
	}

	/**
	 * Runs from both constructors, so every field is set before the caller gets the dialog. The
	 * layout is inflated with no parent and becomes the whole content view.
	 */
	private void setCustomDialog(){
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.mysendpricebackdialog, null);
		sendPriceAllEidtText = (EditText)mView.findViewById(R.id.sendPriceAllEidtText);
		sendCountPriceBackReturnEditText = (EditText)mView.findViewById(R.id.sendPriceBackReturnEditText);
		sendPriceGoodsArrivalEditText = (EditText)mView.findViewById(R.id.sendPriceGoodsArrivalEditText);
		sendPriceBackSubmitButton = (Button)mView.findViewById(R.id.sendPriceBackSubmitButton);
		sendPriceBackClsButton = (Button)mView.findViewById(R.id.sendPriceBackClsButton);
		sendPriceGoodsOileEditText = (EditText)mView.findViewById(R.id.sendPriceGoodsOileEditText);
		oileLinearlayout=(LinearLayout)mView.findViewById(R.id.oileLinearlayout);
		yesRadioButton=(RadioButton)mView.findViewById(R.id.yesOileCheckbox);
		notRadioButton=(RadioButton)mView.findViewById(R.id.notOileCheckbox);
		// The oil section stays hidden until yesVisible is called.
		oileLinearlayout.setVisibility(View.GONE);
		super.setContentView(mView);
	}


	/**
	 * The dialog attaches no listeners itself, so neither button does anything, not even dismiss,
	 * until these are called.
	 */
	public void setOnPositiveListener(View.OnClickListener listener){
		sendPriceBackSubmitButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener){
		sendPriceBackClsButton.setOnClickListener(listener); 
	}


	public EditText getSendPriceAllEidtText() {
		return sendPriceAllEidtText;
	}



	/**
	 * The setters only swap the field reference. The widget shown in the dialog, and any listener
	 * already attached, stay with the original view.
	 */
	public void setSendPriceAllEidtText(EditText sendPriceAllEidtText) {
		this.sendPriceAllEidtText = sendPriceAllEidtText;
	}



	public EditText getSendCountPriceBackReturnEditText() {
		return sendCountPriceBackReturnEditText;
	}



	public void setSendCountPriceBackReturnEditText(
			EditText sendCountPriceBackReturnEditText) {
		this.sendCountPriceBackReturnEditText = sendCountPriceBackReturnEditText;
	}



	public EditText getSendPriceGoodsArrivalEditText() {
		return sendPriceGoodsArrivalEditText;
	}



	public void setSendPriceGoodsArrivalEditText(
			EditText sendPriceGoodsArrivalEditText) {
		this.sendPriceGoodsArrivalEditText = sendPriceGoodsArrivalEditText;
	}



	public EditText getSendPriceGoodsOileEditText() {
		return sendPriceGoodsOileEditText;
	}



	public void setSendPriceGoodsOileEditText(EditText sendPriceGoodsOileEditText) {
		this.sendPriceGoodsOileEditText = sendPriceGoodsOileEditText;
	}
	/**
	 * notVisible and yesVisible hide or show only the oil section; the other inputs always stay
	 * visible.
	 */
	public void notVisible(){
		oileLinearlayout.setVisibility(View.GONE); 
	}
	public void yesVisible(){
		oileLinearlayout.setVisibility(View.VISIBLE);
	}

	public RadioButton getYesRadioButton() {
		return yesRadioButton;
	}

	public RadioButton getNotRadioButton() {
		return notRadioButton;
	}




}
