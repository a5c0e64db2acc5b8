/*
 * Lets a caller ask for the photo at a given position to be opened.
 */
package com.mivorio.dev685316.app786808;

public interface PhotoClickListener {
    void openPhoto(int position);
}
