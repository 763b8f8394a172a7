/*
 * Inflates the selection bottom sheet layout and holds its views: inflate() builds the view tree,
 * and the private constructor looks up each child once by id, so callers read fields instead of
 * calling findViewById.
 */
package ji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.pb.editorial.R;

/** View binding for R.layout.selection_bottom_sheet (the code the view-binding plugin generates). */
public final class SelectionBottomSheetBinding {
    private final View root;
    public final TextView titleView;
    public final TextView mainDescriptionView;
    public final TextView remarkView;
    public final SearchView searchView;
    public final RecyclerView recyclerView;
    public final FlexboxLayout tagsLayout;
    public final Button primaryButton;
    public final Button secondaryButton;

    /**
     * Each lookup searches only the root's subtree, and a field stays null if the layout has no
     * view with that id.
     */
    private SelectionBottomSheetBinding(View root) {
        this.root = root;
        titleView = root.findViewById(R.id.titleView);
        mainDescriptionView = root.findViewById(R.id.mainDescriptionView);
        remarkView = root.findViewById(R.id.remarkView);
        searchView = root.findViewById(R.id.searchView);
        recyclerView = root.findViewById(R.id.recyclerView);
        tagsLayout = root.findViewById(R.id.tagsLayout);
        primaryButton = root.findViewById(R.id.primaryButton);
        secondaryButton = root.findViewById(R.id.secondaryButton);
    }

    public View getRoot() {
        return root;
    }

    public static SelectionBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is still passed with attach false so that it can build the root's layout
        // params. Attaching is then done by hand below.
        View root = inflater.inflate(R.layout.selection_bottom_sheet, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this call throws.
            parent.addView(root);
        }
        return new SelectionBottomSheetBinding(root);
    }
}
