/*
 * Builds the navigation actions that lead from the data series screen to the snip selection dialog
 * and to the notes activity. A static factory returns an empty action object, chained setters
 * store arguments in its map, and the navigation component reads `getActionId()` and
 * `getArguments()` to perform the move. `getArguments()` fills in a default for each unset key: id
 * -1, return_to 1, sector -1 and seriesName null. The note-activity action writes the same three
 * keys that `DataSeriesNotesActivityArgs.fromBundle` reads back on arrival.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import mv.gov.mma.viya.R;

public class DataSeriesFragmentDirections {
  /**
   * Private, so instances come only from the nested action classes' static factories.
   */
  private DataSeriesFragmentDirections() {
  }

  /**
   * The returned action starts with no arguments, so `getArguments()` yields id -1 and return_to 1
   * until the setters are called.
   */
  public static ActionDataSeriesFragmentToDataSnipSelectionDialog actionDataSeriesFragmentToDataSnipSelectionDialog(
      ) {
    return new ActionDataSeriesFragmentToDataSnipSelectionDialog();
  }

  public static ActionDataSeriesFragmentToDataSeriesNoteActivity actionDataSeriesFragmentToDataSeriesNoteActivity(
      ) {
    return new ActionDataSeriesFragmentToDataSeriesNoteActivity();
  }

  public static class ActionDataSeriesFragmentToDataSnipSelectionDialog implements NavDirections {
    /**
     * Holds only the arguments set through the setters. A key absent here gets its default in
     * `getArguments()`, and `equals` also compares whether each key is present.
     */
    private final HashMap arguments = new HashMap();

    private ActionDataSeriesFragmentToDataSnipSelectionDialog() {
    }

    @NonNull
    public ActionDataSeriesFragmentToDataSnipSelectionDialog setId(long id) {
      // The long is autoboxed to `Long`, the type that `getArguments()` and `getId()` cast it back
      // to.
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    public ActionDataSeriesFragmentToDataSnipSelectionDialog setReturnTo(int returnTo) {
      this.arguments.put("return_to", returnTo);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("id")) {
        long id = (Long) arguments.get("id");
        __outArguments.putLong("id", id);
      } else {
        // Default used when `setId` was never called.
        __outArguments.putLong("id", -1);
      }
      if (arguments.containsKey("return_to")) {
        int returnTo = (Integer) arguments.get("return_to");
        __outArguments.putInt("return_to", returnTo);
      } else {
        // Default of 1 used when `setReturnTo` was never called.
        __outArguments.putInt("return_to", 1);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action that the navigation component looks up to find the
      // destination.
      return R.id.action_data_series_fragment_to_data_snip_selection_dialog;
    }

    @SuppressWarnings("unchecked")
    public long getId() {
      return (long) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public int getReturnTo() {
      return (int) arguments.get("return_to");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDataSeriesFragmentToDataSnipSelectionDialog that = (ActionDataSeriesFragmentToDataSnipSelectionDialog) object;
      // Presence is checked before value, so an action with an argument set never equals one that
      // leaves it unset.
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      if (getId() != that.getId()) {
        return false;
      }
      if (arguments.containsKey("return_to") != that.arguments.containsKey("return_to")) {
        return false;
      }
      if (getReturnTo() != that.getReturnTo()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the long id into an int by XORing its high and low halves. For example, id 5 gives 5
      // ^ 0 = 5, so result = 31 + 5 = 36; with returnTo 1 it becomes 36 * 31 + 1 = 1117 before the
      // action id is added.
      result = 31 * result + (int)(getId() ^ (getId() >>> 32));
      result = 31 * result + getReturnTo();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDataSeriesFragmentToDataSnipSelectionDialog(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", returnTo=" + getReturnTo()
          + "}";
    }
  }

  /**
   * Carries id, sector and seriesName, the keys that `DataSeriesNotesActivityArgs.fromBundle`
   * reads in the target activity.
   */
  public static class ActionDataSeriesFragmentToDataSeriesNoteActivity implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDataSeriesFragmentToDataSeriesNoteActivity() {
    }

    @NonNull
    public ActionDataSeriesFragmentToDataSeriesNoteActivity setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    public ActionDataSeriesFragmentToDataSeriesNoteActivity setSector(int sector) {
      this.arguments.put("sector", sector);
      return this;
    }

    @NonNull
    public ActionDataSeriesFragmentToDataSeriesNoteActivity setSeriesName(
        @Nullable String seriesName) {
      // A null name is stored as a value, so the key still counts as present in `getArguments()`
      // and `equals`.
      this.arguments.put("seriesName", seriesName);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("id")) {
        long id = (Long) arguments.get("id");
        __outArguments.putLong("id", id);
      } else {
        __outArguments.putLong("id", -1);
      }
      if (arguments.containsKey("sector")) {
        int sector = (Integer) arguments.get("sector");
        __outArguments.putInt("sector", sector);
      } else {
        __outArguments.putInt("sector", -1);
      }
      if (arguments.containsKey("seriesName")) {
        String seriesName = (String) arguments.get("seriesName");
        __outArguments.putString("seriesName", seriesName);
      } else {
        // An unset name is written as an explicit null, so the bundle looks the same as after
        // `setSeriesName(null)`.
        __outArguments.putString("seriesName", null);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_data_series_fragment_to_data_series_note_activity;
    }

    @SuppressWarnings("unchecked")
    public long getId() {
      return (long) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public int getSector() {
      return (int) arguments.get("sector");
    }

    @SuppressWarnings("unchecked")
    public String getSeriesName() {
      return (String) arguments.get("seriesName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDataSeriesFragmentToDataSeriesNoteActivity that = (ActionDataSeriesFragmentToDataSeriesNoteActivity) object;
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      if (getId() != that.getId()) {
        return false;
      }
      if (arguments.containsKey("sector") != that.arguments.containsKey("sector")) {
        return false;
      }
      if (getSector() != that.getSector()) {
        return false;
      }
      if (arguments.containsKey("seriesName") != that.arguments.containsKey("seriesName")) {
        return false;
      }
      // Null-safe comparison: two null names are equal, and a null name never equals a non-null
      // one.
      if (getSeriesName() != null ? !getSeriesName().equals(that.getSeriesName()) : that.getSeriesName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int)(getId() ^ (getId() >>> 32));
      result = 31 * result + getSector();
      // A null name adds 0 to the hash, matching `equals`, which treats two null names as equal.
      result = 31 * result + (getSeriesName() != null ? getSeriesName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDataSeriesFragmentToDataSeriesNoteActivity(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", sector=" + getSector()
          + ", seriesName=" + getSeriesName()
          + "}";
    }
  }
}
