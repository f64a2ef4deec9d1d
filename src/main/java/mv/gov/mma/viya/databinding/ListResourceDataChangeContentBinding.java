/*
 * Binds the list_resource_data_change_content layout into a parent supplied by the caller. The
 * layout is inflated straight into that parent, and the parent itself becomes the binding's root.
 * bind then resolves seven children by ID (an arrow ImageView, a Space and five TextViews) and
 * throws on the first one missing. Unlike the card bindings, there is no overload that inflates
 * without a parent.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class ListResourceDataChangeContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView directionArrow;

  @NonNull
  public final TextView figure;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  private ListResourceDataChangeContentBinding(@NonNull View rootView,
      @NonNull ImageView directionArrow, @NonNull TextView figure, @NonNull Space space,
      @NonNull TextView subtitle, @NonNull TextView text, @NonNull TextView title,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.directionArrow = directionArrow;
    this.figure = figure;
    this.space = space;
    this.subtitle = subtitle;
    this.text = text;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListResourceDataChangeContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the inflater attaches the layout to it and bind searches it. A
    // null parent throws at once with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.list_resource_data_change_content, parent);
    // bind receives parent rather than the inflated layout, so findViewById searches everything
    // under parent and getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static ListResourceDataChangeContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run direction_arrow, figure, space, subtitle, text, title, unit, and id holds the
    // last one tried. So if only unit is missing, the message ends with id/unit.
    missingId: {
      id = R.id.direction_arrow;
      ImageView directionArrow = rootView.findViewById(id);
      if (directionArrow == null) {
        break missingId;
      }

      id = R.id.figure;
      TextView figure = rootView.findViewById(id);
      if (figure == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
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

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a root of any View type is accepted.
      return new ListResourceDataChangeContentBinding(rootView, directionArrow, figure, space,
          subtitle, text, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
