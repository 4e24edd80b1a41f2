/*
 * Key object that reads and writes a value in a PropertyStore's entries map under itself. Equality
 * and hash use only name, so two Prop instances with the same name address the same entry.
 */
package richtext;

import java.util.HashMap;

final public class Prop {
  public final String name;

  public Prop(String name) {
    this.name = name;
  }

  public final Object get(PropertyStore store) {
    final Object object = store.entries.get(this);
    // A missing key throws NullPointerException carrying the property name.
    if (object == null) {
      throw new NullPointerException(name);
    }
    return object;
  }

  public final void set(PropertyStore store, Object value) {
    HashMap entries = store.entries;
    // Setting null removes the entry, so a stored value is never null and get can treat null as
    // absent.
    if (value == null) {
      entries.remove(this);
    } else {
      entries.put(this, value);
    }
  }

  @Override
  final public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || Prop.class != o.getClass()) return false;

    Prop prop = (Prop) o;

    return name.equals(prop.name);

  }

  @Override
  final public int hashCode() {
    return name.hashCode();
  }

  @Override
  final public String toString() {
    return "Prop{" +
            "name='" + name + '\'' +
            '}';
  }
}
