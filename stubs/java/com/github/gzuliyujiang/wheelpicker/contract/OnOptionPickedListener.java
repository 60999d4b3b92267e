/*
 * Stand-in for AndroidPicker (com.github.gzuliyujiang, published on JitPack, not Maven Central).
 * Told which option was confirmed.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {

    void onOptionPicked(int position, Object item);
}
