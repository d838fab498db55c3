package com.edmodo;

/**
 * Codes passed when starting activities for a result. Each must stay distinct so onActivityResult
 * can tell the callers apart.
 */
public class RequestCode {

    // Used for starting NewPostActivity
    public static final int NEW_POST = 10000;

    // Used for starting TurnInAssignmentActivity
    public static final int TURN_IN_ASSIGNMENT = 10001;

    // Used for starting TurnInAssignmentActivity for resubmission
    public static final int RESUBMIT = 10002;

    // Used for starting SnapshotTakerActivity
    public static final int SNAPSHOT_TAKER = 20002;

    // Used for starting the snapshot maker
    public static final int SNAPSHOT_MAKER = 20003;
}
