/*
 * Stand-in for the analytics service's session listener (see a.java): a() is called when a
 * session starts.
 */
package com.flurry.android;

public interface b {
    void a();
}
