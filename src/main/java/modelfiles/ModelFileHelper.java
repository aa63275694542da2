/*
 * Holds an ML Kit context and three model directory names, each made by putting one word into the
 * same template, so "translate" gives "com.google.mlkit.translate.models".
 */
package modelfiles;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.sdkinternal.MlKitContext;

public class ModelFileHelper {

  private static final GmsLogger LOGGER = new GmsLogger("ModelFileHelper", "");

  public static final String translateModelsPath =
      String.format("com.google.mlkit.%s.models", "translate");

  public static final String customModelsPath =
      String.format("com.google.mlkit.%s.models", "custom");

  /**
   * Package-private, unlike the other two paths.
   */
  static final String baseModelsPath =
      String.format("com.google.mlkit.%s.models", "base");

  private final MlKitContext manager;

  public ModelFileHelper(MlKitContext manager) {
    this.manager = manager;
  }
}
