/*
 * Shows the compensation and penalty rules for cancelled or late loadings as HTML-formatted text.
 * It returns to the user center from a back icon or the back key. onCreate hides the title,
 * inflates the layout and then calls install, which fills the texts and wires the icon, so install
 * must follow setContentView.
 */
package com.fentazo.weihuobao.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;

@SuppressLint("NewApi")
public class UserCenterPayActivity extends BaseAppActivity {

	private TextView senEmptPayMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usercenterpay);
		install();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key starts the user center. Passing the key on to the default handling
		// lets the back action still finish this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(UserCenterPayActivity.this,
					MyUserCenterActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void install(){
		TextView regularTextView1 = (TextView) findViewById(R.id.regularTextView1);
		TextView regularTextView2 = (TextView) findViewById(R.id.regularTextView2);
		TextView regularTextView3 = (TextView) findViewById(R.id.regularTextView3);
		TextView regularTextView4 = (TextView) findViewById(R.id.regularTextView4);
		TextView regularTextView5 = (TextView) findViewById(R.id.regularTextView5);
		// Each &nbsp; is one non-collapsing space, so the eight of them indent the first line by
		// eight spaces.
		regularTextView1.setText(
				Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;为了保障微货宝用户双方的权益，放空赔付和违约是规定额度的。" +
						"系统会根据找货方与发货方整车和零担交易来判断赔付和违约额度。" +
						"具体赔付和违约标准如下（数据会根据整个物流体系的调整而变化）。"));
		// Compensation after the shipper confirms the deal: if the carrier cancels or loads late,
		// the shipper gets 400 per full load or 200 per part load. A carrier whose paid order grab
		// ends without a deal gets 80. If the shipper cancels after confirming, the carrier gets
		// 400 or 200. The deposit is returned in each case.
		regularTextView2.setText(
				Html.fromHtml("<b>理赔标准：</b><br/>" +
						"1.发货方：发货方“成交确认”后，找货方若取消订单或未按约定时间" +
						"装货，微货宝系统将自动对发货方进行赔付（整车400元/单，零担200" +
						"元/单），并退回担保金。<br/>" +
						"2.找货方：1）找货方凡“抢单”支付成功后，若未达成交易，微货宝" +
						"系统将自动对找货方进行80元/单赔付，并退回担保金。<br/>" +
						"2）发货方“成交确认”后，发货方若取消订单或未按约定时间装货，微货宝" +
						"系统将自动对找货方进行赔付（整车400元/单，零担200元/单），并退回担保金。<br/>"));
		// This is the heading for the penalty list that the next view fills.
		regularTextView4.setText(
				Html.fromHtml("<b>违约金标准：</b></br>"));
		// Penalties: a shipper who cancels after bidding and a paid grab loses 100, and no
		// confirmation by 24:00 on loading day counts as cancelling. Cancelling or loading late
		// after confirmation takes 500 per full load or 300 per part load from the shipper's
		// deposit. A carrier who cancels or loads late after a paid grab pays the same 500 or 300.
		regularTextView5.setText(
				Html.fromHtml("1.发货方：<br/>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"1）发货方“出价”且找货方“抢单”支付成功，发货方若取消订单，将扣除" +
						"发货方100元/单的违约金（如果装货当天24:00前未进行" +
						"成交确认，系统将自动视为发货方取消订单）；<br/>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"2）发货方“成交确认”后，发货方若取消订单或未按约定时间装货，将从" +
						"发货方担保金中扣除违约金（整车500元/单，零担300元/单）。<br/>" +
						"2.找货方：找货方“抢单”支付成功，找货方若取消订单或未按约定时间" +
						"装货，将从找货方担保金中扣除违约金（整车500元/单，零担300元/单）。<br/>"));
		
		// The icon starts the user center without finishing this activity, unlike the back key,
		// whose default handling also closes it.
		View sendEmptPayMoneyReback = findViewById(R.id.sendEmptPayMoneyReback);
		sendEmptPayMoneyReback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(UserCenterPayActivity.this,
						MyUserCenterActivity.class);
				startActivity(intent);
			}
		});
		
	}
}
