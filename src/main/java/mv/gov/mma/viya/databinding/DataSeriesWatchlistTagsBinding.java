/*
 * Binds the data_series_watchlist_tags layout, whose root is a StateLayout holding a ChipGroup and
 * a title. The root is exposed twice, through getRoot and through the stateLayout field. bind
 * finds the two children by id and throws with the name of whichever is absent first.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.StateLayout;

public final class DataSeriesWatchlistTagsBinding implements ViewBinding {
  @NonNull
  private final StateLayout rootView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final ChipGroup tagsChipGroup;

  @NonNull
  public final TextView title;

  private DataSeriesWatchlistTagsBinding(@NonNull StateLayout rootView,
      @NonNull StateLayout stateLayout, @NonNull ChipGroup tagsChipGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.tagsChipGroup = tagsChipGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSeriesWatchlistTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataSeriesWatchlistTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step, so the inflated root
    // rather than the parent goes to bind.
    View root = inflater.inflate(R.layout.data_series_watchlist_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSeriesWatchlistTagsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when both children exist; the value is the root itself, not a found child.
      StateLayout stateLayout = (StateLayout) rootView;

      // tags_chip_group is looked up before title, so if both are absent the message names
      // tags_chip_group.
      id = R.id.tags_chip_group;
      ChipGroup tagsChipGroup = rootView.findViewById(id);
      if (tagsChipGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DataSeriesWatchlistTagsBinding((StateLayout) rootView, stateLayout, tagsChipGroup,
          title);
    }
    // Reachable only by a break, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
