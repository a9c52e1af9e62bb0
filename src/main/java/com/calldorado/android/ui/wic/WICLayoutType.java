/*
 * A RelativeLayout base type for WIC layouts whose caller-data setters and expand/compact switches
 * all do nothing here, with getCallerName returning an empty string; WICPositionListener holds one
 * to read its height and animate it.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.widget.RelativeLayout;

import com.calldorado.data.Search;

public class WICLayoutType extends RelativeLayout
{

public WICLayoutType(final Context context)
{
    super(context);
}

public void setCallerSearch(final String phone, final Search search)
{

}

public void setCallerExtra(final String key, final Object data)
{

}

public void setExpanded(boolean expanded)
{

}

public void setCompact(final boolean compact)
{

}

public String getCallerName()
{
    return "";
}

public void setCallerAddress(final String address)
{

}

public void setCallerDescription(final String description)
{

}

public void setCallerName(final String name)
{

}

public void setSearch(final Search search)
{

}

}
