package com.baijiayun.liveuibase.base;

/**
 * Constants of the room UI.
 */
public class BaseUIConstant {
    /** The view states that a colour or drawable can follow. */
    public enum ResStateType {
        selected(android.R.attr.state_selected);

        public final int state;

        ResStateType(int state) {
            this.state = state;
        }
    }
}
