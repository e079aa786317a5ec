/*
 * Single-method callback taking a float position, view, id, flag and size.
 */
package com.taltara.resistorreader;

import android.view.View;

public interface OnChangeView {
    public void changeView(float position, View view, int idBtn, boolean status, int size);
}
