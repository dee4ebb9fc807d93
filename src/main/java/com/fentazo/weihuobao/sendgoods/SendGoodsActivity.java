/*
 * Hosts the send-goods screen with two top tabs, total and scatter, and swaps the fragment in the
 * scatterOrTatolFragment container to match the chosen tab. The starting tab comes from the intent
 * extra "SNEDGOODSTYPE"; a tab click restyles both tabs (the active one gets the highlighted
 * background and green text, the other black) and loads a new fragment. Either way, a non-empty
 * paraMapone selects the tab's own second fragment, and otherwise SendGoodsCommonFragment is used.
 * The back key asks for confirmation before returning to MainIndexActivity, and the fragment
 * manager is kept in a static field so code outside the activity can reach it.
 */
package com.fentazo.weihuobao.sendgoods;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import java.util.HashMap;
import java.util.Map;

public class SendGoodsActivity extends FragmentActivity {
    private TextView sendScatterTextview;
    private TextView sendTotalTextview;
    private Button back;
    /**
     * Left at "TOTAL" when the intent carries no recognised type.
     */
    private String status = "TOTAL";
    private TextView scatter;
    private TextView total;
    /**
     * Static, so it is shared by every instance, and each new activity overwrites it in install.
     */
    private static FragmentManager totalAndScatterFragmentManger;
    /**
     * Callers fill this through setParaMapone; an empty map makes both tabs show
     * SendGoodsCommonFragment.
     */
    Map<String, String> paraMapone = new HashMap<String, String>();

    public Map<String, String> getParaMapone() {
        return paraMapone;
    }

    public void setParaMapone(Map<String, String> paraMapone) {
        this.paraMapone = paraMapone;
    }

    /**
     * Returns the manager of the most recently installed activity, or null before any install has
     * run.
     */
    public static FragmentManager getTotalAndScatterFragmentManger() {
        return totalAndScatterFragmentManger;
    }

    public static void setTotalAndScatterFragmentManger(
            FragmentManager totalAndScatterFragmentManger) {
        SendGoodsActivity.totalAndScatterFragmentManger = totalAndScatterFragmentManger;
    }

    public String getStatus() {
        return status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除标题栏
        setContentView(R.layout.sendgoodscommont);
        // Has to run after setContentView, since the findViewById calls inside need the inflated
        // layout.
        install();
        // With no extras, or a type other than "TOTAL" or "SCATTER", neither branch runs, no
        // fragment is committed and the tabs keep their layout styling.
        Bundle bundle = this.getIntent().getExtras();
       /*判断是从整车或者零担进来的*/
        if (bundle != null && bundle.getString("SNEDGOODSTYPE") != null
                && bundle.getString("SNEDGOODSTYPE").trim().equals("TOTAL")) {
            status = "TOTAL";
            // The active tab gets the highlighted background and #45c01a text, and the other tab
            // gets the plain background and #000000 text.
            total.setBackgroundResource(R.drawable.sendtopbuttonbg);
            scatter.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
            scatter.setTextColor(Color.parseColor("#000000"));
            total.setTextColor(Color.parseColor("#45c01a"));
            if (paraMapone != null && paraMapone.size() > 0) {
                changeFragmen(R.id.scatterOrTatolFragment,
                        new sendGoodsTotalSecondFragment());
            } else {
                changeFragmen(R.id.scatterOrTatolFragment,
                        new SendGoodsCommonFragment());
            }
        }
        if (bundle != null && bundle.getString("SNEDGOODSTYPE") != null
                && bundle.getString("SNEDGOODSTYPE").trim().equals("SCATTER")) {
            status = "SCATTER";
            scatter.setBackgroundResource(R.drawable.sendtopbuttonbg);
            total.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
            scatter.setTextColor(Color.parseColor("#45c01a"));
            total.setTextColor(Color.parseColor("#000000"));
            if (paraMapone != null && paraMapone.size() > 0) {
                changeFragmen(R.id.scatterOrTatolFragment,
                        new SendGoodsScattereFragment());
            } else {
                changeFragmen(R.id.scatterOrTatolFragment,
                        new SendGoodsCommonFragment());
            }
        }
    }

    public void install() {
        //总控件初始化
        back = (Button) findViewById(R.id.back);
        scatter = (TextView) findViewById(R.id.sendScatterTextview);
        total = (TextView) findViewById(R.id.sendTotalTextview);
        // Stored before any changeFragmen call, because changeFragmen reads only this static
        // field.
        totalAndScatterFragmentManger = getSupportFragmentManager();


        // Unlike the back key, this button closes the screen without asking.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SendGoodsActivity.this.finish();
            }
        });
        scatter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "SCOTTER";
                scatter.setBackgroundResource(R.drawable.sendtopbuttonbg);
                total.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
                scatter.setTextColor(Color.parseColor("#45c01a"));
                total.setTextColor(Color.parseColor("#000000"));
                if (paraMapone != null && paraMapone.size() > 0) {
                    changeFragmen(R.id.scatterOrTatolFragment,
                            new SendGoodsScattereFragment());
                } else {
                    changeFragmen(R.id.scatterOrTatolFragment,
                            new SendGoodsCommonFragment());
                }
            }
        });
        total.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "TOTAL";
                total.setBackgroundResource(R.drawable.sendtopbuttonbg);
                scatter.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
                scatter.setTextColor(Color.parseColor("#000000"));
                total.setTextColor(Color.parseColor("#45c01a"));
                if (paraMapone != null && paraMapone.size() > 0) {
                    changeFragmen(R.id.scatterOrTatolFragment,
                            new sendGoodsTotalSecondFragment());
                } else {
                    changeFragmen(R.id.scatterOrTatolFragment,
                            new SendGoodsCommonFragment());
                }
            }
        });
    }


    /**
     * Each call replaces whatever fragment the container holds with a new instance, so switching
     * tabs discards the old fragment's entered state; commit is applied asynchronously.
     */
    public void changeFragmen(int id, Fragment fragment) {
        //直接获取Fragment后台管理管理器
        FragmentTransaction fragmentrasation = totalAndScatterFragmentManger
                .beginTransaction();
        //替换当前Fragment
        fragmentrasation.replace(id, fragment);
        //提交事物
        fragmentrasation.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key opens the dialog, and the other keys pass through untouched.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog isExit = new AlertDialog.Builder(this).create();
            // 设置对话框标题
            isExit.setTitle("系统提示");
            // 设置对话框消息
            isExit.setMessage("返回后填写信息将丢失！");
            // 添加选择按钮并注册监听
            isExit.setButton("确定", listener);
            // Both buttons share one listener, which tells them apart by the which argument.
            isExit.setButton2("取消", listener);
            // 显示对话框
            isExit.show();
        }
        // Returns false for every key, reporting the event as not consumed.
        return false;

    }

    /**
     * 监听对话框里面的button点击事件
     */

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        // which is BUTTON_POSITIVE for the first button and BUTTON_NEGATIVE for the second.
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Opens the main index screen, then finishes this activity so the filled-in form
                // is dropped.
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮返回首页
                    Intent intent = new Intent();
                    intent.setClass(SendGoodsActivity.this, MainIndexActivity.class);
                    SendGoodsActivity.this.startActivity(intent);
                    SendGoodsActivity.this.finish();

                    break;
                // AlertDialog dismisses itself after a button press, so cancelling needs no extra
                // step.
                case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    break;
                default:

                    break;
            }

        }
    };

}
