package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.support.v4.app.Fragment;

/**
 * A tab of the SDK's debug screen.
 */
public class DebugFragment extends Fragment {
}
