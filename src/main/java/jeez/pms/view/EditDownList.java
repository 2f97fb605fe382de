/*
 * Text field with an arrow that opens a popup list of DownEntity keys under the field. Tapping the
 * arrow while isDown is true calls initWindow, which builds the PopupWindow once, binds a fresh
 * DownDownAdapter to dataSource and shows it. Choosing a row copies its key into the field and
 * textString and reports the row's entity, while a row's cross reports its key for removal.
 * Callers must assign dataSource before the first opening, since notifyData only refills it in
 * place.
 */
package jeez.pms.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitevia.imps.beans.DownEntity;
import com.mitevia.imps.beans.ListenerSource;
import com.mitevia.ipms.R;

import java.util.List;

public class EditDownList extends LinearLayout {
	/**
	 * True while the popup is closed; the arrow opens the list only when it is true.
	 */
	private boolean isDown = true;
	private Context cxt;
	private PopupWindow pwPopupWindow;
	private ListView lvListView;
	public EditText etEditText;
	public ImageView imageView;
	private String textString;
	/**
	 * Shared with the adapter by reference, so notifyData edits the list in place instead of
	 * replacing it.
	 */
	public List<DownEntity> dataSource;
	public ListenerSource OnListItemClickListener;
	public ListenerSource OnListItemRemoveListener;
	/**
	 * Null and true both show the delete cross in each row; only false hides it.
	 */
	public Boolean _isVisibleDeleteIcon;
	public DownDownAdapter downAdapter;

	/**
	 * 适配器
	 */
	public class DownDownAdapter extends ArrayAdapter<DownEntity> {
		private List<DownEntity> list = null;

		public DownDownAdapter(Context context, int textViewResourceId, List<DownEntity> objects, Boolean isVisibleDeleteIcon) {
			super(context, textViewResourceId, objects);
			list = objects;
			// Writes the outer field, so the flag passed here is also what isVisibleDeleteIcon()
			// returns.
			_isVisibleDeleteIcon = isVisibleDeleteIcon;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so when list is null or position is out of range the old text and
			// tags stay as they were.
			if (convertView == null)
				convertView = LayoutInflater.from(cxt).inflate(R.layout.updown_list_item, null);
			TextView tvId = convertView.findViewById(R.id.tv_ID);
			ImageView ivCross = convertView.findViewById(R.id.iv_cross);

			int count = 0;
			if (list != null) {
				count = list.size();
				if (count > 0 && position < count) {
					DownEntity model = list.get(position);
					if (model != null) {
						String Key = model.getKey();
						if (!TextUtils.isEmpty(Key)) {
							tvId.setText(Key);
							// The cross carries the key as its tag and the row carries the whole
							// entity, which itemClickListener reports on selection.
							ivCross.setTag(Key);
						} else {
							tvId.setText("");
							ivCross.setTag(null);
						}
						convertView.setTag(model);
					}
				}
			}
			if (_isVisibleDeleteIcon != null && !_isVisibleDeleteIcon) {
				ivCross.setVisibility(View.GONE);
			} else {
				ivCross.setVisibility(View.VISIBLE);
			}
			ivCross.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object obj = v.getTag();
					if (obj != null) {
						if (OnListItemRemoveListener != null) {
							OnListItemRemoveListener.notifyEvent(obj);
						}
					}
					// The popup closes even when the key was empty and no remove event was sent.
					pwPopupWindow.dismiss();
				}
			});
			return convertView;
		}
	}

	public EditDownList(Context context, AttributeSet attrs) {
		super(context, attrs);
		cxt = context;
		initView();
	}

	public EditDownList(Context context) {
		this(context, null);
	}

	private void initView() {
		View view = LayoutInflater.from(cxt).inflate(R.layout.editdownlist, this, true);
		etEditText = view.findViewById(R.id.et_EditInput);
		imageView = view.findViewById(R.id.iv_ok);
		imageView.setOnClickListener(clickListener);
		// Both fields refer to one ListenerSource object, so click and remove events go to the
		// same source unless a caller assigns a new one to either field.
		this.OnListItemClickListener = OnListItemRemoveListener = new ListenerSource();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isDown) {
				initWindow(true);
			}
		}
	};

	private void initWindow(boolean isSetHeight) {
		isDown = false;
		imageView.setImageResource(R.drawable.uparrow);
		if (pwPopupWindow == null) {
			View popupView = LayoutInflater.from(cxt).inflate(R.layout.drop_down_list, null);
			lvListView = popupView.findViewById(R.id.lv_items);
			lvListView.setOnItemClickListener(itemClickListener);
			// Created once, so its width is the field's width at the first opening; its height
			// starts at 0 until data is present.
			pwPopupWindow = new PopupWindow(popupView, etEditText.getWidth(), 0, true);
			pwPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.popupWin));
			lvListView.setOnItemClickListener(itemClickListener);
			pwPopupWindow.setOnDismissListener(onDismissListener);
		}
		// With no data the popup is not shown, so the arrow and isDown are set back below.
		if (dataSource != null && dataSource.size() > 0) {
			// A new adapter is built on every opening, over the same dataSource list.
			downAdapter = new DownDownAdapter(cxt, 0, dataSource, isVisibleDeleteIcon());
			lvListView.setAdapter(downAdapter);
		}
		if (dataSource != null && dataSource.size() > 0) {
			pwPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			// With isSetHeight false the list is bound but not shown, which leaves isDown false
			// until a caller resets it, as notifyData does.
			if (isSetHeight)
				pwPopupWindow.showAsDropDown(etEditText, 0, 0);
		} else {
			isDown = true;
			imageView.setImageResource(R.drawable.downarrow);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			TextView tv_ID = view.findViewById(R.id.tv_ID);
			String text = tv_ID.getText().toString();
			etEditText.setText(text);
			textString = text;
			isDown = true;
			imageView.setImageResource(R.drawable.downarrow);
			pwPopupWindow.dismiss();
			if (OnListItemClickListener != null) {
				// Sends the DownEntity that getView stored as the row's tag.
				OnListItemClickListener.notifyEvent(view.getTag());
			}
		}
	};

	/**
	 * Does nothing unless dataSource already holds items, and dList must not be null because it is
	 * iterated before the check below. With two or more items the list is rebound and the arrow is
	 * shown pointing down. With zero or one item, such as a single match, the arrow is hidden so
	 * the list cannot be opened.
	 */
	public void notifyData(List<DownEntity> dList, boolean isSetHeight) {
		if (dataSource != null && dataSource.size() != 0) {
			dataSource.clear();
			for (DownEntity downEntity : dList) {
				dataSource.add(downEntity);
			}
			if (dList != null && dList.size() != 0 && dList.size() != 1) {
				initWindow(isSetHeight);
				isDown = true;
				imageView.setVisibility(VISIBLE);
				imageView.setImageResource(R.drawable.downarrow);
				downAdapter.notifyDataSetChanged();
			} else {
				imageView.setVisibility(GONE);
			}
		}
	}

	private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			// Runs on every dismissal, including outside taps that close the focusable popup, so
			// the arrow can open the list again.
			isDown = true;
			imageView.setImageResource(R.drawable.downarrow);
		}
	};

	public EditText getEtEditText() {
		return etEditText;
	}

	public void setEtEditText(EditText etEditText) {
		// Replaces only the reference: the inflated field stays in the layout, while initWindow
		// and itemClickListener use the new one.
		this.etEditText = etEditText;
	}

	public ImageView getImageButton() {
		return imageView;
	}

	public void setImageButton(ImageView imageButton) {
		this.imageView = imageButton;
	}

	public String getTextString() {
		return textString;
	}

	public void setTextString(String textString) {
		this.textString = textString;
	}

	public Boolean isVisibleDeleteIcon() {
		return _isVisibleDeleteIcon;
	}

	public void setVisibleDeleteIcon(Boolean isVisibleDeleteIcon) {
		this._isVisibleDeleteIcon = isVisibleDeleteIcon;
	}
}
