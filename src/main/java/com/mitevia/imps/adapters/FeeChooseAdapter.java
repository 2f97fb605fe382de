/*
 * Binds SortModel entries to rows that each show the entry's name and a checkbox, with the checked
 * state taken from a parallel Boolean list at the same index. The caller supplies both lists, and
 * they are read by position, so checkStatus needs an entry for every position below list.size().
 * initData turns the flags into a single selection and redraws. getDelete changes only the item
 * list and leaves checkStatus and the display as they are until a later refresh.
 */
package com.mitevia.imps.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.ipms.R;

import java.util.List;

public class FeeChooseAdapter extends BaseAdapter {
    private Context context;
    private List<SortModel> list;

    /**
     * The same List object the caller passed in, not a copy, so changes made through either
     * reference are seen by both the caller and getView.
     */
    public List<Boolean> checkStatus;


    public FeeChooseAdapter(Context context, List<SortModel> list,List<Boolean> checkStatus) {
        this.context = context;
        this.list = list;
        this.checkStatus = checkStatus;
    }

    /**
     * Clears every flag, then marks only index; index must be below checkStatus.size() or set
     * throws.
     */
    public void initData(int index){
        for (int i = 0; i < checkStatus.size(); i++) {
            checkStatus.set(i, false);
        }
        // Set only after the clearing loop, so exactly one flag ends true; for three flags,
        // initData(1) gives [false, true, false].
        checkStatus.set(index, true);

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SortModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * List.remove(Object) drops the first element equal to item; later items shift down one index
     * while checkStatus entries keep their positions.
     */
    public void getDelete(SortModel item) {
        list.remove(item);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every widget below must be set on each call.
        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_prob_select,null);
        }

        TextView tt=convertView.findViewById(R.id.tv_pro_type);
        CheckBox  cb = convertView.findViewById(R.id.cb_pro_item);
        View view_line = convertView.findViewById(R.id.view_line);

        // Activity.toString() starts with the class name, so the checkbox is hidden for a
        // LoginActivity context; INVISIBLE keeps its space in the layout.
        if (context.toString().contains("LoginActivity")) {
            cb.setVisibility(View.INVISIBLE);
        }



        SortModel item=list.get(position);
        tt.setTextSize(14);
        // A null or empty name writes "" so a reused row does not keep the previous entry's name.
        if (!TextUtils.isEmpty(item.getName())) {
            tt.setText(item.getName());
        }else{
            tt.setText("");
        }

        Boolean checked=checkStatus.get(position);

        // A null flag counts as unchecked; both branches set the check state and the text color,
        // which resets reused rows.
        if (checked!=null&&checked)
        {
            cb.setChecked(true);
            tt.setTextColor(context.getResources().getColor(R.color.color_blue));
        }else {
            cb.setChecked(false);
            tt.setTextColor(context.getResources().getColor(R.color.edit_gray));
        }

        // The separator view is hidden only on the first row.
        if (position==0){
            view_line.setVisibility(View.GONE);
        }else{
            view_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
