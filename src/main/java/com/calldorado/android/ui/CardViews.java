package com.calldorado.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calldorado.android.R;

/**
 * The views of the after-call screen's cards that are not list rows.
 */
public class CardViews {

    /**
     * The caller's card at the top of the screen: name, number and what the search found, with a
     * call button. A long press on the name asks for the debug screen.
     */
    public static class CardCallerInfo extends FrameLayout {

        /** The card's call button, and the long press that asks for the debug screen. */
        public interface AcContentViewListener {
            void onCallButtonClicked();

            void onDebugRequested();
        }

        private final TextView nameView;
        private final TextView numberView;
        private final TextView resultView;

        public CardCallerInfo(Context context, final AcContentViewListener listener) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.cdo_card_caller_info, this, true);
            nameView = findViewById(R.id.cdo_caller_name);
            numberView = findViewById(R.id.cdo_caller_number);
            resultView = findViewById(R.id.cdo_caller_result);
            View callButton = findViewById(R.id.cdo_caller_call);
            // Without a listener the button would do nothing, so it is not shown.
            callButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCallButtonClicked();
                    }
                }
            });
            nameView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onDebugRequested();
                    }
                    return true;
                }
            });
        }

        /** Shows the caller; a null or empty result hides its line. */
        public void setCaller(String name, String number, String result) {
            nameView.setText(name);
            numberView.setText(number);
            resultView.setText(result);
            resultView.setVisibility(result == null || result.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
