/*
 * Shows the data series screen with its own toolbar and lets hosted fragments drive that toolbar
 * through ToolbarCallback. An empty title switches the toolbar's state layout to loading, and any
 * other title switches it to content. The subtitle is hidden when empty, the dropdown call does
 * nothing here, and Up acts as back.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import mv.gov.mma.viya.databinding.ActivityDataSeriesBinding;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;
import mv.gov.mma.viya.ui.callback.ToolbarDropdownInputListener;
import mv.gov.mma.viya.ui.util.MeasurementUtils;
import mv.gov.mma.viya.widget.StateLayout;

/**
 * Hosts the data series graph for the series in its DataSeriesActivityArgs extras, and gives its
 * fragments the toolbar: the series name and path, or the loading state while there is none.
 */
public class DataSeriesActivity extends AppCompatActivity implements ToolbarCallback {
    private ActivityDataSeriesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDataSeriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The binding's toolbar becomes the action bar so the Up arrow shows; the default title is
        // hidden because toolbarTitle and toolbarSubtitle carry the text.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void setToolbarTitle(String title, String subtitle, boolean showSearchButton) {
        // For example, a null or empty title shows the loading state until a fragment passes the
        // loaded series name.
        binding.toolbarStateLayout.setState(TextUtils.isEmpty(title) ? StateLayout.STATE_LOADING : StateLayout.STATE_CONTENT);
        binding.toolbarTitle.setText(title);
        binding.toolbarSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        binding.toolbarSubtitle.setText(subtitle);
    }

    @Override
    public void setElevateToolbar(boolean elevate) {
        // 2dp converted to pixels lifts the toolbar above the content; 0 lays it flat.
        binding.toolbar.setTranslationZ(elevate ? MeasurementUtils.dpToPx(2) : 0);
    }

    @Override
    public void setDropdownInput(List<String> items, String selectedItem, ToolbarDropdownInputListener listener) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
