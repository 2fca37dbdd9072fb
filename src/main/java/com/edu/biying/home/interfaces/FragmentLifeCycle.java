/*
 * Declares a pause and a resume callback for implementers to provide.
 */
package com.edu.biying.home.interfaces;

public interface FragmentLifeCycle {
    void onPause();

    void onResume();
}
