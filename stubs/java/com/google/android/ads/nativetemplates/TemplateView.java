// Stand-in for com.google.android.ads.nativetemplates.TemplateView (AdMob native templates, not
// served here): an empty frame that no ad fills.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
