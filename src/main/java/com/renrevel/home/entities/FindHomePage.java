/*
 * An empty class that declares no fields or methods of its own.
 */
package com.renrevel.home.entities;

public class FindHomePage {
}
