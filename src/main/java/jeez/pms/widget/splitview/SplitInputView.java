/*
 * Drives an eight-cell license-plate entry row: tapping a cell selects it and opens a keyboard,
 * the province keyboard for the first cell and the number keyboard for the others. Typing on a
 * keyboard moves the selection forward, and deleting clears the current cell and moves back. Both
 * go through clickView, the single path that updates the selection, currentIndex and the
 * keyboards. One TextWatcher is shared by all cells, and each text change restyles the selected
 * cell and reports the whole plate string to OnItemTextListener. The eighth cell doubles as an
 * optional new-energy slot that shows a placeholder while another cell is selected.
 */
package jeez.pms.widget.splitview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitevia.ipms.R;
import com.mitevia.ipms.databinding.LicensePlateInputBinding;

import jeez.pms.utils.ScreenUtils;
import jeez.pms.view.LicensePlateCHNKeyboard;
import jeez.pms.view.LicensePlateNumberKeyboard;
import jeez.pms.view.interfaces.OnTextChangeListener;

public class SplitInputView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private LicensePlateInputBinding binding;
    private View lastSelectedView;
    private TextView currentSelectedView;
    private LicensePlateCHNKeyboard licensePlateCHNKeyboard;
    private LicensePlateNumberKeyboard licensePlateNumberKeyboard;
    private OnItemTextListener onItemTextListener;
    /**
     * Position in ids of the selected cell, -1 before any click. clickView resets it from the
     * clicked view's id.
     */
    private int currentIndex = -1;
    /**
     * Cell order used for forward and backward navigation. The last entry is the new-energy cell.
     */
    private int[] ids = new int[]{
            R.id.tvOne,
            R.id.tvTwo,
            R.id.tvThree,
            R.id.tvFour,
            R.id.tvFive,
            R.id.tvSix,
            R.id.tvSeven,
            R.id.tvNewEnergy,
    };

    public SplitInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this as root adds the layout's cells directly to this view before they
        // are bound.
        binding = LicensePlateInputBinding.bind(LayoutInflater.from(context).inflate(R.layout.license_plate_input, this));


        binding.tvOne.setOnClickListener(this);
        binding.tvTwo.setOnClickListener(this);
        binding.tvThree.setOnClickListener(this);
        binding.tvFour.setOnClickListener(this);
        binding.tvFive.setOnClickListener(this);
        binding.tvSix.setOnClickListener(this);
        binding.tvSeven.setOnClickListener(this);
        binding.tvNewEnergy.setOnClickListener(this);

        binding.tvOne.addTextChangedListener(this);
        binding.tvTwo.addTextChangedListener(this);
        binding.tvThree.addTextChangedListener(this);
        binding.tvFour.addTextChangedListener(this);
        binding.tvFive.addTextChangedListener(this);
        binding.tvSix.addTextChangedListener(this);
        binding.tvSeven.addTextChangedListener(this);
        binding.tvNewEnergy.addTextChangedListener(this);
    }

    public SplitInputView(Context context) {
        this(context, null);
    }

    public SplitInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void onClick(View v) {
        clickView(v);
    }

    /**
     * Used by taps and by keyboard navigation. It unselects the previous cell and restyles the
     * new-energy cell, with a placeholder unless that cell is the target. It then marks and
     * records the new cell, notifies the listener and shows the matching keyboard.
     */
    private void clickView(View v) {
        clearAllSelected();
        showNewEnergyText(v.getId() != R.id.tvNewEnergy);
        v.setSelected(true);
        lastSelectedView = v;
        currentSelectedView = (TextView) v;
        currentIndex = getIndexById(v.getId());
        if (onItemTextListener != null) onItemTextListener.onClickItem(currentSelectedView);
        showKeyboard(currentSelectedView);
    }

    /**
     * Each keyboard is created on first use and then kept. Only one is shown at a time: the other
     * is dismissed. A keyboard that is already showing is pointed at the new cell instead of being
     * shown again with a new listener.
     */
    private void showKeyboard(TextView textView) {
        if (textView.getId() == R.id.tvOne && licensePlateCHNKeyboard == null)
            licensePlateCHNKeyboard = new LicensePlateCHNKeyboard(getContext());
        else if (textView.getId() != R.id.tvOne && licensePlateNumberKeyboard == null)
            licensePlateNumberKeyboard = new LicensePlateNumberKeyboard(getContext());
        if (textView.getId() == R.id.tvOne) {// 车牌省份
            if (licensePlateNumberKeyboard != null && licensePlateNumberKeyboard.isShowing()) {
                licensePlateNumberKeyboard.dismiss();
            }
            if (licensePlateCHNKeyboard.isShowing()) {
                licensePlateCHNKeyboard.setTextView(textView);
            } else {
                licensePlateCHNKeyboard.show(textView, new OnTextChangeListener() {
                    @Override
                    public void onInputText() {
                        nextInput();
                    }

                    @Override
                    public void deleteText() {
                        preInput();
                    }
                });
            }
        } else { // 非省份
            if (licensePlateCHNKeyboard != null && licensePlateCHNKeyboard.isShowing()) {
                licensePlateCHNKeyboard.dismiss();
            }
            if (licensePlateNumberKeyboard.isShowing()) {
                licensePlateNumberKeyboard.setTextView(textView);
            } else {
                licensePlateNumberKeyboard.show(textView, new OnTextChangeListener() {
                    @Override
                    public void onInputText() {
                        nextInput();
                    }

                    @Override
                    public void deleteText() {
                        preInput();
                    }
                });
            }
        }
    }

    private int getIndexById(int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id)
                return i;
        }
        return -1;
    }

    /**
     * An index out of range falls back to the current cell, so moving back from the first cell
     * stays on it.
     */
    private TextView getViewByIndex(int index) {
        if (index >= 0 && index < ids.length)
            return findViewById(ids[index]);
        return currentSelectedView;
    }

    private void clearAllSelected() {
        if (lastSelectedView != null)
            lastSelectedView.setSelected(false);
    }

    /**
     * Joins the eight cells in order, leaving out the last cell when its text is exactly the
     * literal compared here.
     */
    public String getInputText() {
        return binding.tvOne.getText().toString() + binding.tvTwo.getText().toString() + binding.tvThree.getText().toString() + binding.tvFour.getText().toString() + binding.tvFive.getText().toString() + binding.tvSix.getText().toString() + binding.tvSeven.getText().toString() + (TextUtils.equals(binding.tvNewEnergy.getText(), "新能源") ? "" : binding.tvNewEnergy.getText().toString());
    }

    private void preInput() {
        // 清空当前位置后回到上一位
        currentSelectedView.setText("");
        // Java's % keeps the sign. From the first cell, --currentIndex gives -1 % 8 = -1, so
        // getViewByIndex returns the current cell and clickView sets currentIndex back to 0.
        clickView(getViewByIndex(--currentIndex % ids.length));
    }

    private void nextInput() {
        // From the last cell, 8 % 8 = 0 wraps the selection to the first cell. clickView then
        // stores the real index 0.
        clickView(getViewByIndex(++currentIndex % ids.length));
    }

    /**
     * Called with true when another cell is selected. An empty new-energy cell then gets small
     * grey placeholder text with an icon, and a filled one is left alone. Called with false, the
     * cell gets normal input styling and drops the placeholder text if that is what it holds.
     */
    private void showNewEnergyText(boolean isShow) {
        if (isShow) {
            if (TextUtils.isEmpty(binding.tvNewEnergy.getText())) {
                binding.tvNewEnergy.setPadding(0, ScreenUtils.dp2px(10), 0, ScreenUtils.dp2px(2));
                binding.tvNewEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                binding.tvNewEnergy.setTextColor(Color.parseColor("#888888"));
                binding.tvNewEnergy.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                binding.tvNewEnergy.setText(R.string.text_new_energy);
                binding.tvNewEnergy.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.icon_add), null, null);
            }
        } else {
            binding.tvNewEnergy.setPadding(0, 0, 0, 0);
            binding.tvNewEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            binding.tvNewEnergy.setTextColor(Color.parseColor("#000000"));
            binding.tvNewEnergy.setGravity(Gravity.CENTER);
            if (TextUtils.equals(binding.tvNewEnergy.getText(), getContext().getString(R.string.text_new_energy)))
                binding.tvNewEnergy.setText("");
            binding.tvNewEnergy.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setOnItemTextListener(OnItemTextListener onItemTextListener) {
        this.onItemTextListener = onItemTextListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All cells share this watcher, so the cell that changed may not be the selected one. Only
        // the selected cell's background is updated: the inputing style when it is empty and the
        // inputed style otherwise.
        if (currentSelectedView != null) {
            if (TextUtils.isEmpty(currentSelectedView.getText()))
                currentSelectedView.setBackgroundResource(R.drawable.selector_license_plate_item_inputing);
            else
                currentSelectedView.setBackgroundResource(R.drawable.selector_license_plate_item_inputed);
        }
        if (onItemTextListener != null) {
            // Built from the view texts rather than from s, so the listener always receives the
            // whole plate. Placeholder changes made in showNewEnergyText also arrive here.
            String text = "" + binding.tvOne.getText() + binding.tvTwo.getText() + binding.tvThree.getText() + binding.tvFour.getText() + binding.tvFive.getText() + binding.tvSix.getText() + binding.tvSeven.getText();
            text += TextUtils.equals(binding.tvNewEnergy.getText(), "新能源") ? "" : binding.tvNewEnergy.getText();
            onItemTextListener.onTextChange(text);
        }
    }

    /**
     * Clears every text, and each clear fires onTextChanged. Selection, currentIndex and the
     * keyboards are left as they are.
     */
    public void reset() {
        binding.tvOne.setText("");
        binding.tvTwo.setText("");
        binding.tvThree.setText("");
        binding.tvFour.setText("");
        binding.tvFive.setText("");
        binding.tvSix.setText("");
        binding.tvSeven.setText("");
        binding.tvNewEnergy.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnItemTextListener {
        void onClickItem(TextView currentView);

        void onTextChange(String text);
    }
}
