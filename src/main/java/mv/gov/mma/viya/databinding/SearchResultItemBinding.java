/*
 * Gives typed access to a search result row: the LinearLayout root plus a prefix view, a chip
 * group for tags and two TextViews. inflate always inflates unattached and adds the row to the
 * parent only when asked. bind finds the four children by id in a fixed order. If any is absent it
 * throws a NullPointerException naming the first missing id's resource name.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

import mv.gov.mma.viya.R;

/**
 * Binding for search_result_item: a series' name, its path after a marker, and its tags.
 */
public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no TextView methods on it.
   */
  @NonNull
  public final View prefixText;

  @NonNull
  public final ChipGroup tagsChipGroup;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private SearchResultItemBinding(@NonNull LinearLayout rootView, @NonNull View prefixText, @NonNull ChipGroup tagsChipGroup, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.prefixText = prefixText;
    this.tagsChipGroup = tagsChipGroup;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater build layout params for the row, while false keeps
    // the returned view as the row root rather than the parent.
    View root = inflater.inflate(R.layout.search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run prefix_text, tags_chip_group, text, title. id is set before each one so the
    // error path reports the lookup that failed; for example, a row without the chip group reports
    // tags_chip_group.
    missingId: {
      id = R.id.prefix_text;
      View prefixText = rootView.findViewById(id);
      if (prefixText == null) {
        break missingId;
      }

      id = R.id.tags_chip_group;
      ChipGroup tagsChipGroup = rootView.findViewById(id);
      if (tagsChipGroup == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SearchResultItemBinding((LinearLayout) rootView, prefixText, tagsChipGroup, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
