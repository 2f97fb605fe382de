/*
 * A custom keyboard of regional abbreviation keys, built in code inside an inflated layout. The
 * constructor sizes the keys from the screen width and fills four rows. Tapping a key stores its
 * text in value and calls the OnUpDateHandler, which can then read it back through getvalue. An
 * icon at the start of the last row calls the OnChangeHandler instead. Each listener checks its
 * handler at click time, so a tap does nothing while that handler is null.
 */
package jeez.pms.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevia.ipms.R;

public class ChineseKeyboard extends LinearLayout {
    /**
     * Text of the last tapped key. It stays null until a key is tapped while an update handler is
     * set, because value is only assigned inside that null check.
     */
    private String value;

    /**
     * Must be an Activity, because initView casts it to read the screen metrics.
     */
    private Context mContext;

    /**
     * Set through setOnClick and called for each key tap.
     */
    private OnUpDateHandler mOnUpDateHandler;

    /**
     * Set through setOnClick1 and called only by the row-four icon.
     */
    private OnChangeHandler mOnChangeHandler;

    public ChineseKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // The 9dp row padding and the 7dp gap between keys are converted to pixels for the current
        // density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, mContext.getResources()
                .getDisplayMetrics());
        int between = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, mContext.getResources()
                .getDisplayMetrics());
        // 获取当前屏幕分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        // 根据屏幕宽度计算按键尺寸
        int measureWidth = (screenWidth - padding * 2 - between * 9) / 10;
        // For example, on a 1080px-wide screen at density 3, padding is 27 and between is 21. Each
        // key is then (1080 - 54 - 189) / 10 = 83px wide and (int)(83 * 1.4) = 116px tall.
        double rate = 1.4;
        int measureHeight = (int) (measureWidth * rate);
        String[] item1 = new String[]{"京", "津", "冀", "鲁", "晋", "蒙", "辽", "吉", "黑", "沪"};
        String[] item2 = new String[]{"苏", "浙", "皖", "闽", "赣", "豫", "鄂", "湘", "粤", "桂"};
        // The "0" entries are placeholders: keys with that text are still created but set to GONE,
        // so row 3 shows 8 keys and row 4 shows 6.
        String[] item3 = new String[]{"0", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "0"};
        String[] item4 = new String[]{"0", "0", "琼", "新", "港", "澳", "台", "宁", "0", "0"};

        // Inflating with attachToRoot true adds the layout to this view and returns this view, so
        // R.id.ll is looked up inside it.
        LinearLayout viewGroup = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.chinesekeyboard, this,
                true).findViewById(R.id.ll);

        // 第一部分
        LinearLayout linearLayoutItem1 = new LinearLayout(mContext);
        linearLayoutItem1.setOrientation(LinearLayout.HORIZONTAL);
        // Only row 1 has top padding; the later rows pad only their bottom, so each gap between
        // rows is one padding.
        linearLayoutItem1.setPadding(0, padding, 0, padding); // 设置内边距
        linearLayoutItem1.setGravity(Gravity.CENTER);
        // Every key but the last gets a right margin, so ten keys and nine gaps fill the width
        // reserved by the size formula.
        for (int i = 0; i < 10; i++) {
            String text1 = item1[i];
            final TextView textView = new TextView(mContext);
            textView.setText(text1);
            textView.setTextSize(15);
            textView.setTextColor(mContext.getResources().getColor(R.color.tgray));
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(measureWidth, measureHeight);
            if (i < 9) {
                params.setMargins(0, 0, between, 0);//4个参数按顺序分别是左上右下
            }
            textView.setLayoutParams(params);
            textView.setBackgroundResource(R.drawable.rectangle);
            linearLayoutItem1.addView(textView);
            // The listener reads the captured textView, so each key reports its own text.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnUpDateHandler != null) {
                        value = textView.getText().toString();
                        mOnUpDateHandler.Update();
                    }
                }
            });
        }
        viewGroup.addView(linearLayoutItem1);

        // 第二部分
        LinearLayout linearLayoutItem2 = new LinearLayout(mContext);
        linearLayoutItem2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutItem2.setPadding(0, 0, 0, padding); // 设置内边距
        linearLayoutItem2.setGravity(Gravity.CENTER);
        for (int i = 0; i < 10; i++) {
            String text2 = item2[i];
            TextView textView2 = new TextView(mContext);
            textView2.setText(text2);
            textView2.setTextSize(15);
            textView2.setTextColor(mContext.getResources().getColor(R.color.tgray));
            textView2.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(measureWidth, measureHeight);
            if (i < 9) {
                params2.setMargins(0, 0, between, 0);//4个参数按顺序分别是左上右下
            }
            textView2.setLayoutParams(params2);
            textView2.setBackgroundResource(R.drawable.rectangle);
            linearLayoutItem2.addView(textView2);
            textView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnUpDateHandler != null) {
                        value = textView2.getText().toString();
                        mOnUpDateHandler.Update();
                    }
                }
            });
        }
        viewGroup.addView(linearLayoutItem2);

        // 第三部分
        LinearLayout linearLayoutItem3 = new LinearLayout(mContext);
        linearLayoutItem3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutItem3.setPadding(0, 0, 0, padding); // 设置内边距
        linearLayoutItem3.setGravity(Gravity.CENTER);
        for (int i = 0; i < 10; i++) {
            String text3 = item3[i];
            TextView textView3 = new TextView(mContext);
            textView3.setText(text3);
            textView3.setTextSize(15);
            textView3.setTextColor(mContext.getResources().getColor(R.color.tgray));
            textView3.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(measureWidth, measureHeight);
            // Index 0 is hidden, so index 1 also gets a left gap. Indices 2 to 8 get a right gap,
            // and hidden index 9 keeps no margin.
            if (i == 1) {
                params3.setMargins(between, 0, between, 0);//4个参数按顺序分别是左上右下
            }
            if (i > 1 && i < 9) {
                params3.setMargins(0, 0, between, 0);//4个参数按顺序分别是左上右下
            }
            textView3.setLayoutParams(params3);
            textView3.setBackgroundResource(R.drawable.rectangle);
            linearLayoutItem3.addView(textView3);
            // Hidden keys take no space, so their margins and listeners have no effect.
            if (textView3.getText().equals("0"))
                textView3.setVisibility(View.GONE);
            textView3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnUpDateHandler != null) {
                        value = textView3.getText().toString();
                        mOnUpDateHandler.Update();
                    }
                }
            });
        }
        viewGroup.addView(linearLayoutItem3);

        // 第四部分
        LinearLayout linearLayoutItem4 = new LinearLayout(mContext);
        linearLayoutItem4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutItem4.setPadding(0, 0, 0, padding); // 设置内边距

        // With the example keys, the icon is (int)(116 * 1.03125) = 119px wide and 116px tall.
        int ImageViewWidth = (int) (measureHeight * 1.03125);
        // The margin is already in pixels: the icon ends where the second key of a full row ends.
        int iconLeftMargin = between + measureWidth * 2 - ImageViewWidth;
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams imageparams2 = new LinearLayout.LayoutParams(ImageViewWidth, measureHeight);
        // With the example numbers the left margin is 21 + 166 - 119 = 68px. The icon then ends at
        // 187px, just as two keys and one gap do.
        imageparams2.setMargins(iconLeftMargin, 0, between, 0);//4个参数按顺序分别是左上右下
        imageView.setLayoutParams(imageparams2);
        imageView.setBackgroundResource(R.drawable.jianpan5);
        // The icon only requests a change; it does not touch value.
        imageView.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
                  if(mOnChangeHandler!=null)
                  {
                      mOnChangeHandler.Change();
                  }
            }
        });
        linearLayoutItem4.addView(imageView);

        // Row-four keys live in a nested layout placed beside the icon inside linearLayoutItem4.
        LinearLayout linearLayoutItem5 = new LinearLayout(mContext);
        linearLayoutItem5.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutItem5.setGravity(Gravity.CENTER);
        for (int i = 0; i < 10; i++) {
            String text5 = item4[i];
            TextView textView5 = new TextView(mContext);
            textView5.setText(text5);
            textView5.setTextSize(15);
            textView5.setTextColor(mContext.getResources().getColor(R.color.tgray));
            textView5.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(measureWidth, measureHeight);
            // Indices 0, 1, 8 and 9 are hidden, so only the right gaps on indices 2 to 7 apply.
            // The first visible key starts right after the icon's right margin.
            if (i == 0) {
                params5.setMargins(between, 0, between, 0);//4个参数按顺序分别是左上右下
            }
            if (i > 0 && i < 9) {
                params5.setMargins(0, 0, between, 0);//4个参数按顺序分别是左上右下
            }
            textView5.setLayoutParams(params5);
            textView5.setBackgroundResource(R.drawable.rectangle);
            linearLayoutItem5.addView(textView5);
            if (textView5.getText().equals("0"))
                textView5.setVisibility(View.GONE);
            textView5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnUpDateHandler != null) {
                        value = textView5.getText().toString();
                        mOnUpDateHandler.Update();
                    }
                }
            });
        }
        linearLayoutItem4.addView(linearLayoutItem5);
        viewGroup.addView(linearLayoutItem4);
    }

    /**
     * Registers the key-tap handler; because listeners read the field on each click, a replacement
     * applies from the next tap.
     */
    public void setOnClick(OnUpDateHandler mOnUpDateHandler) {
        this.mOnUpDateHandler = mOnUpDateHandler;
    }

    /**
     * Registers the icon handler in the same way, read at each icon click.
     */
    public void setOnClick1(OnChangeHandler mOnChangeHandler) {
        this.mOnChangeHandler = mOnChangeHandler;
    }

    /**
     * Reading this inside Update gives the key that was just tapped.
     */
    public String getvalue() {
        return value;
    }

    /**
     * Called after value has been set to the tapped key's text.
     */
    public interface OnUpDateHandler {
        void Update();
    }

    /**
     * Called when the row-four icon is tapped.
     */
    public interface OnChangeHandler {
        void Change();
    }
}
