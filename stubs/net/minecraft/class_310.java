// Stand-in for Minecraft 1.21.1's MinecraftClient (class_310): the client singleton with its player, world and task queue.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class class_310 implements Executor {
	private static final class_310 INSTANCE = new class_310();
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	public class_746 field_1724;
	public class_638 field_1687;

	private class_310() {
	}

	public static class_310 method_1551() {
		return INSTANCE;
	}

	@Override
	public synchronized void execute(Runnable task) {
		tasks.add(task);
	}

	/** Host side: runs queued tasks, including those they queue, until none is left; returns how many ran. */
	public int runTasks() {
		int ran = 0;
		for (Runnable task; (task = poll()) != null; ran++) {
			task.run();
		}
		return ran;
	}

	private synchronized Runnable poll() {
		return tasks.poll();
	}
}
