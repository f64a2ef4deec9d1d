/*
 * Wraps the frequency tabs layout, whose root is a material TabLayout exposed both through getRoot
 * and as the tabLayout field, which are the same object. inflate builds it from the layout
 * resource and passes it to bind.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import mv.gov.mma.viya.R;

public final class DataSeriesFrequencyTabsBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  private DataSeriesFrequencyTabsBinding(@NonNull TabLayout rootView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSeriesFrequencyTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataSeriesFrequencyTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation and only when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.data_series_frequency_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSeriesFrequencyTabsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made: the root is cast directly, which throws ClassCastException if it is
    // not a TabLayout.
    TabLayout tabLayout = (TabLayout) rootView;

    return new DataSeriesFrequencyTabsBinding((TabLayout) rootView, tabLayout);
  }
}
