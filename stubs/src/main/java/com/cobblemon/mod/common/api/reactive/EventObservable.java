package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Cobblemon's EventObservable: handlers subscribed with a priority; a posted event
 * reaches every handler, highest priority first, in subscription order within one priority.
 */
public class EventObservable<T> {
    private final List<Subscription<T>> subscriptions = new ArrayList<>();

    public synchronized void subscribe(Priority priority, Function1<T, Unit> handler) {
        subscriptions.add(new Subscription<>(priority, handler));
        subscriptions.sort(Comparator.comparing(Subscription::priority));
    }

    /** Hands the event to every subscribed handler (used by the stand-in battle). */
    public void post(T event) {
        List<Subscription<T>> current;
        synchronized (this) {
            current = new ArrayList<>(subscriptions);
        }
        for (Subscription<T> subscription : current) {
            subscription.handler().invoke(event);
        }
    }

    private record Subscription<T>(Priority priority, Function1<T, Unit> handler) {
    }
}
