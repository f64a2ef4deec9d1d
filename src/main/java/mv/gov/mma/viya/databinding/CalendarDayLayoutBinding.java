/*
 * Holds typed references to one calendar day cell: the day text, two dot images, a plus-dot image
 * and a today marker, under a ConstraintLayout root. Each inflate overload creates a new cell tree
 * and binds it. bind checks all five ids in turn, so every field of a returned instance is set.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dotPlus;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView todayMarker;

  private CalendarDayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dotPlus, @NonNull TextView text,
      @NonNull ImageView todayMarker) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dotPlus = dotPlus;
    this.text = text;
    this.todayMarker = todayMarker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached cell; without a parent, the root's layout_* attributes are not applied
    // as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the cell root; passing the parent
    // supplies LayoutParams without adding the cell to it.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      // Adds the cell only on request, and requires a non-null parent in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order dot1, dot2, dot_plus, text, today_marker, so a cell missing both
    // dot_plus and today_marker reports dot_plus.
    missingId: {
      id = R.id.dot1;
      // The generic findViewById casts at the assignment, so a view of another class with this id
      // throws ClassCastException instead of the missing-id error.
      ImageView dot1 = rootView.findViewById(R.id.dot1);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = rootView.findViewById(R.id.dot2);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot_plus;
      ImageView dotPlus = rootView.findViewById(R.id.dot_plus);
      if (dotPlus == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      id = R.id.today_marker;
      ImageView todayMarker = rootView.findViewById(R.id.today_marker);
      if (todayMarker == null) {
        break missingId;
      }

      // Throws ClassCastException if the cell root is not a ConstraintLayout.
      return new CalendarDayLayoutBinding((ConstraintLayout) rootView, dot1, dot2, dotPlus, text,
          todayMarker);
    }
    // The resource name is looked up only on failure, after a break has left id holding the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
