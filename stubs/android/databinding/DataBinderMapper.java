// Stand-in for the data-binding runtime's DataBinderMapper (com.android.databinding:library), written from its callers in this project.
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout (its id or its root tag) of one module to that layout's generated binding.
 */
public abstract class DataBinderMapper {

    /**
     * The binding for a layout with one root view, or null when the layout is not this mapper's.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                                  int layoutId);

    /**
     * The binding for a layout with several root views (a merge), or null.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
                                                  View[] view, int layoutId);

    /**
     * The layout id for a root tag such as "layout/activity_camera_0", or 0.
     */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the modules this one depends on.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
