/*
 * Has no fields or methods; only the type of an instance conveys anything.
 */
package com.renrevel.live.entities;

public class KickOutEvent {
}
