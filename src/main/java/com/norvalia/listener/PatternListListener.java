/*
 * One-method listener that receives a list of PatternItem rows.
 */
package com.norvalia.listener;

import com.norvalia.model.PatternItem;

import java.util.ArrayList;

public interface PatternListListener {
    void onPatternListLoaded(ArrayList<PatternItem> inputArray);
}
