/*
 * Builds ready-made dialogs for confirming, entering text, waiting and picking from a list. Each
 * as* method inflates a centred or bottom container layout, inflates its own content into the
 * container's inner group, fills or hides the texts, and wraps the container root in a
 * BasePopupView whose bottom flag sets the window's gravity. Button handlers call the caller's
 * listener first and dismiss the popup afterwards. Every popup comes back unshown, so the caller
 * must call show(). List popups hand their rows to TextListAdapter, whose taps go through a
 * callback that reports the row and closes the popup.
 */
package jeez.pms.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.ipms.databinding.JpopupAdapterTextMatchBinding;
import com.mitevia.ipms.databinding.JpopupBottomImplConfirmBinding;
import com.mitevia.ipms.databinding.JpopupBottomImplListBinding;
import com.mitevia.ipms.databinding.JpopupBottomPopupViewBinding;
import com.mitevia.ipms.databinding.JpopupCenterImplConfirmBinding;
import com.mitevia.ipms.databinding.JpopupCenterImplLoadingBinding;
import com.mitevia.ipms.databinding.JpopupCenterPopupViewBinding;

import java.util.Arrays;
import java.util.List;

/**
 * Popup factory: confirm, input, loading and list popups built from the _jpopup_* layouts.
 */
public class JPopup {

    /**
     * Every inflation and every dialog uses the stored context. One builder can build several
     * popups, and the soft-input flag carries over to each later input popup.
     */
    public static class Builder {
        private final Context context;
        /**
         * False unless set. Only asInputConfirm reads it.
         */
        private boolean autoOpenSoftInput;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Opens the soft keyboard on the input field when an input popup shows.
         */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            // Returns the same builder so that calls can be chained before an as* call.
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /**
         * Default button labels and no cancel callback. Cancel still closes the popup.
         */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null);
        }

        /**
         * Same as above, with a callback for the cancel button.
         */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener) {
            return asConfirm(title, content, null, null, confirmListener, cancelListener);
        }

        /**
         * Centred title, content, cancel and confirm buttons (empty button texts give 取消 / 确定).
         */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                       CharSequence confirmText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener) {
            // The confirm layout is inflated into this container's centerPopupContainer, and the
            // container root, not the inner binding, becomes the dialog's content.
            JpopupCenterPopupViewBinding container = JpopupCenterPopupViewBinding.inflate(LayoutInflater.from(context));
            JpopupCenterImplConfirmBinding binding = inflateConfirm(container, title, content, cancelText, confirmText);
            // The confirm layout also holds the input field used by asInputConfirm, so it is
            // hidden here.
            binding.etInput.setVisibility(View.GONE);
            // False keeps the dialog's default centred window.
            BasePopupView popup = new BasePopupView(context, container.getRoot(), false);
            // The listener runs while the dialog is still showing, and dismiss follows. With a
            // null listener the button only closes the popup.
            binding.tvCancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                popup.dismiss();
            });
            binding.tvConfirm.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                popup.dismiss();
            });
            // The popup is not shown yet, so the caller must call show() on it.
            return popup;
        }

        /**
         * The confirm popup with an input field; confirm passes the entered text.
         * layoutId 0 is the built-in layout, the only one used.
         */
        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                            CharSequence hint, OnInputConfirmListener inputConfirmListener,
                                            OnCancelListener cancelListener, int layoutId) {
            JpopupCenterPopupViewBinding container = JpopupCenterPopupViewBinding.inflate(LayoutInflater.from(context));
            // Null button texts make inflateConfirm fall back to the default labels.
            JpopupCenterImplConfirmBinding binding = inflateConfirm(container, title, content, null, null);
            binding.etInput.setVisibility(View.VISIBLE);
            binding.etInput.setHint(hint);
            // The field is prefilled only with non-empty text, and the cursor goes after its last
            // character, e.g. "abc" puts the cursor at 3.
            if (!TextUtils.isEmpty(inputContent)) {
                binding.etInput.setText(inputContent);
                binding.etInput.setSelection(inputContent.length());
            }
            BasePopupView popup = new BasePopupView(context, container.getRoot(), false);
            // Focus and the ALWAYS_VISIBLE soft-input mode are set before show(), so the keyboard
            // is asked for as the dialog first appears.
            if (autoOpenSoftInput) {
                binding.etInput.requestFocus();
                popup.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            binding.tvCancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                popup.dismiss();
            });
            binding.tvConfirm.setOnClickListener(v -> {
                if (inputConfirmListener != null) {
                    // The text is read when confirm is tapped, so every edit made before the tap
                    // is passed on, as a String rather than the field's Editable.
                    inputConfirmListener.onConfirm(binding.etInput.getText().toString());
                }
                popup.dismiss();
            });
            return popup;
        }

        /**
         * Title and content along the bottom edge; agree confirms, disagree only closes.
         */
        public BasePopupView asBottomConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            LayoutInflater inflater = LayoutInflater.from(context);
            JpopupBottomPopupViewBinding container = JpopupBottomPopupViewBinding.inflate(inflater);
            // Inflated with attachToRoot true into the bottom container, so the container root
            // carries the content.
            JpopupBottomImplConfirmBinding binding =
                    JpopupBottomImplConfirmBinding.inflate(inflater, container.bottomPopupContainer, true);
            setTextOrHide(binding.tvTitle, title);
            setTextOrHide(binding.tvContent, content);
            // True gives bottom gravity with full width and wrapped height.
            BasePopupView popup = new BasePopupView(context, container.getRoot(), true);
            // Disagree calls nothing and only closes the popup.
            binding.btnDisagree.setOnClickListener(v -> popup.dismiss());
            binding.btnAgree.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                popup.dismiss();
            });
            return popup;
        }

        public LoadingPopupView asLoading() {
            // A null title hides the title view, leaving only the spinner.
            return asLoading(null);
        }

        public LoadingPopupView asLoading(CharSequence title) {
            LayoutInflater inflater = LayoutInflater.from(context);
            JpopupCenterPopupViewBinding container = JpopupCenterPopupViewBinding.inflate(inflater);
            // There are no buttons, so the caller closes this popup with dismiss().
            JpopupCenterImplLoadingBinding binding =
                    JpopupCenterImplLoadingBinding.inflate(inflater, container.centerPopupContainer, true);
            setTextOrHide(binding.tvTitle, title);
            // LoadingPopupView builds a centred dialog that ignores touches outside it.
            return new LoadingPopupView(context, container.getRoot());
        }

        public BasePopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                          OnSelectListener selectListener) {
            // The array is wrapped as a list. A null array fails here with a NullPointerException,
            // before anything is inflated.
            return asBottomList(title, Arrays.asList(data), iconIds, checkedPosition, selectListener);
        }

        /**
         * A list along the bottom edge with the checked row marked (-1 marks none); a tap reports
         * the row and closes the popup.
         */
        public BasePopupView asBottomList(CharSequence title, List<String> data, int[] iconIds, int checkedPosition,
                                          OnSelectListener selectListener) {
            LayoutInflater inflater = LayoutInflater.from(context);
            JpopupBottomPopupViewBinding container = JpopupBottomPopupViewBinding.inflate(inflater);
            JpopupBottomImplListBinding binding =
                    JpopupBottomImplListBinding.inflate(inflater, container.bottomPopupContainer, true);
            setTextOrHide(binding.tvTitle, title);
            BasePopupView popup = new BasePopupView(context, container.getRoot(), true);
            // The row callback reports the row, then closes the popup. A null selectListener still
            // lets a tap close the popup.
            binding.recyclerView.setAdapter(new TextListAdapter(data, iconIds, checkedPosition, (position, text) -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, text);
                }
                popup.dismiss();
            }));
            // This button closes the popup without reporting a selection.
            binding.btnConfirm.setOnClickListener(v -> popup.dismiss());
            return popup;
        }

        /**
         * Shared by both centred confirm popups. It inflates into the container's inner group and
         * sets the title, the content and both button labels.
         */
        private JpopupCenterImplConfirmBinding inflateConfirm(JpopupCenterPopupViewBinding container,
                                                              CharSequence title, CharSequence content,
                                                              CharSequence cancelText, CharSequence confirmText) {
            JpopupCenterImplConfirmBinding binding = JpopupCenterImplConfirmBinding.inflate(
                    LayoutInflater.from(context), container.centerPopupContainer, true);
            setTextOrHide(binding.tvTitle, title);
            setTextOrHide(binding.tvContent, content);
            // TextUtils.isEmpty treats null and "" alike, so either one gives the default label.
            binding.tvCancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
            binding.tvConfirm.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
            return binding;
        }

        /**
         * Null or empty text sets GONE, so the view takes no space. Otherwise the view is set
         * VISIBLE, so shown text does not depend on the layout's starting visibility.
         */
        private static void setTextOrHide(TextView textView, CharSequence text) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rows of a bottom list: text, optional icon, and the check mark on the checked row.
     */
    private static class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.Holder> {
        /**
         * May be null, in which case the list has zero rows.
         */
        private final List<String> data;
        /**
         * Optional icons matched to rows by index. The array may be shorter than data.
         */
        private final int[] iconIds;
        /**
         * -1 hides the check view on every row. Any other value marks only that row.
         */
        private final int checkedPosition;
        /**
         * The only constructor call passes the Builder's lambda, so this is invoked without a null
         * check.
         */
        private final OnSelectListener selectListener;

        TextListAdapter(List<String> data, int[] iconIds, int checkedPosition, OnSelectListener selectListener) {
            this.data = data;
            this.iconIds = iconIds;
            this.checkedPosition = checkedPosition;
            this.selectListener = selectListener;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return new Holder(JpopupAdapterTextMatchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            String text = data.get(position);
            holder.binding.tvText.setText(text);
            // Rows past the end of the array get no icon, e.g. with 3 rows and 2 icons, row 2
            // hides its image.
            if (iconIds != null && position < iconIds.length) {
                holder.binding.ivImage.setVisibility(View.VISIBLE);
                holder.binding.ivImage.setImageResource(iconIds[position]);
            } else {
                holder.binding.ivImage.setVisibility(View.GONE);
            }
            // With checkedPosition 1, row 1 shows the mark and rows 0 and 2 use INVISIBLE, which
            // keeps the mark's space so their texts stay aligned. An out-of-range value such as 5
            // leaves every row INVISIBLE.
            if (checkedPosition == -1) {
                holder.binding.checkView.setVisibility(View.GONE);
            } else {
                holder.binding.checkView.setVisibility(position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than captured at bind time, so a moved
                // row reports its current index. NO_POSITION, for a row being removed, is ignored.
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    selectListener.onSelect(pos, data.get(pos));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of failing.
            return data == null ? 0 : data.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            /**
             * Keeps the row binding, so onBindViewHolder reaches tvText, ivImage and checkView
             * directly.
             */
            final JpopupAdapterTextMatchBinding binding;

            Holder(JpopupAdapterTextMatchBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
