/*
 * Connects GuideThreeFragment to its layout. The constructor finds btn_go under the given root and
 * stores it in the fragment's btnGo field, and unbind later clears that field.
 */
package com.obnezo.schoolbus.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;

public class GuideThreeFragment_ViewBinding implements Unbinder {
    private GuideThreeFragment target;

    @UiThread
    public GuideThreeFragment_ViewBinding(GuideThreeFragment target, View source) {
        this.target = target;

        target.btnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btnGo'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideThreeFragment target = this.target;
        // Nulling target before the fields are cleared makes a second unbind throw here instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGo = null;
    }
}
