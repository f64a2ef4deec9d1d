/*
 * Builds the navigation requests for the three actions that leave the explore screen. Two
 * builders, one for the data bank fragment and one for the data series activity, collect arguments
 * in an untyped HashMap through chained setters. Their getArguments converts the map into a Bundle
 * and fills a default for any argument that was not set. The search action carries no arguments
 * and uses ActionOnlyNavDirections. A caller gets a builder from the static factory, applies
 * setters and passes it to NavController.navigate, which reads getActionId and getArguments.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import mv.gov.mma.viya.R;

public class ExploreHomeFragmentDirections {
  /**
   * The private constructor leaves the static factories as the only entry points.
   */
  private ExploreHomeFragmentDirections() {
  }

  @NonNull
  public static ActionMenuExploreToDataBankFragment actionMenuExploreToDataBankFragment() {
    return new ActionMenuExploreToDataBankFragment();
  }

  @NonNull
  public static ActionMenuExploreToDataSeriesActivity actionMenuExploreToDataSeriesActivity() {
    return new ActionMenuExploreToDataSeriesActivity();
  }

  @NonNull
  public static NavDirections actionMenuExploreToMenuSearch() {
    return new ActionOnlyNavDirections(R.id.action_menu_explore_to_menu_search);
  }

  public static class ActionMenuExploreToDataBankFragment implements NavDirections {
    /**
     * Holds only the arguments that were explicitly set, stored as boxed Long or Integer values
     * that the getter casts unbox.
     */
    private final HashMap arguments = new HashMap();

    private ActionMenuExploreToDataBankFragment() {
    }

    @NonNull
    public ActionMenuExploreToDataBankFragment setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    public ActionMenuExploreToDataBankFragment setOpenAction(int openAction) {
      this.arguments.put("openAction", openAction);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("id")) {
        long id = (long) arguments.get("id");
        __result.putLong("id", id);
      }
      else {
        // An unset id is sent as -1, and an unset openAction as 0.
        __result.putLong("id", -1L);
      }
      if (arguments.containsKey("openAction")) {
        int openAction = (int) arguments.get("openAction");
        __result.putInt("openAction", openAction);
      }
      else {
        __result.putInt("openAction", 0);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Navigation action resource that this request triggers.
      return R.id.action_menu_explore_to_data_bank_fragment;
    }

    @SuppressWarnings("unchecked")
    public long getId() {
      return (long) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public int getOpenAction() {
      return (int) arguments.get("openAction");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMenuExploreToDataBankFragment that = (ActionMenuExploreToDataBankFragment) object;
      // Equality requires the same arguments to be present with equal values, and the same action
      // id.
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      if (getId() != that.getId()) {
        return false;
      }
      if (arguments.containsKey("openAction") != that.arguments.containsKey("openAction")) {
        return false;
      }
      if (getOpenAction() != that.getOpenAction()) {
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
      // The long id is folded into an int by XORing its high and low halves, then combined using
      // the multiplier 31; for example, id 5 with openAction 0 gives 31*1+5 = 36, then 36*31+0 =
      // 1116, then 1116*31 plus the action id.
      result = 31 * result + (int)(getId() ^ (getId() >>> 32));
      result = 31 * result + getOpenAction();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMenuExploreToDataBankFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", openAction=" + getOpenAction()
          + "}";
    }
  }

  public static class ActionMenuExploreToDataSeriesActivity implements NavDirections {
    /**
     * Holds only explicitly set arguments, as boxed Long or Integer values.
     */
    private final HashMap arguments = new HashMap();

    private ActionMenuExploreToDataSeriesActivity() {
    }

    @NonNull
    public ActionMenuExploreToDataSeriesActivity setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    public ActionMenuExploreToDataSeriesActivity setSector(int sector) {
      this.arguments.put("sector", sector);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("id")) {
        long id = (long) arguments.get("id");
        __result.putLong("id", id);
      }
      else {
        __result.putLong("id", -1L);
      }
      if (arguments.containsKey("sector")) {
        int sector = (int) arguments.get("sector");
        __result.putInt("sector", sector);
      }
      else {
        // An unset sector becomes -1, which is also what ExploreHomeFragment leaves when a
        // resource has no "sctr".
        __result.putInt("sector", -1);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_menu_explore_to_data_series_activity;
    }

    @SuppressWarnings("unchecked")
    public long getId() {
      return (long) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public int getSector() {
      return (int) arguments.get("sector");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMenuExploreToDataSeriesActivity that = (ActionMenuExploreToDataSeriesActivity) object;
      // Uses the same presence-then-value comparison as the data bank directions, with sector in
      // place of openAction.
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
      // Uses the same hashing scheme as the data bank directions, with sector in place of
      // openAction.
      result = 31 * result + (int)(getId() ^ (getId() >>> 32));
      result = 31 * result + getSector();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMenuExploreToDataSeriesActivity(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", sector=" + getSector()
          + "}";
    }
  }
}
