/*
 * Immutable value holding six admin dashboard counts and two revenue totals, compared, hashed and
 * printed field by field.
 */
package app.ui.admin;

public final class AdminSummary {
    public final int usersTotal;
    public final int usersPending;
    public final int usersVerified;
    public final int usersRejected;
    public final int shipmentsTotal;
    public final double revenueUYU;
    public final double revenueUSD;
    public final int paymentsConfirmed;

    /**
     * The last four parameters, in order, fill shipmentsTotal, revenueUYU, revenueUSD and
     * paymentsConfirmed. Nothing checks that pending, verified and rejected add up to usersTotal.
     */
    public AdminSummary(int usersTotal, int usersPending, int usersVerified, int usersRejected, int i, double d, double d2, int i2) {
        this.usersTotal = usersTotal;
        this.usersPending = usersPending;
        this.usersVerified = usersVerified;
        this.usersRejected = usersRejected;
        this.shipmentsTotal = i;
        this.revenueUYU = d;
        this.revenueUSD = d2;
        this.paymentsConfirmed = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdminSummary)) {
            return false;
        }
        AdminSummary adminSummary = (AdminSummary) obj;
        // Revenues are compared with Double.compare, so two NaN values count as equal while 0.0
        // and -0.0 do not. This matches the boxed Double hashes that hashCode uses.
        return this.usersTotal == adminSummary.usersTotal && this.usersPending == adminSummary.usersPending && this.usersVerified == adminSummary.usersVerified && this.usersRejected == adminSummary.usersRejected && this.shipmentsTotal == adminSummary.shipmentsTotal && Double.compare(this.revenueUYU, adminSummary.revenueUYU) == 0 && Double.compare(this.revenueUSD, adminSummary.revenueUSD) == 0 && this.paymentsConfirmed == adminSummary.paymentsConfirmed;
    }

    @Override
    public final int hashCode() {
        // Adding a field means changing equals, this line and toString together.
        return java.util.Objects.hash(this.usersTotal, this.usersPending, this.usersVerified, this.usersRejected, this.shipmentsTotal, this.revenueUYU, this.revenueUSD, this.paymentsConfirmed);
    }

    @Override
    public final String toString() {
        // Example output: AdminSummary(usersTotal=3, usersPending=1, usersVerified=2,
        // usersRejected=0, shipmentsTotal=5, revenueUYU=120.0, revenueUSD=0.0,
        // paymentsConfirmed=4).
        StringBuilder x = new StringBuilder("AdminSummary(usersTotal=").append(this.usersTotal).append(", usersPending=").append(this.usersPending).append(", usersVerified=");
        x.append(this.usersVerified);
        x.append(", usersRejected=");
        x.append(this.usersRejected);
        x.append(", shipmentsTotal=");
        x.append(this.shipmentsTotal);
        x.append(", revenueUYU=");
        x.append(this.revenueUYU);
        x.append(", revenueUSD=");
        x.append(this.revenueUSD);
        x.append(", paymentsConfirmed=");
        return x.append(this.paymentsConfirmed).append(")").toString();
    }
}
