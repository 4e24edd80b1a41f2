// The query callbacks of the lapism SearchView under the name the country list implements:
// A is told of each query change, E of a submitted query.
package com.lapism.searchview;

public interface o_2 {
    boolean A(String query);

    boolean E(String query);
}
