/*
 * Navigation directions from the search screen to the data-series screen. The action stores only
 * the arguments that were set, in a map, and applies defaults when it builds the Bundle or reads a
 * getter.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import mv.gov.mma.viya.R;

public class SearchFragmentDirections {
  private SearchFragmentDirections() {
  }

  @NonNull
  public static ActionMenuSearchToDataSeriesActivity actionMenuSearchToDataSeriesActivity() {
    return new ActionMenuSearchToDataSeriesActivity();
  }

  public static class ActionMenuSearchToDataSeriesActivity implements NavDirections {
    /**
     * Holds only explicitly set values. A missing key means the argument was never set.
     */
    private final HashMap arguments = new HashMap();

    private ActionMenuSearchToDataSeriesActivity() {
    }

    @NonNull
    public ActionMenuSearchToDataSeriesActivity setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    public ActionMenuSearchToDataSeriesActivity setSector(int sector) {
      this.arguments.put("sector", sector);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Unset arguments are written as -1, so the destination always receives both keys.
      Bundle __result = new Bundle();
      if (arguments.containsKey("id")) {
        long id = (long) arguments.get("id");
        __result.putLong("id", id);
      } else {
        __result.putLong("id", -1L);
      }
      if (arguments.containsKey("sector")) {
        int sector = (int) arguments.get("sector");
        __result.putInt("sector", sector);
      } else {
        __result.putInt("sector", -1);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_menu_search_to_data_series_activity;
    }

    /**
     * With no value stored, this falls back to -1, as getArguments does.
     */
    @SuppressWarnings("unchecked")
    public long getId() {
      return arguments.containsKey("id") ? (long) arguments.get("id") : -1L;
    }

    @SuppressWarnings("unchecked")
    public int getSector() {
      return arguments.containsKey("sector") ? (int) arguments.get("sector") : -1;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMenuSearchToDataSeriesActivity that = (ActionMenuSearchToDataSeriesActivity) object;
      // Equality checks whether each key was set as well as its value. An unset id therefore
      // differs from an id explicitly set to -1, though both hash alike because hashCode uses the
      // getters.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the high and low 32 bits of the long id into an int. For id 5 and sector -1, the
      // first two steps give 31*1+5=36 and then 31*36-1=1115, before the action id is mixed in.
      result = 31 * result + (int)(getId() ^ (getId() >>> 32));
      result = 31 * result + getSector();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMenuSearchToDataSeriesActivity(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", sector=" + getSector()
          + "}";
    }
  }
}
