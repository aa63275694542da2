package app.analytics;

import java.util.TimerTask;

class SolveTask extends TimerTask {

	final TokenFetcher outer;
	final int phase;
	
	SolveTask(TokenFetcher outer, int phase) {
		this.outer = outer;
		this.phase = phase;
	}
	
	@Override
	public void run() {
		new Thread(new SolveRunnable(this)).start();
	}
	
}
