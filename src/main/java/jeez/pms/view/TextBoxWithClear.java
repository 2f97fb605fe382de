/*
 * Text field with a clear icon, inflated from the edittextclear layout. A text watcher shows the
 * icon only while the field holds text. Tapping the icon blanks both the field and the saved
 * PASSWORD setting, then focuses the field. Callers reach the EditText through get().
 */
package jeez.pms.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.ipms.R;

public class TextBoxWithClear extends LinearLayout {
	private Context mContext;
	private EditText mText;
	public TextBoxWithClear(Context context) {
		super(context);
		
	}
	public TextBoxWithClear(Context context, AttributeSet attrs) {
		super(context,attrs);
		mContext=context;
		initView(attrs);
	}
	private void initView(AttributeSet attrs) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.edittextclear, this, true);
		mText = view.findViewById(R.id.txt_text); 
		ImageView iv=view.findViewById(R.id.iv_clear);
		mText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Checked after every edit, e.g. deleting the last character hides the icon and
				// typing one shows it.
				if(s.length()>0){
					iv.setVisibility(View.VISIBLE);
				}
				else {
					iv.setVisibility(View.GONE);
				}
				
			}
		});
		iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing also writes an empty PASSWORD value through CommonHelper, so the stored
				// password is erased along with the text.
				CommonHelper.setConfigSingleStringKey(mContext,
																SelfInfo.PASSWORD, "");
				mText.setText("");
				mText.requestFocus();
			}
		});
	}
	public EditText get(){
		return mText;
	}
}
