/*
 * Callback reporting that the finished-list checkbox selection changed.
 */
package com.edu.biying.db.ui;

public interface OnCheckChangeListener {
    void onChange();
}
