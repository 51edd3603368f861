/*
 * Navigates a list of workout blocks from a current index, either one block at a time or one set
 * at a time, where a set is a run of blocks sharing a set name. Each lookup returns null when no
 * block exists in that direction.
 */
package com.melrara.android.workout.video;

import com.melrara.android.model.workout.WorkoutBlock;

import java.util.List;

public final class WorkoutVideoUtil {
    private WorkoutVideoUtil() {
        throw new AssertionError();
    }

    /**
     * Walks backward to the nearest block with a different set name, then returns the first block
     * in the list with that name. For example, with sets A,A,B,B and index 3 the walk stops at
     * index 1 and returns index 0. Returns null when every earlier block is in the current set.
     */
    public static WorkoutBlock getLastSet(List<WorkoutBlock> workoutBlocks, int currentBlock) {
        String currentSet = workoutBlocks.get(currentBlock).getSetName();
        for (int i = currentBlock - 1; i >= 0; i--) {
            WorkoutBlock previousBlock = workoutBlocks.get(i);
            String previousSet = previousBlock.getSetName();
            if (!previousSet.equals(currentSet)) {
                return getFirstBlockInSet(workoutBlocks, previousSet);
            }
        }
        return null;
    }

    /**
     * The first block whose set name differs is the start of the next set.
     */
    public static WorkoutBlock getNextSet(List<WorkoutBlock> workoutBlocks, int currentBlock) {
        String currentSet = workoutBlocks.get(currentBlock).getSetName();
        for (int i = currentBlock + 1; i < workoutBlocks.size(); i++) {
            String otherSet = workoutBlocks.get(i).getSetName();
            if (!otherSet.equals(currentSet)) {
                return workoutBlocks.get(i);
            }
        }
        return null;
    }

    public static WorkoutBlock getLastBlock(List<WorkoutBlock> workoutBlocks, int currentBlock) {
        if (currentBlock > 0) {
            return workoutBlocks.get(currentBlock - 1);
        }
        return null;
    }

    public static WorkoutBlock getNextBlock(List<WorkoutBlock> workoutBlocks, int currentBlock) {
        if (currentBlock < workoutBlocks.size() - 1) {
            return workoutBlocks.get(currentBlock + 1);
        }
        return null;
    }

    /**
     * The scan runs from the start of the list, so a set name that appears in two separate runs
     * resolves to its earliest run.
     */
    private static WorkoutBlock getFirstBlockInSet(List<WorkoutBlock> workoutBlocks,
                                                   String setName) {
        for (WorkoutBlock workoutBlock : workoutBlocks) {
            if (workoutBlock.getSetName().equals(setName)) {
                return workoutBlock;
            }
        }
        return null;
    }
}
