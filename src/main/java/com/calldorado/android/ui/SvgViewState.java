/*
 * Holder that pairs an integer id, fixed at construction, with an SvgFontView and a View that are
 * set later. Both stay null until their setters run, and the holder never checks them against each
 * other.
 */
package com.calldorado.android.ui;

import android.view.View;

import com.calldorado.android.ui.views.SvgFontView;

public final class SvgViewState {
    private SvgFontView svgFontView;
    private View view;
    private int id;

    public SvgViewState(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    public final SvgFontView getSvgFontView() {
        return this.svgFontView;
    }

    public final void setSvgFontView(SvgFontView svgFontView) {
        this.svgFontView = svgFontView;
    }

    public final View getView() {
        return this.view;
    }

    public final void setView(View view) {
        this.view = view;
    }
}
