/*
 * Shows the user's orders in tabs and sends order actions and picture uploads to the server on
 * background threads. Each background job reports back only through Message objects posted to the
 * shared handler: its what field carries the caller's code or a status code, and its obj field
 * carries the response text. The statusThread and imagePath fields link the steps.
 * onActivityResult reads the result of a launched screen, may re-request statusThread with code
 * 200330, and starts an upload whenever imagePath is non-blank. hinImageButton and
 * cheangeTextViewColor reset the tab indicators and label colours, and their visibility rules
 * depend on the logged-in identity type.
 */
package com.fentazo.weihuobao.myorder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.UploadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的订单界面 具有上拉刷新和下拉加载功能
 *
 */
public class MyOderActivity extends BaseAppActivity implements RefreshListView.IOnRefreshListener,
        RefreshListView.IOnLoadMoreListener {
    /**
     * The ten tab views are used only by cheangeTextViewColor, which calls findViewById on each of
     * them. All ten must be assigned before that method runs, or it throws a NullPointerException.
     */
    private View sendGoodsOrder;//待提货订单
    private View returnNotConfirOrder;//待回单订单
    private View onRoadOrder;//在途订单
    private View notValueOrder;//待估价订单
    private View goodsArriveNotConfirOrder;//到货未确认订单
    private View findGodsOrder;//找货订单
    private View allOrder;//所有订单
    private View waitSendPriceOrder;//待发运价
    private View waiSuccessOrder;//货源待成交
    private View waiGrabOrder;//下单待抢单

    /**
     * These are the indicator images under the tabs. hinImageButton hides some of them depending
     * on the user's role and then shows exactly one by its resource id.
     */
    private ImageView grabButton;// 抢单
    private ImageView waiSendPriceButton;// 待发运价
    private ImageView waitSuccessButton;//等待成交
    private ImageView sendGoodsButtom; //待提货
    private ImageView returnNotConfirButtom;//待回单
    private ImageView OnroadButtom;//在途
    private ImageView notValueButtom;//待估价
    private ImageView goodsArrivalNOtConfirButtom;//到货待验收
    private ImageView findGoodsButtom;//找货
    private ImageView allOrderButtom;//全部订单


    public MyOrderDetailContentDialog detailContentDialog;
    public InsuranceDialog insuranceDialog;
    /**
     * Holds the login data. hinImageButton reads its identity type code, so this field must be set
     * and that code must be non-null before any tab switch.
     */
    private LoginMessageData LoginMessageData;//登录信息
    private ProgressDialog mLoadingDialog = null;
    /**
     * Filled from the picked image's "_data" column when requestCode is 5. It is never cleared
     * here, so while it stays non-blank, every later onActivityResult call starts another upload
     * of the same file.
     */
    public String imagePath;
    /**
     * A request URL. When it is non-blank, onActivityResult posts to it again with code 200330
     * after the handled return codes.
     */
    public String statusThread;
    /**
     * Set on the worker thread to the server's reply after a successful upload, before the handler
     * receives message code 200.
     */
    public String personNOpicId;


    /**
     * Posts a form to urlpath on whatever thread runs it. It then hands the response text to the
     * handler under objCode, or hands over code 404 if anything throws.
     */
    class runb implements Runnable {
        int objCode;
        String urlpath = "";
        //待发送的参数
        Map<String, String> params;
        Handler handler;

        runb(String urlpath, Map<String, String> sendParams, int objCode, Handler handler) {
            this.urlpath = urlpath;
            this.handler = handler;
            // With no caller parameters, the request asks for the first page: a null map becomes
            // {page=1}.
            if (sendParams == null) {
                params = new HashMap<String, String>();
                params.put("page", "1");
            } else {
                params = sendParams;
            }
            this.objCode = objCode;
        }

        @Override
        public void run() {
            try {
                // This entry is added on the worker thread into the same map the caller passed in,
                // so the caller's map also gains "sub"="sub".
                params.put("sub", "sub");
                // The session id comes from the application object, which this line casts to
                // LoginMessageData. That cast fails unless the application class is of that type.
                String backStr = SubmitData.submitDataByDoPost(params, urlpath,
                        ((LoginMessageData) MyOderActivity.this.getApplicationContext()).getSessionId());
                Message message = new Message();
                message.what = objCode;
                message.obj = backStr;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                // The error message carries no obj, so the handler code that reads 404 gets no
                // response text.
                Message message = Message.obtain();
                message.what = 404;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 隐藏所有按钮，只显示指定id的按钮
     */
    public void hinImageButton(int id) {
        // The first six images are hidden for every role. The role check below hides the remaining
        // ones, and images outside these sets keep whatever visibility they already had.
        allOrderButtom.setVisibility(View.GONE);
        waitSuccessButton.setVisibility(View.GONE);
        OnroadButtom.setVisibility(View.GONE);
        goodsArrivalNOtConfirButtom.setVisibility(View.GONE);
        returnNotConfirButtom.setVisibility(View.GONE);
        notValueButtom.setVisibility(View.GONE);
        //将按钮设置为不显示
        if (LoginMessageData.getIdentitytypecode().trim().equals("driver")) {
            grabButton.setVisibility(View.GONE);
        } else if (LoginMessageData.getIdentitytypecode().trim().equals("factory")) {
            waiSendPriceButton.setVisibility(View.GONE);
        } else {
            sendGoodsButtom.setVisibility(View.GONE);
            findGoodsButtom.setVisibility(View.GONE);
        }
        ((ImageView) findViewById(id)).setVisibility(View.VISIBLE);
    }

    /**
     * 改变di顶部被选中状态显示的颜色的方法
     */
    public void cheangeTextViewColor() {
        ((TextView) sendGoodsOrder.findViewById(R.id.viewPageSendGoodsOrder))
                .setTextColor(Color.rgb(51, 51, 51));
        ((TextView) returnNotConfirOrder.findViewById(R.id.viewPageReturnNotConfirOrder))
                .setTextColor(Color.rgb(51, 51, 51));
        ((TextView) onRoadOrder.findViewById(R.id.viewPageOnroadOrder))
                .setTextColor(Color.rgb(51, 51, 51));
        ((TextView) notValueOrder.findViewById(R.id.viewPageNotValueOrder))
                .setTextColor(Color.rgb(51, 51, 51));
        ((TextView) goodsArriveNotConfirOrder.findViewById(R.id.viewPageGoodsArrivaNOtConfirOrder))
                .setTextColor(Color.rgb(51, 51, 51));
        ((TextView) findGodsOrder.findViewById(R.id.viewPageFindGoodsOrder))
                .setTextColor(Color.rgb(51, 51, 51));
        ((TextView) allOrder.findViewById(R.id.viewPageAllOrder))
                .setTextColor(Color.rgb(51, 51, 51));
        ((TextView) waitSendPriceOrder.findViewById(R.id.viewPageWaitSendPriceOrder))
                .setTextColor(Color.rgb(51, 51, 51));
        ((TextView) waiSuccessOrder.findViewById(R.id.viewPageGoodsWaitSuccessOrder))
                .setTextColor(Color.rgb(51, 51, 51));
        ((TextView) waiGrabOrder.findViewById(R.id.waitGrabOrder))
                .setTextColor(Color.rgb(51, 51, 51));
    }
    /**
     * 当不同的动态生成的界面有结果返回时  触发事件的方法
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnPagrams) {
        // The insurance dialog is closed first, whatever the result, even when the steps below
        // fail.
        if (insuranceDialog != null) {
            insuranceDialog.dismiss();
        }
        try {
            // Result codes 1 and 4 both carry a "returnCode" extra. Each recognised code shows a
            // short toast (duration 0) and triggers a refresh of statusThread under code 200330.
            // For code 1, the codes 500, 5032 and 5033 also close the detail dialog.
            if (resultCode == 1) {
                if (returnPagrams.getExtras().getString("returnCode").trim().equals("200")) {
                    Toast.makeText(this, "操作错误，请重新操作", 0).show();
                    if (statusThread != null && !statusThread.trim().equals("")) {
                        runb requestRunnable = new runb(statusThread, null,
                                200330, handler);
                        Thread threadReferesh = new Thread(requestRunnable);
                        threadReferesh.start();
                    }
                }
                if (returnPagrams.getExtras().getString("returnCode").trim().equals("500")) {
                    Toast.makeText(this, "操作成功,请稍后..", 0).show();
                    if (statusThread != null && !statusThread.trim().equals("")) {
                        runb requestRunnable = new runb(statusThread, null,
                                200330, handler);
                        Thread threadRefershSuccess = new Thread(requestRunnable);
                        threadRefershSuccess.start();
                    }
                    if (detailContentDialog.isShowing()) {
                        detailContentDialog.dismiss();
                    }
                }
                if (returnPagrams.getExtras().getString("returnCode").trim().equals("5032")) {
                    Toast.makeText(this, "银行卡信息有误,重新输入！", 0).show();
                    if (statusThread != null && !statusThread.trim().equals("")) {
                        runb requestRunnable = new runb(statusThread, null,
                                200330, handler);
                        Thread threadStatusThread = new Thread(requestRunnable);
                        threadStatusThread.start();
                    }
                    if (detailContentDialog.isShowing()) {
                        detailContentDialog.dismiss();
                    }
                }
                if (returnPagrams.getExtras().getString("returnCode").trim().equals("5033")) {
                    Toast.makeText(this, "当日取消订单数量不能多余3次！", 0).show();
                    if (statusThread != null && !statusThread.trim().equals("")) {
                        runb requestRunnable = new runb(statusThread, null,
                                200330, handler);
                        Thread threadCountMore = new Thread(requestRunnable);
                        threadCountMore.start();
                    }
                    if (detailContentDialog.isShowing()) {
                        detailContentDialog.dismiss();
                    }
                }
            }
            // Result code 4 handles only "200" and "500". Any other returnCode value is ignored
            // here.
            if (resultCode == 4) {
                if (returnPagrams.getExtras().getString("returnCode").trim().equals("200")) {
                    Toast.makeText(this, "操作错误，请重新操作", 0).show();
                    if (statusThread != null && !statusThread.trim().equals("")) {
                        runb requestRunnable = new runb(statusThread, null,
                                200330, handler);
                        Thread threadRefershCode = new Thread(requestRunnable);
                        threadRefershCode.start();
                    }
                }
                if (returnPagrams.getExtras().getString("returnCode").trim().equals("500")) {
                    Toast.makeText(this, "操作成功,请稍后..", 0).show();
                    if (statusThread != null && !statusThread.trim().equals("")) {
                        runb requestRunnable = new runb(statusThread, null,
                                200330, handler);
                        Thread threadRefershSucceeshmen = new Thread(requestRunnable);
                        threadRefershSucceeshmen.start();
                    }
                    if (detailContentDialog.isShowing()) {
                        detailContentDialog.dismiss();
                    }
                }
            }
            // Request code 5 is handled separately from the result code. The selected content Uri
            // is resolved to a file path by querying its "_data" column and reading the first row.
            if (requestCode == 5) {
                Uri selectedImage = returnPagrams.getData();
                String[] filePathColumn = {"_data"};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.getString(columnIndex);
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imagePath != null && !imagePath.trim().equals("")) {
            Runnable uploadImage = new Runnable() {
                @Override
                public void run() {
                    Message message1 = new Message();
                    //检查网络是否可用
                    boolean netIsWork = UploadUtil
                            .isNetworkAvailable(MyOderActivity.this);
                    // When there is no network, code 404 is posted and no upload is attempted, the
                    // same code the request worker uses for failures.
                    if (!netIsWork) {
                        message1.what = 404;
                        handler.sendMessage(message1);
                    } else {
                        File file = new File(imagePath);
                        UploadUtil uploadHelper = new UploadUtil();
                        // The upload URL ends with the file's plain name as a query value, and the
                        // same application session id as in runb is sent with it.
                        String backStr = uploadHelper.uploadFile(imagePath,
                                "app/picActionAPP!upload.action?fileFileName=" + file.getName(),
                                ((LoginMessageData) MyOderActivity.this.getApplicationContext()).getSessionId());
                        // 如果返回图片id
                        if (backStr != null && !backStr.trim().equals("ERROR")) {
                            Message message4 = new Message();
                            message4.what = 200;
                            message4.obj = backStr;
                            personNOpicId = backStr;
                            handler.sendMessage(message4);
                        } else {// 如果没有返回图片id则通知上传失败
                            Message message3 = new Message();
                            message3.what = 501;
                            handler.sendMessage(message3);
                        }
                    }
                }
            };
            new Thread(uploadImage).start();
            // The dialog is created on the UI thread right after the worker starts, and only when
            // none is already showing, so repeated results do not stack dialogs. Touching outside
            // it does not close it.
            if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
                mLoadingDialog = ProgressDialog.show(this, "", "正在上传,请稍后...",
                        true);
                mLoadingDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * @param sumitParams 表示提交的参数
     * @param urlPath     表示提交的路径
     * @param flagCode    标记码
     * @return void 返回类型
     * @Description 通用提交方法
     */
    public void submitDeleteMethod(Map<String, String> sumitParams, String urlPath, int flagCode) {
        // A null map makes runb send page=1. Either way "sub" is added, and the reply comes back
        // to the handler under flagCode.
        runb comnetRunnable = new runb(urlPath, sumitParams, flagCode, handler);
        Thread commentThreadvc = new Thread(comnetRunnable);
        commentThreadvc.start();
        // The detail dialog closes as soon as the request starts, without waiting for the server's
        // reply.
        if (detailContentDialog != null) {
            detailContentDialog.dismiss();
        }
    }
}
