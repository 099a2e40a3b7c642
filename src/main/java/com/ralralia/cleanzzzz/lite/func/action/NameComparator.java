/*
 * Orders AppItem wrappers by name using plain String comparison. SortAction supplies the owner.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.Comparator;

class NameComparator implements Comparator {
  final SortAction owner;

  NameComparator(SortAction sortAction) {
    this.owner = sortAction;
  }

  public int compareByName(ItemWrapper first, ItemWrapper second) {
    AppItem item1 = (AppItem)first.getData();
    AppItem item2 = (AppItem)second.getData();
    String str1;
    // Null data on either side compares as equal.
    if (item1 == null)
      return 0;

    if (item2 == null) {
      return 0;
    }
    str1 = item1.getName();

    // A null name sorts first, and two null names are equal.
    if (str1 == null)
    	return item2.getName() == null ? 0 : -1;
    if (item2.getName() == null)
    	return 1;
    // String.compareTo orders by character code, so it is case-sensitive: "Zoo" sorts before
    // "apple".
    return str1.compareTo(item2.getName());
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareByName((ItemWrapper)o1, (ItemWrapper)o2);
  }
}
