/*
 * A final class with no members, holding no state or behaviour.
 */
package com.sysatro.draggablelist;

public final class DraggableListHelper {
}
