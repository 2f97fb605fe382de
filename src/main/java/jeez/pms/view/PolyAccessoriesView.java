/*
 * Shows a grid of attachment thumbnails that always ends with a camera cell whose file URL is the
 * placeholder "拍照". bind() puts that cell at the end of the caller's list and hands the same list
 * to an inner adapter. The adapter draws each cell, opens the capture dialog or a download on tap,
 * and asks before deleting an attachment on long press. A delete removes the item from the shared
 * list and refreshes the grid. The view must be hosted by an Activity, because its context is cast
 * to one.
 */
package jeez.pms.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.ipms.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PolyAccessoriesView extends LinearLayout {
	private Context mContext;
	private int width;

	/**
	 * The cast to Activity means inflating this view with a non-Activity context throws
	 * ClassCastException here.
	 */
	public PolyAccessoriesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Three quarters of the screen width in pixels, e.g. 1080 px gives 810.
		width = dm.widthPixels * 3 / 4;
		initView();
	}

	private MyGridView mGridView;

	/**
	 * 初始化View
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// 获取屏幕可用宽度
		int screenWidth = dm.widthPixels;

		// GridView Item 间距 单位换算
		int gridView_item_spacingHorizontal = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources()
						.getDisplayMetrics());

		// GridView Item 菜单图标框 宽度
		int gridView_item_width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 60, mContext.getResources()
						.getDisplayMetrics());




		// GridView 列数
		int columnNum = (int) ((screenWidth - (gridView_item_spacingHorizontal * 1.5))
				/ (gridView_item_width + (gridView_item_spacingHorizontal * 1.5)));

		// columnNum is the screen width, less 1.5 gaps, divided by one icon plus 1.5 gaps. At
		// density 3 on a 1080 px screen: (1080 - 45) / (180 + 45) = 4.6, truncated to 4 columns.
		mGridView = new MyGridView(mContext);
		// 设置菜单格子列数
		mGridView.setNumColumns(columnNum);
		// 设置格子间距
		mGridView.setVerticalSpacing(gridView_item_spacingHorizontal);

		// 设置布局颜色
		mGridView.setBackgroundColor(Color.WHITE);

		// 不使用垂直滚动条
		mGridView.setVerticalScrollBarEnabled(false);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mGridView.setLayoutParams(params);
		addView(mGridView);
	}

	/**
	 * 绑定数据，并在末尾追加“拍照”项
	 * 
	 * @param list
	 *            附件数据
	 * @throws Exception
	 */
	public void bind(List<Accessory> list) throws Exception {
		// The list passed in is changed in place and kept by the adapter, so later deletions also
		// change the caller's list.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Log.e("", "===mAccessoryUrl===="+ list.get(i).getFileUrl());
				// Clears out a camera cell left by an earlier bind, so that calling bind again on
				// the same list does not pile up camera cells.
				if(list.get(i).getFileUrl().equals("拍照")){
					list.remove(i);
				}
			}
			// The camera cell is added last, so it stays the final grid cell after the real
			// attachments.
			Accessory item = new Accessory();
			item.setFileUrl("拍照");
			list.add(item);
			AccessoriesViewAdapter adapter = new AccessoriesViewAdapter(list);
			mGridView.setAdapter(adapter);
		}else{
			// A null argument gets a fresh list holding only the camera cell; the caller keeps no
			// reference to it.
			if (list == null) {
				list = new ArrayList<Accessory>();
			}
			Accessory item = new Accessory();
			item.setFileUrl("拍照");
			list.add(item);
			AccessoriesViewAdapter adapter = new AccessoriesViewAdapter(list);
			mGridView.setAdapter(adapter);
		}
	}

	private class AccessoriesViewAdapter extends BaseAdapter {
		private List<Accessory> mList;

		public AccessoriesViewAdapter(List<Accessory> list) {
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();

		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled cells keep their old listeners and image, which is why the long-press
			// listener is set or cleared below for every position.
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.polyaccessoriesview, null);
			}
			Accessory polyAccessories = mList.get(position);
			final ImageView mImageView = (ImageView) view
					.findViewById(R.id.itemimg);
			ImageView mItemDelete = (ImageView) view
					.findViewById(R.id.itemdelete);
			final String url = polyAccessories.getFileUrl();
			// An empty or null URL leaves the image as inflated or recycled. A URL whose file is
			// not on disk gets no thumbnail.
			if (!TextUtils.isEmpty(url)) {
				if (url.equals("拍照")) {
					mImageView.setImageResource(R.drawable.xiangji);
				} else {
					// 这是选择状态下的图片添加
					if (new File(url).exists()) {
						// Decodes a 60 by 60 thumbnail and rounds its corners with radius 5. A
						// null result leaves the image view unchanged.
						Bitmap btp = CommonHelper.getImageThumbnail(url, 60, 60);
						if(btp!=null){
							mImageView.setVisibility(View.VISIBLE);
							mImageView.setImageBitmap(CommonHelper.getRoundedCornerBitmap(btp, 5.0f));
						}
						
					}
					
				}
			}
			
			// For anything other than the placeholder, the suffix from the last "." onward is
			// passed as the content type, with ".jpg" as the fallback. For example, "a.b/c.png"
			// yields ".png".
			mImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (url.equals("拍照")) {
						CommonHelper.showDialog(mContext,
								(Activity) mContext);
					} else {
						String contentType = null;
						if (url.indexOf(".")>-1) {
							contentType = url.substring(
									url.lastIndexOf("."), url.length());
						}else {
							contentType=".jpg";
						}
						CommonHelper.openDownload(url,
								mContext, contentType);
					}
				}
			});

			// Only real attachments can be deleted by a long press, so the placeholder can never
			// be removed this way; a recycled cell drops the listener of the attachment it showed.
			if (!url.equals("拍照")) {
				mImageView.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// The position captured here is the one this cell was bound to, and it is
						// passed to the dialog as the index to remove.
						showdialog(mList,position);
						// Returning true keeps the click listener from also firing after a long press.
						return true;
					}
				});
			} else {
				mImageView.setOnLongClickListener(null);
			}

			view.setTag(polyAccessories);
			return view;
		}

		/**
		 * Builds a centred 300 by 125 dp confirmation dialog. Only the confirm button changes
		 * data: it removes the entry at position from the list and redraws the grid.
		 */
		private void showdialog(final List<Accessory> mList,final int position) {

			final Dialog mDialog = new Dialog(mContext,
					R.style.transparentFrameWindowStyle);
			LayoutInflater mlayoutInflater = LayoutInflater.from(mContext);
			View view = mlayoutInflater.inflate(R.layout.backdialog, null);
			TextView mtitle = view.findViewById(R.id.tv_title);
			mtitle.setText("确定要删除这张照片吗？");
			final TextView tv_confirm = (TextView) view
					.findViewById(R.id.tv_confirm);
			final TextView tv_cancel = (TextView) view
					.findViewById(R.id.tv_cancle);
			int height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 125, mContext.getResources()
							.getDisplayMetrics());
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources()
							.getDisplayMetrics());
			// The dialog is shown before its content view is added, so the window already exists
			// when the content is attached.
			mDialog.show();
			mDialog.addContentView(view, new LayoutParams(width, height));
			mDialog.getWindow().setGravity(Gravity.CENTER);
			mDialog.setCanceledOnTouchOutside(true);
			tv_confirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tv_confirm.setBackgroundColor(mContext.getResources().getColor(R.color.gray2));
					mDialog.dismiss();
					// Removal shifts later items down one index, and notifyDataSetChanged rebinds
					// every cell so the captured positions match again.
					mList.remove(position);
					notifyDataSetChanged();

				}

			});
			tv_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_cancel.setBackgroundColor(mContext.getResources().getColor(R.color.gray2));
					mDialog.dismiss();
				}
			});

		}

	}

}
