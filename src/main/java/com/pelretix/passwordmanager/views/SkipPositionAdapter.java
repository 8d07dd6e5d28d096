package com.pelretix.passwordmanager.views;

class SkipPositionAdapter extends CategoryItemListener {
    final CategoryListView owner;
    final int removedIndex;

    SkipPositionAdapter(CategoryListView owner, int removedIndex) {
        super(owner);
        this.owner = owner;
        this.removedIndex = removedIndex;
    }

    // Positions at or after the removed index are shifted past it
    @Override
    public int mapPosition(int which) {
        return which >= removedIndex ? (which + 1) : which;
    }

    @Override
    public int getCount() {
        // One row fewer than the parent, because removedIndex is hidden. With removedIndex 2, rows
        // 0, 1, 2 map to 0, 1, 3.
        return super.getCount() - 1;
    }
}
