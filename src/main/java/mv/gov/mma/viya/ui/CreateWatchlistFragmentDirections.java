/*
 * Builds navigation directions for the action from the create-watchlist screen to the
 * new-watchlist screen. A caller gets an instance from actionCreateWatchlistToNewWatchlist, can
 * set the optional templateId, and passes it to a NavController. The navigator then reads the
 * action id and the argument Bundle from it. An unset templateId goes into the Bundle as -1.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import mv.gov.mma.viya.R;

public class CreateWatchlistFragmentDirections {
  private CreateWatchlistFragmentDirections() {
  }

  @NonNull
  public static ActionCreateWatchlistToNewWatchlist actionCreateWatchlistToNewWatchlist(
      ) {
    return new ActionCreateWatchlistToNewWatchlist();
  }

  public static class ActionCreateWatchlistToNewWatchlist implements NavDirections {
    /**
     * Raw map keyed by argument name; a key is present only after its setter has run, which lets
     * getArguments and equals tell an unset value from a set one.
     */
    private final HashMap arguments = new HashMap();

    private ActionCreateWatchlistToNewWatchlist() {
    }

    @SuppressWarnings("unchecked")
    public ActionCreateWatchlistToNewWatchlist setTemplateId(long templateId) {
      this.arguments.put("templateId", templateId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Example: with no setTemplateId call the Bundle holds templateId = -1; after
      // setTemplateId(42) it holds 42.
      if (arguments.containsKey("templateId")) {
        long templateId = (Long) arguments.get("templateId");
        __result.putLong("templateId", templateId);
      } else {
        __result.putLong("templateId", -1L);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getTemplateId() {
      // Unboxes the stored value directly, so it has a value only after setTemplateId has been
      // called.
      return (long) arguments.get("templateId");
    }

    @Override
    public int getActionId() {
      return R.id.action_create_watchlist_to_new_watchlist;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCreateWatchlistToNewWatchlist that = (ActionCreateWatchlistToNewWatchlist) object;
      // Two directions are equal only if both have templateId set or both unset, and then they
      // must also match on templateId value and action id.
      if (arguments.containsKey("templateId") != that.arguments.containsKey("templateId")) {
        return false;
      }
      if (getTemplateId() != that.getTemplateId()) {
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
      // Folds the 64-bit id into an int by XOR-ing its high and low halves. For templateId 42 this
      // gives 31 * (31 + 42) = 2263, plus the action id.
      result = 31 * result + (int)(getTemplateId() ^ (getTemplateId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCreateWatchlistToNewWatchlist(actionId=" + getActionId() + "){"
          + "templateId=" + getTemplateId()
          + "}";
    }
  }
}
