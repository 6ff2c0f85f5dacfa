/*
 * Abstract base whose subclasses must supply onDestroy; NamedHandler stores instances of it.
 */
package com.oppo.ubeauty.basic.model;

public abstract class Destroyable {

    public abstract void onDestroy();
}
