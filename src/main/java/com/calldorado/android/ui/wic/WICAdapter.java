/*
 * Supplies list rows for a list of option strings. Each row is a WICListItemView whose children
 * are found by ids 2000, 2001 and 2002 and cached in a ViewHolder on the row's tag, so recycled
 * rows skip the lookups. Binding writes the string into the title, shows or hides the header
 * according to editTextMode and API level, and installs a click handler. That handler reports the
 * row's position and text to the listener set through setOptionListener.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;

import java.util.ArrayList;

public class WICAdapter extends BaseAdapter {
    private static final String TAG = WICAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<String> items;
    private int selectedIndex = -1;

    @Override
    public Object getItem(int position) {
        // Returns the string itself, so getItem and getItemText always agree.
        return getItemText(position);
    }

    /**
     * Notified when an option row is clicked.
     */
    public interface WicOptionListener {
        void onOptionSelected(int position, String text);
    }

    private WicOptionListener optionListener;

    /**
     * The list is kept by reference. editTextMode stays fixed for the adapter's life and decides
     * how every row is built and bound.
     */
    public WICAdapter(Context context, ArrayList<String> items, boolean editTextMode) {
        this.context = context;
        this.items = items;
        this.editTextMode = editTextMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public String getItemText(int index) {
        return items.get(index);
    }

    private boolean editTextMode = false;
    final class ViewHolder {
        View headerView;
        RadioButton radioButton;
        TextView titleView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        com.calldorado.android.Logger.debug(TAG, "position = " + position);

        if (convertView == null) {
            convertView = new WICListItemView(this.context, editTextMode);
            holder = new ViewHolder();
            holder.headerView = convertView.findViewById(2002);
            holder.radioButton = (RadioButton) convertView.findViewById(2000);
            holder.titleView = (TextView) convertView.findViewById(2001);
            // Text colour and visibility are set only when a row is first created; rebinding a
            // recycled row changes just its text and header.
            holder.titleView.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getItemTextColor());
            holder.titleView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item clears the title and click handler, so a recycled row shows no stale data.
        if (getItemText(position) == null) {
            holder.titleView.setText("");
            convertView.setOnClickListener(null);
            return convertView;
        }
        final String title = getItemText(position);
        holder.titleView.setText(title);
        // Outside edit mode the header is an accent-coloured oval on API 19 and below and is
        // hidden on newer versions. In edit mode its visibility is left unchanged.
        if (!editTextMode) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                holder.headerView.setVisibility(View.VISIBLE);
                setOvalBackground(holder.headerView, CalldoradoApplication.getInstance(context).getColorScheme().getAccentColor());

            } else {
                holder.headerView.setVisibility(View.GONE);
            }

        } else {
            if (position == 3) {
                com.calldorado.android.Logger.debug(TAG, "showing edittext instead of header for item 3");
            }
        }

        convertView.setFocusable(true);
        convertView.setClickable(true);
        // A fresh listener is attached at each bind, so a recycled row reports its current
        // position. The text is read again at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) optionListener.onOptionSelected(position, getItemText(position));
            }
        });
        return convertView;
    }

    public void setOptionListener(WicOptionListener listener) {
        this.optionListener = listener;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so a list already on screen
     * keeps its old rows until it is notified.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    private void setOvalBackground(View v, int color) {

        //shape of bubble or oval
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        //fill color of shape (bubble)
        shape.setColor(color);

        v.setBackgroundDrawable(shape);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
