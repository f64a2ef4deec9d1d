/*
 * Shows the settings screen from root_preferences and, when the host activity implements
 * ToolbarCallback, sets the toolbar title to the settings string.
 */
package mv.gov.mma.viya.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceFragmentCompat;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;

/**
 * Fragment showing the app settings.
 */
public class PreferenceFragment extends PreferenceFragmentCompat {

  private ToolbarCallback toolbarCallback;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // A host without ToolbarCallback leaves the field null, and the title step in
    // onCreatePreferences is skipped.
    if (context instanceof ToolbarCallback) {
      toolbarCallback = (ToolbarCallback) context;
    }
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.root_preferences, rootKey);

    if (toolbarCallback != null) {
      toolbarCallback.setToolbarTitle(getString(R.string.main_toolbar_title_settings), null, false);
    }
  }
}
