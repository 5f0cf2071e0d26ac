// Stand-in for Fabric API's Event: keeps registered listeners; invoker() calls them all in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
	private final List<T> listeners = new ArrayList<>();
	private final T invoker;

	/** combine turns the live listener list into one listener that calls each of them. */
	public Event(Function<List<T>, T> combine) {
		this.invoker = combine.apply(listeners);
	}

	public void register(T listener) {
		listeners.add(listener);
	}

	/** Host-side: how many listeners are registered. */
	public int listenerCount() {
		return listeners.size();
	}

	public T invoker() {
		return invoker;
	}
}
