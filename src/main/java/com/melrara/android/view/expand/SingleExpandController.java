/*
 * Makes opening one of several ExpandingViewGroups close all the others without animation, while
 * closes are ignored. The behavior applies only after enable registers the controller as each
 * group's callback.
 */
package com.melrara.android.view.expand;

public class SingleExpandController implements Callback {

    private final ExpandingViewGroup[] mViews;

    public SingleExpandController(ExpandingViewGroup... arViews) {
        mViews = arViews;
    }

    /**
     * This replaces any callback each view already had.
     */
    public void enable() {
        if (mViews == null) {
            return;
        }

        for (ExpandingViewGroup view : mViews) {
            view.setOpenCloseCallback(this);
        }
    }

    @Override
    public void onOpen(ExpandingViewGroup caller) {
        for (ExpandingViewGroup view : mViews) {
            if (caller == view) {
                // NOP
                continue;
            }
            // closeWithoutAnimation returns early for views that are already closed. Its onClose
            // call lands in the empty handler below, so closing does not loop back here.
            view.closeWithoutAnimation();
        }
    }

    @Override
    public void onClose(ExpandingViewGroup caller, boolean isClick) {
        // NOP
    }
}
