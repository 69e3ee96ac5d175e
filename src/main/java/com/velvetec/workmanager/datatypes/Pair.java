/*
 * Keeps two values of any types together; create builds one, and both fields stay fixed.
 */
package com.velvetec.workmanager.datatypes;

public final class Pair<F, S> {

    public final F first;
    public final S second;

    private Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair<F, S> create(F first, S second) {
        return new Pair<>(first, second);
    }
}
