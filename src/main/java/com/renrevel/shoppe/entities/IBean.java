/*
 * Abstract generic base whose subclasses implement a package-private parse returning T.
 */
package com.renrevel.shoppe.entities;

public abstract class IBean<T> {
    abstract T parse();
}
