/*
 * Orders file targets by name in descending order, so newer timestamped names come first.
 */
package com.pelretix.passwordmanager.database;

import java.util.Comparator;

final class ReverseNameComparator implements Comparator<FileTarget> {
    @Override
    public int compare(FileTarget lhs, FileTarget rhs) {
        return rhs.name.compareTo(lhs.name);
    }
}
