// Stand-in for ConvenientBanner 2.0.x's com.bigkoo.convenientbanner.holder.Holder: creates and fills one page's view.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
