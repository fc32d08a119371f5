/*
 * Wraps one of two DataSyncDao_Impl sync routines as a raw Function1, so the DAO and its item list
 * can be captured now and run later with the continuation passed to invoke.
 */
package com.briteren.app.data.local.dao;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.coroutines.Continuation;

// Invoca la rutina de sincronización de DataSyncDao_Impl según el tipo indicado.
public final class DataSyncCall implements Function1 {
    public final int kind;
    public final DataSyncDao_Impl dao;
    public final List items;

    public DataSyncCall(
            DataSyncDao_Impl dataSyncDao_Impl,
            List list,
            int i) {
        this.kind = i;
        this.dao = dataSyncDao_Impl;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only kind 0 selects the shipment sync; any other value, such as 1 or -5, falls to the
        // user sync.
        switch (this.kind) {
            case 0:
                // The argument is cast to Continuation, so passing any other type throws
                // ClassCastException.
                return DataSyncDao_Impl.runClearAndSyncShipments(
                        this.dao, this.items, (Continuation) obj);
            default:
                return DataSyncDao_Impl.runClearAndSyncUsers(
                        this.dao, this.items, (Continuation) obj);
        }
    }
}
