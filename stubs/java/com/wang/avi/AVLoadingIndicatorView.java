// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library, not served here):
// a plain coloured view that stands while something loads; hide() takes it away.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed colour here, where the library draws an animated indicator.
        setBackgroundColor(0xFFE50914);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
