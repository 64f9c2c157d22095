// Stand-in for Fabric API's Event: listeners in registration order behind one invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** combine turns the live listener list into the invoker that calls them. */
    public Event(Function<List<T>, T> combine) { invoker = combine.apply(listeners); }

    public void register(T listener) { listeners.add(listener); }
    public T invoker() { return invoker; }
}
