/*
 * Holds the templateId navigation argument for NewWatchlistFragment in a map, reading it from a
 * Bundle and writing it back to one, with -1 meaning no template on both paths. The fragment calls
 * fromBundle and then getTemplateId to decide whether to load a template; the Builder creates
 * instances directly from set values.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NewWatchlistFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the value is a boxed Long.
   */
  private final HashMap arguments = new HashMap();

  private NewWatchlistFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private NewWatchlistFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewWatchlistFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NewWatchlistFragmentArgs __result = new NewWatchlistFragmentArgs();
    bundle.setClassLoader(NewWatchlistFragmentArgs.class.getClassLoader());
    // A missing key becomes -1L, so getTemplateId can unbox the value without meeting null.
    if (bundle.containsKey("templateId")) {
      long templateId;
      templateId = bundle.getLong("templateId");
      __result.arguments.put("templateId", templateId);
    } else {
      __result.arguments.put("templateId", -1L);
    }
    return __result;
  }

  public long getTemplateId() {
    return (long) arguments.get("templateId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Mirrors fromBundle, writing -1L when the map has no entry.
    if (arguments.containsKey("templateId")) {
      long templateId = (long) arguments.get("templateId");
      __result.putLong("templateId", templateId);
    } else {
      __result.putLong("templateId", -1L);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    NewWatchlistFragmentArgs that = (NewWatchlistFragmentArgs) object;
    // Two instances are equal only if both have or both lack the key and the ids match.
    if (this.arguments.containsKey("templateId") != that.arguments.containsKey("templateId")) {
      return false;
    }
    if (getTemplateId() != that.getTemplateId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int by XORing its two halves; e.g. templateId 5 gives 31 * 1 + 5
    // = 36.
    result = 31 * result + (int)(getTemplateId() ^ (getTemplateId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "NewWatchlistFragmentArgs{"
        + "templateId=" + getTemplateId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the arguments of an existing instance so single values can be changed before build.
     */
    public Builder(NewWatchlistFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }


    public Builder() {
    }

    @NonNull
    public NewWatchlistFragmentArgs build() {
      NewWatchlistFragmentArgs result = new NewWatchlistFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTemplateId(long templateId) {
      this.arguments.put("templateId", templateId);
      return this;
    }

    public long getTemplateId() {
      return (long) arguments.get("templateId");
    }
  }
}
