/*
 * Shows event resources as a list of sections in which every event is a card. The outer adapter
 * builds only LIST rows, each a nested list laid out one column wide. SectionAdapter, the type
 * named for those nested lists, builds only TEXT rows. Their holders bind the text through the
 * base holder and then tint the card with the resource's "color" attribute. Any other resource
 * type throws a RuntimeException when its holder is created, in both the outer and the nested
 * adapter.
 */
package mv.gov.mma.viya.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.resourceobject.AbsRes;

public class EventListAdapter extends ResourceListAdapter<EventListAdapter.SectionAdapter> {

    private static final String TAG = "ExploreHomeSectionAdapt";

    public static class SectionAdapter extends ResourceListAdapter {

        /**
         * Card holder for a text event; the parent holder binds the text and this holder adds only
         * the background colour.
         */
        public class EventResourceViewHolder extends TextResourceViewHolder {

            final MaterialCardView cardView;

            public EventResourceViewHolder(View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.card_view);
            }

            @Override
            public void bind(AbsRes resourceObject) {
                // The base bind runs first, so the text is in place even when the colour below
                // fails to parse.
                super.bind(resourceObject);

                String colorCode = resourceObject.getAttribute("color");

                // An empty or missing colour leaves the card background as it is. A value
                // Color.parseColor cannot read is logged and leaves it too, as the calendar does.
                if (!TextUtils.isEmpty(colorCode)) {
                    try {
                        cardView.setCardBackgroundColor(Color.parseColor(colorCode));
                    } catch (IllegalArgumentException ex) {
                        Log.e(TAG, "Error parsing color (" + colorCode + "): ", ex);
                    }
                }
            }

        }

        @NonNull
        @Override
        public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater inflater = getThemedLayoutInflater(parent, viewType);

            ResourceViewHolder viewHolder;

            // The raw view type is turned into an index and then into an AbsRes.Type. Only TEXT is
            // accepted: an IMAGE resource, for example, reaches the default branch and throws,
            // with the raw view type in the message.
            AbsRes.Type resType = AbsRes.Type.fromIndex(convertViewTypeToIndex(viewType));

            switch (resType) {
                case TEXT:
                    viewHolder = new EventResourceViewHolder(inflater.inflate(R.layout.list_resource_events_text, parent, false));
                    break;
                default: throw new RuntimeException("Unexpected AbsRes.Type index: " + viewType);
            }

            return viewHolder;
        }
    }

    public EventListAdapter(@Nullable Callback callback) {
        // Passes SectionAdapter's class so that nested lists get their own adapter of that type.
        // The callback may be null, as the annotation allows.
        super(EventListAdapter.SectionAdapter.class, 0, false, callback);
    }

    public class EventsNestedListResourceViewHolder extends NestedListResourceViewHolder {

        public EventsNestedListResourceViewHolder(@NonNull View itemView, int currentConfigOrientation) {
            super(itemView, currentConfigOrientation);

            // One column for vertical nested lists, so events stack one per row.
            setNestedSpanCountVertical(1);
        }

    }

    @NonNull
    @Override
    public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = getThemedLayoutInflater(parent, viewType);

        ResourceViewHolder viewHolder;

        AbsRes.Type resType = AbsRes.Type.fromIndex(convertViewTypeToIndex(viewType));

        // Only LIST rows are expected at the top level. Single resources must arrive inside a
        // list, or creating their holder throws.
        switch (resType) {
            case LIST:
                // Orientation is passed as 0 rather than read from the current configuration.
                viewHolder = new EventsNestedListResourceViewHolder(inflater.inflate(R.layout.list_resource_events_list, parent, false), 0);
                break;
            default: throw new RuntimeException("Unexpected AbsRes.Type index: " + viewType);
        }

        return viewHolder;
    }
}
