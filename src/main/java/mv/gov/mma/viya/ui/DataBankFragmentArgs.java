/*
 * Holds the typed arguments of DataBankFragment: id (long, default -1), openAction (int, default
 * -1) and level (int, default 0). fromBundle reads each key from a Bundle and stores the default
 * when the key is absent, so its getters always have a value. toBundle writes the same three keys
 * back with the same defaults, which makes a round trip keep set values and fill in missing ones.
 * Builder assembles instances in code; a built instance contains only the keys that were set on
 * the builder.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DataBankFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to a boxed value, shared by the getters, toBundle, equals and
   * hashCode.
   */
  private final HashMap arguments = new HashMap();

  private DataBankFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private DataBankFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries into this instance's own map, so later builder calls do not
    // change an instance that has already been built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DataBankFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DataBankFragmentArgs __result = new DataBankFragmentArgs();
    bundle.setClassLoader(DataBankFragmentArgs.class.getClassLoader());
    // Missing keys fall back to defaults: a Bundle holding only level = 2 yields id -1, openAction
    // -1 and level 2, which DataBankFragment treats as the root list with no open action.
    if (bundle.containsKey("id")) {
      long id;
      id = bundle.getLong("id");
      __result.arguments.put("id", id);
    } else {
      __result.arguments.put("id", -1L);
    }
    if (bundle.containsKey("openAction")) {
      int openAction;
      openAction = bundle.getInt("openAction");
      __result.arguments.put("openAction", openAction);
    } else {
      __result.arguments.put("openAction", -1);
    }
    if (bundle.containsKey("level")) {
      int level;
      level = bundle.getInt("level");
      __result.arguments.put("level", level);
    } else {
      __result.arguments.put("level", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getId() {
    // Unboxes the stored value; this is always present after fromBundle, but after Builder.build
    // only if setId was called.
    return (long) arguments.get("id");
  }

  @SuppressWarnings("unchecked")
  public int getOpenAction() {
    return (int) arguments.get("openAction");
  }

  @SuppressWarnings("unchecked")
  public int getLevel() {
    return (int) arguments.get("level");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // These defaults match fromBundle, so toBundle followed by fromBundle returns the same values.
    if (arguments.containsKey("id")) {
      long id = (Long) arguments.get("id");
      __result.putLong("id", id);
    } else {
      __result.putLong("id", -1L);
    }
    if (arguments.containsKey("openAction")) {
      int openAction = (Integer) arguments.get("openAction");
      __result.putInt("openAction", openAction);
    } else {
      __result.putInt("openAction", -1);
    }
    if (arguments.containsKey("level")) {
      int level = (Integer) arguments.get("level");
      __result.putInt("level", level);
    } else {
      __result.putInt("level", 0);
    }
    return __result;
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
    DataBankFragmentArgs that = (DataBankFragmentArgs) object;
    // For each key, the two objects must agree first on whether it is present and then on its
    // value.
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
    if (arguments.containsKey("level") != that.arguments.containsKey("level")) {
      return false;
    }
    if (getLevel() != that.getLevel()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example with the defaults: an id of -1 folds to 0, so the hash is 31, then 31 * 31 - 1 =
    // 960, then 31 * 960 + 0 = 29760.
    result = 31 * result + (int)(getId() ^ (getId() >>> 32));
    result = 31 * result + getOpenAction();
    result = 31 * result + getLevel();
    return result;
  }

  @Override
  public String toString() {
    return "DataBankFragmentArgs{"
        + "id=" + getId()
        + ", openAction=" + getOpenAction()
        + ", level=" + getLevel()
        + "}";
  }

  /**
   * Starts empty, or from a copy of existing arguments; its getters unbox directly, so they need
   * the matching setter to have been called or the entry to have been copied in.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(DataBankFragmentArgs original) {
      // Copies entries rather than sharing the map, so changing the builder leaves the original
      // arguments untouched.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public DataBankFragmentArgs build() {
      DataBankFragmentArgs result = new DataBankFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setOpenAction(int openAction) {
      this.arguments.put("openAction", openAction);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLevel(int level) {
      this.arguments.put("level", level);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getId() {
      return (long) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public int getOpenAction() {
      return (int) arguments.get("openAction");
    }

    @SuppressWarnings("unchecked")
    public int getLevel() {
      return (int) arguments.get("level");
    }
  }
}
