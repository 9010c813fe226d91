/*
 * Pairs a Transform with a tracking state. The int constructor maps result codes through stateFor,
 * and the public fields let Session overwrite the pose and state in place.
 */
package com.tencent.tar;

public class StatefulPose {
    public Transform pose;
    public State state;

    StatefulPose(Transform pose, State state){
        this.pose = pose;
        this.state = state;
    }

    boolean isValid(){
        return state == State.VALID;
    }

    enum State{
        UNKNOWN,
        INVALID,
        INITIALIZING,
        VALID
    }

    /**
     * Only code 0 maps to VALID; any other code, such as -1 or 3, becomes INVALID, so UNKNOWN and
     * INITIALIZING never come from here.
     */
    static State stateFor(int res){
        switch (res){
            case 0: return State.VALID;
            default:
                return State.INVALID;
        }
    }

    StatefulPose(Transform pose, int res){
        this(pose, stateFor(res));
    }
}
