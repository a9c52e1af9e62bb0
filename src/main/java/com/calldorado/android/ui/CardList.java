package com.calldorado.android.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calldorado.android.R;
import com.calldorado.data.Phone;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the after-call screen.
 */
public class CardList {

    /**
     * One card: its type (300 call counter ... 670 favourite) chooses what a click does; title and
     * text are what it shows; the phone is the number an alternative-business card calls.
     */
    public static class CardItem {

        /** Taps on a card, and taps on its info sign. */
        public interface CardItemListener {
            void onCardClicked(CardItem item);

            void onCardInfoRequested(CardItem item);
        }

        private int type;
        private String title;
        private String text;
        private Phone phone;

        public CardItem() {
        }

        public CardItem(int type, String title, String text) {
            this.type = type;
            this.title = title;
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public Phone getPhone() {
            return phone;
        }

        public void setPhone(Phone phone) {
            this.phone = phone;
        }

        /** The number of the card's phone, or null when it has none. */
        public String getNumber() {
            return phone == null ? null : phone.getNumber();
        }
    }

    /** A news card's headline and the link it opens. */
    public static class CardNews {
        private final String title;
        private final String link;

        public CardNews(String title, String link) {
            this.title = title;
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }

    /** Counts the taps on each type of card, kept in the preferences "cdo_card_clicks". */
    public static class CardHelper {
        public void trackCardClick(Context context, int type) {
            SharedPreferences prefs = context.getSharedPreferences("cdo_card_clicks", Context.MODE_PRIVATE);
            String key = String.valueOf(type);
            prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        }
    }

    /**
     * Shows the cards in the screen's list. A tap on a card goes to the listener; the alternative
     * business card (351) shows its number with a call button.
     */
    public static class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {

        private final CallerIdActivity activity;
        private final CardItem.CardItemListener listener;
        private List<CardItem> items = new ArrayList<>();

        public CardAdapter(CallerIdActivity activity, List<CardItem> items, CardItem.CardItemListener listener) {
            this.activity = activity;
            this.listener = listener;
            setItems(items);
        }

        public void setItems(List<CardItem> items) {
            this.items = new ArrayList<>(items);
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cdo_card_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            final CardItem item = items.get(position);
            holder.title.setText(item.getTitle());
            holder.text.setText(item.getText());
            holder.text.setVisibility(item.getText() == null || item.getText().isEmpty() ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCardClicked(item);
                }
            });
            holder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCardInfoRequested(item);
                }
            });
            if (item.getType() == 351) {
                holder.text.setText(item.getNumber());
                holder.text.setVisibility(View.VISIBLE);
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setOnClickListener(new CallerIdActivity.AlternativeBusinessCallListener(activity, position, item));
            } else {
                holder.action.setVisibility(View.GONE);
                holder.action.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class CardHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView text;
            final TextView info;
            final Button action;

            CardHolder(View view) {
                super(view);
                title = view.findViewById(R.id.cdo_card_title);
                text = view.findViewById(R.id.cdo_card_text);
                info = view.findViewById(R.id.cdo_card_info);
                action = view.findViewById(R.id.cdo_card_action);
            }
        }
    }

    /**
     * The card lists that ClientConfig keeps under "CardLists".
     */
    public static class CardListConfig extends com.calldorado.data.StoredJson {

        public static CardListConfig fromJson(JSONObject json) {
            return read(new CardListConfig(), json);
        }
    }
}
