/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.renrevel.shoppe.entities;

public class RefreshComplete {
}
