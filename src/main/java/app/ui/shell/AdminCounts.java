/*
 * Immutable value carrying four integer counts (total, pending, verified, rejected), with
 * field-by-field equality, a matching hash and a readable string form. Nothing here checks that
 * total equals the sum of the others or that any count is non-negative.
 */
package app.ui.shell;

public final class AdminCounts {
    public final int total;

    public final int pending;

    public final int verified;

    public final int rejected;

    public AdminCounts(int total, int pending, int verified, int rejected) {
        this.total = total;
        this.pending = pending;
        this.verified = verified;
        this.rejected = rejected;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdminCounts)) {
            return false;
        }
        AdminCounts other = (AdminCounts) o;
        if (this.total != other.total) {
            return false;
        }
        if (this.pending != other.pending) {
            return false;
        }
        if (this.verified != other.verified) {
            return false;
        }
        return this.rejected == other.rejected;
    }

    @Override
    public final int hashCode() {
        int totalHash = Integer.hashCode(this.total) * 31;
        // Folds the fields as ((total*31 + pending)*31 + verified)*31 + rejected, with silent int
        // wraparound; for counts 1, 2, 3, 4 that gives 31, 1023, 31806 and finally 31810.
        int result = (Integer.hashCode(this.verified) + (Integer.hashCode(this.pending) + totalHash) * 31) * 31;
        return Integer.hashCode(this.rejected) + result;
    }

    @Override
    public final String toString() {
        return "AdminCounts(total=" + this.total + ", pending=" + this.pending + ", verified=" + this.verified + ", rejected=" + this.rejected + ")";
    }
}
