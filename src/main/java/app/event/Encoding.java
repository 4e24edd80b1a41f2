/*
 * Immutable value type wrapping a non-null name, with equality and hashing based only on that
 * name.
 */
package app.event;

/** Represents a unique identifier of an encoding type */
public final class Encoding {

  public final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new java.lang.NullPointerException("name is null");
    } else {
      this.name = name;
    }
  }


  public String toString() {
    return "Encoding{name=\"" + this.name + "\"}";
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof Encoding)) {
      return false;
    } else {
      String name = ((Encoding)o).name;
      return this.name.equals(name);
    }
  }

  public int hashCode() {
    int h = 1;
    // Because h is 1, the result is 1000003 XOR name.hashCode(), so equal names always give equal
    // hashes, as equals requires.
    return h * 1000003 ^ this.name.hashCode();
  }
}
