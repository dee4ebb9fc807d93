package com.fentazo.weihuobao.imageDoActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 选择图片:扫描手机存储卡上的图片文件夹,默认显示图片最多的文件夹,点底部栏可以换文件夹。
 * 点一张图片后由MyAdapter把图片路径交给LoginMessageData.getImageUpdateHandler(),
 * 消息的what是启动时传入的"returnCode"。
 */
public class ImageDoActivity extends Activity {

	// 扫描文件夹的最大深度
	private static final int MAX_DEPTH = 6;

	private int returnCode;

	private GridView mGridView;
	private TextView mChooseDir;
	private TextView mImageCount;
	private View mBottomLy;
	private ProgressDialog mProgressDialog;
	private PopupWindow mDirPopupWindow;

	// 含有图片的文件夹
	private final List<ImageFolder> mImageFolders = new ArrayList<ImageFolder>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.doimagemainlayout);
		returnCode = getIntent().getIntExtra("returnCode", 0);

		mGridView = (GridView) findViewById(R.id.id_gridView);
		mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
		mImageCount = (TextView) findViewById(R.id.id_total_count);
		mBottomLy = findViewById(R.id.id_bottom_ly);
		if (mBottomLy != null) {
			mBottomLy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDirPopupWindow();
				}
			});
		}
		scanImages();
	}

	/**
	 * 图片选好后发给handler的消息what
	 */
	public int getReturnCode() {
		return returnCode;
	}

	// 在后台线程扫描图片
	private void scanImages() {
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<ImageFolder> folders = findImageFolders();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						if (isFinishing()) {
							return;
						}
						mImageFolders.clear();
						mImageFolders.addAll(folders);
						data2View();
					}
				});
			}
		}).start();
	}

	// 显示图片最多的文件夹
	private void data2View() {
		if (mImageFolders.isEmpty()) {
			Toast.makeText(this, "没有扫描到图片", Toast.LENGTH_SHORT).show();
			if (mImageCount != null) {
				mImageCount.setText("0张");
			}
			return;
		}
		ImageFolder most = mImageFolders.get(0);
		for (ImageFolder folder : mImageFolders) {
			if (folder.count > most.count) {
				most = folder;
			}
		}
		showFolder(most);
	}

	// 在GridView里显示一个文件夹的图片,最新的在前
	private void showFolder(ImageFolder folder) {
		File dir = new File(folder.dir);
		File[] files = dir.listFiles(IMAGE_FILTER);
		List<String> images = new ArrayList<String>();
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					long d = b.lastModified() - a.lastModified();
					return d > 0 ? 1 : (d < 0 ? -1 : a.getName().compareTo(b.getName()));
				}
			});
			for (File file : files) {
				images.add(file.getName());
			}
		}
		folder.count = images.size();
		MyAdapter adapter = new MyAdapter(getApplicationContext(), this, images,
				R.layout.grid_item, dir.getAbsolutePath());
		if (mGridView != null) {
			mGridView.setAdapter(adapter);
		}
		if (mImageCount != null) {
			mImageCount.setText(folder.count + "张");
		}
		if (mChooseDir != null) {
			mChooseDir.setText(folder.name);
		}
	}

	// 弹出文件夹列表
	private void showDirPopupWindow() {
		if (mImageFolders.isEmpty()) {
			return;
		}
		if (mDirPopupWindow == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.list_dir, null);
			ListView dirListView = (ListView) contentView.findViewById(R.id.id_list_dir);
			dirListView.setAdapter(new CommonAdapter<ImageFolder>(this, mImageFolders,
					R.layout.list_dir_item) {
				@Override
				public void convert(ViewHolder helper, ImageFolder item) {
					helper.setImageResource(R.id.id_dir_item_image, R.drawable.pictures_no);
					helper.setImageByUrl(R.id.id_dir_item_image, item.firstImagePath);
					((TextView) helper.getView(R.id.id_dir_item_name)).setText(item.name);
					((TextView) helper.getView(R.id.id_dir_item_count)).setText(item.count + "张");
				}
			});
			dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					showFolder(mImageFolders.get(position));
					mDirPopupWindow.dismiss();
				}
			});
			int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
			mDirPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					height, true);
			mDirPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
			mDirPopupWindow.setOutsideTouchable(true);
		}
		mDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);
	}

	@Override
	protected void onDestroy() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if (mDirPopupWindow != null && mDirPopupWindow.isShowing()) {
			mDirPopupWindow.dismiss();
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 扫描存储卡根目录以及DCIM、Pictures目录下含有图片的文件夹
	private static List<ImageFolder> findImageFolders() {
		List<ImageFolder> folders = new ArrayList<ImageFolder>();
		Set<String> visited = new HashSet<String>();
		List<File> roots = new ArrayList<File>();
		roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		roots.add(Environment.getExternalStorageDirectory());
		for (File root : roots) {
			scanDir(root, 0, visited, folders);
		}
		Collections.sort(folders, new Comparator<ImageFolder>() {
			@Override
			public int compare(ImageFolder a, ImageFolder b) {
				return b.count - a.count;
			}
		});
		return folders;
	}

	private static void scanDir(File dir, int depth, Set<String> visited, List<ImageFolder> folders) {
		if (dir == null || !dir.isDirectory() || depth > MAX_DEPTH) {
			return;
		}
		String key;
		try {
			key = dir.getCanonicalPath();
		} catch (Exception e) {
			key = dir.getAbsolutePath();
		}
		if (!visited.add(key)) {
			return;
		}
		File[] images = dir.listFiles(IMAGE_FILTER);
		if (images != null && images.length > 0) {
			ImageFolder folder = new ImageFolder();
			folder.dir = dir.getAbsolutePath();
			folder.name = dir.getName();
			folder.count = images.length;
			folder.firstImagePath = images[0].getAbsolutePath();
			folders.add(folder);
		}
		File[] subDirs = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				// 跳过隐藏目录和各应用的数据目录
				return file.isDirectory() && !file.getName().startsWith(".")
						&& !file.getName().equals("Android");
			}
		});
		if (subDirs != null) {
			for (File sub : subDirs) {
				scanDir(sub, depth + 1, visited, folders);
			}
		}
	}

	// 只要jpg、jpeg、png图片
	private static final FileFilter IMAGE_FILTER = new FileFilter() {
		@Override
		public boolean accept(File file) {
			if (!file.isFile() || file.length() <= 0) {
				return false;
			}
			String name = file.getName().toLowerCase(Locale.US);
			return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
		}
	};

	// 一个含有图片的文件夹
	private static class ImageFolder {
		String dir;
		String name;
		int count;
		String firstImagePath;
	}
}
