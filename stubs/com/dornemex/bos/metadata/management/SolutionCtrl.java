/* Stand-in for the application server: the business object that serves the solution. */
package com.dornemex.bos.metadata.management;

import com.dornemex.bos.IBOSObject;

public class SolutionCtrl implements IBOSObject {
    private final SolutionInfo solution;

    public SolutionCtrl(SolutionInfo solution) {
        this.solution = solution;
    }

    public SolutionInfo getValue() {
        return solution;
    }
}
