/*
 * Lets a screen control the host toolbar: its elevation, its title and subtitle, and a dropdown
 * whose changes go to a listener.
 */
package mv.gov.mma.viya.ui.callback;

import java.util.List;

public interface ToolbarCallback {

    void setElevateToolbar(boolean elevate);

    void setToolbarTitle(String title, String subtitle, boolean momentsEnabled);

    void setDropdownInput(List<String> items, String selectedItem, ToolbarDropdownInputListener dropdownInputListener);
}
