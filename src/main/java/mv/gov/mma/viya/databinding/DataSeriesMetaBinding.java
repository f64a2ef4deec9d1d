/*
 * Holds typed references to the eleven views of the data_series_meta layout so callers can reach
 * them without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated view straight to bind.
 * bind looks up each view by id in a fixed order. It builds the holder only when every one is
 * found, and otherwise throws naming the first id that was absent. Once built, every field is
 * final and points into the same view tree that getRoot returns.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class DataSeriesMetaBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed only through getRoot; bind fills it by
   * casting the passed view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView frequencyLabel;

  @NonNull
  public final TextView frequencyValue;

  @NonNull
  public final TextView idLabel;

  @NonNull
  public final TextView idValue;

  @NonNull
  public final TextView rangeLabel;

  @NonNull
  public final TextView rangeValue;

  @NonNull
  public final TextView sourceLabel;

  @NonNull
  public final TextView sourceValue;

  @NonNull
  public final TextView title;

  /**
   * Private so instances come only from bind, which passes views it has already checked for null.
   */
  private DataSeriesMetaBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button button, @NonNull TextView frequencyLabel, @NonNull TextView frequencyValue,
      @NonNull TextView idLabel, @NonNull TextView idValue, @NonNull TextView rangeLabel,
      @NonNull TextView rangeValue, @NonNull TextView sourceLabel, @NonNull TextView sourceValue,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.button = button;
    this.frequencyLabel = frequencyLabel;
    this.frequencyValue = frequencyValue;
    this.idLabel = idLabel;
    this.idValue = idValue;
    this.rangeLabel = rangeLabel;
    this.rangeValue = rangeValue;
    this.sourceLabel = sourceLabel;
    this.sourceValue = sourceValue;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSeriesMetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataSeriesMetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view; that way the returned value is the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.data_series_meta, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSeriesMetaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so a break carries the id of the view that
    // was not found; because lookups run in this order, when several are absent only the first,
    // e.g. barrier before button, is reported.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.frequency_label;
      TextView frequencyLabel = rootView.findViewById(id);
      if (frequencyLabel == null) {
        break missingId;
      }

      id = R.id.frequency_value;
      TextView frequencyValue = rootView.findViewById(id);
      if (frequencyValue == null) {
        break missingId;
      }

      id = R.id.id_label;
      TextView idLabel = rootView.findViewById(id);
      if (idLabel == null) {
        break missingId;
      }

      id = R.id.id_value;
      TextView idValue = rootView.findViewById(id);
      if (idValue == null) {
        break missingId;
      }

      id = R.id.range_label;
      TextView rangeLabel = rootView.findViewById(id);
      if (rangeLabel == null) {
        break missingId;
      }

      id = R.id.range_value;
      TextView rangeValue = rootView.findViewById(id);
      if (rangeValue == null) {
        break missingId;
      }

      id = R.id.source_label;
      TextView sourceLabel = rootView.findViewById(id);
      if (sourceLabel == null) {
        break missingId;
      }

      id = R.id.source_value;
      TextView sourceValue = rootView.findViewById(id);
      if (sourceValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // passed root is not a ConstraintLayout.
      return new DataSeriesMetaBinding((ConstraintLayout) rootView, barrier, button, frequencyLabel,
          frequencyValue, idLabel, idValue, rangeLabel, rangeValue, sourceLabel, sourceValue, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
