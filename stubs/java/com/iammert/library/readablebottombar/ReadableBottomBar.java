// Stand-in for com.iammert.library.readablebottombar.ReadableBottomBar (ReadableBottomBar library,
// not served here): a horizontal bar whose items are its child views. A tap on item i marks it
// active (selected) and tells the listener i.
package com.iammert.library.readablebottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ReadableBottomBar extends LinearLayout {

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    private ItemSelectListener listener;

    public ReadableBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setActiveItem(index);
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                }
            });
        }
    }

    public void setActiveItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}
