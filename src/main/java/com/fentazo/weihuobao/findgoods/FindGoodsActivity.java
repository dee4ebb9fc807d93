/*
 * Shows the goods search screen, whose two tab labels swap a single container between a
 * TotalGoodsFragment and a ScatterGoodFragment. The intent extra "FINDGOODSTYPE" picks the
 * starting tab, and each tab tap restyles both labels before swapping the fragment through
 * changeFragmen. Both the on-screen back button and the hardware back key open MainIndexActivity.
 */
package com.fentazo.weihuobao.findgoods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.util.LoginMessageData;

/**
 * 点击找货搜索显示的页面
 * 
 */
public class FindGoodsActivity extends FragmentActivity {
	private TextView findGoodstotal;// 点击找货 整车切换
	private TextView findGoodsscatter;// 点击找货 零担切换
	private Button findGoodsBackIoc;// 点击找货 返回按钮
	private LoginMessageData loginMessageDate;// 应用上下文，登记当前activity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置title不显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.findgoodcommon);
		// The cast assumes the application object is a LoginMessageData; this activity is then
		// registered with it.
		loginMessageDate = (LoginMessageData) getApplicationContext();
		loginMessageDate.addActivity(this);
		// Must run before the extras check, because the tab views are null until install looks
		// them up.
		install();
		Bundle bundle = getIntent().getExtras();
		// The value is trimmed first, so " TOTAL " matches this branch. With no extras, or with a
		// value that is neither "TOTAL" nor "SCATTER", neither branch runs, so no fragment is
		// added and both tabs keep their layout styling.
		if (bundle != null && bundle.getString("FINDGOODSTYPE") != null
				&& bundle.getString("FINDGOODSTYPE").trim().equals("TOTAL")) {
			// The selected tab gets the selected background and green text, and the other tab gets
			// the unselected background and black text. Each click listener repeats this same
			// styling.
			findGoodstotal.setBackgroundResource(R.drawable.sendtopbuttonbg);
			findGoodsscatter
					.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
			findGoodsscatter.setTextColor(Color.parseColor("#000000"));
			findGoodstotal.setTextColor(Color.parseColor("#45c01a"));
			this.changeFragmen(R.id.toalOrscatterFragment,
					new TotalGoodsFragment());
		}
		if (bundle != null && bundle.getString("FINDGOODSTYPE") != null
				&& bundle.getString("FINDGOODSTYPE").trim().equals("SCATTER")) {
			findGoodsscatter
					.setBackgroundResource(R.drawable.sendtopbuttonbg);
			findGoodstotal
					.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
			findGoodstotal.setTextColor(Color.parseColor("#000000"));
			findGoodsscatter.setTextColor(Color.parseColor("#45c01a"));
			this.changeFragmen(R.id.toalOrscatterFragment,
					new ScatterGoodFragment());
		}
	}

	// 实例化控件
	public void install() {
		findGoodstotal = (TextView) this.findViewById(R.id.findGoodstotal);
		findGoodsscatter = (TextView) this.findViewById(R.id.findGoodsscatter);
		findGoodsBackIoc = (Button) this.findViewById(R.id.findGoodsBackIoc);
		findGoodsBackIoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the main index without finishing this activity, unlike the back-key
				// handler.
				Intent intent = new Intent();
				intent.setClass(FindGoodsActivity.this, MainIndexActivity.class);
				startActivity(intent);
			}
		});
		findGoodstotal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 设置整车按钮的背景颜色
				findGoodstotal
						.setBackgroundResource(R.drawable.sendtopbuttonbg);
				// 设置零担按钮的背景色
				findGoodsscatter
						.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
				findGoodsscatter.setTextColor(Color.parseColor("#000000"));
				findGoodstotal.setTextColor(Color.parseColor("#45c01a"));
				// A new fragment instance is created on every tap, even when the same tab is
				// tapped again, so the one already in the container is replaced.
				FindGoodsActivity.this.changeFragmen(
						R.id.toalOrscatterFragment, new TotalGoodsFragment());
			}
		});
		findGoodsscatter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 设置零担按钮的背景色
				findGoodsscatter
						.setBackgroundResource(R.drawable.sendtopbuttonbg);
				// 设置整车按钮的背景颜色
				findGoodstotal
						.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
				findGoodstotal.setTextColor(Color.parseColor("#000000"));
				findGoodsscatter.setTextColor(Color.parseColor("#45c01a"));
				FindGoodsActivity.this.changeFragmen(
						R.id.toalOrscatterFragment, new ScatterGoodFragment());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, MainIndexActivity.class);
			startActivity(intent);
			this.finish();
			System.gc();
		}
		// Returns false for every key, including back after finish(), so the system's default key
		// handling still runs.
		return false;
	}

	public void changeFragmen(int id, Fragment fragment) {
		FragmentManager companyFragment = this.getSupportFragmentManager();
		FragmentTransaction fragmentrasation = companyFragment
				.beginTransaction();
		// Replace removes any fragment already in the container and adds the new one. The
		// transaction is not added to the back stack, so pressing back does not return to the
		// previous tab.
		fragmentrasation.replace(id, fragment);
		fragmentrasation.commit();
	}
}
