/*
 * Labelled spinner row inflated from the dropdownlist layout into itself and set up from TextBox
 * styleable attributes in XML. The title text and width come from tb_title and tb_titleWidth, and
 * tb_lineStyle decides whether the divider line shows. Callers fill the spinner through getSp().
 */
package jeez.pms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitevia.ipms.R;

public class DropdownList extends LinearLayout {
	private Spinner mSp;
	private TextView mLine;
	public DropdownList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dropdownlist, this, true);
        mSp = view.findViewById(R.id.sp_box);
        mLine = view.findViewById(R.id.tv_line);
        TextView tvSp = view.findViewById(R.id.tv_sp);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextBox);
        String title = a.getString(R.styleable.TextBox_tb_title);
        // Defaults to 65 raw pixels when unset, not 65dp, because getDimension returns its default
        // value unchanged.
        float titleWidth = a.getDimension(R.styleable.TextBox_tb_titleWidth, 65f);
        tvSp.setText(title);
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams)tvSp.getLayoutParams();
        layoutParam.width = (int)titleWidth;
    	tvSp.setLayoutParams(layoutParam);
        // 0 or unset shows the line, 1 hides it, and any other value leaves the layout's own
        // visibility.
        int lineStyle = a.getInteger(R.styleable.TextBox_tb_lineStyle, 0);
        if(lineStyle==0){
        	mLine.setVisibility(View.VISIBLE);
        }else if(lineStyle==1){
        	mLine.setVisibility(View.GONE);
        }
    }
	public Spinner getSp(){
		return mSp;
	}
}
