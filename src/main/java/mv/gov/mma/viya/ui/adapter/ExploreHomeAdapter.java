/*
 * Builds the explore home screen as sections whose nested rows are text cards, image cards or
 * data-value cards. The outer rows come from ResourceListAdapter unchanged. The nested
 * SectionAdapter maps each row's AbsRes.Type to one of three layouts and throws for any other
 * type. Image cards replace the base placeholders with explore-specific loading and error
 * drawables. The constructor sizes the lists with a keyline dimension and colours nested section
 * titles from a theme attribute.
 */
package mv.gov.mma.viya.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.resourceobject.AbsRes;

public class ExploreHomeAdapter extends ResourceListAdapter<ExploreHomeAdapter.SectionAdapter> {

    private static final String TAG = "ExploreHomeSectionAdapt";

    public static class SectionAdapter extends ResourceListAdapter {

        /**
         * Changes only which placeholders the base image holder shows. Binding and loading are
         * left to ImageResourceViewHolder.
         */
        protected class ExploreImageResourceViewHolder extends ImageResourceViewHolder {

            public ExploreImageResourceViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected Drawable getLoadingDrawable() {
                // The drawable is looked up on each call from the image view's context, so it
                // follows that context's theme.
                return ContextCompat.getDrawable(image.getContext(), R.drawable.explore_image_loading_placeholder);
            }

            @Override
            protected Drawable getErrorDrawable() {
                return ContextCompat.getDrawable(image.getContext(), R.drawable.explore_image_error_placeholder);
            }
        }

        @NonNull
        @Override
        public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater inflater = getThemedLayoutInflater(parent, viewType);

            ResourceViewHolder viewHolder;

            // TEXT, IMAGE and DATA_VALUE_SNIP each get their own explore layout; any other type
            // throws with the raw view type.
            AbsRes.Type resType = AbsRes.Type.fromIndex(convertViewTypeToIndex(viewType));

            switch (resType) {
                case TEXT:
                    viewHolder = new TextResourceViewHolder(inflater.inflate(R.layout.list_resource_explore_text, parent, false));
                    break;
                case IMAGE:
                    viewHolder = new ExploreImageResourceViewHolder(inflater.inflate(R.layout.list_resource_explore_image, parent, false));
                    break;
                case DATA_VALUE_SNIP:
                    viewHolder = new DataValueSnipResourceViewHolder(inflater.inflate(R.layout.list_resource_explore_data_value_card, parent, false));
                    break;
                default: throw new RuntimeException("Unexpected AbsRes.Type index: " + viewType);
            }

            return viewHolder;
        }
    }

    public ExploreHomeAdapter(@NonNull Context context, @Nullable Callback callback) {
        // The keyline is converted to whole pixels for the current screen density before it
        // reaches the base constructor.
        super(ExploreHomeAdapter.SectionAdapter.class, context.getResources().getDimensionPixelSize(R.dimen.keyline_4), false, callback);

        TypedValue sectionTitleColor = new TypedValue();

        // With resolveRefs set to true, a reference to a colour resource is followed, so data
        // holds the colour value rather than a resource id.
        context.getTheme().resolveAttribute(R.attr.disabledTextColor, sectionTitleColor, true);
        setNestedListTitleColorOverride(sectionTitleColor.data);
    }

}
