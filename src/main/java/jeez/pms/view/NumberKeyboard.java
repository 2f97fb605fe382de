/*
 * Builds an on-screen keyboard in code, with one row of digits and three rows of letters, all
 * sized from the screen width and added to a container in the inflated layout. A digit or letter
 * key tap first stores the key's label in value and then calls the OnUpDateHandler, so the handler
 * can read the label through getvalue(). The bottom-left image key calls OnChangeHandler and the
 * bottom-right image key calls OnDeleteHandler. Each click checks its handler field at that
 * moment, so handlers can be set at any time after construction, and a key whose handler is unset
 * does nothing.
 */
package jeez.pms.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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

public class NumberKeyboard extends LinearLayout {
    private OnUpDateHandler  mOnUpDateHandler;  //数字键盘更改接口
    private OnChangeHandler  mOnChangeHandler;  //汉字键盘更改接口
    private OnDeleteHandler  mOnDeleteHandler;  //删除键监听
    
    private Context mContext;
    /**
     * Holds the label of the last tapped text key. It stays null until a text key is tapped while
     * an OnUpDateHandler is set.
     */
    private String value;
    
	/**
	 * All keys are built here, so the view is complete as soon as it has been inflated from XML.
	 */
	public NumberKeyboard(Context context, AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		
		initview(attrs);
	}
    
	/**
	 * The attrs parameter is not read. The context must be an Activity, because it is cast to read
	 * the display metrics, and any other context type throws ClassCastException.
	 */
	private void initview(AttributeSet attrs){
		
		//px
        final int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, mContext.getResources().getDisplayMetrics()); 
        // Both sizes are converted from dp to pixels, so at density 3 the padding is 27 px and the
        // margin is 21 px.
        final int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, mContext.getResources().getDisplayMetrics()); 
        
    	DisplayMetrics metric = new DisplayMetrics();  
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);  
        // This is the full display width, not the width of this view, so the keys fill the screen
        // edge to edge whatever space the parent gives.
        final int width = metric.widthPixels;  // 屏幕宽度（像素） 

		// Ten keys and nine gaps must fit after padding on both sides. For example, at 1080 px
		// width and density 3 this gives (1080 - 54 - 189) / 10 = 83 px.
		final int KeyWidth=(width-padding*2-margin*9)/10;
    	// Keys are 1.4 times as tall as they are wide, truncated, so a key 83 px wide is 116 px
    	// tall.
    	final int itemheight=(int)(KeyWidth*1.4);
    	final String[] value1={"1","2","3","4","5","6","7","8","9","0"};
    	final String[] value2={"","Q","W","E","R","T","Y","U","P",""};
    	final String[] value3={"A","S","D","F","G","H","J","K","L"};
    	final String[] value4={"取消","Z","X","C","V","B","N","M","删除"};
    	
    	// With attachToRoot true the layout becomes a child of this view, and the returned view is
    	// this, so ll is looked up inside the inflated content.
    	View view = LayoutInflater.from(mContext).inflate(R.layout.chinesekeyboard, this,true);
    	LinearLayout ll=view.findViewById(R.id.ll);
    	
    	LinearLayout linearLayout1=new LinearLayout(getContext());
    	linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
    	// Only the first row gets top padding. Each later row pads only its bottom, so there is
    	// one padding gap between rows.
    	linearLayout1.setPadding(0,padding,0,padding);
    	linearLayout1.setGravity(Gravity.CENTER);
        for(int i=0; i<10;i++){
        	final String s=value1[i];
    		final TextView btn=new TextView(getContext());
    		btn.setText(s);
    		btn.setTextSize(15);
    		btn.setTextColor(mContext.getResources().getColor(R.color.tgray));
    		btn.setGravity(Gravity.CENTER);
    		
    		LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(KeyWidth, itemheight);
    		// Every key except the last gets a right margin, which gives the nine gaps counted in
    		// KeyWidth.
    		if(i<9){
    			itemparams.setMargins(0, 0, margin, 0);
    		}
    		btn.setLayoutParams(itemparams);
    		
    		//设置背景
        	btn.setBackgroundResource(R.drawable.rectangle);
        	
    		linearLayout1.addView(btn);
    		btn.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if(mOnUpDateHandler!=null)
        			{
    					// The label is stored before Update() is called, so the handler reads the
    					// current key through getvalue(). Without a handler, value is not updated.
    					value=btn.getText().toString();
    					mOnUpDateHandler.Update();
        			}
    			}
			});
        }
        ll.addView(linearLayout1);
        
    	LinearLayout linearLayout2=new LinearLayout(getContext());
    	linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
    	linearLayout2.setPadding(0,0,0,padding);
    	linearLayout2.setGravity(Gravity.CENTER);
        for(int i=0; i<10;i++){
        	final String s=value2[i];
    		final TextView btn=new TextView(getContext());
    		btn.setText(s);
    		btn.setTextSize(15);
    		btn.setTextColor(mContext.getResources().getColor(R.color.tgray));
    		btn.setGravity(Gravity.CENTER);
    		
    		LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(KeyWidth, itemheight);
    		// Indexes 0 and 9 hold empty labels and are hidden further down. Index 1 therefore
    		// starts the visible row and gets a left margin as well.
    		if(i==1){
    			itemparams.setMargins(margin, 0, margin, 0);
    		}
    		if(i>1&&i<9){
    			itemparams.setMargins(0, 0, margin, 0);
    		}
    		btn.setLayoutParams(itemparams);
    		
    		//设置背景
        	btn.setBackgroundResource(R.drawable.rectangle);
        	
    		linearLayout2.addView(btn);
    		
    		// GONE keys take up no space, so the seven visible keys stay centred by the row's
    		// gravity.
    		if(TextUtils.isEmpty(btn.getText().toString()))
    		{
    			btn.setVisibility(View.GONE);
    		}
    		
    		btn.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if(mOnUpDateHandler!=null)
        			{
    					value=btn.getText().toString();
    					mOnUpDateHandler.Update();
        			}
    			}
			});
        }
        ll.addView(linearLayout2);
        
    	LinearLayout linearLayout3=new LinearLayout(getContext());
    	linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
    	linearLayout3.setPadding(0,0,0,padding);
        linearLayout3.setGravity(Gravity.CENTER);
    	for(int i=0; i<9;i++){
        	final String s=value3[i];
    		final TextView btn=new TextView(getContext());
    		btn.setText(s);
    		btn.setTextSize(15);
    		btn.setTextColor(mContext.getResources().getColor(R.color.tgray));
    		btn.setGravity(Gravity.CENTER);
    		
    		LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(KeyWidth, itemheight);
    		// The first of the nine keys also gets a left margin. Every other key gets only a
    		// right margin, because i < 9 always holds in this loop.
    		if(i==0){
    			itemparams.setMargins(margin, 0, margin, 0);
    		}
    		if(i>0&&i<9){
    			itemparams.setMargins(0, 0, margin, 0);
    		}
    		btn.setLayoutParams(itemparams);
    		
    		//设置背景
        	btn.setBackgroundResource(R.drawable.rectangle);
        	
        	linearLayout3.addView(btn);
    		btn.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if(mOnUpDateHandler!=null)
        			{
    					value=btn.getText().toString();
    					mOnUpDateHandler.Update();
        			}
    			}
			});
        }
    	ll.addView(linearLayout3);
    	
    	
    	LinearLayout linearLayout4 = new LinearLayout(getContext());
    	linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
    	linearLayout4.setPadding(0,0,0,padding);
    	linearLayout4.setGravity(Gravity.CENTER);
    	// The two side keys are slightly wider than a key is tall. With itemheight 116 this gives
    	// (int)(116 * 1.03125) = 119 px.
    	final int sideKeyWidth= (int)(itemheight*1.03125);
    	
    	TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KeyWidth*2+margin-sideKeyWidth, mContext.getResources().getDisplayMetrics()); 
    	
	       for(int i=0; i<9;i++){
	        	final String s=value4[i];
	        	
	        	// Index 0 becomes an image key that switches keyboards, so the label in value4[0]
	        	// is not displayed.
	        	if(i==0){
	        		ImageView image = new ImageView(mContext);
	        		LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(sideKeyWidth, itemheight);
	    			itemparams.setMargins(margin, 0, margin, 0);
	    			image.setLayoutParams(itemparams);
	    			
	        		//设置背景
	        		image.setBackgroundResource(R.drawable.jianpan5);
	        		
	        		image.setOnClickListener(new OnClickListener() {
	        			@Override
	        			public void onClick(View v) {
	        				if(mOnChangeHandler!=null){
	        					mOnChangeHandler.Change();
	        				}
	        			}
	        		});
	        		
	        		linearLayout4.addView(image);
	        		
	        	}else if(i==8){
	        		// Index 8 becomes the delete image key. Like the switch key, it does not touch
	        		// value.
	        		ImageView image = new ImageView(mContext);
	    			LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(sideKeyWidth, itemheight);
	    			itemparams.setMargins(0, 0, margin, 0);
	    			image.setLayoutParams(itemparams);
	    			
	        		//设置背景
	    			image.setBackgroundResource(R.drawable.jianpan6);
	    			
	    			image.setOnClickListener(new OnClickListener() {
	        			@Override
	        			public void onClick(View v) {
	        				if(mOnDeleteHandler!=null){
	        					mOnDeleteHandler.Delete();
	        				}
	        			}
	        		});
	    			
	        		linearLayout4.addView(image);	
	        	}else{
	        		
		    		final TextView btn=new TextView(getContext());
		    		btn.setText(s);
		    		btn.setTextSize(15);
		    		btn.setTextColor(mContext.getResources().getColor(R.color.tgray));
		    		btn.setGravity(Gravity.CENTER);
		    		
		    		LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(KeyWidth, itemheight);
					// The seven middle letters each get only a right margin, which leaves the gap
					// before the delete key.
					itemparams.setMargins(0, 0, margin, 0);
		    		btn.setLayoutParams(itemparams);
		    		
		    		//设置背景
		        	btn.setBackgroundResource(R.drawable.rectangle);
		        	
		    		linearLayout4.addView(btn);
		    		btn.setOnClickListener(new OnClickListener() {
		    			@Override
		    			public void onClick(View v) {
		    				if(mOnUpDateHandler!=null)
		        			{
		    					value=btn.getText().toString();
		    					mOnUpDateHandler.Update();
		        			}
		    			}
					});
	        	}
	       }
        ll.addView(linearLayout4);
    	
	}
	
	/**
	 * Each setter keeps a single listener and replaces any earlier one. Passing null turns the
	 * matching keys back into no-ops.
	 */
	public void setOnClick(OnUpDateHandler listener){
		mOnUpDateHandler=listener;
	}
	
	public void setOnClick1(OnChangeHandler listener){
		mOnChangeHandler=listener;
	}
	
	public void setOnClick2(OnDeleteHandler listener){
		mOnDeleteHandler=listener;
	}
 
	
	/**
	 * Returns whatever was stored by the most recent text key tap, or null if no tap has happened
	 * yet.
	 */
	public String getvalue(){
		return value;
	}
	
	
	/**
	 * 数字键盘点击事件
	 */
	public interface OnUpDateHandler{
		/**
		 * Called on the UI thread from a key's click listener, after value has been set.
		 */
		void Update();
	}
	
	/**
	 * 汉字键盘的点击事件
	 */
	public interface OnChangeHandler{
		void Change();
	}

	/**
	 * 删除键的监听
	 */
	public interface OnDeleteHandler{
		void Delete();
	}
	

}
