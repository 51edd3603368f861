// Replacement for the Groupie library (com.xwray.groupie), written from this app's calls:
// the header item of an ExpandableGroup is handed the group so that it can toggle it.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface ExpandableItem {
    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
