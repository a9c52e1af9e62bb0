/*
 * Mutable holder pairing a number and a label with a CallerIdActivity.CardType mode; it has plain
 * getters and setters and does no validation.
 */
package app.callerid;

import com.calldorado.android.ui.CallerIdActivity;

public final class CallerIdConfig {

    private String number, label;
    private CallerIdActivity.CardType mode;

    public final CallerIdActivity.CardType getMode() {
        return mode;
    }

    public final void setMode(CallerIdActivity.CardType b) {
        mode = b;
    }

    public final String getNumber() {
        return number;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
