/*
 * Shows a static page of fee and deposit rules by filling five text views with HTML-formatted text
 * once the activity is created. The yearly registration fee in the first rule comes from the
 * application object's static parameters under the key REGISTERMONEY, so that data must be loaded
 * before this screen opens. Both the back key and the return control start the user center
 * activity.
 */
package com.fentazo.weihuobao.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.util.LoginMessageData;

public class PayMoneySendActivity extends BaseAppActivity {
	
	/**
	 * Set in onCreate before install runs, because install reads the registration fee through it.
	 */
	public  LoginMessageData loginMessage=null; 
	private TextView payMoneyRuglar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws at
		// runtime.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The cast succeeds only when the application class is LoginMessageData; otherwise
		// onCreate fails with a ClassCastException.
		loginMessage=(LoginMessageData) getApplicationContext();
		this.setContentView(R.layout.paymoneysend);
		// install looks up views by id, so it has to run after setContentView.
		install();
	}
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Back opens the user center instead, and passing the key on leaves it to the
	    	// default handling as well.
	    	if(keyCode==KeyEvent.KEYCODE_BACK){
	    		Intent intent=new Intent();
	    		intent.setClass(PayMoneySendActivity.this, MyUserCenterActivity.class);
	    		startActivity(intent);
	    	}
	    	return super.onKeyDown(keyCode, event);
	    }
	 public void install(){
		 TextView regularTextView1=(TextView) findViewById(R.id.regularTextView1);
		 TextView regularTextView2=(TextView) findViewById(R.id.regularTextView2);
		 TextView regularTextView3=(TextView) findViewById(R.id.regularTextView3);
		 TextView regularTextView4=(TextView) findViewById(R.id.regularTextView4);
		 TextView regularTextView5=(TextView) findViewById(R.id.regularTextView5);
		 // If the fee lookup yields null, Java string concatenation prints the word null into the
		 // text.
		 regularTextView1.setText(Html.fromHtml("1.司机在注册完成提交时，需向“微货宝”平台支付"+loginMessage.getStaicParams().get("REGISTERMONEY")+"元/年的管理费。" +
		 		"若未通过人工审核，该笔费用将原路返回付款账户。"));
		 // fromHtml collapses ordinary whitespace, so <br/> supplies the line breaks and the runs
		 // of &nbsp; indent the sub-items.
		 regularTextView2.setText(Html.fromHtml("2.发货方点击出价后，将支付担保金至银联三方账户。" +
		 		"待找货方和发货方均点击“到货确认”后方可将担保金(若有差价的，银联三方账户代收的差价一并返回发货方账户）" +
		 		"退回发货方指定账户。<br/> 注：<br/>" +
		 		"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;1）担保金：整车500元/单，零担300元/单；<br/>" +
		 		"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;2）若付款方式为货到（传回单）打卡或（预付油卡）货到" +
		 		"打卡押回单：点击“成交确认”后将扣除该订单的全部运费（油卡金额除外）" +
		 		"至银联三方账户，待找货方和发货方均点击“到货确认”、“回单确认”后方可将运费、回单押金转至找货方指定账户。"));
		 regularTextView3.setText(Html.fromHtml("3.找货方抢单成功后，将支付担保金至银联三方账户" +
		 		"（若有差价，支付差价至银联三方账户）。" +
		 		"待找货方和发货方均点击“到货确认”后方可将担保金退回找货方指定账户。<br/>" +
		 		"注：<br/>" +
		 		"&nbsp;&nbsp;&nbsp;&nbsp;1）担保金：整车500元/单，零担300元/单<br/>" +
		 		"&nbsp;&nbsp;&nbsp;&nbsp;2）若付款方式为货到（传回单）打卡或（预付油卡）货到" +
		 		"打卡押回单：待找货方和发货方均点击“到货确认”、“回单确认”后方可将担保金、" +
		 		"运费（油卡金额除外）、回单押金转至找货方指定账户。"));
		 // Display text only, with no calculation here; under the stated rule a 500 price gives
		 // 10, which is raised to 18, and a 2000 price gives 40.
		 regularTextView4.setText(Html.fromHtml("4.担保金退回找货方指定账户时，系统将在担保金中自动" +
		 		"扣除手续费，每个订单手续费为实际运输价格的2%，不足18元时，" +
		 		"按18元收取。"));
		 regularTextView5.setText(Html.fromHtml("5.投保费用：基本险为保价金额的2.5\u00a0‱（万分之二点五），" +
		 		"综合险为保价金额的3.5‱（万分之三点五）。" +
		 		"\u00a0保费不足20元时，按20元收取。"));
		 
		 // Unlike the return button in SystemContentActivity, this listener does not call finish,
		 // so this page stays on the back stack under the user center.
		 findViewById(R.id.userPayMoneyContentReback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(PayMoneySendActivity.this, MyUserCenterActivity.class);
				startActivity(intent);
			}
		});
	 }
	 
}
