/*
 * Swaps elements in place, so the list must be modifiable, and after a successful move the caller
 * must track the element's new index itself.
 */
package com.pelretix.passwordmanager.utility;

import java.util.Collections;
import java.util.List;

/**
 * Moves one list element a step up or down by swapping it with its neighbour. Both return false and
 * leave the list unchanged when there is no neighbour on that side or the index is out of range.
 */
public class ListUtils {
    
    public static boolean moveUp(List list, int index) {
        // Index 0 has no upper neighbour, so moveUp(list, 0) returns false.
        if (index > 0 && index < list.size()) {
            Collections.swap(list, index - 1, index);
            return true;
        }
        
        return false;
    }
    
    public static boolean moveDown(List list, int index) {
        // With size 3, index 2 fails because 2 < 2 is false. On an empty list the bound is -1, so
        // every index fails.
        if (index >= 0 && index < list.size() - 1) {
            Collections.swap(list, index, index + 1);
            return true;
        }
        
        return false;
    }
}
