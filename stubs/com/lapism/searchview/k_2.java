// The voice-search hand-off of the lapism SearchView: the fragment that started voice
// recognition passes its result to the search view b (a is the request's mode).
package com.lapism.searchview;

public final class k_2 {
    public final int a;
    public final SearchView b;

    public k_2(int a, SearchView b) {
        this.a = a;
        this.b = b;
    }
}
