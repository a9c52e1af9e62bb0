/*
 * Builds the contact section of the call view. A RelativeLayout holds a logo container at the
 * right and a vertically centred row with a 62 dp circular caller image and a text column: a name
 * row (name plus ellipsis view), then subtitle, then address. The constructor runs initLayout and
 * buildChildViews, so every setter that touches these views only works after construction.
 * setWicContactView switches between an open state and a closed one and rebuilds the logo each
 * time. centerWicText runs last in showCallerImage and setWicContactView, so its left gravity and
 * wrap-content params replace earlier ones.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.android.ui.wic.dancing_dots.DotsTextView;
import com.calldorado.data.Search;
import com.calldorado.util.EventTracker;

/**
 * Handles the contact/main section in the Wic containing name, address, caller image/initial etc.
 */
public class WICContactView extends RelativeLayout {
    private static final String TAG = WICContactView.class.getSimpleName();

    private Context context;
    private CircleImageView callerImage;

    private CalldoradoCircleImageViewHelper imageHelper;

    private TextView nameView;
    private TextView subtitleView;
    private TextView addressView;

    private XMLAttributes xmlAttributes;
    private LinearLayout outerRow;
    private String name, subtitle, address;
    private LinearLayout logoContainer;
    private LinearLayout textColumn;
    private boolean expanded;
    private boolean highlighted;
    private LinearLayout.LayoutParams imageParams;
    private TextView ellipsisView;
    private LinearLayout nameRow;


    public WICContactView(Context context , String name , String subtitle , String address,
                          boolean expanded , boolean highlighted) {

        super(context);

        this.context = context;

        // On API 11 and later every "..." is stripped from the name. The null or empty check tests
        // the name as passed, so a name of just "..." becomes an empty name rather than the
        // unknown-contact label.
        String name1 = name;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && name != null){
            name1 = name.replace("...", "");
        }
        this.name = name1;
        if (name == null || name.isEmpty()) {
            this.name = LocalStrings.getStrings(context).unknownContactLabel;
        }
        this.imageHelper = new CalldoradoCircleImageViewHelper(context);
        this.subtitle = subtitle;
        this.address = address;
        this.expanded = expanded;
        this.highlighted = highlighted;

        this.xmlAttributes = XMLAttributes.getInstance(context);

        initLayout();
    }

    /**
     * Sets up the outer layout and its parent view.
     */
    private void initLayout() {

        // Height starts at 118 dp. setWicContactView later sets 120 dp when open or wrap-content
        // when closed.
        ViewGroup.LayoutParams rlParams = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT,
                EventTracker.dpToPx(118, context));
        setLayoutParams(rlParams);
        setMinimumHeight(EventTracker.dpToPx(xmlAttributes.getWicMinHeight(), context));
        buildChildViews();
    }

    /**
     * Creates and positions the image/initial circle view, callerName, logo (if applicable),
     * subcaller and address views.
     */
    private void buildChildViews() {
        // The logo container is pinned to the right edge and stays empty until setLogoIvDimens
        // fills it.
        logoContainer = new LinearLayout(context);
        LayoutParams ivLogoParams = new LayoutParams( LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
        ivLogoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT , RelativeLayout.TRUE);
        addView(logoContainer , ivLogoParams);

        outerRow = new LinearLayout(context);
        outerRow.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) rlParams).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ((LayoutParams) rlParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ((LayoutParams) rlParams).addRule(RelativeLayout.LEFT_OF, logoContainer.getId());


        outerRow.setGravity(Gravity.CENTER_VERTICAL);
        // The image is a 62 dp square with 12 dp margins on every side, centred vertically in the
        // row.
        int socialPaddingPx = EventTracker.dpToPx(62 , context);
        imageParams = new LinearLayout.LayoutParams(socialPaddingPx, socialPaddingPx);
        imageParams.setMargins(EventTracker.dpToPx(12 , context), EventTracker.dpToPx(12 , context),
                EventTracker.dpToPx(12 , context), EventTracker.dpToPx(12 , context));
        imageParams.gravity = Gravity.CENTER_VERTICAL;
         callerImage = imageHelper.getImageView();

        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        // Runs before nameView exists, so its centerWicText call does nothing at this point. It
        // passes expanded, highlighted and subtitle as the unknown, hidden and image-URL
        // arguments.
        showCallerImage(expanded , highlighted , subtitle);

        outerRow.addView(callerImage, imageParams);

        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsText.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.setMargins(0, 0, EventTracker.dpToPx(30, context), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //Creating name row
        nameRow = new LinearLayout(context);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams nameRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        nameRow.setLayoutParams(nameRowParams);

        // The name wraps to at most two lines ending in an ellipsis. The 30 dp right margin from
        // nameParams lasts only until centerWicText replaces the params.
        nameView = new TextView(context);
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getNameTextSize());
        nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
        com.calldorado.android.Logger.debug(TAG, "setting wic name. name = " + name);
        nameView.setText(name);
        nameView.setGravity(Gravity.CENTER_HORIZONTAL);

        nameView.setLayoutParams(nameParams);

        nameRow.addView(nameView);

        // API 11 and later get a DotsTextView with period 1000, while older versions get a fixed
        // "..." text. This matches the constructor, which strips "..." from the name only on the
        // newer versions.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            ellipsisView = new DotsTextView(context);
            ((DotsTextView) ellipsisView).setPeriod(1000);
            ellipsisView.setLayoutParams(params);
            nameRow.addView(ellipsisView);
        }else{
            ellipsisView = new TextView(context);
            ellipsisView.setLayoutParams(params);
            ellipsisView.setText("...");
            nameRow.addView(ellipsisView);
        }

        textColumn.addView(nameRow);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getSubtitleTextSize());
        subtitleView.setTypeface(subtitleView.getTypeface(), Typeface.NORMAL);
        subtitleView.setText(subtitle);
        subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);

        subtitleView.setLayoutParams(params);
        textColumn.addView(subtitleView, params);

        addressView = new TextView(context);
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getSubtitleTextSize());

        addressView.setTypeface(subtitleView.getTypeface(), Typeface.BOLD);
        addressView.setText(address);
        addressView.setGravity(Gravity.CENTER_HORIZONTAL);

        addressView.setLayoutParams(params);
        textColumn.addView(addressView);
        // The address starts hidden and is shown only when it is non-null, non-empty and not the
        // word "null" in any letter case, so "NULL" stays hidden.
        addressView.setVisibility(GONE);
        if(address != null && !address.isEmpty() &&! address.equalsIgnoreCase("null")){
            addressView.setVisibility(VISIBLE);
        }
        // Passing expanded as the second argument makes the initial text colour follow the
        // expanded flag.
        applyTextColours(true , expanded);

        outerRow.addView(textColumn, paramsText);

        addView(outerRow, rlParams);
    }

    /**
     * Applies the text colour for the given state to the name, ellipsis, subtitle and address views.
     */
    public void applyTextColours(boolean fullText, boolean addressMatches) {
        nameView.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(addressMatches));
        ellipsisView.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(addressMatches));
        subtitleView.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(addressMatches));
        addressView.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(addressMatches));
    }

    /**
     * Restyles the name with the expanded text size, left gravity and a 30 dp right margin. A
     * later centerWicText call replaces that margin with plain wrap-content params.
     */
    public void applyCompactNameStyle() {
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.setMargins(0, 0, EventTracker.dpToPx(30, context), 0);
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getExpandedNameTextSize());
        nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
        nameView.setGravity(Gravity.LEFT);
        nameView.setLayoutParams(nameParams);
        nameView.invalidate();
    }

    /**
     * Starts the image load through the helper with the stored name and a fixed 4, then makes the
     * image visible. Only when isHidden is true does it set the whole view's background, using the
     * scheme's background colour for false.
     */
    public void showCallerImage(boolean isUnknown , boolean isHidden , String callerImageUrl) {

        imageHelper.loadImage(isUnknown , isHidden, callerImageUrl, name , 4);

        callerImage.setVisibility(VISIBLE);

        if (isHidden) {
            setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor(!isHidden));
        }

        centerWicText();
    }


    public void setName(String name) {
        if (nameView != null) {
            // On API 11+ "..." is removed. A null or empty name shows the unknown-name text.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && name != null && !name.isEmpty()){

            nameView.setText(name.replace("...", ""));
            }else {
                if (name == null || name.isEmpty()) {
                    nameView.setText(LocalStrings.getStrings(context).unknownContactLabel);
                } else {
                    nameView.setText(name);
                }
            }
        }
    }


    public void setSubtitle(String subtitle, Search search) {

        if (subtitleView != null) {
            String text = subtitle;
            // With a Search, the text goes through EventTracker.formatNumber. Visibility is left
            // unchanged in both branches.
            if (search != null) {
                text = EventTracker.formatNumber(context, text, search, false);
                subtitleView.setText(text);
            } else {
                subtitleView.setText(text);
            }
        }
    }

    public void setAddress(String address) {
        if (addressView != null) {
            addressView.setText(address);
            // Visibility only ever changes to VISIBLE here. An empty, null or "null" address sets
            // that text but leaves an already visible view visible.
            if(address != null && !address.isEmpty() &&! address.equalsIgnoreCase("null")){
                addressView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Clears the logo container first. When XMLAttributes enables the logo, it decodes the app
     * icon bytes into a 50 x 50 px bitmap, shown with CENTER_CROP in a view sized by the
     * configured logo width and height in dp. Any exception during decoding or scaling, including
     * a null decode result passed to createScaledBitmap, is printed and leaves the container
     * empty.
     */
    public void setLogoIvDimens(boolean isWicUnfolded) {

        logoContainer.removeAllViews();

        Bitmap logoDecodeBmp;
        Bitmap logoScaledBmp = null;
        int logoWidth = 50, logoHeight = 50;
        BitmapFactory.Options options;
        ImageView logoImageView = null;
        com.calldorado.android.Logger.debug(TAG, "xmlAttributes.isUseLogo() " + xmlAttributes.isUseLogo());
        if(xmlAttributes.isUseLogo()) {
            options = new BitmapFactory.Options();
            options.inPurgeable = true;
            try {
                logoDecodeBmp = BitmapFactory.decodeByteArray(xmlAttributes.getAppIcon(), 0,
                        xmlAttributes.getAppIcon().length);
                if (logoDecodeBmp == null) {
                    com.calldorado.android.Logger.debug(TAG, "xmlAttributes.getAppIcon() logoDecodeBmp is null!");
                }
                logoScaledBmp = Bitmap.createScaledBitmap(logoDecodeBmp,
                        logoWidth, logoHeight, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (logoScaledBmp != null) {
                com.calldorado.android.Logger.debug(TAG, "logoScaledBmp not null");
                logoImageView = new ImageView(context);
                logoImageView.setImageBitmap(logoScaledBmp);
                logoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                com.calldorado.android.Logger.debug(TAG, "logoScaledBmp is " + "null");
            }
        }

        com.calldorado.android.Logger.debug(TAG, "isWicUnfolded=" + isWicUnfolded);

        LayoutParams lp;
        // Unfolded uses 6 dp padding on every side; folded uses 12 dp left, 10 dp top and 6 dp
        // right and bottom. The logo params are the same in both branches.
        if (isWicUnfolded) {
            setPadding(EventTracker.dpToPx(6, context), EventTracker.dpToPx(6, context), EventTracker.dpToPx(6, context), EventTracker.dpToPx(6, context));
            lp = new LayoutParams(EventTracker.dpToPx(xmlAttributes.getLogoWidth(), context), EventTracker.dpToPx(xmlAttributes.getLogoHeight(), context));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if (logoImageView != null) {
                logoContainer.addView(logoImageView, lp);
            }
        } else {
            setPadding(EventTracker.dpToPx(12, context), EventTracker.dpToPx(10, context), EventTracker.dpToPx(6, context), EventTracker.dpToPx(6, context));
            lp = new LayoutParams(EventTracker.dpToPx(xmlAttributes.getLogoWidth(), context), EventTracker.dpToPx(xmlAttributes.getLogoHeight(), context));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if (logoImageView != null) {
                logoContainer.addView(logoImageView, lp);
            }
        }
    }

    /**
     * Creates the circular business icon.
     */
    private SvgFontView getBusinessIcon() {
        // Returns a circular icon of size 62 whose colour is the scheme's background colour for
        // the expanded flag.
        SvgFontView busIcon = new SvgFontView(context, "\ue923");
        busIcon.setDrawAsCircle(true);
        busIcon.setSize(62);
        busIcon.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor(expanded));

        return busIcon;
    }

    /**
     * Anchors the view bottom-right with equal negative right and bottom margins from -9 dp.
     * Math.ceil rounds negatives toward zero, so density 1.5 gives -13.5 px and a -13 px margin.
     * With a null context both margins are 0.
     */
    private ViewGroup.LayoutParams getBusinessLayoutParams() {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int offsetDp = -9;
        float px = 0;
        if(context != null) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, context.getResources().getDisplayMetrics());
        }
        int roundedPx = (int) Math.ceil(px);
        params.setMargins(0, 0, roundedPx, roundedPx);

        return params;
    }

    public void setWicContactView(boolean open) {
        com.calldorado.android.Logger.debug(TAG, "setWicContactView()    open = " + open);

        if (open) {
            // Reuses the layout params set in initLayout and changes only their height. They are
            // reassigned so that the new height is laid out.
            ViewGroup.LayoutParams rlParams = getLayoutParams();
            rlParams.height = EventTracker.dpToPx(120, context);
            setLayoutParams(rlParams);

            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getExpandedNameTextSize());

            subtitleView.setVisibility(VISIBLE);
            // In the open state the address reappears only when its current text is non-empty.
            if (!addressView.getText().toString().isEmpty()) {
                addressView.setVisibility(VISIBLE);
            }
            callerImage.setVisibility(VISIBLE);

            setLogoIvDimens(true);
            LinearLayout.LayoutParams nameRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            nameRow.setLayoutParams(nameRowParams);
        } else {
            ViewGroup.LayoutParams rlParams = getLayoutParams();
            rlParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(rlParams);

            // When closed, the name uses a fixed 12 dp size instead of an XMLAttributes value.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            subtitleView.setVisibility(GONE);
            addressView.setVisibility(GONE);
            callerImage.setVisibility(GONE);

            setLogoIvDimens(false);

            // When closed the name row shrinks to its content; when open it fills the width.
            LinearLayout.LayoutParams nameRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            nameRow.setLayoutParams(nameRowParams);
        }

        centerWicText();
    }

    public void setCallerImageAndInitial(String initial) {
        // Reloads the image with the construction-time expanded, highlighted and subtitle values,
        // passing the given initial where showCallerImage passes the name. The image's visibility
        // is not touched.
        imageHelper.loadImage(expanded, highlighted, subtitle, initial , 4);
    }

    public void hideEllipsis() {
        // Hides whichever ellipsis view was built, animated or static. Nothing in this class shows
        // it again.
        ellipsisView.setVisibility(GONE);
    }

    /**
     * Despite the name, this left-aligns the text. Name, subtitle and address share one
     * wrap-content LayoutParams object and all get left gravity. It does nothing until nameView
     * exists, and it discards the margins set in buildChildViews or applyCompactNameStyle.
     */
    public void centerWicText() {

        if (nameView != null) {
             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                     LinearLayout.LayoutParams.WRAP_CONTENT);
            nameView.setLayoutParams(params);
            subtitleView.setLayoutParams(params);
            addressView.setLayoutParams(params);

            nameView.setGravity(Gravity.LEFT);
            subtitleView.setGravity(Gravity.LEFT);
            addressView.setGravity(Gravity.LEFT);

            com.calldorado.android.Logger.debug(TAG, "centerWicText MATCH_PARENT");
            invalidate();
        }
    }

    /**
     * Returns the horizontal row holding the caller image and the text column; it is the same
     * instance for the view's whole life.
     */
    public LinearLayout getOuterLl(){
        return outerRow;
    }

}
