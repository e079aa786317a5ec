// Stand-in for the data-binding runtime's DataBinderMapper (androidx.databinding:databinding-runtime
// is served by no registry here): maps a layout id and its inflated root to that layout's binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** The binding of the layout layoutId inflated at view, or null if this mapper doesn't hold it. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }

    /** The mappers of the libraries whose layouts this mapper's layouts may include. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
