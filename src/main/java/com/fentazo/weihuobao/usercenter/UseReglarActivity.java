/*
 * Shows a static help screen of the trading rules as HTML-formatted text in five text views. It
 * returns to the user center from a back icon or the hardware back key. onCreate hides the title
 * bar, inflates the layout, fills the texts through install and then wires the icon.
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
public class UseReglarActivity extends BaseAppActivity {

	private TextView regularTextView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usereglar);

		// install looks views up in the inflated layout, so it must run after setContentView or
		// findViewById finds nothing.
		install();

		findViewById(R.id.useRegularRebaceIoc).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// This opens the user center without finishing this screen, unlike the
						// back key path, where default handling also closes it.
						Intent intent = new Intent();
						intent.setClass(UseReglarActivity.this,
								MyUserCenterActivity.class);
						startActivity(intent);
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key opens the user center. Passing every key on lets the default
		// handling go on, so back still closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(UseReglarActivity.this, MyUserCenterActivity.class);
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
		// Html.fromHtml turns the b and br tags into bold spans and line breaks. The texts hold a
		// shipper heading with seven numbered steps and a carrier heading with six steps.
		regularTextView1.setText(Html.fromHtml("<b>发货方——生产型企业/物流公司</b><br/>"));
		regularTextView2.setText(Html.fromHtml("<br/>一、提交发货订单（整车/零担）<br/>" +
				"<br/>二、等待找货方报价，您也可以直接出价<br/>" +
				"<br/>三、等待找货方抢单<br/>" +
				"<br/>四、点击成交确认<br/>" +
				"<br/>五、货到后点击到货确认<br/>" +
				"<br/>六、如有回单，收到回单后点击回单确认<br/>" +
				"<br/>七、对找货方进行评价 <br/>                 "));
		regularTextView3.setText(Html.fromHtml("<br/><b>找货方——物流公司/司机</b><br/>"));
		regularTextView4.setText(Html.fromHtml("<br/>一、搜索与您匹配的货源，或者收藏您感兴趣的线路  " +
				"（整车/零担）<br/>" +
				"<br/>二、报价<br/>" +
				"<br/>三、等待发货方出价后抢单<br/>" +
				"<br/>四、货到后点击货到确认<br/>" +
				"<br/>五、如有回单，点击回单确认<br/>" +
				"<br/>六、对发货方进行评价<br/>"));
		// Only the label is bold. The note says that bidding, grabbing an order and confirming a
		// deal need a guarantee deposit.
		regularTextView5.setText(Html.fromHtml("<b>温馨提示：</b>出价、抢单、成交确认需要" +
				"支付担保金，详见个人中心《微货宝支付费用标准及说明》"));

	}
}
