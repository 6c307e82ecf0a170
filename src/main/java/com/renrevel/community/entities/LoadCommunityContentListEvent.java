/*
 * Declares no fields or methods; only its type distinguishes an instance.
 */
package com.renrevel.community.entities;

public class LoadCommunityContentListEvent {
}
