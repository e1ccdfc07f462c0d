// Stand-in for com.amsen.par.searchview.AutoCompleteSearchView (not served here): the support
// SearchView itself, which is all the app uses of it (its OnQueryTextListener).
package com.amsen.par.searchview;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

public class AutoCompleteSearchView extends SearchView {

    public AutoCompleteSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
