/*
 * Shows a bottom dialog keyboard of digit and Latin letter keys that fills a row of EditText
 * fields one character per tap, using the public num field as a cursor over those fields. The
 * caller sets num and calls show. Each text key passes its label to setvalue, which writes into
 * the field that num selects, paints the next field blue and the others white, and advances num
 * along 2, 4, 5, 6, 7, 8, 9, closing the dialog once the field at 9 is filled. The delete key
 * walks the same sequence backwards, clearing one field per tap, and from position 2 it closes
 * this dialog and reopens the passed ChineseKeyboard1 on the first field. Throughout, the last
 * field shows a drawable background while empty and white once filled, unless it is the current
 * field.
 */
package jeez.pms.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevia.ipms.R;

/**
 * The only state shared between show, its key listeners and setvalue is num and the current
 * dialog; the EditText fields are captured by the listeners rather than stored in fields.
 */
public class NumberKeyboard1 {
	private Context mContext;
	/**
	 * Replaced by every call to show, so dismiss only closes the most recently shown dialog.
	 */
	private Dialog dialog;
	/**
	 * Only the values 2, 4, 5, 6, 7, 8 and 9 have any effect: a key tap or delete with any other
	 * value, including the default 0, changes nothing, so the caller must set it before keys are
	 * tapped.
	 */
	public int num = 0;// index of the plate field currently being edited
	
	/**
	 * The context must be an Activity, because show casts it to read the display metrics.
	 */
	public NumberKeyboard1( Context mContext) {

        this.mContext = mContext; 
        
    } 

	/**
	 * Builds a new dialog on each call and fills its container with four key rows; ed1 and
	 * chineseKeyboard are used only by the delete key when it steps back from position 2.
	 */
	public void show(final EditText ed1,final EditText ed2,final EditText ed3,final EditText ed4,final EditText ed5,final EditText ed6,final EditText ed7,final EditText ed8,final EditText ed9,
			final ChineseKeyboard1 chineseKeyboard	) {
		
		// Outer padding of 9dp and an inter-key gap of 4dp, converted to pixels for the current
		// screen density.
		int keyboardPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 9, mContext.getResources()
						.getDisplayMetrics());
		int spacing = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources()
						.getDisplayMetrics()));

		// The cast requires mContext to be an Activity; any other Context throws
		// ClassCastException here.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// key size derived from the screen width
		int keyWidth = (dm.widthPixels - keyboardPadding * 2 - spacing * 9)/10;
		// Example: a 1080-pixel-wide screen at density 3 gives padding 27 and spacing 12, so
		// keyWidth = (1080 - 54 - 108) / 10 = 91 and keyHeight = (int) 127.4 = 127. Every key in
		// all four rows is sized from these two values.
		int keyHeight = (int) (keyWidth*1.4);
		
		
		// Each label is also the text written into the fields. The empty entries at both ends of
		// row1 become hidden keys, and the first and last entries of row3 are never shown, because
		// those slots are drawn as image keys.
		String[] row0={"1","2","3","4","5","6","7","8","9","0"};
		String[] row1={"","Q","W","E","R","T","Y","U","P",""};
		String[] row2={"A","S","D","F","G","H","J","K","L"};
		String[] row3={"\u53d6\u6d88","Z","X","C","V","B","N","M","\u5220\u9664",};
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.chinesekeyboard,
				null);

		// Content is stretched to the window width and wrapped in height.
		dialog = new Dialog(mContext,
				R.style.transparentFrameWindowStyle1);
		dialog.setContentView(view, new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = window.getWindowManager().getDefaultDisplay().getHeight();

		wl.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

		// dimAmount 0 leaves the screen behind the dialog undimmed, and onWindowAttributesChanged
		// applies the edited attributes to the window.
		wl.dimAmount = 0.0f;
		dialog.onWindowAttributesChanged(wl);
		// A touch outside closes the dialog without touching num, so reopening without resetting
		// num continues at the same field.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		// The rows are added after dialog.show(), into the content view that is already visible.
		// The layout must supply this ll container, since a null result would make the addView
		// calls throw.
		LinearLayout ll = view.findViewById(R.id.ll);
			// digit row
			LinearLayout llt =new LinearLayout(mContext);
			llt.setOrientation(LinearLayout.HORIZONTAL);
			llt.setPadding(0, keyboardPadding, 0, keyboardPadding);  
			llt.setGravity(Gravity.CENTER);
			// Each listener reads its TextView's text at tap time and hands it to setvalue, so the
			// visible label is exactly the value entered.
			for(int i=0;i<10;i++){
			String value=row0[i];
			final TextView tv=new TextView(mContext);		 
			tv.setText(value);			
			tv.setTextSize(15);
			tv.setTextColor(mContext.getResources().getColor(R.color.tgray));
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(keyWidth, keyHeight);
			// The gap goes after every key except the last, matching the nine gaps counted in
			// keyWidth.
			if(i<9){
				params.setMargins(0, 0, spacing, 0);
			}
			
			tv.setLayoutParams(params);
			tv.setBackgroundResource(R.drawable.rectangle);
			llt.addView(tv);						
			tv.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {				
					setvalue(ed2, ed3, ed4, ed5, ed6, ed7, ed8, ed9,tv.getText().toString());
					
				}
			});	
			
		}
		ll.addView(llt);			
			// Q-P row
			LinearLayout llt2 =new LinearLayout(mContext);
			llt2.setOrientation(LinearLayout.HORIZONTAL);
			llt2.setPadding(0, 0, 0, keyboardPadding);  
			llt2.setGravity(Gravity.CENTER);
			for(int i=0;i<10;i++){
			String value=row1[i];
			final TextView tv=new TextView(mContext);			
			tv.setText(value);			
			tv.setTextSize(15);
			tv.setTextColor(mContext.getResources().getColor(R.color.tgray));
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(keyWidth, keyHeight);
			// Slots 0 and 9 are empty and set GONE below, so the eight visible keys start at slot
			// 1, which takes a gap on both sides; slots 2 to 8 take only a right gap.
			if(i==1){
				params.setMargins(spacing, 0, spacing, 0);
			}
			if(i>1&&i<9){
				params.setMargins(0, 0, spacing, 0);
			}
			tv.setLayoutParams(params);			
			tv.setBackgroundResource(R.drawable.rectangle);
			llt2.addView(tv);
			// GONE removes the slot from layout entirely, so the centred row ignores it.
			if (TextUtils.isEmpty(tv.getText().toString())) {
				// blank placeholder keys are hidden
				tv.setVisibility(View.GONE);
				
			} 
			tv.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {		
					
					setvalue(ed2, ed3, ed4, ed5, ed6, ed7, ed8, ed9,tv.getText().toString());
					
				}
			});	
			
		}
		ll.addView(llt2);	
		
			// A-L row
			LinearLayout llt3 =new LinearLayout(mContext);
			llt3.setOrientation(LinearLayout.HORIZONTAL);
			llt3.setPadding(0, 0, 0, keyboardPadding);  
			llt3.setGravity(Gravity.CENTER);
			for(int i=0;i<9;i++){
			String value = row2[i];
			final TextView tv = new TextView(mContext);			
			tv.setText(value);			
			tv.setTextSize(15);
			tv.setTextColor(mContext.getResources().getColor(R.color.tgray));
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(keyWidth, keyHeight);
			// The first key takes a gap on both sides. Because i never exceeds 8, the i<9 test
			// always holds, and the remaining keys get a right gap only.
			if(i==0){
				params.setMargins(spacing, 0, spacing, 0);
			}
			if(i>0&&i<9){
				params.setMargins(0, 0, spacing, 0);
			}
			tv.setLayoutParams(params);
			tv.setBackgroundResource(R.drawable.rectangle);
			llt3.addView(tv);
			tv.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {				
					setvalue(ed2, ed3, ed4, ed5, ed6, ed7, ed8, ed9,tv.getText().toString());
					
				}
			});				
		}
		ll.addView(llt3);	
		
			// bottom row: cancel, Z-M, delete
			LinearLayout llt4 =new LinearLayout(mContext);
			llt4.setOrientation(LinearLayout.HORIZONTAL);
			llt4.setPadding(0, 0, 0, keyboardPadding);  
			llt4.setGravity(Gravity.CENTER);
			
		 	// Side keys are slightly wider than they are tall: with keyHeight 127, (int)(127 *
		 	// 1.03125) = 130 pixels.
		 	int sideKeyWidth=(int)(keyHeight*1.03125);
		 	TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, keyWidth*2+spacing-sideKeyWidth , mContext.getResources()
							.getDisplayMetrics());
		 	
			// Slot 0 becomes the image cancel key and slot 8 the image delete key; slots 1 to 7
			// are text keys Z to M.
			for(int i=0;i<9;i++){
			String value=row3[i];
			if(i==0){
				final ImageView iv1 = new ImageView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sideKeyWidth, keyHeight);
				params.setMargins(spacing, 0, spacing, 0);
				iv1.setLayoutParams(params);
				iv1.setBackgroundResource(R.drawable.jianpan5);
				iv1.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {	
						// Cancel only closes the dialog; num and the field contents are left as
						// they are.
						dialog.dismiss();
					}
				});	
				llt4.addView(iv1);	
			}else if(i==8){
				final ImageView iv2 = new ImageView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sideKeyWidth, keyHeight);
				params.setMargins(0, 0, spacing, 0);
				iv2.setLayoutParams(params);
				iv2.setBackgroundResource(R.drawable.jianpan6);
				// delete: clear the current field and step back to the previous one
				iv2.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {			
						// Each branch clears the field at num, highlights and focuses the previous
						// field, and steps num back, mirroring setvalue in reverse: 9→8, 8→7, 7→6,
						// 6→5, 5→4, 4→2.
						if(num==2){										
							// From position 2 the step back leaves this keyboard. num becomes 1,
							// this dialog closes, the first field is highlighted and ed2 is
							// cleared, then the other keyboard opens on ed1.
							num	= 1;							
							dialog.dismiss();
							
							ed1.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
							ed1.requestFocus();	
							ed2.setText("");	
							ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							
							// The last field keeps its drawable background while still empty and
							// turns white once it has text; every branch repeats this check.
							String value=ed9.getText().toString();
							if(value.equals("")){
								ed9.setBackgroundResource(R.drawable.bg_greencarno);	
							}else{
								ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							}	
							
							// hand back to the province keyboard
							chineseKeyboard.show(ed1);
						}else if(num==4){										
							// From position 4 the step back lands on position 2 and ed2, matching
							// the forward order in setvalue, which never visits ed3.
							ed4.setText("");	
							ed2.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
							ed2.requestFocus();							
							ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							
							String value=ed9.getText().toString();
							System.out.println("====value\u7684\u503c==111=="+value);
							if(value.equals("")){
								ed9.setBackgroundResource(R.drawable.bg_greencarno);	
							}else{
								ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							}	
							num=2;
						}else if(num==5){										
							ed5.setText("");	
							ed4.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
							ed4.requestFocus();							
							ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							
							String value=ed9.getText().toString();
							if(value.equals("")){
								ed9.setBackgroundResource(R.drawable.bg_greencarno);	
							}else{
								ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							}	
							num=4;
						}else if(num==6){										
							ed6.setText("");	
							ed5.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
							ed5.requestFocus();							
							ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							
							String value=ed9.getText().toString();
							if(value.equals("")){
								ed9.setBackgroundResource(R.drawable.bg_greencarno);	
							}else{
								ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							}	
							num=5;					
						}else if(num==7){					
							ed7.setText("");	
							ed6.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
							ed6.requestFocus();							
							ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));							
							
							String value=ed9.getText().toString();
							if(value.equals("")){
								ed9.setBackgroundResource(R.drawable.bg_greencarno);	
							}else{
								ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							}	
							
							num=6;	
						}else if(num==8){						
							ed8.setText("");	
							ed7.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
							ed7.requestFocus();							
							ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));	
							
							String value=ed9.getText().toString();
							if(value.equals("")){
								ed9.setBackgroundResource(R.drawable.bg_greencarno);	
							}else{
								ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							}	
							
							num=7;
						}else if(num==9){							
							ed9.setText("");	
							ed8.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
							ed8.requestFocus();							
							ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));							
							
							// ed9 was cleared a few lines above, so this check always chooses the
							// drawable background here.
							String value=ed9.getText().toString();
							if(value.equals("")){
								ed9.setBackgroundResource(R.drawable.bg_greencarno);	
							}else{
								ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							}	
							
							
							num=8;
						}
		
					}
				});	
				llt4.addView(iv2);	
			}else{
				final TextView tv4 = new TextView(mContext);				
				tv4.setText(value);			
				tv4.setTextSize(15);
				tv4.setTextColor(mContext.getResources().getColor(R.color.tgray));
				tv4.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(keyWidth, keyHeight);
				params.setMargins(0, 0, spacing, 0);
				tv4.setLayoutParams(params);
				tv4.setBackgroundResource(R.drawable.rectangle);
				llt4.addView(tv4);
				tv4.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {	
						
						setvalue(ed2, ed3, ed4, ed5, ed6, ed7, ed8, ed9, tv4.getText().toString());
					}
				});	
			}
					
		}
		ll.addView(llt4);							
	}
		
	
	// writes the key into the current field and moves the highlight to the next one
	private void setvalue(EditText ed2, EditText ed3, EditText ed4,
			EditText ed5, EditText ed6, EditText ed7, EditText ed8,
			EditText ed9, String v1) {
		// Forward order is 2→4→5→6→7→8→9. Each branch writes v1 into the field for num, moves the
		// blue highlight and focus to the next field, and paints the rest white.
		if(num==2){						
			ed2.setText(v1);			
			// After position 2 the next field is ed4, so the highlight moves straight from ed2 to
			// ed4.
			ed4.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
			ed4.requestFocus();
			ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			
			
			String value=ed9.getText().toString();
			if(value.equals("")){
				ed9.setBackgroundResource(R.drawable.bg_greencarno);	
			}else{
				
								
				ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				
			}	
			
			
			num	= 4;
		}else if(num==4){	
			
			ed4.setText(v1);			
			ed5.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
			ed5.requestFocus();
			ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			
			
			String value=ed9.getText().toString();
			System.out.println("====value1\u7684\u503c==222=="+value);
			if(value.equals("")){
				ed9.setBackgroundResource(R.drawable.bg_greencarno);	
			}else{
				
								
				ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				
			}	
			
			num	= 5;
		}else if(num==5){					
			
			ed5.setText(v1);			
			ed6.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
			ed6.requestFocus();
			ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			String value=ed9.getText().toString();			
			if(value.equals("")){
				ed9.setBackgroundResource(R.drawable.bg_greencarno);	
			}else{
				ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}	
			num	= 6;
		}else if(num==6){						
			ed6.setText(v1);			
			ed7.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
			ed7.requestFocus();
			ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			String value=ed9.getText().toString();			
			if(value.equals("")){
				ed9.setBackgroundResource(R.drawable.bg_greencarno);	
			}else{
				ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}	
			num	= 7;
		}else if(num==7){					
			ed7.setText(v1);			
			ed8.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
			ed8.requestFocus();	
			ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));							
			
			// Here num is set before the last-field check rather than after it. The order has no
			// effect, because the check reads only ed9.
			num	= 8;
			String value=ed9.getText().toString();			
			if(value.equals("")){
				ed9.setBackgroundResource(R.drawable.bg_greencarno);	
			}else{
				ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}	
		}else if(num==8){						
			
			ed8.setText(v1);
			
		 	ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			ed9.requestFocus();	
			ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	// At position 8 the last field becomes the current one, so it is painted blue directly
		 	// instead of going through the empty check.
		 	ed9.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
					
			num=9;			
		}else if(num==9){				
			
			ed9.setText(v1);
			
			// last field filled: reset highlights and close
			ed2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			// Focus returns to ed2 while every field's highlight is white.
			ed2.requestFocus();		
			ed4.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	ed5.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	ed6.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	ed7.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	ed8.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	
		 	// num stays at 9, so taps after reopening keep overwriting ed9 until the caller resets
		 	// num or delete steps back.
		 	num=9;	  
		 	ed9.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		 	dialog.dismiss();
		 										
							
		}
		
	}
	

    
    /**
     * The null check covers calls made before show has ever created a dialog.
     */
    public void dismiss() {  
        if (dialog != null) {  
        	dialog.dismiss();  
        }  
    }  

	
}
