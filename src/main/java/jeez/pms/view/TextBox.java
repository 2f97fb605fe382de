/*
 * Labelled text field built from the textbox layout, set up from the custom tb_* XML attributes.
 * initView reads them once and applies the title, title width, hint, enabled state, underline,
 * gravity, input type and extra right padding. Accessors expose the title view and the inner
 * EditText. Only the two-argument constructor runs initView.
 */
package jeez.pms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevia.ipms.R;

public class TextBox extends LinearLayout {

	private EditText mTextBox;
	private TextView mTitle;
	private View mLine;
	private Context mContext;

	public TextBox(Context context) {
		super(context, null);
		
	}

	/**
	 * This is the constructor layout inflation calls, so only views declared in XML get their
	 * children and attributes.
	 */
	public TextBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		this.initView(attrs);
		
		
	}
	
	
	
	private void initView(AttributeSet attrs) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.textbox,this, true);
		mTextBox = view.findViewById(R.id.editText1);
		
		mTitle = view.findViewById(R.id.textView1);
		mLine = view.findViewById(R.id.tv_line);

		// 按 R.styleable.TextBox 中的属性下标读取
		TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.TextBox);
		String title = array.getString(R.styleable.TextBox_tb_title);
		String hint = array.getString(R.styleable.TextBox_tb_hint);
		// getDimension returns pixels; the fallback 65 is used as a pixel value, not dp.
		float titleWidth = array.getDimension(R.styleable.TextBox_tb_titleWidth, 65.0f);
		boolean enable = array.getBoolean(R.styleable.TextBox_tb_enable, true);
		boolean hasImage = array.getBoolean(R.styleable.TextBox_tb_hasImage, false);
		int gravity = array.getInteger(R.styleable.TextBox_tb_gravity, 0);
		int inputType = array.getInteger(R.styleable.TextBox_tb_inputType, 0);
		int lineStyle = array.getInteger(R.styleable.TextBox_tb_lineStyle, 0);
		// lineStyle 0 shows the underline and 1 hides it; any other value keeps the layout's
		// setting.
		if (lineStyle==0) {
			mLine.setVisibility(View.VISIBLE);
		}else if(lineStyle==1){
			mLine.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(hint)) {
			mTextBox.setHint(new SpannedString(hint));
			
		}
		mTitle.setText(title);
		LinearLayout.LayoutParams params=(LayoutParams) mTitle.getLayoutParams();
		// The title's LayoutParams are cast to LinearLayout's, so the title must sit in a
		// LinearLayout in the textbox layout.
		params.width=(int)titleWidth;
		mTitle.setLayoutParams(params);
		mTextBox.setEnabled(enable);
		LinearLayout.LayoutParams params2= (LayoutParams) mTextBox.getLayoutParams();
		if(hasImage){
			// A right padding of 45 px keeps typed text clear of space at the field's right edge.
			mTextBox.setPadding(mTextBox.getLeft(), mTextBox.getTop(), 45, mTextBox.getBottom());
		}
		// Only the value 1 changes gravity; 0 and other values keep the layout's gravity.
		if (gravity==1) {
			mTextBox.setGravity(Gravity.LEFT);			
		}
		// inputType 1 allows decimal numbers, 2 whole numbers and 3 hidden password text; 0 keeps
		// the layout's input type.
		if (inputType==1) {
			mTextBox.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);			
		}
		if (inputType==2) {
			mTextBox.setInputType(InputType.TYPE_CLASS_NUMBER);			
		}
		if (inputType==3) {
			mTextBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);			
		}
		// The TypedArray is recycled only after every attribute has been read.
		array.recycle();
	}

	public TextView getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle.setText(mTitle);
	}

	/**
	 * Returns the live Editable, not a copy, so later typing changes what the caller holds.
	 */
	public CharSequence getText() {
		return mTextBox.getText();
	}

	public void setHint(String hint) {
		mTextBox.setHint(new SpannedString(hint));
	}
	public void setText(String text) {
		mTextBox.setText(text);
	}
	
	public EditText getEditText(){
		return mTextBox;
	}
	public TextView getTextView(){
		return mTitle;
	}
}
