/*
 * Wraps the inflated calendar header layout and exposes its seven day-label text views and its
 * root as typed fields. Callers get an instance through inflate, which creates the view tree from
 * the layout resource, or through bind, which looks up each required child in an existing tree.
 * Either path ends in the private constructor, so every field of a returned binding is set once
 * and is non-null.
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

import mv.gov.mma.viya.R;

public final class CalendarHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayLabelDay1;

  @NonNull
  public final TextView dayLabelDay2;

  @NonNull
  public final TextView dayLabelDay3;

  @NonNull
  public final TextView dayLabelDay4;

  @NonNull
  public final TextView dayLabelDay5;

  @NonNull
  public final TextView dayLabelDay6;

  @NonNull
  public final TextView dayLabelDay7;

  @NonNull
  public final LinearLayout legendLayout;

  /**
   * Reached only from bind, which has already found and cast every view passed in.
   */
  private CalendarHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayLabelDay1, @NonNull TextView dayLabelDay2,
      @NonNull TextView dayLabelDay3, @NonNull TextView dayLabelDay4,
      @NonNull TextView dayLabelDay5, @NonNull TextView dayLabelDay6,
      @NonNull TextView dayLabelDay7, @NonNull LinearLayout legendLayout) {
    this.rootView = rootView;
    this.dayLabelDay1 = dayLabelDay1;
    this.dayLabelDay2 = dayLabelDay2;
    this.dayLabelDay3 = dayLabelDay3;
    this.dayLabelDay4 = dayLabelDay4;
    this.dayLabelDay5 = dayLabelDay5;
    this.dayLabelDay6 = dayLabelDay6;
    this.dayLabelDay7 = dayLabelDay7;
    this.legendLayout = legendLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root while a
    // non-null parent still supplies layout params; attaching is done below instead, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the first
    // missing view, checked in order from day1 to day7.
    missingId: {
      id = R.id.day_label_day1;
      TextView dayLabelDay1 = (TextView) rootView.findViewById(id);
      if (dayLabelDay1 == null) {
        break missingId;
      }

      id = R.id.day_label_day2;
      TextView dayLabelDay2 = (TextView) rootView.findViewById(id);
      if (dayLabelDay2 == null) {
        break missingId;
      }

      id = R.id.day_label_day3;
      TextView dayLabelDay3 = (TextView) rootView.findViewById(id);
      if (dayLabelDay3 == null) {
        break missingId;
      }

      id = R.id.day_label_day4;
      TextView dayLabelDay4 = (TextView) rootView.findViewById(id);
      if (dayLabelDay4 == null) {
        break missingId;
      }

      id = R.id.day_label_day5;
      TextView dayLabelDay5 = (TextView) rootView.findViewById(id);
      if (dayLabelDay5 == null) {
        break missingId;
      }

      id = R.id.day_label_day6;
      TextView dayLabelDay6 = (TextView) rootView.findViewById(id);
      if (dayLabelDay6 == null) {
        break missingId;
      }

      id = R.id.day_label_day7;
      TextView dayLabelDay7 = (TextView) rootView.findViewById(id);
      if (dayLabelDay7 == null) {
        break missingId;
      }

      // The legend layout is the root itself, not a looked-up child, so legendLayout and getRoot()
      // return the same LinearLayout; a root of another type fails this cast with
      // ClassCastException.
      LinearLayout legendLayout = (LinearLayout) rootView;

      return new CalendarHeaderLayoutBinding((LinearLayout) rootView, dayLabelDay1, dayLabelDay2,
          dayLabelDay3, dayLabelDay4, dayLabelDay5, dayLabelDay6, dayLabelDay7, legendLayout);
    }
    // Reached only by a break; the stored ID's resource name goes into the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
