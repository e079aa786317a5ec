package com.taltara.resistorreader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.taltara.resistorreader.R;

/**
 * Binds the views of an inflated activity_main, whose root is the view handed in.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root.findViewById(R.id.tabs), root.findViewById(R.id.view_pager));
    }
}
