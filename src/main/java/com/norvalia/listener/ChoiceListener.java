/*
 * One-method listener told the int position of a chosen entry.
 */
package com.norvalia.listener;

public interface ChoiceListener {
    void onChoiceSelected(int position);
}
