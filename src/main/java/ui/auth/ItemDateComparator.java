package ui.auth;

import java.util.Comparator;

// Sorts accounts in descending order of lastUsed.
public final class ItemDateComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // The arguments are passed in swapped order, so t2's lastUsed comes before t's.
        return kotlin.comparisons.ComparisonsKt.compareValues(((QuickLoginAccount) t2).getLastUsed(), ((QuickLoginAccount) t).getLastUsed());
    }
}
