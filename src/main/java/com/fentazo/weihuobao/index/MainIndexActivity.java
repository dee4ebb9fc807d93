/*
 * Runs the app's home screen. It routes taps on the menu tiles to other screens after checking the
 * shared login state, the user's role and review status. The shared Handler field is the hub: the
 * version check, the auto-login, the APK download and notices pushed from elsewhere in the app all
 * post numbered messages to it. It also keeps the ad banner scrolling only while the screen is in
 * use. The string flag isCheckVersion in the application object stays "false" until a version
 * check finishes; while it does, every tap reruns the check instead of opening a screen.
 */
package com.fentazo.weihuobao.index;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.banner.BannerLayout;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.convenientservice.ConvenientServiceActivity;
import com.fentazo.weihuobao.findgoods.FindGoodsActivity;
import com.fentazo.weihuobao.gis.GisViewActivity;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.myorder.MyOderActivity;
import com.fentazo.weihuobao.notice.MessageNoticActivity;
import com.fentazo.weihuobao.onlinegoods.OnlineDealGoodsActivity;
import com.fentazo.weihuobao.onlinegoods.OnlineGoodsActivity;
import com.fentazo.weihuobao.roadsave.RoadSaveActivity;
import com.fentazo.weihuobao.sendgoods.SendGoodsActivity;
import com.fentazo.weihuobao.serivce.MainService;
import com.fentazo.weihuobao.usercenter.MyUserCenterActivity;
import com.fentazo.weihuobao.util.DownImgeUtil;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainIndexActivity extends BaseAppActivity implements OnClickListener {
    /**
     * Of these views, only the two send-goods labels, the two find-goods labels and myOrderButtom
     * are given this activity as click listener in ininsEvent.
     */
    private TextView sendGoodsIndex, findGoodsIndex, onlineCarIndex,
            onlineGoodsIndex, roadSaveIndex, personServiceIndex, myOrderButtom,
            sendGoodsLinearTextviewToal, // 发货(按整车发)
            sendGoodsLinearTextviewScatter, // 发货(按零担发)
            findGoodsLinearlayoutTextViewTotal, findGoodsLinearlayoutTextViewScatter;
    /**
     * Tiles and bottom-bar items that onClick tells apart by view ID. myOrderButton and
     * myOrderButtom share one case there.
     */
    private LinearLayout onLineGoods, roadSaveLinearlayout,
            personServiceLinearlayout, onlineCarLinearlayout, onlineDeallayout, saveRoadButtom,
            myOrderButton,// 运货单
            myCenterButtom; // 用户中心
    private BannerLayout bl;
    /**
     * Reused for two paths: the download folder in the "update now" listener, and the finished APK
     * in message case 5689.
     */
    public File file = null; // 版本文件
    /**
     * Set from the server's versionname in case 200. The download name in the positive listener
     * and the install path in case 5689 are both built from it, so the two must stay in step.
     */
    public String versionStr = ""; // 版本文件版本号
    public VersionDialog version = null;//版本提示框
    /**
     * Holds the "version" entry put in checkVersion. The "later" button sends the same map again
     * to the isMustUpdate request.
     */
    public Map<String, String> params = new HashMap<String, String>(); //版本检测参数
    /**
     * One slot shared by the version check, the map loading and the auto-login. Each new
     * ProgressDialog.show replaces the reference, and the handler cases dismiss whichever one is
     * current.
     */
    private ProgressDialog mLoadingDialog = null;
    /**
     * Opened in case 201 or lazily in case 500232, always on the "userInfo" file in private mode
     * (0).
     */
    private SharedPreferences sp; //登录信息存储

    /**
     * The application object, cast in onCreate. The field has the same name as its type, so bare
     * calls such as LoginMessageData.AppExit() go through this instance, while casts like
     * (LoginMessageData) still name the class.
     */
    public LoginMessageData LoginMessageData = null;
    /**
     * Taken from the application object after a successful auto-login and started if it is not
     * running yet.
     */
    private LocationClient mLocationClient;//百度地图控制器
    //点击提示
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // BUTTON1 is the button added with setButton, the "确定" one. Confirming wipes the
                // cached folders and the login fields, then exits.
                case DialogInterface.BUTTON1:// 删除
                    // The deletion runs on its own thread and is not awaited, so AppExit below may
                    // run while files are still being removed. Any failure is only printed.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                DeleteFile(new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/weihuobao/downImage/"));
                                DeleteFile(new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/weihuobao/cache/"));
                                DeleteFile(new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/weihuobao/photoTemp/"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                    // Nulls every credential field in the shared application object, so a later
                    // login check on the same object sees the user as logged out.
                    LoginMessageData.setIdentitytypecode(null);
                    LoginMessageData.setSessionId(null);
                    LoginMessageData.setUserName(null);
                    LoginMessageData.setUserPassWord(null);
                    LoginMessageData.AppExit();
                    break;
                // BUTTON2 is the "取消" button. It and any other button just let the dialog close.
                case DialogInterface.BUTTON2:
                default:
                    break;
            }
        }
    };

    /**
     * Order matters here. The title flag must come before setContentView, views must be bound by
     * install before ininsEvent adds listeners to them, and the version check comes last so its
     * dialog opens over a ready layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is set, so this has to stay above
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Works only because the app's Application class is LoginMessageData; every later use of
        // the field relies on this cast.
        LoginMessageData = (LoginMessageData) getApplicationContext();
        // Cancels a timer kept in the application object, if one was left running, before the home
        // screen takes over.
        if(LoginMessageData.getDonicytimer()!=null){
            LoginMessageData.getDonicytimer().cancel();
        }
        setContentView(R.layout.mainindex);
        // The personal-center red dot starts hidden. Handler cases 223 and 500232 are the only
        // places that show it again.
        findViewById(R.id.myCenterRedNew).setVisibility(View.GONE);
        try {
            // If binding fails, the exception is only printed. ininsEvent would then meet null
            // fields when it sets listeners.
            install();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 初始化界面
        ininsEvent();
        // The check runs only while the shared flag is still "false". Once case 200, 201 or a null
        // reply sets it to "true", returning to this screen does not ask again.
        if (LoginMessageData.getIsCheckVersion().trim().equals("false")) {
            // 检测版本号更新
            try {
                checkVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds every field with findViewById. It must run after setContentView, or each lookup
     * returns null.
     */
    public void install() {
        sendGoodsIndex = (TextView) this.findViewById(R.id.sendGoodsIndex);
        findGoodsIndex = (TextView) this.findViewById(R.id.findeGoodsIndex);
        onlineCarIndex = (TextView) this.findViewById(R.id.onlineCarIndex);
        onlineGoodsIndex = (TextView) this.findViewById(R.id.onlineGoodsIndex);
        roadSaveIndex = (TextView) this.findViewById(R.id.roadSaveIndex);
        personServiceIndex = (TextView) this
                .findViewById(R.id.personServiceIndex);
        myOrderButtom = (TextView) this.findViewById(R.id.myOrderButtom);
        onLineGoods = (LinearLayout) this.findViewById(R.id.onLineGoods);
        roadSaveLinearlayout = (LinearLayout) this
                .findViewById(R.id.roadSaveLinearlayout);
        personServiceLinearlayout = (LinearLayout) this
                .findViewById(R.id.personServiceLinearlayout);
        sendGoodsLinearTextviewToal = (TextView) this
                .findViewById(R.id.sendGoodsTotalTextView);
        sendGoodsLinearTextviewScatter = (TextView) this
                .findViewById(R.id.sendGoodsScatterTextView);
        findGoodsLinearlayoutTextViewTotal = (TextView) this
                .findViewById(R.id.findGoosTextViewTotal);
        findGoodsLinearlayoutTextViewScatter = (TextView) this
                .findViewById(R.id.findGoosTextViewView);
        onlineCarLinearlayout = (LinearLayout) this
                .findViewById(R.id.onlineCarLinearlayout);
        onlineDeallayout = (LinearLayout) this
                .findViewById(R.id.onlineDeallayout);
        saveRoadButtom = (LinearLayout) this.findViewById(R.id.saveRoadButtom);
        myOrderButton = (LinearLayout) this.findViewById(R.id.myOrderButton);
        myCenterButtom = (LinearLayout) this.findViewById(R.id.myCenterButtom);
    }

    /**
     * For the back key, shows a confirm dialog whose buttons both go to listener. It returns false
     * for every key and never calls super, so no default key handling runs from here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog isExit = new AlertDialog.Builder(this).create();
            isExit.setTitle("系统提示");
            isExit.setMessage("确定要退出吗");
            isExit.setButton("确定", listener);
            isExit.setButton2("取消", listener);
            isExit.show();
        }
        return false;
    }

    /**
     * Handles every wired tile. Protected tiles open their screen only for a logged-in user;
     * otherwise the user is sent to LoginActivity, some tiles with a "请登陆" toast first. Some tiles
     * also check the role code and the review flag.
     */
    public void onClick(View view) {
        // While the version check has not finished, any tap restarts it and opens nothing, so a
        // failed or missing check blocks navigation.
        if (LoginMessageData.getIsCheckVersion().trim().equals("false")) {
            checkVersion();
        } else {
            // One Intent is filled in by whichever case matches; an ID with no case leaves it
            // unused.
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.saveRoadButtom: //消息中心
                    // Logged in means the session ID, user name and password are all non-null and
                    // non-blank after trim. The same test is repeated in each protected case
                    // below. A review flag of "false" then blocks the screen with a toast.
                    if (LoginMessageData.getSessionId() != null
                            && !LoginMessageData.getSessionId().trim().equals(
                            "")
                            && LoginMessageData.getUserName() != null
                            && LoginMessageData.getUserPassWord() != null
                            && !LoginMessageData.getUserName().trim().equals("")
                            && !LoginMessageData.getUserPassWord().trim()
                            .equals("")) {
                        //判断是否已经审核——true,已经审核
                        if(LoginMessageData.getIsenble().toString().equals("false")){
                            Toast.makeText(MainIndexActivity.this, "您还未通过审核，请稍后尝试重新登录查看审核结果。", Toast.LENGTH_SHORT).show();
                        }else{
                            // Opening the notice screen clears the order-notice badge, the stored
                            // badge text ("0") and the message count, so the badge does not come
                            // back on the next ininsEvent.
                            findViewById(R.id.noticMessageIocFramelayout).setVisibility(
                                    View.GONE);
                            LoginMessageData.setOrderNoticeIsView("0");
                            //系统消息
                            LoginMessageData.setMessageCount(0);
                            intent.setClass(MainIndexActivity.this,
                                    MessageNoticActivity.class);
                            this.startActivity(intent);
                        }
                    } else {
                        intent.setClass(MainIndexActivity.this,
                                LoginActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                // Both order views lead to the same screen, with the same login and review checks.
                case R.id.myOrderButtom:
                case R.id.myOrderButton: //我的订单
                    if (LoginMessageData.getSessionId() != null
                            && !LoginMessageData.getSessionId().trim().equals(
                            "")
                            && LoginMessageData.getUserName() != null
                            && LoginMessageData.getUserPassWord() != null
                            && !LoginMessageData.getUserName().trim().equals("")
                            && !LoginMessageData.getUserPassWord().trim()
                            .equals("")) {
                        //判断是否已经审核——true,已经审核
                        if(LoginMessageData.getIsenble().toString().equals("false")){
                            Toast.makeText(MainIndexActivity.this, "您还未通过审核，请稍后尝试重新登录查看审核结果。", Toast.LENGTH_SHORT).show();
                        }else{
                            intent.setClass(MainIndexActivity.this,
                                    MyOderActivity.class);
                            this.startActivity(intent);
                        }

                    } else {
                        intent.setClass(MainIndexActivity.this,
                                LoginActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                //个人中心
                case R.id.myCenterButtom:
                    // The personal center checks only login, not review, and hides the red dot as
                    // it opens.
                    if (LoginMessageData.getSessionId() != null
                            && !LoginMessageData.getSessionId().trim().equals(
                            "")
                            && LoginMessageData.getUserName() != null
                            && LoginMessageData.getUserPassWord() != null
                            && !LoginMessageData.getUserName().trim().equals("")
                            && !LoginMessageData.getUserPassWord().trim()
                            .equals("")) {
                        findViewById(R.id.myCenterRedNew).setVisibility(View.GONE);
                        intent.setClass(MainIndexActivity.this,
                                MyUserCenterActivity.class);
                        this.startActivity(intent);
                    } else {
                        intent.setClass(MainIndexActivity.this,
                                LoginActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                // Shipping by whole vehicle needs login, a role code of "factory" or "logistics",
                // and a passed review, checked in that order. Any other role gets the "drivers
                // cannot ship" toast.
                case R.id.sendGoodsTotalTextView://按整车发
                    if (LoginMessageData.getSessionId() != null
                            && !LoginMessageData.getSessionId().trim().equals(
                            "")
                            && LoginMessageData.getUserName() != null
                            && LoginMessageData.getUserPassWord() != null
                            && !LoginMessageData.getUserName().trim().equals("")
                            && !LoginMessageData.getUserPassWord().trim()
                            .equals("")) {
                        // getIdentitytypecode is trimmed and compared exactly, so a code that
                        // differs only in case falls to the driver toast.
                        if (LoginMessageData.getIdentitytypecode().trim().equals(
                                "factory")
                                || LoginMessageData.getIdentitytypecode().trim()
                                .equals("logistics")) {
                            if(LoginMessageData.getIsenble().toString().equals("false")){
                                Toast.makeText(MainIndexActivity.this, "您还未通过审核，请稍后尝试重新登录查看审核结果。", Toast.LENGTH_SHORT).show();
                            }else{
                                // SendGoodsActivity reads the mode from the extra "SNEDGOODSTYPE".
                                // This case passes "TOTAL" and the scatter case passes "SCATTER".
                                Bundle bundler = new Bundle();
                                bundler.putString("SNEDGOODSTYPE", "TOTAL");
                                intent.putExtras(bundler);
                                intent.setClass(MainIndexActivity.this,
                                        SendGoodsActivity.class);
                                this.startActivity(intent);
                            }

                        } else {
                            Toast.makeText(MainIndexActivity.this, "对不起,司机不能发货",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(MainIndexActivity.this, "请登陆",
                                Toast.LENGTH_SHORT).show();
                        intent.setClass(MainIndexActivity.this,
                                LoginActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                // Route saving checks review before role, so an unreviewed factory account gets
                // the review toast, not the factory toast.
                case R.id.roadSaveLinearlayout: //线路收藏
                    if (LoginMessageData.getSessionId() != null
                            && !LoginMessageData.getSessionId().trim().equals(
                            "")
                            && LoginMessageData.getUserName() != null
                            && LoginMessageData.getUserPassWord() != null
                            && !LoginMessageData.getUserName().trim().equals("")
                            && !LoginMessageData.getUserPassWord().trim()
                            .equals("")) {
                        if(LoginMessageData.getIsenble().toString().equals("false")){
                            Toast.makeText(MainIndexActivity.this, "您还未通过审核，请稍后尝试重新登录查看审核结果。", Toast.LENGTH_SHORT).show();
                        }else{
                            if (LoginMessageData.getIdentitytypecode().trim()
                                    .equals("factory")) {
                                Toast.makeText(MainIndexActivity.this, "厂家不能搜藏线路！",
                                        Toast.LENGTH_SHORT).show();
                            } else
                            {
                                intent.setClass(MainIndexActivity.this,
                                        RoadSaveActivity.class);
                                this.startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(MainIndexActivity.this, "请登陆",
                                Toast.LENGTH_SHORT).show();
                        intent.setClass(MainIndexActivity.this,
                                LoginActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                // Finding goods by scatter checks role before review, the reverse of the
                // route-save case: a factory account gets "厂家不能找货" whatever its review flag.
                case R.id.findGoosTextViewView://按零担找货
                    if (LoginMessageData.getSessionId() != null
                            && !LoginMessageData.getSessionId().trim().equals(
                            "")
                            && LoginMessageData.getUserName() != null
                            && LoginMessageData.getUserPassWord() != null
                            && !LoginMessageData.getUserName().trim().equals("")
                            && !LoginMessageData.getUserPassWord().trim()
                            .equals("")) {
                        if (LoginMessageData.getIdentitytypecode().trim()
                                .equals("factory")) {
                            Toast.makeText(MainIndexActivity.this, "厂家不能找货",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if(LoginMessageData.getIsenble().toString().equals("false")){
                                Toast.makeText(MainIndexActivity.this, "您还未通过审核，请稍后尝试重新登录查看审核结果。", Toast.LENGTH_SHORT).show();
                            }else{
                                intent.setClass(MainIndexActivity.this,
                                        FindGoodsActivity.class);
                                Bundle bundler = new Bundle();
                                // FindGoodsActivity gets its mode from "FINDGOODSTYPE"; this case
                                // passes "SCATTER" and the whole-vehicle case passes "TOTAL".
                                bundler.putString("FINDGOODSTYPE", "SCATTER");
                                intent.putExtras(bundler);
                                this.startActivity(intent);
                            }

                        }
                    } else {
                        Toast.makeText(MainIndexActivity.this, "请登陆",
                                Toast.LENGTH_SHORT).show();
                        intent.setClass(MainIndexActivity.this,
                                LoginActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                // Same checks as the scatter find case; only the extra differs ("TOTAL").
                case R.id.findGoosTextViewTotal: //按整车找货
                    if (LoginMessageData.getSessionId() != null
                            && !LoginMessageData.getSessionId().trim().equals(
                            "")
                            && LoginMessageData.getUserName() != null
                            && LoginMessageData.getUserPassWord() != null
                            && !LoginMessageData.getUserName().trim().equals("")
                            && !LoginMessageData.getUserPassWord().trim()
                            .equals("")) {
                        if (LoginMessageData.getIdentitytypecode().trim()
                                .equals("factory")) {
                            Toast.makeText(MainIndexActivity.this, "厂家不能找货",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if(LoginMessageData.getIsenble().toString().equals("false")){
                                Toast.makeText(MainIndexActivity.this, "您还未通过审核，请稍后尝试重新登录查看审核结果。", Toast.LENGTH_SHORT).show();
                            }else{
                                intent.setClass(MainIndexActivity.this,
                                        FindGoodsActivity.class);
                                Bundle bundler = new Bundle();
                                bundler.putString("FINDGOODSTYPE", "TOTAL");
                                intent.putExtras(bundler);
                                this.startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(MainIndexActivity.this, "请登陆",
                                Toast.LENGTH_SHORT).show();
                        intent.setClass(MainIndexActivity.this,
                                LoginActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                // Same role and review rules as the whole-vehicle send case, with "SCATTER" as the
                // mode.
                case R.id.sendGoodsScatterTextView: //按零担发货
                    if (LoginMessageData.getSessionId() != null
                            && !LoginMessageData.getSessionId().trim().equals(
                            "")
                            && LoginMessageData.getUserName() != null
                            && LoginMessageData.getUserPassWord() != null
                            && !LoginMessageData.getUserName().trim().equals("")
                            && !LoginMessageData.getUserPassWord().trim()
                            .equals("")) {
                        if (LoginMessageData.getIdentitytypecode().trim().equals(
                                "factory")
                                || LoginMessageData.getIdentitytypecode().trim()
                                .equals("logistics")) {
                            //判断是否已经审核——true,已经审核
                            if(LoginMessageData.getIsenble().toString().equals("false")){
                                Toast.makeText(MainIndexActivity.this, "您还未通过审核，请稍后尝试重新登录查看审核结果。", Toast.LENGTH_SHORT).show();
                            }else{
                                Bundle bundler = new Bundle();
                                bundler.putString("SNEDGOODSTYPE", "SCATTER");
                                intent.putExtras(bundler);
                                intent.setClass(MainIndexActivity.this,
                                        SendGoodsActivity.class);
                                this.startActivity(intent);
                            }
                        } else {
                            Toast.makeText(MainIndexActivity.this, "对不起,司机不能发货",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MainIndexActivity.this, "请登陆",
                                Toast.LENGTH_SHORT).show();
                        intent.setClass(MainIndexActivity.this,
                                LoginActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                // The map screen needs no login. Any exception while starting it or showing the
                // dialog is only printed.
                case R.id.onlineCarLinearlayout: //在线车辆
                    try {
                        intent.setClass(MainIndexActivity.this,
                                GisViewActivity.class);
                        this.startActivity(intent);
                        // The dialog is shown after startActivity and can be cancelled with back,
                        // but not by touching outside.
                        mLoadingDialog = ProgressDialog.show(MainIndexActivity.this,
                                "", "正在加载地图,请稍候...", true);
                        mLoadingDialog.setCancelable(true);
                        mLoadingDialog.setCanceledOnTouchOutside(false);
                        // Gives this activity's handler to the application object as the
                        // loading-dialog handler. In this handler, case 601 only dismisses the
                        // current loading dialog.
                        LoginMessageData.setLoadingDialogHandler(handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Online goods, online deals and convenient services open with no login or role
                // check.
                case R.id.onLineGoods: //在线货源
                    intent.setClass(MainIndexActivity.this,
                            OnlineGoodsActivity.class);
                    this.startActivity(intent);
                    break;
                case R.id.onlineDeallayout: //在线交易
                    intent.setClass(MainIndexActivity.this,
                            OnlineDealGoodsActivity.class);
                    this.startActivity(intent);
                    break;
                case R.id.personServiceLinearlayout: //便捷服务
                    intent.setClass(MainIndexActivity.this,
                            ConvenientServiceActivity.class);
                    this.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Stops the banner before leaving the foreground. bl is set in ininsEvent during onCreate, so
     * it is non-null by the time any lifecycle callback here runs.
     */
    @Override
    protected void onPause() {
        bl.stopScroll();
        super.onPause();
    }

    /**
     * Starts scrolling only if it is not running, so the restart-then-resume sequence does not
     * start it twice.
     */
    @Override
    protected void onRestart() {
        if (!bl.isScrolling()) {
            bl.startScroll();
        }
        super.onRestart();
    }

    /**
     * Resume follows both onCreate and onRestart; the isScrolling test keeps a single scroll
     * running.
     */
    @Override
    protected void onResume() {
        if (!bl.isScrolling()) {
            bl.startScroll();
        }
        super.onResume();
    }

    /**
     * Stops scrolling again in case onPause was skipped or scrolling was restarted in between.
     */
    @Override
    protected void onStop() {
        bl.stopScroll();
        super.onStop();
    }

    /**
     * Last stop before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        bl.stopScroll();
        super.onDestroy();
    }

    /**
     * Without a network connection, shows a toast and leaves the flag at "false", so the next tap
     * tries again. Otherwise it shows a blocking dialog and posts the installed version name; the
     * reply comes back to the handler as message 200.
     */
    public void checkVersion() {
        if (UploadUtil.isNetworkAvailable(MainIndexActivity.this) == false) {
            Toast.makeText(MainIndexActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            // Neither back nor an outside touch closes this dialog. Only the handler's case 200 or
            // 201 dismisses it.
            mLoadingDialog = ProgressDialog.show(MainIndexActivity.this, "",
                    "正在加载,请稍后...", true);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
            try {
                // Reads versionName from the installed package info and sends it as the "version"
                // parameter of the request.
                String verCode = this.getPackageManager().getPackageInfo(
                        "com.fentazo.weihuobao", 0).versionName;
                params.put("version", verCode + "");
                // The request runs off the UI thread through ExecutorServiceSubmit; doPost is
                // given the handler and the code 200 for its reply.
                new ExecutorServiceSubmit(new Runnable() {
                    public void run() {
                        try {
                            httpClienSubmit.doPost(
                                    "app/VersionActionAPP!getNewVersion.action",
                                    params, handler, 200,
                                    (LoginMessageData) getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化事件
     */
    public void ininsEvent() {
        // Registers the same handler under four roles in the application object, so notices raised
        // elsewhere arrive in handleMessage on this screen.
        LoginMessageData.setSysNoticeHandler(handler);
        //订单消息
        LoginMessageData.setOrderNoticeHandler(handler);
        LoginMessageData.setButtomMessageHandlerIndexMain(handler);
        //个人中心系统消息提示通知
        LoginMessageData.setSysMessageHandler(handler);

        // The order badge is hidden first and shown only when the stored value is not "0". That
        // value is then used as the badge text, for example "3".
        findViewById(R.id.noticMessageIocFramelayout).setVisibility(View.GONE);
        if (!LoginMessageData.getOrderNoticeIsView().toString().equals("0")) {
            findViewById(R.id.noticMessageIocFramelayout)
                    .setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.noticMessageIocTextView))
                    .setText(LoginMessageData.getOrderNoticeIsView());
        }
        // Wires the views onClick handles. The order label and the order button both lead to the
        // same case there.
        myOrderButtom.setOnClickListener(this);
        onLineGoods.setOnClickListener(this);
        roadSaveLinearlayout.setOnClickListener(this);
        personServiceLinearlayout.setOnClickListener(this);
        sendGoodsLinearTextviewToal.setOnClickListener(this);
        findGoodsLinearlayoutTextViewTotal.setOnClickListener(this);
        onlineCarLinearlayout.setOnClickListener(this);
        onlineDeallayout.setOnClickListener(this);
        saveRoadButtom.setOnClickListener(this);
        myOrderButton.setOnClickListener(this);
        myCenterButtom.setOnClickListener(this);
        sendGoodsLinearTextviewScatter.setOnClickListener(this);
        findGoodsLinearlayoutTextViewScatter.setOnClickListener(this);
        LoginMessageData.setButtomMessageHandlerIndexMain(handler);
        // 广告
        bl = (BannerLayout) findViewById(R.id.banner);

        // Replays a pending message count through the handler. For example, a count of 5 sends
        // message 500231 with 5, which shows "5" on the badge; more than 99 shows "99+".
        if (LoginMessageData.getMessageCount() > 0 && handler != null) {
            Message message = Message.obtain();
            message.what = 500231;
            message.obj = LoginMessageData.getMessageCount();
            handler.sendMessage(message);
        }

    }


    /**
     * A Runnable that posts a form with SubmitData under the current session ID and hands the raw
     * reply to the given handler under objCode, or sends 404 if anything throws.
     */
    class runb implements Runnable {
        String urlpath = "";
        Handler handler;
        int objCode;
        Map<String, String> params;

        runb(String urlpath, Map<String, String> params, int objCode,
             Handler handler) {
            this.urlpath = urlpath;
            this.handler = handler;
            // A null map becomes a new one that asks for page 1. A given map is kept as is, so the
            // "sub" entry added in run is written into the caller's map.
            if (params == null) {
                this.params = new HashMap<String, String>();
                this.params.put("page", 1 + "");
            } else {
                this.params = params;
            }
            this.objCode = objCode;
        }

        public void run() {
            try {
                // Every request made by this Runnable carries "sub"="sub" along with the caller's
                // parameters.
                params.put("sub", "sub");
                String backStr = SubmitData.submitDataByDoPost(params, urlpath,
                        ((LoginMessageData) getApplicationContext())
                                .getSessionId());
                Message message = new Message();
                message.what = objCode;
                message.obj = backStr;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure, only 404 is sent, with no body, so the receiver cannot tell which
                // request failed.
                Message message = Message.obtain();
                message.what = 404;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * Created as a field on the UI thread, so it is bound to the main looper and every case below
     * may touch views. Message codes: 200 version reply, 201 must-update reply, 600 login reply,
     * 601 and 404 close the dialog, 78956 progress, 5689 install, 56890 download failed, and 222,
     * 223, 500231 and 500232 drive the badges and red dot.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A null reply marks the check done without asking further. A non-empty
                // versionname opens the update dialog; an empty one fakes a 201 reply saying no
                // update is required.
                case 200:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jons = new JSONObject(msg.obj.toString());
                            // org.json getString throws when the key is missing. That jumps to the
                            // catch below, leaving the flag at "false" and the dialog closed, so
                            // the next tap checks again.
                            if (jons.getString("versionname") != null
                                    && !jons.getString("versionname").trim()
                                    .equals("")) {
                                // Marked done as soon as a new version is announced; case 201
                                // resets it to "false" only if the update turns out to be
                                // mandatory.
                                LoginMessageData.setIsCheckVersion("true");
                                version = new VersionDialog(MainIndexActivity.this,
                                        R.style.Transparent);
                                version.getDifferentPriceSubmitButton().setText(
                                        "立即更新");
                                version.getDifferentPriceClsButton().setText("稍后再说");
                                version.getSendPriceDifferent().setText("版本提示");
                                version.getVersionMessage().setText(
                                        "发现新版本" + jons.getString("versionname"));
                                // Keeps the version name for the download file name and for the
                                // install path built in case 5689.
                                versionStr = jons.getString("versionname");
                                // "Update now" makes the storage folder, starts the download, and
                                // turns the dialog into a progress view that cannot be dismissed.
                                // Progress and the result come back through this handler.
                                version.setOnPositiveListener(new OnClickListener() {
                                    public void onClick(View arg0) {
                                        file = new File(Environment.getExternalStorageDirectory() + "/weihuobao/");

                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        // The file name joins prefix, version and suffix; a
                                        // versionname of "2.1" gives "weihuobao_v_2.1.apk", the
                                        // name case 5689 later opens.
                                        DownImgeUtil.downImge(handler, "weihuobao_v_" + versionStr
                                                + ".apk", "app/downapp.action", null);
                                        version.getVersionMessage().setVisibility(View.GONE);
                                        version.getDown_pb().setVisibility(View.VISIBLE);
                                        version.getDifferentPriceSubmitButton().setVisibility(View.GONE);
                                        version.getDifferentPriceClsButton().setVisibility(View.GONE);
                                        version.getDoynicMessaeg().setVisibility(View.VISIBLE);
                                        version.getLinex().setVisibility(View.GONE);
                                        version.getSendPriceDifferent().setText("正在下载");
                                        // From here the dialog stays until case 5689 or 56890
                                        // dismisses it.
                                        version.setCancelable(false);
                                        version.setCanceledOnTouchOutside(false);
                                    }
                                });
                                // "Later" closes the dialog and asks the server whether the update
                                // is mandatory, sending the same version params. The reply returns
                                // as 201.
                                version.setOnNegativeListener(new OnClickListener() {
                                    public void onClick(View arg0) {
                                        version.dismiss();
                                        mLoadingDialog = ProgressDialog.show(MainIndexActivity.this,
                                                "", "请稍候...", true);
                                        mLoadingDialog.setCancelable(true);
                                        mLoadingDialog
                                                .setCanceledOnTouchOutside(false);
                                        // Unlike the version request, this Runnable has no
                                        // try-catch of its own.
                                        new ExecutorServiceSubmit(new Runnable() {
                                            public void run() {
                                                httpClienSubmit
                                                        .doPost("app/VersionActionAPP!isMustUpdate.action",
                                                                params, handler, 201,
                                                                (LoginMessageData) getApplicationContext());
                                            }
                                        });
                                    }
                                });
                                // Back and outside touches are both disabled, so the user must
                                // pick one of the two buttons.
                                version.show();
                                version.setCanceledOnTouchOutside(false);
                                version.setCancelable(false);
                            } else {
                                // No new version: builds a 201 reply locally, so the auto-login
                                // path in case 201 runs as if the server had said the update is
                                // optional.
                                LoginMessageData.setIsCheckVersion("true");
                                Message message = new Message();
                                message.what = 201;
                                message.obj = "{\"ismustupdate\":\"false\"}";
                                handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null body also counts as a finished check, so navigation unlocks with
                        // no version information.
                        LoginMessageData.setIsCheckVersion("true");
                    }
                    break;
                // An ismustupdate of exactly "false" finishes the check and may start auto-login;
                // any other value resets the flag and exits the app. A null body shows a network
                // toast, and a parse error a "version update failed" toast.
                case 201:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    try {
                        if (msg.obj != null) {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // getString throws if ismustupdate is missing, which lands in the
                            // catch and shows the update-failed toast.
                            if (jsonObject.getString("ismustupdate").equals("false")) {
                                LoginMessageData.setIsCheckVersion("true");
                                if (version != null) {
                                    version.dismiss();
                                }

                                // Mode 0 is the private mode. The stored sysMessageCount is what
                                // case 500232 compares the system message list against.
                                sp = getSharedPreferences("userInfo", 0);
                                if (sp.getString("sysMessageCount", "") == null) {
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("sysMessageCount", "0");
                                    editor.commit();
                                }

                                // 未登录
                                if (LoginMessageData.getSessionId() == null
                                        || LoginMessageData.getSessionId().trim().equals("")
                                        || LoginMessageData.getUserName() == null
                                        || LoginMessageData.getUserPassWord() == null
                                        || LoginMessageData.getUserName().trim().equals("")
                                        || LoginMessageData.getUserPassWord().trim().equals("")) {
                                    // Auto-login needs all three: no valid login in memory,
                                    // AUTO_LOGIN stored as "true", and a non-empty stored user
                                    // name and password.
                                    if (sp != null) {
                                        if (sp.getString("AUTO_LOGIN", "").toString().equals("true")) {
                                            // 自动登录
                                            if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
                                                // A new dialog is shown only if none is visible, so
                                                // it is not stacked on top of another. Unlike the
                                                // version dialog, this one can be cancelled with
                                                // back.
                                                mLoadingDialog = ProgressDialog.show(MainIndexActivity.this,
                                                        "", "登陆..", true);
                                                mLoadingDialog.setCancelable(true);
                                                mLoadingDialog
                                                        .setCanceledOnTouchOutside(false);
                                            }
                                            // getString with "" as the default returns "" when a
                                            // key is missing, so the empty-string tests are the
                                            // ones that reject missing credentials.
                                            if (sp.getString("USER_NAME", "") != null
                                                    && !sp.getString("USER_NAME", "").equals("")
                                                    && sp.getString("PASSWORD", "") != null
                                                    && !sp.getString("PASSWORD", "").equals("")) {

                                                Map<String, String> subMit = new HashMap<String, String>();
                                                subMit.put("user.username", sp.getString("USER_NAME", "").toString());
                                                subMit.put("user.password", sp.getString("PASSWORD", "").toString());

                                                try {
                                                    if (UploadUtil.isNetworkAvailable(MainIndexActivity.this) == false) {
                                                        Toast.makeText(MainIndexActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        // Posts the stored credentials to the login action;
                                                        // the reply arrives as message 600.
                                                        new ExecutorServiceSubmit(new Runnable() {
                                                            public void run() {
                                                                httpClienSubmit.doPost("app/registerAPP!login.action", subMit, handler, 600, LoginMessageData);
                                                            }
                                                        });
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A mandatory update leaves the flag at "false" before exiting, so
                                // the next launch checks the version again.
                                LoginMessageData.setIsCheckVersion("false");
                                LoginMessageData.AppExit();
                            }
                        } else {
                            Toast.makeText(MainIndexActivity.this, "网路链接失败,请检测您的网络链接！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MainIndexActivity.this, "版本更新失败！",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Closes the auto-login dialog, then accepts the reply only if message is
                // "SUCCESS" and all eight account fields are present. The fields are copied into
                // the application object, location starts, and a request to clear server messages
                // is sent.
                case 600:
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getString("message") != null
                                && !jsonObject.getString("message").equals("")) {
                            if (jsonObject.getString("message").equals("SUCCESS")) {
                                // Each getString here throws when its key is missing, so a reply
                                // lacking any field goes to the outer catch with no toast, not to
                                // the "auto-login failed" branch.
                                if (jsonObject.getString("sessionId") != null
                                        && jsonObject.getString("user") != null
                                        && jsonObject.getString("password") != null
                                        && jsonObject
                                        .getString("identitytypecode") != null
                                        && jsonObject.getString("userId") != null
                                        && jsonObject.getString("personImage") != null
                                        && jsonObject.getString("integral") != null && jsonObject.getString("isenble") != null) {

                                    // Copies each account field into the application object; from
                                    // here on every login check in onClick passes.
                                    LoginMessageData datas = (LoginMessageData) getApplicationContext();
                                    datas.setSessionId(jsonObject.getString("sessionId"));
                                    datas.setUserName(jsonObject.getString("user"));
                                    datas.setUserPassWord(jsonObject.getString("password"));
                                    datas.setIdentitytypecode(jsonObject.getString("identitytypecode"));
                                    datas.setUserId(jsonObject.getString("userId"));
                                    datas.setPersonImagePic(jsonObject.getString("personImage"));
                                    datas.setIntegral(jsonObject.getString("integral"));
                                    datas.setIsenble(jsonObject.getString("isenble"));
                                    try {
                                        // Location starts only after a successful login. Any
                                        // failure, such as no client, is printed and the login
                                        // still completes.
                                        mLocationClient = ((LoginMessageData) getApplicationContext()).mLocationClient;
                                        if (!mLocationClient.isStarted()) {
                                            mLocationClient.start();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Registers this handler again as the bottom-bar message
                                    // handler now that a session exists.
                                    LoginMessageData
                                            .setButtomMessageHandlerIndexMain(handler);
                                    if (mLoadingDialog != null
                                            && mLoadingDialog.isShowing()) {
                                        mLoadingDialog.dismiss();
                                    }
                                    Toast.makeText(MainIndexActivity.this, "自动登陆成功!",
                                            Toast.LENGTH_SHORT).show();
                                    // Asks the main service to refresh its UI only when the
                                    // service's static flag isRefuseIu is set.
                                    if (MainService.isRefuseIu) {
                                        mainService.refereshUI();
                                    }
                                    //判断是否弹提示框
                                    if (jsonObject.getString("usertipMessage") != null && !jsonObject.getString("usertipMessage").trim().equals("")){
                                        Toast.makeText(MainIndexActivity.this, jsonObject.getString("usertipMessage")+"",Toast.LENGTH_SHORT).show();
                                    }
                                    // getString("usertipMessage") above throws if that key is
                                    // missing, which skips this block and the clear-messages
                                    // request.
                                    try {
                                        if (UploadUtil.isNetworkAvailable(MainIndexActivity.this) == false) {
                                            Toast.makeText(MainIndexActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
                                        } else {
                                            new ExecutorServiceSubmit(new Runnable() {
                                                public void run() {
                                                    // Sent with code 0, which no case in this switch
                                                    // handles, so the reply is ignored.
                                                    httpClienSubmit.doPost("app/registerAPP!chearMessage.action", null, handler, 0, LoginMessageData);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Reached when message is "SUCCESS" but some checked field is
                                    // present as null; the next two toasts cover a non-SUCCESS or
                                    // empty message.
                                    Toast.makeText(MainIndexActivity.this, "自动登陆失败!",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MainIndexActivity.this, "自动登陆失败!",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MainIndexActivity.this, "自动登陆失败!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Only dismisses the current loading dialog, if one is showing.
                case 601:
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    break;
                // Shown for the 404 that runb sends on failure. The text always speaks of
                // auto-login, whatever request failed.
                case 404:
                    Toast.makeText(MainIndexActivity.this, "自动登陆失败,服务器链接错误!",
                            Toast.LENGTH_SHORT).show();
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    break;
                // Turns the body into a percentage label; "42" shows as "42%". A non-integer body,
                // or no version dialog, is caught and printed.
                case 78956:
                    try {
                        int per = Integer.parseInt(msg.obj.toString().trim());
                        version.getDoynicMessaeg().setText(per + "%");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Builds the APK path from versionStr, hands it to the package installer through
                // ACTION_VIEW with the APK MIME type, then exits the app. Any exception shows a
                // "install manually" toast and exits as well.
                case 5689:
                    try {
                        version.dismiss();
                        Intent intentc = new Intent();
                        // ACTION_VIEW with the package-archive type is the standard way to open
                        // the system installer for an APK.
                        intentc.setAction(Intent.ACTION_VIEW);
                        file = new File(Environment
                                .getExternalStorageDirectory()
                                + "/weihuobao/weihuobao_v_"
                                + versionStr
                                + ".apk");
                        if (file != null) {
                            intentc.setDataAndType(Uri.fromFile(file),
                                    "application/vnd.android.package-archive");
                            MainIndexActivity.this.startActivity(intentc);
                            // The app exits right after starting the installer, so the home screen
                            // does not stay open under it.
                            LoginMessageData.AppExit();
                        } else {
                            Toast.makeText(MainIndexActivity.this,
                                    "自动安装失败,请手动安装！", Toast.LENGTH_SHORT).show();
                            LoginMessageData.AppExit();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MainIndexActivity.this, "自动安装失败,请手动安装！",
                                Toast.LENGTH_SHORT).show();
                        LoginMessageData.AppExit();
                        e.printStackTrace();
                    }
                    break;
                // Closes the progress dialog and reports failure. The check flag is already
                // "true", so navigation stays unlocked.
                case 56890: // 下载失败
                    version.dismiss();
                    Toast.makeText(MainIndexActivity.this, "下载失败,请稍后重试！", Toast.LENGTH_SHORT).show();
                    break;
                // Shows the notice badge with the message body as its text.
                case 222: // 普通系统消息通知
                    findViewById(R.id.noticMessageIocFramelayout).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.noticMessageIocTextView)).setText(msg.obj.toString());
                    break;
                // Shows the personal-center red dot with no other change.
                case 223:
                    findViewById(R.id.myCenterRedNew).setVisibility(View.VISIBLE);
                    break;
                // Shows the red dot only when the server's list is longer than the stored count,
                // or no count is stored. Example: stored "3" and a list of 5 shows the dot and
                // stores "5"; a list of 3 changes nothing.
                case 500232: // 系统消息
                    JSONArray jsonArray = null;
                    try {
                        if (sp == null) {
                            sp = getSharedPreferences("userInfo", 0);
                        }
                        jsonArray = new JSONArray(msg.obj.toString());
                        if (jsonArray.length() > 0) {
                            // The stored count is parsed with new Integer; a value that is not a
                            // number throws and is printed, so the dot stays hidden.
                            if (sp.getString("sysMessageCount", "") == null
                                    || sp.getString("sysMessageCount", "").equals("")
                                    || jsonArray.length() > (new Integer(sp.getString("sysMessageCount", "")))) {
                                findViewById(R.id.myCenterRedNew).setVisibility(View.VISIBLE);
                                LoginMessageData.setVisibleSystemMessage(true);
                                //将系统消息数量存入本地
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("sysMessageCount", jsonArray.length() + "");
                                editor.commit();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Ignores null, empty, "0" and "0.0", since the count may arrive formatted as a
                // double. Otherwise it shows the badge, capped at "99+": 150 shows "99+" and 12
                // shows "12".
                case 500231:
                    if (msg.obj != null && !msg.obj.toString().equals("")
                            && !msg.obj.toString().equals("0")
                            && !msg.obj.toString().equals("0.0")) {
                        findViewById(R.id.noticMessageIocFramelayout).setVisibility(View.VISIBLE);
                        // 超过99条显示99+
                        if (Double.parseDouble(msg.obj.toString()) > 99) {
                            ((TextView) findViewById(R.id.noticMessageIocTextView)).setText("99+");
                        } else {
                            ((TextView) findViewById(R.id.noticMessageIocTextView)).setText(msg.obj.toString());
                        }
                    }
                    break;
            }
        };
    };

    // 清空SD卡
    public void DeleteFile(File file) {
        // Deletes recursively: a file directly, a directory only after all its contents, since
        // File.delete fails on a non-empty directory. A missing path does nothing, and errors are
        // printed.
        try {
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    // listFiles returns null when the directory cannot be read. That case, like an
                    // empty directory, goes straight to deleting the directory itself.
                    File[] childFile = file.listFiles();
                    if (childFile == null || childFile.length == 0) {
                        file.delete();
                        return;
                    } else {
                        for (File f : childFile) {
                            if (f.exists()) {
                                DeleteFile(f);
                            }
                        }
                        // Runs after the loop has emptied the directory; if a child could not be
                        // removed, this delete fails quietly.
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
