// Stand-in for the server API's scheduler: the clock moves only when the host ticks it, 20 ticks a
// second, and every task runs on that thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	/** A task, the tick it is due at, and its period (0 runs it once). */
	private record Task(Runnable task, long due, long period) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long now;

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(task, now + delay, 0));
	}

	public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, now + delay, period));
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (Task t : new ArrayList<>(tasks)) {
				if (t.due == now) {
					tasks.remove(t);
					if (t.period > 0) {
						tasks.add(new Task(t.task, now + t.period, t.period));
					}
					try {
						t.task.run();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
