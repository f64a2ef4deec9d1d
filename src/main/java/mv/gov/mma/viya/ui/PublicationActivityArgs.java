/*
 * Reads the publication id from the navigation Bundle once, as a final long that is -1 when the
 * key is missing.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments for PublicationActivity: the publication id, -1 when absent.
 */
public class PublicationActivityArgs implements NavArgs {
  private final long id;

  private PublicationActivityArgs(long id) {
    this.id = id;
  }

  @NonNull
  public static PublicationActivityArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(PublicationActivityArgs.class.getClassLoader());
    // The id must have been put as a long, as PublicationsFragment does; otherwise this reads -1.
    return new PublicationActivityArgs(bundle.getLong("id", -1L));
  }

  public long getId() {
    return id;
  }
}
