/*
 * Serves fixed demo metrics for four roles (admin, supervisor, delivery, client) through a
 * singleton whose getters return static lists. Each list is built once, when the class loads, from
 * an array of Metric objects holding two strings each. All callers receive the same list instance,
 * and no code here changes those lists after they are built.
 */
package com.briteren.app.data;

import com.briteren.app.model.Metric;

import java.util.List;



/**
 * Datos simulados para métricas por rol.
 */
public final class FakeMetrics {
    /**
     * Static fields initialize in textual order, so INSTANCE is created before the lists below
     * exist; the constructor must stay free of any read of those lists or it would see null.
     */
    public static final FakeMetrics INSTANCE = new FakeMetrics();

    private FakeMetrics() {
    }

    // Métricas globales para administrador.
    public final List<Metric> getAdmin() {
        return admin;
    }

    // Métricas agrupadas para supervisor.
    public final List<Metric> getSupervisor() {
        return supervisor;
    }

    // Métricas de operación diaria para repartidor.
    public final List<Metric> getDelivery() {
        return delivery;
    }

    // Métricas de seguimiento para cliente.
    public final List<Metric> getClient() {
        return client;
    }

    /**
     * Four entries for admin; the supervisor, delivery and client lists that follow each hold
     * three.
     */
    private static final List<Metric> admin = kotlin.collections.CollectionsKt.listOf(new Metric[]{
            new Metric("Total envíos", "128"),
            new Metric("En tránsito", "42"),
            new Metric("Entregados", "71"),
            new Metric("Incidentes", "3")
    });

    private static final List<Metric> supervisor = kotlin.collections.CollectionsKt.listOf(new Metric[]{
            new Metric("Lotes activos", "5"),
            new Metric("Envíos en lote", "27"),
            new Metric("Retrasos", "1")
    });

    private static final List<Metric> delivery = kotlin.collections.CollectionsKt.listOf(new Metric[]{
            new Metric("Asignados hoy", "8"),
            new Metric("Entregados", "6"),
            new Metric("Pendientes", "2")
    });

    private static final List<Metric> client = kotlin.collections.CollectionsKt.listOf(new Metric[]{
            new Metric("Mis envíos", "4"),
            new Metric("En tránsito", "1"),
            new Metric("Entregados", "3")
    });
}
