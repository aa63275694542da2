/*
 * Immutable value naming a component instance. Equals and hashCode both use the name and the id,
 * so identities built separately for the same instance act as one key in hash maps and sets.
 */
package lifecycle.trace;

public class ComponentIdentity {

  private final String componentName;
  private final int uniqueId;

  public ComponentIdentity(String componentName, int uniqueId) {
    this.componentName = componentName;
    this.uniqueId = uniqueId;
  }

  public String getComponentName () {
    return componentName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact class comparison means a subclass instance never equals this one.
    if (o == null || getClass() != o.getClass()) return false;
    ComponentIdentity that = (ComponentIdentity) o;
    if (uniqueId != that.uniqueId) return false;
    return componentName != null ? componentName.equals(that.componentName) : that.componentName == null;
  }

  @Override
  public int hashCode() {
    int result = componentName != null ? componentName.hashCode() : 0;
    // For a name hash of 5 and an id of 7 this gives 31*5+7 = 162.
    result = 31 * result + uniqueId;
    return result;
  }

  @Override
  public String toString() {
    return "ComponentIdentity{" +
        "componentName='" + componentName + '\'' +
        ", uniqueId=" + uniqueId +
        '}';
  }

}
