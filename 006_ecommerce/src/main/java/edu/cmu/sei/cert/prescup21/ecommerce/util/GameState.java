package edu.cmu.sei.cert.prescup21.ecommerce.util;

import edu.cmu.sei.cert.prescup21.ecommerce.enumeration.State;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Singleton class to control variable for EASY|HARD state.
 */
@Component
@Scope("singleton")
public class GameState {

    /**
     * One instance is shared across requests, so a mode change affects every user.
     */
    private State state;

    public GameState() {
        // Printed per construction; seeing it twice means a second instance was created.
        System.out.println("\n\n\n\n***********************************\n   Should only see me once.\n\n\n");
        // By default, this is set to the easy state
        this.state = State.EASY;
    }


    public void hardState() {
        this.state = State.HARD;
    }

    public void easyState() {
        this.state = State.EASY;
    }

    public State currentState() {
        return this.state;
    }
}
