// Stand-in for the Bukkit API's scheduler: a tick clock that the server moves on.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(long dueTick, long order, Runnable runnable) {
    }

    private final PriorityQueue<Task> tasks = new PriorityQueue<>(
            Comparator.comparingLong(Task::dueTick).thenComparingLong(Task::order));
    private long currentTick;
    private long scheduled;

    /** Runs the task once, when the clock has moved on by the given ticks. */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + delay, scheduled++, task));
    }

    /** Moves the clock on, running in order every task that falls due. */
    public void advance(long ticks) {
        long target = currentTick + ticks;
        while (!tasks.isEmpty() && tasks.peek().dueTick() <= target) {
            Task task = tasks.poll();
            currentTick = task.dueTick();
            try {
                task.runnable().run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        currentTick = target;
    }
}
