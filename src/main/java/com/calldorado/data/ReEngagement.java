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

    /** Dynamic cards come from the server; static ones are built in. */
    public enum Type {
        STATIC_BANNER,
        STATIC_TEXT,
        DYNAMIC_BANNER,
        DYNAMIC_TEXT
    }

    private Type type = Type.STATIC_TEXT;
    private String prefixPath;

    public Type getType() { return type; }

    public void setType(Type type) { this.type = type; }

    /** The deep link the host app is opened with. */
    public String getPrefixPath() { return prefixPath; }

    public void setPrefixPath(String prefixPath) { this.prefixPath = prefixPath; }
}
