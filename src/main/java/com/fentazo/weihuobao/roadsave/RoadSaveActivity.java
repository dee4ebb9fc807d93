/*
 * Lists the user's saved routes in one of two categories, TOTAL or SCATTER, with paging and
 * pull-to-refresh. Every load runs a runb on its own thread, which posts the wanted page through
 * SubmitData. Its reply goes to handler tagged with the category in "kind", under a code that
 * selects replacing the list (200330) or appending to it (60056). handler parses replies with
 * geListMap, which stores the paging totals in the application-wide LoginMessageData. Those
 * totals, together with lastPage and refreshFlag, decide whether a 60058 message fetches the next
 * page; tapping a row opens RoadLineContentActivity with that route's fields.
 */
package com.fentazo.weihuobao.roadsave;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.editor.RefreshListView.IOnLoadMoreListener;
import com.fentazo.weihuobao.editor.RefreshListView.IOnRefreshListener;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoadSaveActivity extends BaseAppActivity implements IOnRefreshListener, IOnLoadMoreListener {
	//查询路线的类型是整班还是零担
	public String totalOrScatter;
	public RoadSaveItemAdapter adapter;
	private LoginMessageData LoginMessageData;
	private RefreshListView listView;
	private RefreshDataAsynTask mRefreshAsynTask;// 刷新控件与下拉刷新
	private LoadMoreDataAsynTask mLoadMoreAsynTask;
	/**
	 * Rows shown by the list; a 200330 reply replaces it wholesale and a 60056 reply extends it.
	 */
	public List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();// 存放路线信息
	/**
	 * 1 while a next-page request started from 60058 is in flight, which blocks further next-page
	 * requests and the page-1 reload in RefreshDataAsynTask; it returns to 0 on any 200330 or
	 * 60056 reply, on a next-page failure and on a tab switch.
	 */
	private int refreshFlag = 0;// 刷新标志
	private ProgressDialog mLoadingDialog = null;// 加载对话框
	private Map<String, String> submitParamsPage = new HashMap<String, String>();// 传入后台参数
	private Thread pageNextthread;// 下一页线程
	private TextView addRoadTextView,totalRoadSave,scatterRoadSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.roadsave);

			this.LoginMessageData = (LoginMessageData) getApplicationContext();
			// The dialog is shown before install starts the first load, and the first message
			// handler receives closes it.
			if (mLoadingDialog == null) {
				mLoadingDialog = ProgressDialog.show(this, "", "正在加载,请稍后...", true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
			install();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void install() {
		scatterRoadSave = (TextView)findViewById(R.id.saveroadscatter);
		totalRoadSave = (TextView)findViewById(R.id.saveroadstotal);
		listView = (RefreshListView)findViewById(R.id.roadSaveListView);
		addRoadTextView = (TextView)findViewById(R.id.addRoadTextView);
		findViewById(R.id.returnbackButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(RoadSaveActivity.this, MainIndexActivity.class);
				startActivity(intent);
				RoadSaveActivity.this.finish();
			}
		});
		
		//确认点击的是零担还是总班的
		if(this.getIntent() != null && getIntent().getStringExtra("type") != null) {
			if(getIntent().getStringExtra("type").toString().equals("TOTAL")) {
				totalOrScatter = "TOTAL";
			}else {
				totalOrScatter = "SCATTER";
			}
		}else {
			totalOrScatter = "TOTAL";
		}
		
		// Page 1 of the chosen category is loaded at once, with its tab drawn green and the other
		// tab black.
		if(totalOrScatter.trim().equals("TOTAL")) {
			totalRoadSave.setBackgroundResource(R.drawable.sendtopbuttonbg);
			scatterRoadSave.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
			scatterRoadSave.setTextColor(Color.parseColor("#000000"));
			totalRoadSave.setTextColor(Color.parseColor("#45c01a"));
			// Each runb takes its own copy of this map, so clearing it here does not change the
			// parameters of any request thread still running.
			submitParamsPage.clear();
			submitParamsPage.put("page", "1");
			Thread totalThread = new Thread(new runb("TOTAL",submitParamsPage,200330));
			totalThread.start();
		}else {
			scatterRoadSave.setBackgroundResource(R.drawable.sendtopbuttonbg);
			totalRoadSave.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
			totalRoadSave.setTextColor(Color.parseColor("#000000"));
			scatterRoadSave.setTextColor(Color.parseColor("#45c01a"));
			submitParamsPage.clear();
			submitParamsPage.put("page", "1");
			Thread scatterThread = new Thread(new runb("SCATTER",submitParamsPage,200330));
			scatterThread.start();
		}
		
		//点击加号事件,添加路线
		addRoadTextView.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View arg0) {
	        	Intent intent = new Intent();
				intent.setClass(RoadSaveActivity.this, RoadAddActivity.class);
				// The add screen is told which category to add to; this screen is not finished, so
				// it stays underneath.
				intent.putExtra("totalOrScatter", totalOrScatter);
				startActivity(intent);
	        }
        });
		
		
		totalRoadSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resetting refreshFlag and lastPage restarts paging, so after the page-1 reply
				// (current page 1, lastPage 0) the next 60058 asks for page 2 again.
				refreshFlag = 0;
				LoginMessageData.setLastPage(0);
				totalRoadSave.setBackgroundResource(R.drawable.sendtopbuttonbg);
				scatterRoadSave.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
				scatterRoadSave.setTextColor(Color.parseColor("#000000"));
				totalRoadSave.setTextColor(Color.parseColor("#45c01a"));
				totalOrScatter = "TOTAL";
				submitParamsPage.clear();
				submitParamsPage.put("page", "1");
				Thread totalThread = new Thread(new runb("TOTAL",submitParamsPage,200330));
				totalThread.start();
				// A new dialog opens only when none is showing, so quick repeated taps do not
				// stack dialogs.
				if(mLoadingDialog==null || !mLoadingDialog.isShowing()){
		        	  mLoadingDialog = ProgressDialog.show(RoadSaveActivity.this, "", "正在加载,请稍后...", true);
		        	  mLoadingDialog.setCanceledOnTouchOutside(false);
		        }
			}
		});
		
		scatterRoadSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				refreshFlag = 0;
				LoginMessageData.setLastPage(0);
				scatterRoadSave.setBackgroundResource(R.drawable.sendtopbuttonbg);
				totalRoadSave.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
				totalRoadSave.setTextColor(Color.parseColor("#000000"));
				scatterRoadSave.setTextColor(Color.parseColor("#45c01a"));
				totalOrScatter = "SCATTER";
				submitParamsPage.clear();
				submitParamsPage.put("page", "1");
				Thread scatterThread = new Thread(new runb("SCATTER",submitParamsPage,200330));
				scatterThread.start();
				if(mLoadingDialog==null || !mLoadingDialog.isShowing()){
		        	  mLoadingDialog = ProgressDialog.show(RoadSaveActivity.this, "", "正在加载,请稍后...", true);
		        	  mLoadingDialog.setCanceledOnTouchOutside(false);
		        }
			}
		});

		/**
		 * 为ListView设置点击事件
		 */
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Row positions run one ahead of listMap indices, so position 3 reads element 2;
				// an index out of range or a missing field throws, is caught, and nothing opens.
				int i=position-1;
				try {
					Intent intent = new Intent();
					Bundle bundler = new Bundle();
					bundler.putString("id", listMap.get(i).get("id").toString());
					bundler.putString("saveRaodSendAddressContent", listMap.get(i).get("setoffaddress").toString());
					bundler.putString("saveRaodArrivalContent", listMap.get(i).get("destaddress").toString());
					bundler.putString("saveRaodCarTypeContent", listMap.get(i).get("cartypedes").toString());
					bundler.putString("saveRaodCarCateryContent", listMap.get(i).get("carmodeldes").toString());
					intent.setClass(RoadSaveActivity.this, RoadLineContentActivity.class);
					intent.putExtra("bundle", bundler);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/**
		 * 为ListView设置下拉刷新监听
		 */
		listView.setOnRefreshListener(this, handler, ((LoginMessageData)getApplicationContext()));
		/**
		 * 为ListView设置加载数据的方法
		 */
		listView.setOnLoadMoreListener(this);
	}
	@Override
	public void OnLoadMore() {
		mLoadMoreAsynTask = new LoadMoreDataAsynTask();
		mLoadMoreAsynTask.execute();
	}

	/**
	 * Pull-to-refresh goes through RefreshDataAsynTask, which starts the reload from onPreExecute
	 * on the UI thread.
	 */
	@Override
	public void OnRefresh() {
		mRefreshAsynTask = new RefreshDataAsynTask();
		mRefreshAsynTask.execute();
	}

	/**
	 * Back closes any dialog, returns to MainIndexActivity and finishes this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			Intent intent = new Intent();
			intent.setClass(this, MainIndexActivity.class);
			startActivity(intent);
			this.finish();
		} 
		return false;
	}

	/**
	 * @Description: 解析路线数据
	 */
	public List<Map<String, Object>> geListMap(String str) {
		// Turns a reply that is a JSON array of route objects into row maps. It also stores paging
		// values in LoginMessageData: each object carries totalPage, currentPae, pageSize and
		// countCloums, and the last object's values are kept. An empty array stores all four as 0.
		// A null or empty string stores 0 pages, current page 1 and 0 rows, and leaves pageSize
		// unchanged. If any object fails to parse, the rows read before it are returned and no
		// paging values are stored.
		int totalPage = 0;//总页数
		int currentPae = 0;//当前页
		int pageSize = 0;//页大小
		int countCloums = 0;//总条数
		List<Map<String, Object>> listMapTemp = new ArrayList<Map<String, Object>>();
		if (str != null && !str.equals("")) {
			try {
				JSONArray jsonArray = new JSONArray(str);
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					
					map.put("id", jsonObj.get("id"));//id
					map.put("setoffaddress", jsonObj.get("setoffaddress"));
					map.put("setoffaddressdetail", jsonObj.get("setoffaddressdetail"));
					map.put("destaddress", jsonObj.get("destaddress"));
					map.put("destaddressdetail", jsonObj.get("destaddressdetail"));
					map.put("cartypedes", jsonObj.get("cartypedes"));
					map.put("carmodeldes", jsonObj.get("carmodeldes"));
					map.put("isenable", jsonObj.get("isenable"));
					
					totalPage = Integer.parseInt(jsonObj.get("totalPage").toString());//总页数
					currentPae = Integer.parseInt(jsonObj.get("currentPae").toString());//当前页
					pageSize = Integer.parseInt(jsonObj.get("pageSize").toString());//页大小
					countCloums = Integer.parseInt(jsonObj.get("countCloums").toString());//总条数
					
					listMapTemp.add(map);
				}
				// Reached only when every object parsed; for example, three rows each with
				// totalPage 4 and currentPae 2 store 4 pages and current page 2.
				LoginMessageData.setCountPages(totalPage);
				LoginMessageData.setCurrentPage(currentPae);
				LoginMessageData.setPageSize(pageSize);
				LoginMessageData.setCountCloums(countCloums);

				Log.e("总页数。。。。。。",countCloums+"-------"+totalPage);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LoginMessageData.setCountPages(0);
			LoginMessageData.setCurrentPage(1);
			LoginMessageData.setCountCloums(0);
		}
		return listMapTemp;
	}

	/**
	 * 刷新
	 * 
	 * @ClassName: RefreshDataAsynTask
	 */
	class RefreshDataAsynTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Unless a next-page load is in flight, resets lastPage and starts a page-1 reload of the
		 * current category; that reply arrives later as 200330, which installs a new adapter.
		 */
		@Override
		protected void onPreExecute() {
			if (refreshFlag != 1) {
				LoginMessageData.setLastPage(0);
				submitParamsPage.clear();
				submitParamsPage.put("page", "1");
				if(totalOrScatter.trim().equals("TOTAL")) {
					Thread totalThread = new Thread(new runb("TOTAL",submitParamsPage,200330));
					totalThread.start();
				}else {
					Thread scatterThread = new Thread(new runb("SCATTER",submitParamsPage,200330));
					scatterThread.start();
				}
			}
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}	
		/**
		 * Runs right after the empty doInBackground, so it hands the adapter the listMap held at
		 * that moment and ends the pull-to-refresh indicator; the reloaded rows come later through
		 * handler.
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (adapter != null) {
				adapter.refreshData(listMap);
			}
			listView.onRefreshComplete();
		}
	}

	Handler handler = new Handler() {
		// Runs on the UI thread; every message first closes the loading dialog, whatever its code.
		@Override
		public void handleMessage(Message msg) {
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			switch (msg.what) {
			case 200330:
				// A reply for the category no longer selected is skipped, so switching from TOTAL
				// to SCATTER before the TOTAL page returns shows only SCATTER rows.
				if (!totalOrScatter.equals(msg.getData().getString("kind"))) {
					break;
				}
				try {
					listMap = geListMap(msg.obj.toString());
					adapter = new RoadSaveItemAdapter(listMap, RoadSaveActivity.this);
					listView.setAdapter(adapter);
					// A first page with fewer than five rows also hides the list footer.
					if(listMap.size()<5) {
						listView.removeFootView();//置view消失
					}
					refreshFlag = 0;
					if (mLoadingDialog!=null && mLoadingDialog.isShowing()) {
						mLoadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				// Next-page request. Example with 3 pages, current page 1 and lastPage 0: page 2
				// is requested, lastPage becomes 1 and refreshFlag becomes 1, so a repeated 60058
				// is ignored until the reply resets refreshFlag. At current page 3 of 3, 3 < 4
				// holds, so the footer is removed instead.
				case 60058:
					if (refreshFlag == 1) {
						Log.e("不能用。。。。。","不能用。。。。。");
					} else {
						if (LoginMessageData.getCurrentPage() != LoginMessageData.getLastPage()) {
							if (LoginMessageData.getCountPages() < LoginMessageData.getCurrentPage()+1) {
								listView.removeFootView();//置view消失
								break;
							}
							submitParamsPage.clear();
							submitParamsPage.put("page", (LoginMessageData.getCurrentPage()+1)+"");
							LoginMessageData.setLastPage(LoginMessageData.getCurrentPage());
							runb run = new runb(totalOrScatter,submitParamsPage,60056);
							// A next-page thread starts only when the previous one has finished.
							if (pageNextthread == null || !pageNextthread.isAlive()) {
								pageNextthread = new Thread(run);
								pageNextthread.start();
								refreshFlag = 1;
							}
						}
					}
				break;
				case 60056:
					if (!totalOrScatter.equals(msg.getData().getString("kind"))) {
						break;
					}
					// Appends the new page's rows to listMap and asks the adapter to redraw;
					// geListMap also advances the stored current page, so the next 60058 asks for
					// the following page.
					listMap.addAll(geListMap(msg.obj.toString()));
					adapter.notifyDataSetChanged();
					refreshFlag = 0;
					break;
				// 200 shows a toast and then reloads page 1 of the current category; 500 and 404
				// only show a failure toast.
				case 200:
					Toast.makeText(RoadSaveActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
					submitParamsPage.clear();
					submitParamsPage.put("page", "1");
					if(totalOrScatter.trim().equals("TOTAL")) {
						Thread totalThread = new Thread(new runb("TOTAL",submitParamsPage,200330));
						totalThread.start();
					}else {
						Thread scatterThread = new Thread(new runb("SCATTER",submitParamsPage,200330));
						scatterThread.start();
					}
					break;
				case 500:
					Toast.makeText(RoadSaveActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
					break;
				case 404:
					Toast.makeText(RoadSaveActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	

	private int pos = 0;

	/**
	 * 加载更多
	 * @ClassName: LoadMoreDataAsynTask
	 */
	class LoadMoreDataAsynTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

		}
	}

	/**
	 * 用于加载零担整班和下一页的线程
	 * @ClassName: runb
	 */
	class runb implements Runnable {
		/**
		 * One request per instance: the category picks the endpoint, and submitParams is a private
		 * copy made in the constructor. doCode becomes the reply's what, which tells handler
		 * whether to replace the list (200330) or append to it (60056).
		 */
		private Map<String, String> submitParams;
		private String totalOrScatter;
		private int doCode;

		runb(String totalOrScatter,  Map<String, String> submitParams,int doCode) {
			this.totalOrScatter = totalOrScatter;
			this.submitParams = submitParams == null ? null : new HashMap<String, String>(submitParams);
			this.doCode = doCode;
		}

		@Override
		public void run() {
			String urlpath = "";
			// Any category other than TOTAL uses the SCATTER endpoint.
			if(totalOrScatter.trim().equals("TOTAL")) {
				urlpath = "app/myRouteLineAPP!userEntireMyRouteLines.action";
			}else {
				urlpath = "app/myRouteLineAPP!userPartMyRouteLines.action";
			}
			try {
				// Only a null map passed to the constructor reaches here; it defaults to page 1.
				if (submitParams == null) {
					submitParams = new HashMap<String, String>();
					submitParams.put("page","1");
				}
				// This blocks on the network, so it must run on a worker thread; if it throws, the
				// loading dialog is closed and a next page may be requested again.
				String backStr = SubmitData.submitDataByDoPost(submitParams,urlpath,((LoginMessageData)getApplicationContext()).getSessionId());
				Message message = new Message();
				message.what = doCode;
				message.obj = backStr;
				// The category travels with the reply so handler can discard results for a tab no
				// longer shown.
				message.getData().putString("kind", totalOrScatter);
				handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				// Posting keeps the dialog and the paging fields on the UI thread; a failed 200330
				// load only closes the dialog, and the list keeps its old rows.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss();
						}
						if (doCode == 60056) {
							LoginMessageData.setLastPage(0);
							refreshFlag = 0;
						}
					}
				});
			}
		}
	}
}
