/*
 * Lays out the publication home screen. Each LIST row becomes a nested strip of covers taken from
 * the list's first element, with an optional caption and action button taken from its second
 * element. Other row types go to ResourceListAdapter. CoverPageAdapter builds each cover in
 * regular or large size from its "size" attribute. It uses fixed-width layouts unless told
 * otherwise, and the flag is read when holders are created. When a cover's bitmap is ready, a
 * Palette is generated asynchronously and used to tint that cover's caption. The palette is also
 * passed through PaletteCallback to the outer holder, which recolours its title and button from
 * the cover at position 0 only.
 */
package mv.gov.mma.viya.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.TextViewCompat;
import androidx.palette.graphics.Palette;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.ImageRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.model.resourceobject.TextRes;
import mv.gov.mma.viya.ui.util.ThemeUtils;

public class PublicationHomeAdapter extends ResourceListAdapter<PublicationHomeAdapter.CoverPageAdapter> {

    public static class CoverPageAdapter extends ResourceListAdapter {

        /**
         * These view types are size codes, not AbsRes.Type indices. onCreateViewHolder therefore
         * switches on them directly without converting them.
         */
        private static final int VIEW_TYPE_REGULAR_SIZE = 0;
        private static final int VIEW_TYPE_LARGE_SIZE = 1;

        /**
         * Read in onCreateViewHolder, so a change affects only holders created afterwards.
         * ListCoverPageAdapter turns it off in its constructor.
         */
        private boolean isCoverPageFixedWidth = true;

        public void setCoverPageFixedWidth(boolean isCoverPageFixedWidth) {
            this.isCoverPageFixedWidth = isCoverPageFixedWidth;
        }

        public class PublicationCoverViewHolder extends ImageResourceViewHolder {
            final TextView caption;
            final ImageView captionBackground;

            public PublicationCoverViewHolder(View itemView) {
                super(itemView);

                caption = itemView.findViewById(R.id.text);
                captionBackground = itemView.findViewById(R.id.text_background);
            }

            @Override
            public void bind(AbsRes res) {
                super.bind(res);

                // A cover must be an ImageRes; any other resource throws ClassCastException here.
                ImageRes imageRes = (ImageRes) res;

                // Caption and background are shown or hidden together. Both are set on every bind
                // because a recycled holder may still show the previous cover's caption.
                if (imageRes.hasText()) {
                    caption.setVisibility(View.VISIBLE);
                    captionBackground.setVisibility(View.VISIBLE);
                    caption.setText(imageRes.getText());
                } else {
                    caption.setVisibility(View.GONE);
                    captionBackground.setVisibility(View.GONE);
                }
            }

            @Override
            protected Drawable getLoadingDrawable() {
                // Uses the holder's own view type, so a large cover gets the large placeholder
                // that fits its layout.
                return this.getItemViewType() == VIEW_TYPE_LARGE_SIZE ?
                        ContextCompat.getDrawable(image.getContext(), R.drawable.cover_image_large_loading_placeholder) :
                        ContextCompat.getDrawable(image.getContext(), R.drawable.cover_image_loading_placeholder);
            }

            @Override
            protected Drawable getErrorDrawable() {
                return this.getItemViewType() == VIEW_TYPE_LARGE_SIZE ?
                        ContextCompat.getDrawable(image.getContext(), R.drawable.cover_image_large_error_placeholder) :
                        ContextCompat.getDrawable(image.getContext(), R.drawable.cover_image_error_placeholder);
            }

            @Override
            protected void onImageReady(Bitmap bitmap) {
                super.onImageReady(bitmap);

                // Palette.generate with a listener works off the main thread and returns the
                // result to the listener later. By then the holder may hold another item, and
                // getAdapterPosition is read at that moment, not when the image loaded.
                Palette.from(bitmap).generate(palette -> {
                    if (palette == null) {
                        return;
                    }

                    Palette.Swatch dominantSwatch = palette.getDominantSwatch();

                    // The outer holder is told about the palette even when it has no dominant
                    // swatch, and before the caption is tinted.
                    if (paletteCallback != null) {
                        paletteCallback.onPaletteGenerated(getAdapterPosition(), palette);
                    }

                    // Without a dominant swatch the caption keeps whatever colours it already had.
                    if (dominantSwatch != null) {
                        caption.setTextColor(dominantSwatch.getBodyTextColor());
                        captionBackground.setBackgroundColor(dominantSwatch.getRgb());
                    }
                });
            }
        }

        /**
         * A single listener per adapter. The outer holder installs itself, and a later call
         * replaces it.
         */
        private PaletteCallback paletteCallback;

        protected void setPaletteCallback(PaletteCallback paletteCallback) {
            this.paletteCallback = paletteCallback;
        }

        @Override
        public int getItemViewType(int position) {
            AbsRes res = (AbsRes) getItem(position);
            String size = res.getAttribute("size");

            // "l" marks a large cover; anything else is regular size
            return "l".equals(size) ? VIEW_TYPE_LARGE_SIZE : VIEW_TYPE_REGULAR_SIZE;
        }

        /**
         * Picks the layout from the size view type and the fixed-width flag, which gives four
         * layouts. Any other view type throws.
         */
        @NonNull
        @Override
        public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater inflater = getThemedLayoutInflater(parent, viewType);

            ResourceViewHolder viewHolder;

            switch (viewType) {
                case VIEW_TYPE_REGULAR_SIZE:
                    viewHolder = new PublicationCoverViewHolder(inflater.inflate(isCoverPageFixedWidth ?
                            R.layout.list_resource_publications_image_fw :
                            R.layout.list_resource_publications_image,
                            parent, false));
                    break;
                case VIEW_TYPE_LARGE_SIZE:
                    viewHolder = new PublicationCoverViewHolder(inflater.inflate(isCoverPageFixedWidth ?
                            R.layout.list_resource_publications_image_fw_large :
                            R.layout.list_resource_publications_image_large,
                            parent, false));
                    break;
                default: throw new RuntimeException("Unexpected AbsRes.Type index: " + viewType);
            }


            return viewHolder;
        }
    }

    public class PublicationNestedListResourceViewHolder extends NestedListResourceViewHolder
    implements PaletteCallback {

        final TextView caption;
        final MaterialButton button;

        /**
         * The list from asList(2): element 0 feeds the base bind and the nested covers, and
         * element 1, when present, the caption and button. onClick reads it again.
         */
        private List<AbsRes> resList;
        /**
         * Fallback tint for the title and button when a palette has no dark vibrant colour. It is
         * read once, when the holder is created.
         */
        private int secondaryTextColor;

        public PublicationNestedListResourceViewHolder(@NonNull View itemView) {
            super(itemView);
            caption = itemView.findViewById(R.id.caption);
            button = itemView.findViewById(R.id.button);

            ((CoverPageAdapter) getAdapter()).setPaletteCallback(this);
            secondaryTextColor = ThemeUtils.getSecondaryTextColor(itemView.getContext());
        }

        @Override
        public void bind(AbsRes res) {
            ResList resList = (ResList) res;
            this.resList = resList.asList(2);

            // The base bind gets element 0 instead of the whole ResList, so the first element
            // supplies the nested content.
            super.bind(this.resList.get(0));

            // With fewer than two elements, get(1) throws IndexOutOfBoundsException and both
            // caption and button are hidden. A second element that is not a TextRes throws
            // ClassCastException, which is not caught here.
            try {
                TextRes caption = (TextRes) this.resList.get(1);
                this.caption.setVisibility(View.VISIBLE);
                this.caption.setText(caption.getText());

                Action action = caption.getAction();

                if (action != null) {
                    // The listener is set again on each bind, and clicks reach this holder's
                    // onClick.
                    button.setOnClickListener(this);
                    button.setVisibility(View.VISIBLE);
                    button.setText(action.getName());
                } else {
                    button.setVisibility(View.GONE);
                }
            } catch (IndexOutOfBoundsException e) {
                this.button.setVisibility(View.GONE);
                this.caption.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (callback != null) {
                // Passes element 1, the caption resource that carries the action, along with the
                // outer row's position. The callback may be null, as the constructor allows.
                callback.onActionClick(view, resList.get(1), getAdapterPosition());
            }
        }

        @Override
        public void onPaletteGenerated(int position, Palette palette) {
            // Only the cover at position 0 sets the colours; palettes from covers at positions 1,
            // 2 and onward return here.
            if (position != 0) {
                return;
            }

            // Dark vibrant colour of the first cover, or the secondary text colour when the
            // palette has none.
            int darkMutedColor = palette.getDarkVibrantColor(secondaryTextColor);
            title.setTextColor(darkMutedColor);
            button.setTextColor(darkMutedColor);
            // An alpha of 62 out of 255, about 24 percent opacity, turns the same colour into a
            // faint ripple.
            button.setRippleColor(ColorStateList.valueOf(ColorUtils.setAlphaComponent(darkMutedColor, 62)));
            TextViewCompat.setCompoundDrawableTintList(button, ColorStateList.valueOf(darkMutedColor));
        }
    }

    @NonNull
    @Override
    public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = getThemedLayoutInflater(parent, viewType);

        ResourceViewHolder viewHolder;

        AbsRes.Type resType = AbsRes.Type.fromIndex(convertViewTypeToIndex(viewType));

        // Only LIST rows get the publication layout; every other type is created by
        // ResourceListAdapter.
        if (resType == AbsRes.Type.LIST) {
            viewHolder = new PublicationNestedListResourceViewHolder(
                    inflater.inflate(R.layout.list_resource_publications_list, parent, false));
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    public PublicationHomeAdapter(@Nullable Callback callback) {
        // Names CoverPageAdapter as the nested adapter type, so
        // PublicationNestedListResourceViewHolder can cast getAdapter() to it.
        super(PublicationHomeAdapter.CoverPageAdapter.class, 0, false, callback);
    }

    /**
     * Carries a cover's palette and position from the nested holders to the outer list holder.
     */
    protected interface PaletteCallback {
        void onPaletteGenerated(int position, Palette palette);
    }
}
