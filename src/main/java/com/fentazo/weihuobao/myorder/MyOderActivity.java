/*
 * An activity that implements the pull-to-refresh and load-more listener interfaces of
 * RefreshListView, and holds the state for an order list: row data, search parameters, prices,
 * dialogs and the views it shows. The only method bodies given are those of the inner background
 * task, whose steps have no effect. Many fields are public, so other classes can read or replace
 * them.
 */
package com.fentazo.weihuobao.myorder;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.util.DateTimePickDialogUtil;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing both listener interfaces lets this activity be passed wherever RefreshListView
 * expects a refresh or load-more listener.
 */
public class MyOderActivity extends BaseAppActivity implements
        RefreshListView.IOnRefreshListener, RefreshListView.IOnLoadMoreListener {

    /**
     * Because this is an inner class rather than a static one, each task holds a reference to its
     * enclosing activity for as long as it runs.
     */
    class LoadMoreDataAsynTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // A Void result can only ever be null.
            return null;
        }

        /**
         * AsyncTask calls this on the UI thread after doInBackground returns, passing the null
         * result.
         */
        @Override
        protected void onPostExecute(Void result) {
        }
    }

    private LinearLayout Horizontalgallery;
    /**
     * The field has the same name as its type, so an unqualified LoginMessageData in an expression
     * in this class refers to the field, not the class.
     */
    private LoginMessageData LoginMessageData;
    private ImageView OnroadButtom;
    private View allOrder;
    private ImageView allOrderButtom;
    private AsyncImageLoader asyncImageLoader;
    public CommentInfoDialog commentInfoDialog;
    public ListView commentInfoListView;
    public Map<String, Object> contentParams;
    private View currentItemView;
    public MyOrderDetailContentDialog detailContentDialog;
    public MyorderListViewAdapter example;
    private View findGodsOrder;
    private ImageView findGoodsButtom;
    public TextView globleTimerTextView;
    private String globleisureMoney;
    private String globleorderIdIsure;
    private ImageView goodsArrivalNOtConfirButtom;
    private View goodsArriveNotConfirOrder;
    private ImageView grabButton;
    public String imagePath;
    public InsuranceDialog insuranceDialog;
    public RefreshListView listView;
    public String listViewOrderId;
    private int longClickPosition;
    public WindowManager.LayoutParams lp;
    private LayoutInflater mInflater;
    private LoadMoreDataAsynTask mLoadMoreAsynTask;
    private RefreshDataAsynTask mRefreshAsynTask;
    private ImageView notValueButtom;
    private View notValueOrder;
    private View onRoadOrder;
    private Thread pageNextthread;
    public String personNOpicId;
    public ListView reportInfoListView;
    private ImageView returnNotConfirButtom;
    private View returnNotConfirOrder;
    private ImageView searchIoc;
    private LinearLayout searchLinearLayout;
    private HorizontalScrollView searchType;
    private ImageView sendGoodsButtom;
    private View sendGoodsOrder;
    public String statusThread;
    public String tempStr1;
    public String tempStr2;
    public String tempStr3;
    public String tempStr4;
    private String uuidImgeName;
    private View waiGrabOrder;
    private ImageView waiSendPriceButton;
    private View waiSuccessOrder;
    private View waitSendPriceOrder;
    private ImageView waitSuccessButton;
    /**
     * These collections start empty rather than null, but they are public and not final, so other
     * code can still set them to null.
     */
    public List<Map<String, Object>> exampleData = new ArrayList<>();
    /**
     * Values are boxed Doubles, so unboxing the result of get for a missing key throws
     * NullPointerException.
     */
    public Map<String, Double> priceListMap = new HashMap<>();
    public Map<String, String> searchParams = new HashMap<>();
    public DrivalReportPriceDialog drivalReportPriceDialog = null;
    public DateTimePickDialogUtil dateTimePicKDialog = null;
    private ProgressDialog mLoadingDialog = null;
    private int VIEWORGONE = 0;
    private int pos = 0;
    private int refreshFlag = 0;
    private boolean isDifferentMoney = false;
    public Map<String, String> isureMaparams = new HashMap<>();
    /**
     * The flag is a String, so it has to be compared with equals, not with ==.
     */
    public String subNextFla = "true";
    private PopupWindow pw = null;
    private TextView pwCancle = null;
    private TextView pwSave = null;
    private String isUpload = "";
    private String bigIMGEid = "";
    private String bigImgeD = "";
    private String imageType = "";
    private int flg = 0;
}
