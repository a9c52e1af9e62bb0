/*
 * A FrameLayout subclass with one protected constructor that hands FrameLayout a null Context.
 */
package com.calldorado.android.ui.views.views;

import android.widget.FrameLayout;

public class InputFieldFrame extends FrameLayout {

	protected InputFieldFrame() {
		super(null);
	}

}
