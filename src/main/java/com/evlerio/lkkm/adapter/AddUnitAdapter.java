/*
 * Shows an editable list of AddUnitBean rows in which one tapped row at a time is selected. Each
 * row has a touch overlay that catches taps. A tap calls setSelectedPosition, which flags only
 * that bean through setViewtype and rebinds every row, so getView hides that row's overlay and
 * tints it differently. Edits in a row's EditText are written back into the shared units list by a
 * TextWatcher and reported to UnitChangeListener, which is also notified on every row bind.
 */
package com.evlerio.lkkm.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.AddUnitBean;

import java.util.List;

public class AddUnitAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private List<AddUnitBean> units;
    private int maxCount = 10000;
    private Context context;
    private boolean hasSelection = false;
    /**
     * While true, every row watcher skips writing back into units; getView raises it only around
     * its own setText.
     */
    public boolean ignoreTextChange;
    /**
     * Starts at maxCount, 10000, so no row index below that matches until a row is tapped.
     */
    private int selectedPosition = maxCount;
    private  View  backView;
    private View touchView;
    private UnitViewHolder currentHolder;

    private UnitChangeListener unitListener;

    private EditText   editText;

    public interface UnitChangeListener {
        void onUnitsChanged(List<AddUnitBean> units);
    }

    public AddUnitAdapter(Context context, List<AddUnitBean> units) {
        this.context = context;
        this.units = units;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public Object getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private ImageView ivUnitIcon;



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Assumes the context passed in is an Activity, since the cast fails otherwise; the view
        // focused before this bind is cleared below when this row is the selected one.
        View focus= ((Activity)context).getCurrentFocus();
        UnitViewHolder holder = null;
        currentHolder = null;
        if (null == convertView ) {
            holder = new UnitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_unit_item, parent, false));
            convertView =  holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (UnitViewHolder)convertView.getTag();
        }
        // Setting the text programmatically must not update the unit list
        ignoreTextChange = true;
        // A recycled holder still carries the watcher bound to its previous position until that
        // watcher is replaced below, so without the flag this setText would copy this row's text
        // into the older bean.
        holder.editText.setText(units.get(position).getTextdata());
        ignoreTextChange = false;
        // The lambda captures this row's position, so each rebind sets a fresh listener on the
        // recycled overlay.
        holder.touchView.setOnClickListener(v -> setSelectedPosition(position, v));
        currentHolder = holder;
        final EditText rowEditText = holder.editText;
        // The selected row hides its overlay, so the overlay no longer catches taps for that row.
        if (selectedPosition == position) {
            currentHolder.touchView.setVisibility(View.GONE);
            if (focus!=null) {
                focus.clearFocus();
            }
        } else {
            currentHolder.touchView.setVisibility(View.VISIBLE);
        }
        // Removing the old watcher first keeps exactly one watcher per EditText; otherwise each
        // rebind would add another one writing to a stale position.
        if (currentHolder.watcher != null) {
            currentHolder.editText.removeTextChangedListener(currentHolder.watcher);
        }
        currentHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!ignoreTextChange){
                    AddUnitBean unitBean=units.get(position);
                    Log.d("daleita","我当前是在几号"+position);
                    unitBean.setTextdata(rowEditText.getText().toString().trim());
                    Log.d("daleita","至少在输入的时候有吧"+rowEditText.getText().toString().trim());
                    // Removing and re-adding at the same index keeps the list's size and order.
                    // For example, editing row 1 of 3 still leaves three items, with the edited
                    // bean at index 1.
                    units.remove(position);
                    units.add(position,unitBean);
                    if (unitListener != null) {
                        unitListener.onUnitsChanged(units);
                    }
                }
            }
        };
        currentHolder.editText.addTextChangedListener(currentHolder.watcher);
        // viewtype is the selection flag set by setSelectedPosition: the selected row gets
        // translucent red and the others get translucent green.
        if (units.get(position).isViewtype()){
            holder.backView.setBackgroundColor(0x33ff0000);
        }else {
            holder.backView.setBackgroundColor(0x3300ff00);
        }

        // This fires on every bind, not only on edits, so listeners receive the list each time a
        // row is drawn.
        if (unitListener != null) {
            unitListener.onUnitsChanged(units);
        }
        return convertView;
    }

    /**
     * Marks only the tapped bean as selected. For example, tapping row 2 of 4 leaves indexes 0, 1
     * and 3 false. notifyDataSetChanged then rebinds all rows so their overlays and tints follow
     * the flag.
     */
    private void setSelectedPosition(int position, View v) {
        hasSelection = true;
        selectedPosition = position;
        for (int i = 0; i < units.size(); i++) {
            if (position == i){
                units.get(i).setViewtype(true);
            }else {
                units.get(i).setViewtype(false);
            }
        }

        notifyDataSetChanged();
    }
    /**
     * Caches a row's views, looked up once per inflated layout, and the watcher currently attached
     * to its EditText so getView can detach it on reuse.
     */
    public static class UnitViewHolder {
        public View itemView;
        public View backView;
        public View touchView;
        public EditText editText;
        public TextWatcher watcher;
        public  UnitViewHolder(View itemView) {
            this.itemView = itemView;
            backView = itemView.findViewById(R.id.view_unit_back);
            touchView = itemView.findViewById(R.id.view_unit_touch);
            editText = itemView.findViewById(R.id.ed_unit_text);
        }
    }
    /**
     * Makes the field focusable in touch mode, requests focus on it and asks the window to keep
     * the soft keyboard visible.
     */
    public static void focusEditText(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void setUnitListener(UnitChangeListener unitListener) {
        this.unitListener = unitListener;
    }

}
