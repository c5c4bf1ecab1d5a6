/*
 * Declares one no-argument callback, attachService, for implementers.
 */
package com.melvovio.cricllive.util;

public interface ServiceCallbacks {
    void attachService();
}
