/*
 * Stand-in for AndroidPicker (com.github.gzuliyujiang, published on JitPack, not Maven Central).
 * An option that supplies its own display text.
 */
package com.github.gzuliyujiang.wheelview.contract;

public interface TextProvider {

    String provideText();
}
