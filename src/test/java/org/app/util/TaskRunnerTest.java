/*
 * Checks TaskRunner's order and error handling with three tasks that log to a list. The first task
 * cancels itself and adds a fourth task while runAll is running. The second task throws on every
 * pass, and the third logs on every pass. Each pass runs the tasks in the order they were added
 * and passes a null argument. Cancelled tasks are dropped, and a thrown exception never stops the
 * tasks that follow it.
 */
package org.app.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TaskRunnerTest {

    @Test
    public void tasksRunInOrderUntilCancelledAndAFailureStopsNoOther() {
        final List<String> ran = new ArrayList<>();
        final TaskRunner runner = new TaskRunner();
        runner.addTask(new CancellableTask() {
            @Override
            public void onExecute(Object argument) {
                cancel();
                ran.add("once " + argument);
                runner.addTask(new CancellableTask() {
                    @Override
                    public void onExecute(Object argument) {
                        cancel();
                        ran.add("added");
                    }
                });
            }
        });
        runner.addTask(new CancellableTask() {
            @Override
            public void onExecute(Object argument) {
                ran.add("failing");
                throw new IllegalStateException();
            }
        });
        runner.addTask(new CancellableTask() {
            @Override
            public void onExecute(Object argument) {
                ran.add("every time");
            }
        });
        runner.runAll();
        assertEquals(Arrays.asList("once null", "failing", "every time"), ran);
        ran.clear();
        runner.runAll();
        runner.runAll();
        // The added task first runs on the second pass, after the existing tasks, and cancels
        // itself, so the third pass logs only the two tasks that remain.
        assertEquals(Arrays.asList("failing", "every time", "added", "failing", "every time"), ran);
    }
}
