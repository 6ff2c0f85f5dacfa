/*
 * Pair of a name and a Destroyable that cannot change after construction; getHandler returns the
 * handler typed as Object, so callers cast it to use it.
 */
package com.oppo.ubeauty.basic.model;

public final class NamedHandler {
    private String name;

    private Destroyable handler;

    public NamedHandler(String name, Destroyable handler) {
        super();
        this.name = name;
        this.handler = handler;
    }

    public final String getName() {
        return name;
    }

    public final Object getHandler() {
        return handler;
    }

}
