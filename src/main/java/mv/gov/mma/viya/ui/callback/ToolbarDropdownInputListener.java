/*
 * Receives the value chosen in a toolbar dropdown, together with an int tag.
 */
package mv.gov.mma.viya.ui.callback;

public interface ToolbarDropdownInputListener {

    void onToolbarDropdownInputChanged(int refTag, String result);
}
