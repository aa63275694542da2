/*
 * Looks up the getKindSet, getChild and getCoordinator methods of Modifier.Node through
 * ComposeInternals and exposes them via a singleton's getters. All three lookups run once in the
 * static initializer, when the class is first initialized. Every later getter call then returns
 * the same Method objects, with no further reflection.
 */
package app.compose.bridge;

import androidx.compose.ui.Modifier;

import com.solraren.android.compose.utils.ComposeInternals;

import java.lang.reflect.Method;

/**
 * Reflection utility for accessing Modifier.Node internal methods.
 * Uses ComposeInternals to look up the methods.
 */
public final class ModifierNodeReflection {
  /**
   * The getters are instance methods, so callers reach the static Method fields through this
   * singleton.
   */
  public static final ModifierNodeReflection INSTANCE = new ModifierNodeReflection();
  private static final Class<?> NODE_CLASS;

  private static final Method kindSetMethod;
  private static final Method childMethod;
  private static final Method coordinatorMethod;

  private ModifierNodeReflection() {}

  static {
    NODE_CLASS = Modifier.Node.class;
    ComposeInternals ref = ComposeInternals.INSTANCE;
    kindSetMethod = ref.findMethod(Modifier.Node.class, "getKindSet");
    childMethod = ref.findMethod(Modifier.Node.class, "getChild");
    coordinatorMethod = ref.findMethod(Modifier.Node.class, "getCoordinator");
  }

  public static final int TYPE_MASK = 8;

  public Method getKindSetMethod() {
    return kindSetMethod;
  }

  public Method getChildMethod() {
    return childMethod;
  }

  public Method getCoordinatorMethod() {
    return coordinatorMethod;
  }
}
