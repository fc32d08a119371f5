/*
 * Holds two untyped fields whose meaning depends on the method that uses them. Method a treats a_3
 * as an R0_2 and picks a transport through it. Method b treats b as the current m_2 state and a_3
 * as an ArrayList of queued C_2 entries that are run when the state changes.
 */
package d;

import Q.c_2;

import g4.M_2;
import g4.m_2;

import i4.C_2;
import i4.R0_2;
import i4.e0;
import i4.s1_2;
import i4.w_2;

import java.util.ArrayList;

public final class a_2 {

    public Object a_3;

    public volatile Object b;

    /**
     * Returns H from the R0_2 when its J flag is set, when there is no picker yet (after a task is
     * queued on its p), or when e0.f gives null for the picked result.
     */
    public final w_2 a(s1_2 args) {
        M_2 picker = ((R0_2) this.a_3).B;
        if (((R0_2) this.a_3).J.get()) {
            return ((R0_2) this.a_3).H;
        }
        if (picker == null) {
            R0_2 channel = (R0_2) this.a_3;
            channel.p.execute(new c_2(this, 12));
            return ((R0_2) this.a_3).H;
        }
        w_2 transport = e0.f(picker.a(args), Boolean.TRUE.equals(args.a_3.f));
        return transport != null ? transport : ((R0_2) this.a_3).H;
    }

    public void b(m_2 newState) {
        a.a_2.n(newState, "newState");
        // A repeated state, or any state after SHUTDOWN, is ignored, so SHUTDOWN is final and
        // queued entries then stay in the list.
        if (((m_2) this.b) != newState) {
            if (((m_2) this.b) != m_2.SHUTDOWN) {
                this.b = newState;
                if (((ArrayList) this.a_3).isEmpty()) {
                    return;
                }
                // Swap in a fresh list before running the queued callbacks
                ArrayList pending = (ArrayList) this.a_3;
                this.a_3 = new ArrayList();
                int size = pending.size();
                int i = 0;
                while (i < size) {
                    Object item = pending.get(i);
                    i++;
                    C_2 entry = (C_2) item;
                    entry.b.execute(entry.a);
                }
            }
        }
    }
}
