/*
 * Base dialog with an optional title, message, text input and up to two buttons, built from the
 * common_dialog layout. Every constructor stores its texts and then calls init(), where a null or
 * empty text hides its view, so the constructor used decides which parts appear. Button taps go
 * through onClick to the two abstract callbacks a subclass supplies, and neither path dismisses
 * the dialog.
 */
package jeez.pms.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevia.ipms.R;

public abstract class CommonDialog extends Dialog implements View.OnClickListener {

	/**
	 * Static and so shared by all instances: each init() points it at the newest dialog's input
	 * field, and getContent() reads from that one.
	 */
	public static EditText ed_content;
	public Button btnCancelButton;
	public Button btnOKButton;
	private Context context;
	private LinearLayout ll_container;
	private String btnCancelText;
	private String btnOKText;
	private String content;
	private String title;
	private String EdHintText;
	private TextView tv_dialog_content;
	private TextView tv_dialog_title;

	/**
	 * Sets no title or hint, so the title view and the input field are both hidden.
	 */
	public CommonDialog(Context context, String content, String btnOKText, String btnCancelText) {
		super(context, R.style.myDialogTheme1);
		this.context = context;
		this.content = content;
		this.btnOKText = btnOKText;
		this.btnCancelText = btnCancelText;
		init();
	}

	public CommonDialog(Context context, String title, String content, String btnOKText, String btnCancelText) {
		super(context, R.style.myDialogTheme1);
		this.context = context;
		this.title = title;
		this.content = content;
		this.btnOKText = btnOKText;
		this.btnCancelText = btnCancelText;
		init();
	}

	/**
	 * Sets a hint instead of a message, so the input field is shown and the message view is
	 * hidden.
	 */
	public CommonDialog(Context context, String title, String EdHintText, String btnOKText, String btnCancelText, boolean isEd) {
		super(context, R.style.myDialogTheme1);
		this.context = context;
		this.title = title;
		this.EdHintText = EdHintText;
		this.btnOKText = btnOKText;
		this.btnCancelText = btnCancelText;
		init();
	}

	private void init() {
		View rootView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
		tv_dialog_title = rootView.findViewById(R.id.tv_dialog_title);
		tv_dialog_content = rootView.findViewById(R.id.tv_dialog_content);
		ed_content = rootView.findViewById(R.id.tv_dialog_et);
		ll_container = rootView.findViewById(R.id.ll_container);

		btnOKButton = rootView.findViewById(R.id.btn_dialog_ok);
		btnCancelButton = rootView.findViewById(R.id.btn_dialog_cancel);

		// The same rule holds for every part below: empty or null text gives GONE, so a dialog
		// without a cancel text shows only the OK button.
		if (TextUtils.isEmpty(title)) {
			tv_dialog_title.setVisibility(View.GONE);
		} else {
			tv_dialog_title.setVisibility(View.VISIBLE);
			tv_dialog_title.setText(title);
		}
		if (TextUtils.isEmpty(content)) {
			tv_dialog_content.setVisibility(View.GONE);
		} else {
			tv_dialog_content.setVisibility(View.VISIBLE);
			tv_dialog_content.setText(content);
		}
		if (TextUtils.isEmpty(btnOKText)) {
			btnOKButton.setVisibility(View.GONE);
		} else {
			btnOKButton.setText(btnOKText);
		}
		if (TextUtils.isEmpty(EdHintText)) {
			ed_content.setVisibility(View.GONE);
		} else {
			ed_content.setVisibility(View.VISIBLE);
			ed_content.setHint(new SpannedString(EdHintText));
		}
		if (TextUtils.isEmpty(btnCancelText)) {
			btnCancelButton.setVisibility(View.GONE);
		} else {
			btnCancelButton.setText(btnCancelText);
		}

		setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = getWindow();
		Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Strong dimming behind the dialog, and a width of 87.5% of the display; for example,
		// 945px on a 1080px display.
		lp.dimAmount = 0.8f;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = (int) (d.getWidth() * 0.875); // 宽度
		dialogWindow.setAttributes(lp);
		btnOKButton.setOnClickListener(this);
		btnCancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel goes to onBtnLeftClick and OK to onBtnRightClick; any other id is ignored.
		switch (v.getId()) {
		case R.id.btn_dialog_cancel:
			onBtnLeftClick();
			break;
		case R.id.btn_dialog_ok:
			onBtnRightClick();
			break;
		}
	}

	/**
	 * Must be called after a CommonDialog has been built, since ed_content is null until then.
	 * Returns the text of the newest dialog's input, or an empty string.
	 */
	public static String getContent() {
		String content = ed_content.getText().toString();
		return TextUtils.isEmpty(content) ? "" : content;
	}

	/**
	 * Changes only the text; if the title was empty at construction the view stays GONE and the
	 * new title is not seen.
	 */
	public void setTitle(String title) {
		tv_dialog_title.setText(title);
	}

	/**
	 * As with setTitle, the message view keeps the visibility that init() gave it.
	 */
	public void setContent(String content) {
		tv_dialog_content.setText(content);
	}

	/**
	 * Adds the view below the message and input field, above the buttons.
	 */
	public void addContentView(View contentView) {
		ll_container.addView(contentView);
	}

	/**
	 * Subclasses decide what each button does, including whether to dismiss the dialog.
	 */
	public abstract void onBtnLeftClick();

	public abstract void onBtnRightClick();
}
