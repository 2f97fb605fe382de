/*
 * Builds and shows a dialog of single-character keys whose taps replace the whole text of a given
 * EditText. show() sizes the keys from the screen width and inflates the chinesekeyboard layout
 * into a new dialog. It then adds four rows of TextView keys into the layout's ll container; the
 * last row shares a line with a close key that dismisses the dialog. Tapping outside the dialog
 * also closes it.
 */
package jeez.pms.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevia.ipms.R;

public class ChineseKeyboard1 {

	private Context mContext;
	/**
	 * Replaced on every show(), so dismiss() acts on whichever dialog was built last.
	 */
	private Dialog dialog;

	public ChineseKeyboard1(Context context) {
		this.mContext = context;
	}

	public void show(final EditText editText) {
		// Padding of 9dp and a gap of 4dp are converted to pixels for the current density, and the
		// int cast truncates; at density 3 this gives 27px and 12px.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, mContext.getResources().getDisplayMetrics());
		int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
		// The context must be an Activity, because show() casts it to reach the window manager and
		// would otherwise throw ClassCastException.
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		// Ten keys and nine gaps fill the width left after padding on both sides. On a 1080px
		// screen at density 3 this gives (1080 - 54 - 108) / 10 = 91px per key, and the height is
		// (int)(91 * 1.4) = 127px.
		int keyWidth = (localDisplayMetrics.widthPixels - padding * 2 - spacing * 9) / 10;
		int keyHeight = (int) (keyWidth * 1.4);
		String[] row1 = { "京", "津", "冀", "鲁", "晋", "蒙", "辽", "吉", "黑", "沪" };
		String[] row2 = { "苏", "浙", "皖", "闽", "赣", "豫", "鄂", "湘", "粤", "桂" };
		// Cells holding "0" in rows three and four are set to GONE below, so they take no space
		// and the real keys in those shorter rows stay centred.
		String[] row3 = { "0", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "0" };
		String[] row4 = { "0", "0", "琼", "新", "港", "澳", "台", "宁", "0", "0" };
		View view = LayoutInflater.from(mContext).inflate(R.layout.chinesekeyboard, null);
		dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle1);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
		// getAttributes() returns the window's own attributes object, so these edits are already
		// in place when show() attaches the window. A dimAmount of 0 leaves the screen behind the
		// dialog undimmed.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = dialogWindow.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.dimAmount = 0.0f;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		dialog.show();
		// ll comes from the inflated chinesekeyboard layout, and the rows are stacked into it in
		// the order they are added below.
		LinearLayout listKeyBoard = view.findViewById(R.id.ll);
		LinearLayout listItem1 = new LinearLayout(mContext);
		listItem1.setOrientation(LinearLayout.HORIZONTAL);
		// Only the first row gets top padding, and each later line gets only bottom padding of the
		// same size, which sets the vertical gap between rows.
		listItem1.setPadding(0, padding, 0, padding);
		listItem1.setGravity(Gravity.CENTER);
		for (int i = 0; i < row1.length; i++) {
			final String str = row1[i];
			final TextView textView = new TextView(mContext);
			textView.setText(str);
			textView.setTextSize(15);
			textView.setTextColor(mContext.getResources().getColor(R.color.tgray));
			textView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(keyWidth, keyHeight);
			// The last key gets no right margin, so the row is exactly ten keys plus nine gaps
			// wide and matches the width formula above.
			if (i < row1.length - 1)
				layoutParams.setMargins(0, 0, spacing, 0);
			textView.setLayoutParams(layoutParams);
			textView.setBackgroundResource(R.drawable.rectangle);
			listItem1.addView(textView);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setText replaces rather than appends, so the field holds only the last key
					// pressed, and the dialog stays open.
					editText.setText(textView.getText().toString());
				}
			});
		}
		listKeyBoard.addView(listItem1);
		LinearLayout listItem2 = new LinearLayout(mContext);
		listItem2.setOrientation(LinearLayout.HORIZONTAL);
		listItem2.setPadding(0, 0, 0, padding);
		listItem2.setGravity(Gravity.CENTER);
		for (int i = 0; i < row2.length; i++) {
			final String str = row2[i];
			final TextView textView = new TextView(mContext);
			textView.setText(str);
			textView.setTextSize(15);
			textView.setTextColor(mContext.getResources().getColor(R.color.tgray));
			textView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(keyWidth, keyHeight);
			if (i < row2.length - 1)
				layoutParams.setMargins(0, 0, spacing, 0);
			textView.setLayoutParams(layoutParams);
			textView.setBackgroundResource(R.drawable.rectangle);
			listItem2.addView(textView);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.setText(textView.getText().toString());
				}
			});
		}
		listKeyBoard.addView(listItem2);
		LinearLayout listItem3 = new LinearLayout(mContext);
		listItem3.setOrientation(LinearLayout.HORIZONTAL);
		listItem3.setPadding(0, 0, 0, padding);
		listItem3.setGravity(Gravity.CENTER);
		for (int i = 0; i < row3.length; i++) {
			final String str = row3[i];
			final TextView textView = new TextView(mContext);
			textView.setText(str);
			textView.setTextSize(15);
			textView.setTextColor(mContext.getResources().getColor(R.color.tgray));
			textView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(keyWidth, keyHeight);
			// Indices 0 and 9 hold "0" and are hidden, so index 1 gets a gap on both sides and
			// indices 2 to 8 get a gap on the right. This leaves eight visible keys with seven
			// gaps between them and one gap at each end.
			if (i == 1)
				layoutParams.setMargins(spacing, 0, spacing, 0);
			if (i > 1 && i < row3.length - 1 )
				layoutParams.setMargins(0, 0, spacing, 0);
			textView.setLayoutParams(layoutParams);
			textView.setBackgroundResource(R.drawable.rectangle);
			listItem3.addView(textView);
			if(textView.getText().equals("0")){
				textView.setVisibility(View.GONE);
			}
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.setText(textView.getText().toString());
				}
			});
		}
		listKeyBoard.addView(listItem3);
		// Holds the close key followed by the fourth key row, so both sit side by side under row
		// three.
		LinearLayout rightLine = new LinearLayout(mContext);
		rightLine.setOrientation(LinearLayout.HORIZONTAL);
		rightLine.setPadding(0, 0, 0, padding);
		// The close key is 1.03125 times the key height wide; with the 127px keys above it is
		// (int)130.97 = 130px, and leftBlank is 91*2 + 12 - 130 = 64px.
		int closeKeyWidth = (int)(keyHeight*1.03125);
		// The inputs are already in pixels, so the close key ends where two key widths and a gap end.
		int leftBlank = keyWidth*2+spacing-closeKeyWidth;
		final ImageView rBtnOk = new ImageView(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(closeKeyWidth, keyHeight);
		layoutParams.setMargins(leftBlank, 0, spacing, 0);
		rBtnOk.setLayoutParams(layoutParams);
		rBtnOk.setBackgroundResource(R.drawable.jianpan5);
		rBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This key and a tap outside the dialog are the only ways the keyboard closes
				// itself.
				dialog.dismiss();
			}
		});
		rightLine.addView(rBtnOk);
		LinearLayout listItem4 = new LinearLayout(mContext);
		listItem4.setOrientation(LinearLayout.HORIZONTAL);
		listItem4.setGravity(Gravity.CENTER);
		for (int i = 0; i < row4.length; i++) {
			final String str = row4[i];
			final TextView textView = new TextView(mContext);
			textView.setText(str);
			textView.setTextSize(15);
			textView.setTextColor(mContext.getResources().getColor(R.color.tgray));
			textView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(keyWidth, keyHeight);
			// Hidden keys take no space, so only the margins of indices 2 to 7 take effect: six
			// visible keys, each followed by a gap.
			if (i == 0)
				layoutParams1.setMargins(spacing, 0, spacing, 0);
			if (i > 0 && i < row4.length - 1 )
				layoutParams1.setMargins(0, 0, spacing, 0);
			textView.setLayoutParams(layoutParams1);
			textView.setBackgroundResource(R.drawable.rectangle);
			listItem4.addView(textView);
			if(textView.getText().equals("0")){
				textView.setVisibility(View.GONE);
			}
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.setText(textView.getText().toString());
				}
			});
		}
		// listItem4 has no explicit layout params, so it gets the parent's default wrap-content
		// size and sits right after the close key.
		rightLine.addView(listItem4);
		listKeyBoard.addView(rightLine);
	}
	
	/**
	 * Does nothing if show() was never called; otherwise it closes the dialog from the latest
	 * show().
	 */
	public void dismiss(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
}
