package app.analytics;

class SolveRunnable implements Runnable {

	final SolveTask outer;

	SolveRunnable(SolveTask outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.outer.solveChallenge(outer.phase);
	}
	
}
