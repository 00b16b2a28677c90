// Replaces the maker's library class of this name, written from this project's calls.
package com.twinsmedia.common;

public final class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
