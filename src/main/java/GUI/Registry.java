package GUI;

/**
 * The actor names the editor was given at start: the tool bar's "To:" choice.
 */
public class Registry {

  /** The registry, set by the editor. */
  static Registry registry;

  /** The actor names. */
  private final String[] names;

  Registry(final String[] names) {
    this.names = names;
  }

  public static Registry getRegistry() {
    return registry;
  }

  public int getLength() {
    return names.length;
  }

  public String getName(final int i) {
    return names[i];
  }

  /** The index of the actor, -1 when absent. */
  public int getIndex(final String name) {
    for (int i = 0; i < names.length; i++) {
      if (names[i].equals(name)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public String toString() {
    return java.util.Arrays.toString(names);
  }
}
