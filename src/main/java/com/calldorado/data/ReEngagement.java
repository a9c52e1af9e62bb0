package com.calldorado.data;

/**
 * A re-engagement card shown on the after-call screen, known by its name.
 */
public class ReEngagement {

    private final String name;

    public ReEngagement(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    @Override
    public String toString() {
        return "ReEngagement{name=" + name + "}";
    }
}
