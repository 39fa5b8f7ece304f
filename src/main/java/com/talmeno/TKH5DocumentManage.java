package com.talmeno;

/**
 * The H5 document module's hooks for the host.
 */
public class TKH5DocumentManage {
    /** Receives the data of the H5 document's own messages. */
    public interface OnH5DocumentListener {
        void h5DocumentListener(String data);
    }
}
