/*
 * Click listener with a public owner field that refers to a CommonViewHolder.
 */
package cn.drasanix.yzy.adapter;

import android.view.View;

public class CommonViewHolder$1 implements View.OnClickListener {

    public CommonViewHolder owner;

    @Override
    public void onClick(View view) {
    }

}
