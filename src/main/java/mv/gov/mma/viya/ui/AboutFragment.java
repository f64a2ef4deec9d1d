/*
 * Shows the about screen: it inflates its layout, writes a fixed version literal into the version
 * label and, when the hosting context implements ToolbarCallback, sets the toolbar title to the
 * about title.
 */
package mv.gov.mma.viya.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentAboutBinding;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;

public class AboutFragment extends Fragment {

    @Nullable
    private ToolbarCallback toolbarCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback stays null when the host does not implement ToolbarCallback, and
        // onCreateView then skips setting the title instead of failing.
        if (context instanceof ToolbarCallback) {
            toolbarCallback = (ToolbarCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentAboutBinding binding = FragmentAboutBinding.inflate(inflater, container, false);
        binding.version.setText(String.format(Locale.getDefault(), "Version %s", "1.1.05"));
        if (toolbarCallback != null) {
            toolbarCallback.setToolbarTitle(getString(R.string.main_toolbar_title_about), null, false);
        }
        return binding.getRoot();
    }

}
