/*
 * Shows a list of recorded network entries in a RecyclerView, one row per entry. Each row gives
 * the entry's callback, optional network and additional info, and a timestamp. The list object is
 * held by reference and can be swapped with setItems, which redraws every row.
 */
package app.callerid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calldorado.android.R;

public final class NetworkDebugAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case the list shows no rows. It is stored by reference, so changes
     * made to it elsewhere show up only after a notify call.
     */
    private NetworkModelList items;
    private Context context;

    public NetworkDebugAdapter(Context context, NetworkModelList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final void setItems(NetworkModelList items) {
        this.items = items;
        // Invalidates every row at once with no per-item change information, so the whole visible
        // list is rebound.
        notifyDataSetChanged();
    }

    public final NetworkModelList getItems() {
        return items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.cdo_item_debug_network, viewGroup, false);
        return new NetworkViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NetworkViewHolder holder = (NetworkViewHolder) viewHolder;
        // Each getter call fetches the entry from items again by position; positions come from
        // RecyclerView and stay below getItemCount.
        holder.callbackText.setText("Callback: " + items.get(position).getCallback());

        // Rows are reused, so each optional text is set to GONE when its value is absent;
        // otherwise a recycled row would keep the previous entry's text.
        if (items.get(position).getNetworkInfo() != null) {
            if (holder.networkInfoText != null) {
                holder.networkInfoText.setVisibility(View.VISIBLE);
            }
            holder.networkInfoText.setText("Network info: " + items.get(position).getNetworkInfo());
        } else if (holder.networkInfoText != null) {
            holder.networkInfoText.setVisibility(View.GONE);
        }

        if (items.get(position).getAdditionalInfo() != null) {
            if (holder.additionalInfoText != null) {
                holder.additionalInfoText.setVisibility(View.VISIBLE);
            }
            holder.additionalInfoText.setText("Additional info: " + items.get(position).getAdditionalInfo());
        } else if (holder.additionalInfoText != null) {
            holder.additionalInfoText.setVisibility(View.GONE);
        }

        // The timestamp is concatenated as is, with no formatting.
        holder.timestampText.setText("Time: " + items.get(position).getTimestamp());
    }

    /**
     * Looks up the four text views once per inflated row, so binding does no view search.
     */
    public final class NetworkViewHolder extends RecyclerView.ViewHolder {

        private TextView callbackText;
        private TextView networkInfoText;
        private TextView additionalInfoText;
        private TextView timestampText;

        public NetworkViewHolder(View itemView) {
            super(itemView);
            callbackText = (TextView) itemView.findViewById(R.id.item_debug_network_callback_tv);
            networkInfoText = (TextView) itemView.findViewById(R.id.item_debug_network_info_tv);
            additionalInfoText = (TextView) itemView.findViewById(R.id.item_debug_network_additional_tv);
            timestampText = (TextView) itemView.findViewById(R.id.item_debug_network_timestamp_tv);
        }
    }
}
