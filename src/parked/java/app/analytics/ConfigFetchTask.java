package app.analytics;

import java.util.TimerTask;

class ConfigFetchTask extends TimerTask {

	final TokenFetcher outer;
	final int phase;
	
	ConfigFetchTask(TokenFetcher outer, int phase) {
		this.outer = outer;
		this.phase = phase;
	}
	
	@Override
	public void run() {
		new Thread(new ConfigFetchRunnable(this)).start();
	}
	
}
