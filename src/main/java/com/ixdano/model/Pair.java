package com.ixdano.model;

/**
 * A ticket count (key) with its serial number (value).
 */
public class Pair {
    public int key;
    public String value;

    public Pair(int key, String value) {
        this.key = key;
        this.value = value;
    }
}
